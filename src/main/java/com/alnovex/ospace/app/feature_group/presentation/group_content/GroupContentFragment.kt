/*
 * Shows one group's folders and files in a four-column staggered grid and turns every user action
 * into a GroupContentIntent sent to the view model's channel. It renders each GroupContentState
 * the view model emits as list changes, dialogs, toasts or navigation. Uploads run in several
 * steps: the document picker, a content-resolver lookup of name and size, a NewUpload intent, then
 * on acceptance an info dialog that queues an UploadWorker job tagged "UploadTasks". A WorkManager
 * observer watches that tag and inserts finished uploads that belong to the open folder. The view
 * binding is only valid between onCreateView and onDestroyView, so every view access must happen
 * inside that window.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.core.presentation.BaseFragment
import com.alnovex.ospace.app.core.presentation.dialogs.odialog.ODialog
import com.alnovex.ospace.app.core.presentation.dialogs.otoast.OToast
import com.alnovex.ospace.app.core.presentation.util.OMenu
import com.alnovex.ospace.app.core.presentation.util.OMenuItem
import com.alnovex.ospace.app.core.services.download.ODownloadManager
import com.alnovex.ospace.app.core.services.upload.UploadManager
import com.alnovex.ospace.app.core.services.upload.UploadWorker
import com.alnovex.ospace.app.core.util.safeNavigate
import com.alnovex.ospace.app.databinding.FragmentGroupContentBinding
import com.alnovex.ospace.app.feature_group.domain.models.File
import com.alnovex.ospace.app.feature_group.domain.models.FileType
import com.alnovex.ospace.app.feature_group.domain.models.Folder
import com.alnovex.ospace.app.feature_group.domain.models.GroupItem
import com.alnovex.ospace.app.feature_group.domain.models.NewFolderRequest
import com.alnovex.ospace.app.feature_group.domain.models.NewUploadRequest
import com.alnovex.ospace.app.feature_group.domain.models.OptionName
import com.alnovex.ospace.app.feature_group.domain.models.UploadRequest
import com.alnovex.ospace.app.feature_group.domain.models.containsOption
import com.alnovex.ospace.app.feature_group.presentation.group_content.copy_group_item_dialog.CopyGroupItemDialog
import com.alnovex.ospace.app.feature_group.presentation.group_content.file_dialog.GroupFileDialog
import com.alnovex.ospace.app.feature_group.presentation.group_content.folder_dialog.GroupFolderDialog
import com.alnovex.ospace.app.feature_group.presentation.group_content.move_group_item_dialog.MoveGroupItemDialog

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class GroupContentFragment : BaseFragment() , GroupContentListAdapter.GroupContentListener {

    /**
     * Backing field for the view binding; it is null before onCreateView and after onDestroyView.
     */
    private var _binding: FragmentGroupContentBinding? = null
    /**
     * Throws if read while _binding is null, so callbacks that can fire after the view is gone
     * must not reach it.
     */
    private val binding get() = _binding!!

    private val viewModel: GroupContentViewModel by viewModels()
    /**
     * Navigation arguments; currentGroup is read throughout for ids, the creator id and navigation
     * targets.
     */
    private val args: GroupContentFragmentArgs by navArgs()

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment reaches the started state; the result is handed to doOnFileSelect.
     */
    private val filePicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        doOnFileSelect(it)
    }
    /**
     * Handles the answer to the Android 13+ POST_NOTIFICATIONS request made in openFileChooser.
     * When granted it calls openFileChooser again, which now passes the permission check and opens
     * the picker.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            openFileChooser()
        } else {
            OToast.makeText(requireContext(),"Please grant Notification permission from App Settings",
                1, 5).show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGroupContentBinding.inflate(inflater, container, false)
        // The view model gets the group before onViewCreated sends the first LoadContent, so that
        // load has a group to work on.
        viewModel.currentGroup = args.currentGroup
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarColor(R.color.main_app_background_color,false)
        setHeaderFooterVisibility(true,true)
        setNavigationBarColor(R.color.main_footer_background_color)

        // Installs back handling before any content loads, so the first back press already goes
        // through the view model.
        initBackPressButton();
        initRefreshLayout()

        // Only users with edit rights get the add button; for everyone else it is removed from the
        // layout.
        if (viewModel.canEditContent()) {
            binding.btnCreateNewGroup.setOnClickListener {
                showAddMenu(it)
            }
        } else binding.btnCreateNewGroup.visibility = View.GONE

        // The adapter must be set before subscribeObservers, which casts binding.rvContent.adapter
        // to GroupContentListAdapter.
        binding.rvContent.adapter = GroupContentListAdapter(this)
        binding.rvContent.layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        binding.rvContent.itemAnimator = DefaultItemAnimator()


        // Observers are attached before the first LoadContent is sent.
        subscribeObservers()

        sendIntent(GroupContentIntent.LoadContent())
    }

    /**
     * Each back press first asks viewModel.goBack(). A false result consumes the press and nothing
     * else happens here. A true result removes this callback and then calls the activity's back
     * handling, and the removal is what stops that call from looping back into this callback.
     */
    private fun initBackPressButton() {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                if (viewModel.goBack()) {
                    this.remove()
                    requireActivity().onBackPressed()
                }
        }
    }

    /**
     * Pull-to-refresh reloads with no folder argument. The spinner is switched off by
     * showLoadingPlaceHolder(false) when the Groups state arrives.
     */
    private fun initRefreshLayout(){
        binding.refreshLayout.apply {
            setColorSchemeResources(R.color.mainAppColor)
            setProgressBackgroundColorSchemeResource(R.color.refresh_view_background_color)
            setOnRefreshListener {
                sendIntent(GroupContentIntent.LoadContent())
            }
        }
    }

    /**
     * Wires two sources of list changes into the same adapter: the view model's state flow and
     * WorkManager's upload jobs.
     */
    private fun subscribeObservers(){

        val gcAdapter = binding.rvContent.adapter as GroupContentListAdapter

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the handling of a state if a newer one arrives first. Both
            // collection and the LiveData observer below are bound to the view lifecycle, so
            // neither touches a destroyed binding.
            viewModel.state.collectLatest {
                when(it){
                    is GroupContentState.LoadingGroups -> showLoadingPlaceHolder(true)
                    is GroupContentState.Groups -> {
                        showLoadingPlaceHolder(false)
                        // Replaces the whole list; the cached items are passed along so the
                        // adapter can mark which files are stored locally.
                        gcAdapter.putContent(it.groups,it.cachedItems)
                        showEmptyView(gcAdapter.isEmpty)
                    }
                    is GroupContentState.AddingFolder -> {}
                    is GroupContentState.FolderAdded -> {
                        gcAdapter.insertItem(it.folder)
                        showEmptyView(gcAdapter.isEmpty)
                    }
                    is GroupContentState.EditingFolder -> {}
                    is GroupContentState.FolderUpdated -> {
                        gcAdapter.updateItem(it.newFolder)
                        success("Folder Updated Successfully!")
                    }
                    is GroupContentState.EditingFile -> {}
                    is GroupContentState.FileUpdated -> {
                        gcAdapter.updateItem(it.newFile)
                        success("File Updated Successfully!")
                    }
                    is GroupContentState.DeletingItem -> {}
                    is GroupContentState.ItemDeleted -> {
                        gcAdapter.removeItem(it.groupItem)
                        showEmptyView(gcAdapter.isEmpty)
                    }
                    is GroupContentState.ValidatingNewUpload -> {}
                    is GroupContentState.NewUploadAccepted -> {
                        newUploadInfo(it.uploadRequest)
                    }
                    is GroupContentState.NewUploadRejected -> {
                        ODialog.build(ODialog.Type.ERROR,"Out Of Space!!","Storage is full, No space to upload this file.\nPlease upgrade your plan to get more space")
                            .show(parentFragmentManager,"")
                    }
                    is GroupContentState.ValidateCachedFiles -> {}
                    is GroupContentState.OpenCachedFileAccepted -> {
                        openFile(it.file)
                    }
                    is GroupContentState.FileNotCached -> {
                        // A file that is not cached needs the network. Offline, only a toast is
                        // shown. Online, an OpenFile intent with the user's uid is sent, which
                        // later yields OpenFileAccepted or OpenFileRejected.
                        val isConnected = appSession.isConnectedToInternet.value
                        if (!isConnected) {
                            OToast.makeText(requireContext(),"No Internet Available",
                                0, 4).show()
                        }
                        else {
                            sendIntent(GroupContentIntent.OpenFile(userSession.uid,it.file))
                        }
                    }
                    is GroupContentState.ValidatingOpenFile -> {
                        // The shimmer placeholder covers the list while the open request is
                        // checked. Both the accepted and the rejected branches below hide it
                        // again.
                        showLoadingPlaceHolder(true)
                    }
                    is GroupContentState.OpenFileAccepted -> {
                        showLoadingPlaceHolder(false)
                        openFile(it.file)
                    }
                    is GroupContentState.OpenFileRejected -> {
                        showLoadingPlaceHolder(false)
                        ODialog.build(ODialog.Type.ERROR,"Max View Count!", "Sorry, but you have reached the maximum number of view count on this file. Maybe you can ask the owner of the group to increase views count for you")
                            .show(parentFragmentManager,"")
                    }
                    is GroupContentState.DeletingCachedFile -> {}
                    is GroupContentState.CachedFileDeleted -> {
                        // After a cache delete the item is redrawn with the returned file, so its
                        // cached look changes in place.
                        gcAdapter.updateItem(it.file)
                    }
                    is GroupContentState.ValidatingDownloadFile -> {}
                    is GroupContentState.DownloadFileAccepted -> {
                        // Uses the application context so the download is not bound to this
                        // fragment's lifetime.
                        ODownloadManager.with(requireContext().applicationContext)
                            .download(it.file)
                        OToast.makeText(requireContext(),"Download Started",
                            0, 5).show()
                    }
                    is GroupContentState.DownloadFileRejected -> {
                        // Both buttons are shown, but only the positive one has an action, and
                        // that action just dismisses the dialog.
                        ODialog.build(ODialog.Type.ERROR, "Opps!!","Data usage reached maximum value for the current plan. Please renew your plan or upgrade it",
                            showNegative = true)
                            .doOnPositiveAction {
                                it.dismiss()
                            }
                            .show(parentFragmentManager, "")
                    }
                    is GroupContentState.Success -> success(it.message)
                    is GroupContentState.Error -> error(it.message)
                    is GroupContentState.Idle -> {}
                }
            }
        }

        // The LiveData sends the full list of jobs tagged "UploadTasks" on every change, so a job
        // that already succeeded can show up again in later emissions.
        val workInfos = WorkManager.getInstance(requireContext()).getWorkInfosByTagLiveData("UploadTasks")
        workInfos.observe(viewLifecycleOwner){
            for (workInfo in it) {
                if (workInfo?.state == WorkInfo.State.SUCCEEDED) {
                    // The worker's output carries the id of the UploadManager entry for this
                    // upload; that entry holds the group, the path, the task and the finished
                    // file.
                    val uploadItemID = workInfo.outputData.getString("FILE_UPLOAD_ITEM_ID")
                    val uploadingItem = UploadManager.getUploadItem(uploadItemID)

                    val isSameGroup = uploadingItem?.groupId == args.currentGroup.id
                    val isSamePath = uploadingItem?.path == viewModel.currentPath
                    // A missing item or task counts as successful here, so only an explicit
                    // unsuccessful task blocks the insert.
                    val isTaskSuccessful = uploadingItem?.task?.isSuccessful ?: true

                    // The finished file is inserted only if the user is still in the same group
                    // and folder path as when the upload started. Otherwise the next load will
                    // show it.
                    if (isSameGroup && isSamePath && isTaskSuccessful) {
                        uploadingItem?.file?.let {
                            gcAdapter.insertItem(it)
                        }
                        showEmptyView(gcAdapter.isEmpty)
                    }
                    // The entry is removed whether or not it matched, so a repeated emission of
                    // the same succeeded job cannot insert it twice unless UploadManager still
                    // returns it.
                    UploadManager.remove(uploadItemID)
                }
            }
        }
    }

    /**
     * Uses the fragment's lifecycleScope, not the view's, so a send that suspends on the channel
     * is not cancelled when only the view is destroyed.
     */
    fun sendIntent(intent: GroupContentIntent) {
        lifecycleScope.launch {
            viewModel.userIntent.send(intent)
        }
    }

    /**
     * Switches between the shimmer placeholder and the list container. Hiding the placeholder also
     * ends any pull-to-refresh spinner, so each finished load clears both.
     */
    fun showLoadingPlaceHolder(show: Boolean){
        if (show) binding.shimmerView.startShimmer()
        else {
            binding.refreshLayout.isRefreshing = false
            binding.shimmerView.stopShimmer()
        }
        binding.llPlaceHolderView.visibility = if (show) View.VISIBLE else View.GONE
        binding.rlRecycleViewContainer.visibility = if (show) View.GONE else View.VISIBLE
    }

    fun showEmptyView(show: Boolean) {
        binding.llEmptyListView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Menu shown by the add button. The upload entry goes through openFileChooser, so the
     * notification-permission check runs first.
     */
    private fun showAddMenu(view: View) {
        requireContext().OMenu(appSession,style = R.style.SimplePopupMenuStart,gravity = Gravity.START){
            addMenuItem(OMenuItem(title = "Create New Folder",
                iconRes = R.drawable.ic_add_new_folder){
                showCreateNewFolderDialog()
            })
            addMenuItem(OMenuItem( "Upload New File",
                iconRes = R.drawable.ic_add_new_file){
                openFileChooser()
            })
        }.show(view)
    }

    /**
     * Creates a folder from the dialog's name and visibility; the new folder comes back as
     * FolderAdded and is inserted into the list.
     */
    private fun showCreateNewFolderDialog(){
        GroupFolderDialog { dialog, folderData ->
            sendIntent(GroupContentIntent.AddFolder(
                NewFolderRequest(userId = userSession.uid,folderData.folderName,folderData.isPublic)
            ))
            dialog.dismiss()
        }.show(parentFragmentManager,"")
    }

    /**
     * On Android 13+ without POST_NOTIFICATIONS, the method asks for the permission and returns;
     * the launcher's callback calls it again on grant. The lint suppression covers the API 33
     * constant.
     */
    @SuppressLint("InlinedApi")
    private fun openFileChooser() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            return
        }

        val mimeTypes = FileType.supportedTypes()
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = if (mimeTypes.size == 1) mimeTypes[0] else "*/*"
            if (mimeTypes.isNotEmpty()) putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        }
        filePicker.launch(intent)
    }

    /**
     * Ignores cancelled picks and results without a URI. The URI string is the key that
     * UploadManager uses to refuse a second upload of the same file while one is still running.
     */
    private fun doOnFileSelect(data: ActivityResult?) {
        if (data != null && data.resultCode == Activity.RESULT_OK) {
            val uri = data.data?.data ?: return
            val uriStr = uri.toString()

            if (UploadManager.isUploading(uriStr)){
                OToast.makeText(requireContext(),"This file is already uploading",
                    1, 5).show()
                return
            }
            val contentResolver = requireContext().contentResolver
            // Reads the display name and byte size from the first row of the provider's metadata
            // for the picked document.
            contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                cursor.moveToFirst()

                val fileName = cursor.getString(nameIndex)
                val fileSize = cursor.getLong(sizeIndex)
                val fileType = contentResolver.getType(uri)

                // Turns the picker's temporary read grant into a persistable one, so the URI can
                // still be read when the background upload job runs later.
                requireActivity().contentResolver.takePersistableUriPermission(uri,Intent.FLAG_GRANT_READ_URI_PERMISSION)

                // The group creator id and the size go to the view model, which answers
                // NewUploadAccepted (leading to newUploadInfo) or NewUploadRejected (the
                // out-of-space dialog).
                sendIntent(GroupContentIntent.NewUpload(
                    createdBy = args.currentGroup.createdBy, fileSize = fileSize,
                    uploadRequest = NewUploadRequest(
                        fileName = fileName!!,
                        fileType = fileType ?: "not_supported",
                        uri = uri
                    )
                ))
            }
        }
    }

    /**
     * Prefills a provisional File with the picked name as both name and info, and sets it public.
     * The dialog lets the user edit these and pick file options before the job is built.
     */
    fun newUploadInfo(newUploadRequest: NewUploadRequest) {
        val file = File(
            name = newUploadRequest.fileName,
            isPublic = true,
            info = newUploadRequest.fileName,
            fileType = newUploadRequest.fileType
        )
        GroupFileDialog(args.currentGroup,userSession, file,
            GroupFileDialog.FileOkDialogListener { dialog, data ->

                val uploadRequest = UploadRequest(
                    fileName = data.name,
                    fileInfo = data.info,
                    isPublic = data.isPublic,
                    fileOptions = data.fileOptions,
                    path = viewModel.currentPath,
                    groupId = args.currentGroup.id,
                    groupOwnerId = args.currentGroup.createdBy,
                    uploaderId = userSession.uid,
                    fileUri = newUploadRequest.uri.toString(),
                    actualFileName = newUploadRequest.fileName,
                    fileType = newUploadRequest.fileType
                )
                // The request travels to UploadWorker as a JSON string under
                // "FILE_UPLOAD_REQUEST". The job waits for a connected network, and its
                // "UploadTasks" tag is what the observer in subscribeObservers watches.
                val requestJson = Json.encodeToString(uploadRequest)
                val workRequest = OneTimeWorkRequestBuilder<UploadWorker>()
                    .setConstraints(Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                    )
                    .setInputData(workDataOf(
                        "FILE_UPLOAD_REQUEST" to requestJson,
                    ))
                    .addTag("UploadTasks")
                    .build()
                // Enqueued with the application context so the job outlives this fragment.
                WorkManager.getInstance(requireContext().applicationContext).enqueue(workRequest)
                dialog.dismiss()
            })
            .show(parentFragmentManager, "")
    }

    /**
     * Opening a folder is a LoadContent for that folder's id; the view model's goBack later
     * handles leaving it.
     */
    override fun onFolderClick(view: View, folder: Folder) {
        sendIntent(GroupContentIntent.LoadContent(folder.id))
    }

    override fun onFolderLongClick(view: View, folder: Folder): Boolean {
        // Returning false leaves the long click unconsumed for users without edit rights.
        if (!viewModel.canEditContent()) return false

        showFolderMenu(view,folder)

        return true
    }

    private fun showFolderMenu(view: View,folder: Folder) {
        val gcAdapter = binding.rvContent.adapter as GroupContentListAdapter
        // Picks the popup side from the folder's adapter index: even i becomes i+2, odd i becomes
        // i+1, then the result is taken mod 4. So indices 0 and 1 give 2 (START), 2 and 3 give 0
        // (END), and 6 and 7 give 0 again. The pattern repeats every four items.
        val position = (gcAdapter.indexOf(folder).let { if (it % 2 == 0) it + 2 else it + 1 }) % 4
        val gravity = if (position == 0) Gravity.END else Gravity.START
        val style = if (position == 0) R.style.FolderPopUpMenu_END else R.style.FolderPopUpMenu

        requireContext().OMenu(appSession,style = style,gravity = gravity){
            addMenuItem(OMenuItem(title = "Edit Folder"){
                showEditFolderDialog(folder)
            })
            addMenuItem(OMenuItem(title = "Delete Folder",textColor = R.color.danger){
                showDeleteGroupItemDialog(folder)
            })
        }.show(view)
    }

    /**
     * Only the name and public flag change; all other folder fields come from the original through
     * copy, and the result returns as FolderUpdated.
     */
    private fun showEditFolderDialog(folder: Folder){
        GroupFolderDialog(folder){ dialog, folderData ->
            val updatedFolder = folder.copy(name = folderData.folderName, isPublic = folderData.isPublic)
            sendIntent(GroupContentIntent.EditFolder(updatedFolder))
            dialog.dismiss()
        }.show(parentFragmentManager,"")
    }

    /**
     * Shared confirmation for deleting a folder or a file; a confirmed delete returns as
     * ItemDeleted, which removes the item from the list.
     */
    private fun showDeleteGroupItemDialog(item: GroupItem) {
        ODialog.build(ODialog.Type.WARNING,"Warning!","You won't be able to undo this action!.\nAre you sure you want to perform this action?","DELETE"
            , showNegative = true)
            .doOnPositiveAction {
                sendIntent(GroupContentIntent.DeleteItem(item))
                it.dismiss()
            }
            .doOnNegativeAction {
                it.dismiss()
            }
            .show(parentFragmentManager,"")
    }

    override fun onFileClick(view: View, file: File) {
        // Audio and video open only once this app has notification-listener access. Without it,
        // the explanation dialog is shown and the click stops here. With it, OpenCachedFile is
        // sent, answered by OpenCachedFileAccepted or FileNotCached.
        if (file.type == FileType.AUDIO || file.type == FileType.VIDEO) {
            askForNotificationsPermission()
            if (!isNotificationsPermissionGranted()) return
        }
        sendIntent(GroupContentIntent.OpenCachedFile(file))
    }

    private fun askForNotificationsPermission() {
        if (!isNotificationsPermissionGranted()){
            ODialog.build(ODialog.Type.INFO,"Permission Access",
                "We need Notifications Permission to secure our files from being recorded, Please hit 'OK' and enable it in settings to view the file", "I UNDERSTAND")
                .doOnPositiveAction {
                    it.dismiss()
                    // Sends the user to the system's notification-listener access screen; the
                    // result is checked again on the next click.
                    val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                    startActivity(intent)
                }
                .show(parentFragmentManager,"")
        }
    }

    /**
     * Reads the secure setting that lists enabled notification listeners and checks whether it
     * contains this package name. A null value throws inside the try and yields false.
     */
    private fun isNotificationsPermissionGranted(): Boolean {
        return try {
            Settings.Secure.getString(requireActivity().contentResolver,
                "enabled_notification_listeners").contains(requireActivity().packageName)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Routes a file to a viewer by type; audio and video share the video player. TEXT and UNKNOWN
     * only report that they are not supported, and any other type does nothing.
     */
    fun openFile(file: File) {
        when(file.type) {
            FileType.IMAGE -> findNavController().safeNavigate(GroupContentFragmentDirections
                .actionGroupContentFragmentToImageViewerFragment(args.currentGroup, file))

            FileType.VIDEO,
            FileType.AUDIO -> findNavController().safeNavigate(GroupContentFragmentDirections
                .actionGroupContentFragmentToVideoPlayerFragment(args.currentGroup, file))

            FileType.PDF -> findNavController().safeNavigate(GroupContentFragmentDirections
                .actionGroupContentFragmentToPdfViewerFragment(args.currentGroup, file))

            FileType.TEXT -> notSupportedYet()

            FileType.UNKNOWN -> notSupportedYet()

            else -> {}
        }
    }

    override fun onSettingsItemClick(view: View, file: File) {
        showFileMenu(view,file)
    }

    /**
     * Editors get edit, move, copy, download, cache delete and delete. Other users get download,
     * cache delete and report. Download shows only with the DOWNLOADABLE option, and cache delete
     * only when the file is cached.
     */
    private fun showFileMenu(view: View,file: File) {
        requireContext().OMenu(appSession,style = R.style.GroupFileMenu,gravity = Gravity.END){
            if (viewModel.canEditContent()) {
                addMenuItem(OMenuItem(title = "Edit File Info"){
                    showEditFileDialog(file)
                })

                addMenuItem(OMenuItem(title = "Move File To"){
                    showMoveFileDialog(file)
                })

                addMenuItem(OMenuItem(title = "Copy File To"){
                    showCopyToAnotherGroupDialog(file)
                })

                addMenuItem(OMenuItem(
                    title = "Download File",
                    visible = file.fileOptions.containsOption(OptionName.DOWNLOADABLE)){
                    downloadFile(file)
                })

                addMenuItem(OMenuItem(
                    title = "Delete From Cache",
                    textColor = R.color.warning_color,
                    visible = viewModel.isCached(file.id)){
                    deleteFromCache(file)
                })

                addMenuItem(OMenuItem(title = "Delete File",textColor = R.color.danger){
                    showDeleteGroupItemDialog(file)
                })
            }
            else {
                addMenuItem(OMenuItem(
                    title = "Download File",
                    visible = file.fileOptions.containsOption(OptionName.DOWNLOADABLE)){
                    downloadFile(file)
                })

                addMenuItem(OMenuItem(
                    title = "Delete From Cache",
                    textColor = R.color.warning_color,
                    visible = viewModel.isCached(file.id)){
                    deleteFromCache(file)
                })
                addMenuItem(OMenuItem(title = "Report File"){
                    notSupportedYet()
                })
            }
        }.show(view)
    }

    /**
     * Registers a one-shot "ItemMoved" listener before showing the dialog. On the result, the
     * moved file is dropped from this list and the listener is cleared, so a later move does not
     * reuse this file.
     */
    private fun showMoveFileDialog(file: File) {
        setFragmentResultListener("ItemMoved") { _, _ ->
            success("File Moved Successfully")
            val gcAdapter = binding.rvContent.adapter as GroupContentListAdapter
            gcAdapter.removeItem(file)
            showEmptyView(gcAdapter.isEmpty)
            clearFragmentResultListener("ItemMoved")
        }
        MoveGroupItemDialog.newInstance(args.currentGroup,file).show(parentFragmentManager,"")
    }

    /**
     * A copy leaves this folder's content unchanged, yet on "ItemCopied" the content is reloaded
     * rather than edited locally, and the listener is then cleared.
     */
    private fun showCopyToAnotherGroupDialog(file: File) {
        setFragmentResultListener("ItemCopied") { _, _ ->
            success("File Copied Successfully")
            sendIntent(GroupContentIntent.LoadContent())
            clearFragmentResultListener("ItemCopied")
        }
        CopyGroupItemDialog.newInstance(args.currentGroup,file).show(parentFragmentManager,"")
    }

    /**
     * Sends the group creator id with the file; the answer is DownloadFileAccepted, which starts
     * ODownloadManager, or DownloadFileRejected.
     */
    private fun downloadFile(file: File) {
        sendIntent(GroupContentIntent.DownloadFile(args.currentGroup.createdBy,file))
    }

    /**
     * Asks for confirmation, then sends DeleteCachedFile; the result comes back as
     * CachedFileDeleted.
     */
    private fun deleteFromCache(file: File) {
        ODialog.build(ODialog.Type.WARNING,"Warning!","You won't be able to undo this action!.\nAre you sure you want to delete this file from cache?"
            , "DELETE", showNegative = true)
            .doOnPositiveAction {
                sendIntent(GroupContentIntent.DeleteCachedFile(file))
                it.dismiss()
            }
            .doOnNegativeAction {
                it.dismiss()
            }
            .show(parentFragmentManager,"")
    }

    /**
     * Keeps the file's other fields through copy and replaces only name, info, visibility and
     * options; the result returns as FileUpdated.
     */
    private fun showEditFileDialog(file: File) {
        GroupFileDialog(group = args.currentGroup, userSession, file,
            fileOkDialogListener = GroupFileDialog.FileOkDialogListener { dialog, data ->
                val updatedFile = file.copy(
                    name = data.name,
                    info = data.info,
                    isPublic = data.isPublic,
                    fileOptions = data.fileOptions
                )
                sendIntent(GroupContentIntent.EditFile(updatedFile))
                dialog.dismiss()
            })
            .show(parentFragmentManager,"")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding here means any later access through binding throws instead of
        // holding on to the old view tree.
        _binding = null
    }

    companion object  {
        private const val TAG = "GroupContentFragment"
    }

    fun error(message: String) = OToast.makeText(requireContext(),message,0, 3).show()

    fun success(message: String) = OToast.makeText(requireContext(),message,0,1).show()

}
