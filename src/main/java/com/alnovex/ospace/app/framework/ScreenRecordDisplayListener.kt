/*
 * Records each added display id that the DisplayManager cannot resolve to a Display, and keeps
 * appSession.virtualDisplayExist true while any recorded id remains.
 */
package com.alnovex.ospace.app.framework

import android.hardware.display.DisplayManager
import com.alnovex.ospace.app.common.domain.models.AppSession

class ScreenRecordDisplayListener(
    val displayManager: DisplayManager,
    val appSession: AppSession,
) : DisplayManager.DisplayListener {

    val virtualDisplays = mutableListOf<Int>()

    override fun onDisplayAdded(displayId: Int) {
        val display = displayManager.getDisplay(displayId)
        if (display == null) {
            virtualDisplays.add(displayId)
            appSession.virtualDisplayExist.value = true
        }
    }

    override fun onDisplayRemoved(displayId: Int) {
        // Removing an id that was never recorded changes nothing in the list, yet the flag is
        // still rewritten from what remains.
        virtualDisplays.remove(displayId)
        appSession.virtualDisplayExist.value = virtualDisplays.isEmpty().not()
    }

    override fun onDisplayChanged(displayId: Int) {}
}
