/*
 * Holds the two required navigation arguments for the PDF viewer screen, a group and a file, and
 * converts them to and from a Bundle or a SavedStateHandle. Each conversion writes or reads both
 * values under the keys "currentGroup" and "currentFile", so the writing side and the reading side
 * must use exactly those keys. Writing stores each value as Parcelable if its model class
 * implements Parcelable, otherwise as Serializable, and throws UnsupportedOperationException if it
 * is neither. Reading throws IllegalArgumentException when either key is missing or holds null, so
 * no instance is built with a value left out.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_pdf

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.alnovex.ospace.app.feature_group.domain.models.File
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup
import java.io.Serializable

/**
 * Both properties are non-null, and the from methods enforce this by throwing rather than
 * returning partial arguments.
 */
data class PdfViewerFragmentArgs(
  val currentGroup: UserGroup,
  val currentFile: File
) : NavArgs {
  /**
   * The checks look at the declared class, not the runtime instance, so every call takes the same
   * branch; when a class implements both interfaces, Parcelable is chosen.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(UserGroup::class.java)) {
      result.putParcelable("currentGroup", this.currentGroup as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(UserGroup::class.java)) {
      result.putSerializable("currentGroup", this.currentGroup as Serializable)
    } else {
      // A Java enum implements Serializable, so it would take the branch above and never reach
      // this throw.
      throw UnsupportedOperationException(UserGroup::class.java.getName() +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(File::class.java)) {
      result.putParcelable("currentFile", this.currentFile as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(File::class.java)) {
      result.putSerializable("currentFile", this.currentFile as Serializable)
    } else {
      throw UnsupportedOperationException(File::class.java.getName() +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Mirrors toBundle with the same keys, so fromSavedStateHandle can read back what this writes;
   * the casts only choose which static type is passed to set.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(UserGroup::class.java)) {
      result.set("currentGroup", this.currentGroup as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(UserGroup::class.java)) {
      result.set("currentGroup", this.currentGroup as Serializable)
    } else {
      throw UnsupportedOperationException(UserGroup::class.java.getName() +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(File::class.java)) {
      result.set("currentFile", this.currentFile as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(File::class.java)) {
      result.set("currentFile", this.currentFile as Serializable)
    } else {
      throw UnsupportedOperationException(File::class.java.getName() +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PdfViewerFragmentArgs {
      // The Bundle is given this class's loader before reading so that it can unparcel the app's
      // own model classes.
      bundle.setClassLoader(PdfViewerFragmentArgs::class.java.getClassLoader())
      val __currentGroup : UserGroup?
      if (bundle.containsKey("currentGroup")) {
        if (Parcelable::class.java.isAssignableFrom(UserGroup::class.java) ||
            Serializable::class.java.isAssignableFrom(UserGroup::class.java)) {
          // get returns the stored object untyped, and casting to the nullable type lets a stored
          // null reach the explicit check below.
          __currentGroup = bundle.get("currentGroup") as UserGroup?
        } else {
          throw UnsupportedOperationException(UserGroup::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just like a missing key, because the
        // property is non-null.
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
          throw UnsupportedOperationException(File::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__currentFile == null) {
          throw IllegalArgumentException("Argument \"currentFile\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"currentFile\" is missing and does not have an android:defaultValue")
      }
      // Reached only when both values were found and non-null, so the smart casts to the non-null
      // types hold.
      return PdfViewerFragmentArgs(__currentGroup, __currentFile)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PdfViewerFragmentArgs {
      val __currentGroup : UserGroup?
      if (savedStateHandle.contains("currentGroup")) {
        if (Parcelable::class.java.isAssignableFrom(UserGroup::class.java) ||
            Serializable::class.java.isAssignableFrom(UserGroup::class.java)) {
          // get is called with Any? and the result is then cast, so a value of the wrong type
          // fails at this cast.
          __currentGroup = savedStateHandle.get<Any?>("currentGroup") as UserGroup?
        } else {
          throw UnsupportedOperationException(UserGroup::class.java.getName() +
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
          __currentFile = savedStateHandle.get<Any?>("currentFile") as File?
        } else {
          throw UnsupportedOperationException(File::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__currentFile == null) {
          throw IllegalArgumentException("Argument \"currentFile\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"currentFile\" is missing and does not have an android:defaultValue")
      }
      return PdfViewerFragmentArgs(__currentGroup, __currentFile)
    }
  }
}
