// Stand-in for AppCompat's toolbar action bar; b is the window callback.
package l

import android.view.Window

class g0_2(@JvmField val b: Window.Callback)
