// Stand-ins for AndroidX core's MenuProvider (q_2) and MenuHostHelper.
package n6

import android.view.MenuItem
import java.util.concurrent.CopyOnWriteArrayList

interface q_2 {
    fun onMenuItemSelected(item: MenuItem): Boolean

    fun onPrepareMenu(menu: o.j_2)
}

class MenuHostHelper {
    @JvmField val b = CopyOnWriteArrayList<q_2>()

    fun a(item: MenuItem): Boolean = b.any { it.onMenuItemSelected(item) }
}
