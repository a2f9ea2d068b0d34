/*
 * Detaches the wrapped view; does nothing when the parent is absent or not a ViewGroup.
 */
package app.node

import android.view.View
import android.view.ViewGroup

class Node(@JvmField val view: View) {
    fun detach() {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
