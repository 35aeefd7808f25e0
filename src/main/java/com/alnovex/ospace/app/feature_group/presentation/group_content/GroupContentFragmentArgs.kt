/*
 * Carries the one required navigation argument, a UserGroup, and converts it to and from a Bundle
 * or a SavedStateHandle under the key "currentGroup". The writers check UserGroup's class at
 * runtime and store it as Parcelable before trying Serializable; the readers accept either form.
 * If UserGroup implements neither interface, every path throws UnsupportedOperationException. The
 * readers also throw IllegalArgumentException when the key is absent or holds null, so an instance
 * built by them always holds a group.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup
import java.io.Serializable

data class GroupContentFragmentArgs(
  val currentGroup: UserGroup
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a class that implements both interfaces is stored as
    // Parcelable. The cast cannot fail because it checks the same class.
    if (Parcelable::class.java.isAssignableFrom(UserGroup::class.java)) {
      result.putParcelable("currentGroup", this.currentGroup as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(UserGroup::class.java)) {
      result.putSerializable("currentGroup", this.currentGroup as Serializable)
    } else {
      throw UnsupportedOperationException(UserGroup::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Uses the same order as toBundle, so both forms hold the group in the same representation.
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
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GroupContentFragmentArgs {
      // Sets the loader so that a Parcelable UserGroup can be rebuilt from the app's classes when
      // get unpacks the bundle.
      bundle.setClassLoader(GroupContentFragmentArgs::class.java.classLoader)
      val __fromBundle_currentGroup : UserGroup?
      if (bundle.containsKey("currentGroup")) {
        if (Parcelable::class.java.isAssignableFrom(UserGroup::class.java) ||
            Serializable::class.java.isAssignableFrom(UserGroup::class.java)) {
          // Whatever is stored under the key is cast to UserGroup?, so a value of another type
          // there throws ClassCastException.
          __fromBundle_currentGroup = bundle.get("currentGroup") as UserGroup?
        } else {
          throw UnsupportedOperationException(UserGroup::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null gets its own message, separate from the case where
        // the key is missing.
        if (__fromBundle_currentGroup == null) {
          throw IllegalArgumentException("Argument \"currentGroup\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"currentGroup\" is missing and does not have an android:defaultValue")
      }
      return GroupContentFragmentArgs(__fromBundle_currentGroup)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GroupContentFragmentArgs {
      val __fromSavedState_currentGroup : UserGroup?
      if (savedStateHandle.contains("currentGroup")) {
        if (Parcelable::class.java.isAssignableFrom(UserGroup::class.java) ||
            Serializable::class.java.isAssignableFrom(UserGroup::class.java)) {
          // Mirrors fromBundle but reads through the handle's typed get, with no class loader
          // step.
          __fromSavedState_currentGroup = savedStateHandle.get<UserGroup?>("currentGroup")
        } else {
          throw UnsupportedOperationException(UserGroup::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The same null rule as fromBundle, so both readers reject the same input.
        if (__fromSavedState_currentGroup == null) {
          throw IllegalArgumentException("Argument \"currentGroup\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"currentGroup\" is missing and does not have an android:defaultValue")
      }
      return GroupContentFragmentArgs(__fromSavedState_currentGroup)
    }
  }
}
