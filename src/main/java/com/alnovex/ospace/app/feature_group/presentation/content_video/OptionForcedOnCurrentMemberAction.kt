/*
 * A shared no-op callback; invoking it has no effect.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_video

object OptionForcedOnCurrentMemberAction: () -> Unit {
    override fun invoke() {
    }
}
