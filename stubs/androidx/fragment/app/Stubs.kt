// Stand-ins for AndroidX Fragment: a wrapped interrupt (h0_2), the manager's menu provider (b1_2), the manager.
package androidx.fragment.app

import android.view.MenuItem

class h0_2(cause: Throwable) : RuntimeException(cause)

class b1_2(@JvmField val a: FragmentManager) : n6.q_2 {
    override fun onMenuItemSelected(item: MenuItem) = a.fragments.any { it.onMenuItemSelected(item) }

    override fun onPrepareMenu(menu: o.j_2) {
        a.t(menu)
    }
}

class FragmentManager {
    // The added fragments' menu hooks.
    @JvmField val fragments = ArrayList<n6.q_2>()

    fun t(menu: o.j_2): Boolean {
        fragments.forEach { it.onPrepareMenu(menu) }
        return fragments.isNotEmpty()
    }
}
