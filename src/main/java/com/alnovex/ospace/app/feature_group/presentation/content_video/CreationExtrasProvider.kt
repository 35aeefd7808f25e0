/*
 * Supplies CreationExtras for view model creation, preferring the caller's producer and falling
 * back to the owner's defaults.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_video

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        var returnValue = extrasProducer?.invoke()
        return if (returnValue != null) {
            returnValue
        } else {
            // The owner is resolved lazily, only when the producer is absent or returns null; an
            // owner without a default factory yields CreationExtras.Empty.
            val owner = ownerDelegate.value
            if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelCreationExtras
            else
                CreationExtras.Empty
        }
    }
}
