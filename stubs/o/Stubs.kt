// Stand-in for AppCompat's MenuBuilder (j_2) and its Callback (h_2).
package o

import android.view.MenuItem

interface h_2 {
    fun e(menu: j_2, item: MenuItem): Boolean

    fun l(menu: j_2)
}

open class j_2
