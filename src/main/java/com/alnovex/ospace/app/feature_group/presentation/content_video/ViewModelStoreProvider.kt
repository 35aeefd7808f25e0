/*
 * Supplies the view model store of the lazily resolved owner; the owner is produced on the first
 * call and reused after that.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_video

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
