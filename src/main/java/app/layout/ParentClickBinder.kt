package app.layout

import android.view.View
import app.widget.ChildView

class ViewRefresher(@JvmField val view: View)

/** Makes a click on [child]'s parent run [action]. */
class ParentClickBinder(@JvmField val child: ChildView, @JvmField val action: Runnable)
