/*
 * Base dialog that applies the app's DefaultDialogStyle with a normal frame when it is created, so
 * every subclass shares that look.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content.common

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.alnovex.ospace.app.R

open class BaseGroupContentDialog:DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL,R.style.DefaultDialogStyle)
    }

}
