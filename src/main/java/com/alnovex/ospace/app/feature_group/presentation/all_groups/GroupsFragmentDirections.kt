/*
 * Builds navigation actions from the groups screen, each carrying one UserGroup under the argument
 * key "currentGroup". Callers get them only through the companion factories, which return the
 * plain NavDirections type. The argument Bundle is rebuilt on every read, with Parcelable chosen
 * over Serializable according to what UserGroup implements. It throws if UserGroup implements
 * neither.
 */
package com.alnovex.ospace.app.feature_group.presentation.all_groups

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup

import java.io.Serializable

/**
 * The private constructor leaves the companion functions as the only entry point.
 */
class GroupsFragmentDirections private constructor() {
  private data class ActionGroupsFragmentToMembersFragment(
    val currentGroup: UserGroup
  ) : NavDirections {
    /**
     * This id must match an action defined in the navigation graph.
     */
    override val actionId: Int = R.id.action_groupsFragment_to_membersFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // The test checks the declared class, not the instance, so the same branch is taken for
      // every group.
      if (Parcelable::class.java.isAssignableFrom(UserGroup::class.java)) {
        result.putParcelable("currentGroup", this.currentGroup as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(UserGroup::class.java)) {
        result.putSerializable("currentGroup", this.currentGroup as Serializable)
      } else {
        // This fails when arguments is read, not when the action is created.
        throw UnsupportedOperationException(UserGroup::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  /**
   * It uses the same key as the members action, so both destinations read the argument the same
   * way.
   */
  private data class ActionGroupsFragmentToGroupContentFragment(
    val currentGroup: UserGroup
  ) : NavDirections {
    override val actionId: Int = R.id.action_groupsFragment_to_groupContentFragment

    override val arguments: Bundle get() {
      val result = Bundle()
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
  }

  companion object {
    /**
     * Returning NavDirections hides the private data class from callers.
     */
    fun actionGroupsFragmentToMembersFragment(currentGroup: UserGroup): NavDirections =
        ActionGroupsFragmentToMembersFragment(currentGroup)

    fun actionGroupsFragmentToGroupContentFragment(currentGroup: UserGroup): NavDirections =
        ActionGroupsFragmentToGroupContentFragment(currentGroup)
  }
}
