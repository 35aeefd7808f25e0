/*
 * Holds the two required video player arguments, a UserGroup and a File, and moves them to and
 * from a Bundle or a SavedStateHandle under the keys currentGroup and currentFile. The writers
 * choose Parcelable or Serializable storage by inspecting each declared class, and the companion's
 * readers fetch the same keys back. Readers throw IllegalArgumentException when a key is absent or
 * holds null. Every method throws UnsupportedOperationException for a class that is neither
 * Parcelable nor Serializable. Keys must match across all four methods for a written value to read
 * back.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_video

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import com.alnovex.ospace.app.feature_group.domain.models.File
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup

import java.io.Serializable

data class VideoPlayerFragmentArgs(
  val currentGroup: UserGroup,
  val currentFile: File
) : NavArgs {
  /**
   * Builds the Bundle for the player's arguments, with each field under its own key. Parcelable is
   * tried before Serializable, so a class implementing both is stored with putParcelable.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    // The test is on the declared class UserGroup, not on the runtime object, so within one build
    // the same branch runs on every call.
    if (Parcelable::class.java.isAssignableFrom(UserGroup::class.java)) {
      result.putParcelable("currentGroup", this.currentGroup as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(UserGroup::class.java)) {
      result.putSerializable("currentGroup", this.currentGroup as Serializable)
    } else {
      throw UnsupportedOperationException(UserGroup::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Applies the same selection to File under currentFile. If UserGroup passes but File fails,
    // the method throws and the partly filled Bundle is never returned.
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
   * Mirrors toBundle with identical keys and branch order, writing into a new SavedStateHandle so
   * that fromSavedStateHandle can read it back.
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
    fun fromBundle(bundle: Bundle): VideoPlayerFragmentArgs {
      // Sets the class loader before any get so that custom Parcelable values in the bundle can be
      // unmarshalled with this app's classes.
      bundle.setClassLoader(VideoPlayerFragmentArgs::class.java.classLoader)
      val __currentGroup : UserGroup?
      if (bundle.containsKey("currentGroup")) {
        if (Parcelable::class.java.isAssignableFrom(UserGroup::class.java) ||
            Serializable::class.java.isAssignableFrom(UserGroup::class.java)) {
          // The stored value is cast to UserGroup?. A value of another type fails here with
          // ClassCastException rather than with the argument errors below.
          __currentGroup = bundle.get("currentGroup") as UserGroup?
        } else {
          throw UnsupportedOperationException(UserGroup::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null is rejected separately from a missing key. Putting null under
        // currentGroup reaches this throw, while omitting the key reaches the else branch.
        if (__currentGroup == null) {
          throw IllegalArgumentException("Argument \"currentGroup\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"currentGroup\" is missing and does not have an android:defaultValue")
      }
      val __currentFile : File?
      if (bundle.containsKey("currentFile")) {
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
      // Both locals are non-null here because every other path threw, so they smart-cast to the
      // constructor's non-null parameters.
      return VideoPlayerFragmentArgs(__currentGroup, __currentFile)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): VideoPlayerFragmentArgs {
      val __currentGroup : UserGroup?
      if (savedStateHandle.contains("currentGroup")) {
        if (Parcelable::class.java.isAssignableFrom(UserGroup::class.java) ||
            Serializable::class.java.isAssignableFrom(UserGroup::class.java)) {
          __currentGroup = savedStateHandle.get<UserGroup?>("currentGroup")
        } else {
          throw UnsupportedOperationException(UserGroup::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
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
          __currentFile = savedStateHandle.get<File?>("currentFile")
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
      return VideoPlayerFragmentArgs(__currentGroup, __currentFile)
    }
  }
}
