/*
 * Wraps one fragment as a producer function that returns it unchanged.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_video

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
