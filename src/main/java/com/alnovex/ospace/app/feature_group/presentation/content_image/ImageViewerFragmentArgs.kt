/*
 * Converts the image viewer's two required navigation arguments, a group and a file, between a
 * typed object and a Bundle or a SavedStateHandle. toBundle and toSavedStateHandle store each
 * value under the keys "currentGroup" and "currentFile". They choose Parcelable or Serializable
 * storage by checking the declared class at runtime. fromBundle and fromSavedStateHandle read the
 * same keys back and rebuild the object. The writers and readers must use identical key strings;
 * if only one side is renamed, reads fail with IllegalArgumentException. A declared type that is
 * neither Parcelable nor Serializable makes every method throw UnsupportedOperationException.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_image

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.alnovex.ospace.app.feature_group.domain.models.File
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup
import java.io.Serializable

/**
 * Both properties are non-null and have no default, so the readers reject a missing or null entry
 * instead of substituting a value.
 */
data class ImageViewerFragmentArgs(
    val currentGroup: UserGroup,
    val currentFile: File
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check uses the declared class, not the runtime instance, so the same branch is taken
        // on every call. Parcelable is tested first, so a type that implements both interfaces is
        // stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(UserGroup::class.java)) {
            result.putParcelable("currentGroup", this.currentGroup as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UserGroup::class.java)) {
            result.putSerializable("currentGroup", this.currentGroup as Serializable)
        } else {
            // This branch can only be reached if UserGroup implements neither interface; the cast
            // above relies on the check passing.
            throw UnsupportedOperationException(UserGroup::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The file is checked with the same order and rules as the group.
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

    /**
     * Puts each value under the same keys as toBundle, so fromSavedStateHandle can read back what
     * this writes.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(UserGroup::class.java)) {
            result.set("currentGroup", this.currentGroup as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UserGroup::class.java)) {
            result.set("currentGroup", this.currentGroup as Serializable)
        } else {
            throw UnsupportedOperationException(UserGroup::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(File::class.java)) {
            result.set("currentFile", this.currentFile as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(File::class.java)) {
            result.set("currentFile", this.currentFile as Serializable)
        } else {
            throw UnsupportedOperationException(File::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImageViewerFragmentArgs {
            // Bundle needs this class loader to unparcel app classes such as UserGroup; without
            // it, reading a custom Parcelable can fail with ClassNotFoundException.
            bundle.classLoader = ImageViewerFragmentArgs::class.java.classLoader
            val __currentGroup : UserGroup?
            if (bundle.containsKey("currentGroup")) {
                // Either storage form is accepted because get returns whatever was put; the cast
                // then enforces the actual type.
                if (Parcelable::class.java.isAssignableFrom(UserGroup::class.java) ||
                    Serializable::class.java.isAssignableFrom(UserGroup::class.java)) {
                    __currentGroup = bundle.get("currentGroup") as UserGroup?
                } else {
                    throw UnsupportedOperationException(UserGroup::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is reported separately from a missing key,
                // which is handled below.
                if (__currentGroup == null) {
                    throw IllegalArgumentException("Argument \"currentGroup\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"currentGroup\" is missing and does not have an android:defaultValue")
            }
            val __currentFile : File?
            if (bundle.containsKey("currentFile")) {
                // The file is read with the same steps as the group: first key presence, then the
                // type check, then the null check.
                if (Parcelable::class.java.isAssignableFrom(File::class.java) ||
                    Serializable::class.java.isAssignableFrom(File::class.java)) {
                    __currentFile = bundle.get("currentFile") as File?
                } else {
                    throw UnsupportedOperationException(File::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__currentFile == null) {
                    throw IllegalArgumentException("Argument \"currentFile\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"currentFile\" is missing and does not have an android:defaultValue")
            }
            // Both values have passed their null checks, so they are passed as non-null.
            return ImageViewerFragmentArgs(__currentGroup, __currentFile)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ImageViewerFragmentArgs {
            val __currentGroup : UserGroup?
            if (savedStateHandle.contains("currentGroup")) {
                if (Parcelable::class.java.isAssignableFrom(UserGroup::class.java) ||
                            Serializable::class.java.isAssignableFrom(UserGroup::class.java)) {
                    __currentGroup = savedStateHandle["currentGroup"]
                } else {
                    throw UnsupportedOperationException(UserGroup::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // contains is true even if null was stored under the key, so a separate null check
                // is still needed.
                if (__currentGroup == null) {
                    throw IllegalArgumentException("Argument \"currentGroup\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"currentGroup\" is missing and does not have an android:defaultValue")
            }
            val __currentFile : File?
            if (savedStateHandle.contains("currentFile")) {
                if (Parcelable::class.java.isAssignableFrom(File::class.java) ||
                            Serializable::class.java.isAssignableFrom(File::class.java)) {
                    __currentFile = savedStateHandle["currentFile"]
                } else {
                    throw UnsupportedOperationException(File::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__currentFile == null) {
                    throw IllegalArgumentException("Argument \"currentFile\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"currentFile\" is missing and does not have an android:defaultValue")
            }
            // Every failure path above throws, so reaching this point means both arguments are
            // present and non-null.
            return ImageViewerFragmentArgs(__currentGroup, __currentFile)
        }
    }
}
