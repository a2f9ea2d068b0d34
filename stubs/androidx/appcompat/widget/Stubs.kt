// Stand-ins for AppCompat's ActionMenuView, ActionMenuPresenter and Toolbar (state only, no layout).
package androidx.appcompat.widget

import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow

class ActionMenuView(context: Context) : LinearLayout(context) {
    @JvmField var b0: Any? = null
    @JvmField var T: o.h_2? = null
    @JvmField var R: ActionMenuPresenter? = null
}

class ActionMenuPresenter {
    @JvmField var overflowPopup: PopupWindow? = null

    fun h(): Boolean = overflowPopup?.isShowing == true
}

/**
 * AppCompat's Toolbar extends ViewGroup, while this stub extends FrameLayout.
 */
class Toolbar(context: Context) : FrameLayout(context) {
    @JvmField val h0 = n6.MenuHostHelper()
    @JvmField var j0: Any? = null
    @JvmField var y = ActionMenuView(context)
    @JvmField var p0: o.h_2? = null
}
