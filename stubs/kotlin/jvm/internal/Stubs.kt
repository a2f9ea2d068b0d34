// Stand-ins in kotlin.jvm.internal: v_2 for Kotlin's Ref.ObjectRef, c0_2 for AndroidX core's software-keyboard
// controller. Robolectric loads kotlin.* outside its sandbox, so nothing here names an android.* type.
package kotlin.jvm.internal

class v_2 {
    @JvmField var element: Any? = null
}

/** Shows or hides the soft keyboard through the actions its creator hands in. */
open class c0_2(private val show: Runnable, private val hide: Runnable) {
    open fun v() = show.run()

    open fun p() = hide.run()
}
