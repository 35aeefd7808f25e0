// Stand-in for androidx.databinding:viewbinding, which the registries don't serve: the interface
// that the binding classes implement, and their lookup of a bound view below the root.
package androidx.viewbinding

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes

interface ViewBinding {
    val root: View
}

object ViewBindings {
    /** The first view with [id] among the descendants of [rootView] (the root itself excluded). */
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, @IdRes id: Int): T? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            rootView.getChildAt(i).findViewById<T>(id)?.let { return it }
        }
        return null
    }
}
