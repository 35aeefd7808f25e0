/*
 * Carries the one required currentGroup argument for the group members screen and converts it to
 * and from a Bundle or a SavedStateHandle under the key "currentGroup". Writing stores the group
 * as a Parcelable or as a Serializable, depending on which one UserGroup implements. Reading
 * checks that the key exists and that its value is non-null, and throws IllegalArgumentException
 * otherwise. toBundle pairs with fromBundle, and toSavedStateHandle pairs with
 * fromSavedStateHandle, so each pair must keep the same key string.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_members

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup
import java.io.Serializable

data class GroupMembersFragmentArgs(
    val currentGroup: UserGroup
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked before Serializable, so a UserGroup that implements both is stored as
    // a Parcelable. The test looks at the declared class, not at the runtime object.
    if (Parcelable::class.java.isAssignableFrom(UserGroup::class.java)) {
      result.putParcelable("currentGroup", this.currentGroup as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(UserGroup::class.java)) {
      result.putSerializable("currentGroup", this.currentGroup as Serializable)
    } else {
      throw UnsupportedOperationException(UserGroup::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(UserGroup::class.java)) {
      result.set("currentGroup", this.currentGroup as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(UserGroup::class.java)) {
      result.set("currentGroup", this.currentGroup as Serializable)
    } else {
      throw UnsupportedOperationException(UserGroup::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GroupMembersFragmentArgs {
      // Setting the class loader lets the Bundle unparcel the app's UserGroup class. Without it,
      // reading a custom Parcelable can fail with a ClassNotFoundException.
      bundle.setClassLoader(GroupMembersFragmentArgs::class.java.classLoader)
      val __currentGroup : UserGroup?
      if (bundle.containsKey("currentGroup")) {
        if (Parcelable::class.java.isAssignableFrom(UserGroup::class.java) ||
            Serializable::class.java.isAssignableFrom(UserGroup::class.java)) {
          // get returns whatever was stored under the key, so this single cast covers both the
          // Parcelable and the Serializable form.
          __currentGroup = bundle.get("currentGroup") as UserGroup?
        } else {
          throw UnsupportedOperationException(UserGroup::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected apart from a missing key, so each case
        // throws its own message.
        if (__currentGroup == null) {
          throw IllegalArgumentException("Argument \"currentGroup\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"currentGroup\" is missing and does not have an android:defaultValue")
      }
      return GroupMembersFragmentArgs(__currentGroup)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        GroupMembersFragmentArgs {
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
      return GroupMembersFragmentArgs(__currentGroup)
    }
  }
}
