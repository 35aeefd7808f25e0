/*
 * Loads a group's members one page at a time through the use case and publishes each page via
 * LiveData. The snapshot returned with each page is kept as a cursor, so repeated calls continue
 * from where the previous successful load stopped.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content.option_members_dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.firestore.DocumentSnapshot
import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.feature_group.domain.models.GroupMember
import com.alnovex.ospace.app.feature_group.domain.use_case.members.LoadGroupMembersUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class ExcludedMemberViewModel @Inject constructor(
    private val loadGroupMembersUseCase: LoadGroupMembersUseCase
) : ViewModel() {

    private val _members: MutableLiveData<List<GroupMember>> = MutableLiveData()
    val members: LiveData<List<GroupMember>>
        get() = _members

    /**
     * Paging cursor: null makes the next load start from the beginning, and only a successful load
     * moves it forward.
     */
    private var lastMember: DocumentSnapshot? = null

    fun loadMembers(groupId: String) {
        viewModelScope.launch {
            when (val result = loadGroupMembersUseCase(groupId, lastMember)) {
                is Resource.Success -> {
                    // The second item of the result pair is stored so the next call resumes after
                    // this page.
                    lastMember = result.data!!.second
                    // Each success replaces the LiveData value with just this page, so observers
                    // must append it to what they already show.
                    _members.value = result.data.first!!
                }
                // An empty page clears the loading placeholder, so scrolling can ask again.
                is Resource.Error -> _members.value = emptyList()
            }
        }
    }
}
