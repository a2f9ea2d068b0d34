// Stand-in for a Material Components button-package class that runs a posted update.
package com.google.android.material.button

class e_2(private val update: Runnable) {
    companion object {
        @JvmStatic
        fun a(instance: e_2) = instance.update.run()
    }
}
