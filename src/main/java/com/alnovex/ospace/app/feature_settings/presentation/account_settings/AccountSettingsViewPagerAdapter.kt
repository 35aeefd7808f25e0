/*
 * Backs a two-page pager. Position 1 builds the password page, and every other position builds the
 * profile page, which receives the shared user flow. getTitleAt applies the same index rule, so
 * each tab title matches its page.
 */
package com.alnovex.ospace.app.feature_settings.presentation.account_settings

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alnovex.ospace.app.core.domain.models.User
import com.alnovex.ospace.app.feature_settings.presentation.account_settings.change_password.ChangePasswordFragment
import com.alnovex.ospace.app.feature_settings.presentation.account_settings.update_profile.UpdateProfileFragment
import kotlinx.coroutines.flow.MutableStateFlow

class AccountSettingsViewPagerAdapter(fragment: Fragment, private val user: MutableStateFlow<User?>) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment  = if(position == 1) {
        ChangePasswordFragment()
    }else {
        // The page receives the flow itself rather than its current value, which may still be
        // null.
        UpdateProfileFragment(user)
    }

    fun getTitleAt(index: Int): CharSequence = if(index == 1) "Password" else "Profile"
}
