/*
 * Hosts the uploads screen: it inflates its view binding in onCreateView, then in onViewCreated
 * asks the base fragment for status bar and navigation bar colors and shows both header and
 * footer. The binding exists only between onCreateView and onDestroyView.
 */
package com.alnovex.ospace.app.feature_settings.presentation.uploads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.core.presentation.BaseFragment
import com.alnovex.ospace.app.databinding.FragmentUploadsBinding

class UploadsFragment : BaseFragment(), UploadsListAdapter.UploadAdapterItemListener {

    private var _binding: FragmentUploadsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentUploadsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarColor(R.color.main_app_background_color, withLightText = false)
        setHeaderFooterVisibility(showHeader = true, showFooter = true)
        setNavigationBarColor(R.color.main_footer_background_color)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed view hierarchy while
        // the fragment object itself lives on.
        _binding = null
    }


}
