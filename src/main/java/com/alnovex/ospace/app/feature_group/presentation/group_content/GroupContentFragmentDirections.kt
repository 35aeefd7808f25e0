/*
 * Builds navigation requests that leave the group content screen for a video player, a PDF viewer
 * or an image viewer, each carrying the current group and file. Callers use the three companion
 * factory functions, which return the NavDirections interface. The navigation component reads
 * actionId to pick the route and reads arguments to get the values. The three private classes
 * share the same argument logic and differ only in their action id.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.feature_group.domain.models.File
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup
import java.io.Serializable

/**
 * The private constructor stops instances from being made, so this class is used only through its
 * companion functions.
 */
class GroupContentFragmentDirections private constructor() {
    /**
     * Being a data class, two directions built from equal group and file values compare equal and
     * share a hash code.
     */
    private data class ActionGroupContentFragmentToVideoPlayerFragment(
        val currentGroup: UserGroup,
        val currentFile: File
    ) : NavDirections {
        /**
         * The resource id names the navigation action for the video player route.
         */
        override val actionId: Int =
            R.id.action_groupContentFragment_to_videoPlayerFragment

        override val arguments: Bundle
            /**
             * The casts are checked only at run time, and the branch is chosen from the declared
             * class, so each cast matches the interface that class was found to implement.
             */
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                // The getter runs on every read of arguments, so each read builds and returns a
                // new Bundle.
                val result = Bundle()
                // Parcelable is tested before Serializable, so a UserGroup that implements both is
                // stored with putParcelable under "currentGroup".
                if (Parcelable::class.java.isAssignableFrom(UserGroup::class.java)) {
                    result.putParcelable("currentGroup", this.currentGroup as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(UserGroup::class.java)) {
                    result.putSerializable("currentGroup", this.currentGroup as Serializable)
                } else {
                    // This fails only when arguments is read, not when the direction is created,
                    // if UserGroup implements neither interface.
                    throw UnsupportedOperationException(UserGroup::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The same choice is made for File under the key "currentFile", independent of the
                // result for UserGroup.
                if (Parcelable::class.java.isAssignableFrom(File::class.java)) {
                    result.putParcelable("currentFile", this.currentFile as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(File::class.java)) {
                    result.putSerializable("currentFile", this.currentFile as Serializable)
                } else {
                    throw UnsupportedOperationException(File::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The Bundle holds exactly two entries, "currentGroup" and "currentFile", once
                // both checks pass.
                return result
            }
    }

    /**
     * This class mirrors the video player class, with the same keys and checks but a different
     * action id.
     */
    private data class ActionGroupContentFragmentToPdfViewerFragment(
        val currentGroup: UserGroup,
        val currentFile: File
    ) : NavDirections {
        /**
         * The resource id names the navigation action for the PDF viewer route.
         */
        override val actionId: Int =
            R.id.action_groupContentFragment_to_pdfViewerFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(UserGroup::class.java)) {
                    result.putParcelable("currentGroup", this.currentGroup as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(UserGroup::class.java)) {
                    result.putSerializable("currentGroup", this.currentGroup as Serializable)
                } else {
                    throw UnsupportedOperationException(UserGroup::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(File::class.java)) {
                    result.putParcelable("currentFile", this.currentFile as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(File::class.java)) {
                    result.putSerializable("currentFile", this.currentFile as Serializable)
                } else {
                    throw UnsupportedOperationException(File::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * This class mirrors the other two, with only its action id differing.
     */
    private data class ActionGroupContentFragmentToImageViewerFragment(
        val currentGroup: UserGroup,
        val currentFile: File
    ) : NavDirections {
        /**
         * The resource id names the navigation action for the image viewer route.
         */
        override val actionId: Int =
            R.id.action_groupContentFragment_to_imageViewerFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(UserGroup::class.java)) {
                    result.putParcelable("currentGroup", this.currentGroup as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(UserGroup::class.java)) {
                    result.putSerializable("currentGroup", this.currentGroup as Serializable)
                } else {
                    throw UnsupportedOperationException(UserGroup::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(File::class.java)) {
                    result.putParcelable("currentFile", this.currentFile as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(File::class.java)) {
                    result.putSerializable("currentFile", this.currentFile as Serializable)
                } else {
                    throw UnsupportedOperationException(File::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * The factories return the NavDirections interface, which keeps the private classes hidden.
     * Callers pick a viewer by choosing which function to call.
     */
    companion object {
        fun actionGroupContentFragmentToVideoPlayerFragment(currentGroup: UserGroup,
                currentFile: File): NavDirections =
                ActionGroupContentFragmentToVideoPlayerFragment(currentGroup, currentFile)

        fun actionGroupContentFragmentToPdfViewerFragment(currentGroup: UserGroup,
                currentFile: File): NavDirections =
                ActionGroupContentFragmentToPdfViewerFragment(currentGroup, currentFile)

        fun actionGroupContentFragmentToImageViewerFragment(currentGroup: UserGroup,
                currentFile: File): NavDirections =
                ActionGroupContentFragmentToImageViewerFragment(currentGroup, currentFile)
    }
}
