/*
 * Adapts an owner-producing function to this type; each call runs the producer again, with no
 * caching.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_video

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner{
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
