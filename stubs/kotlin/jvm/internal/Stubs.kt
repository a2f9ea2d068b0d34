// Stand-in in kotlin.jvm.internal: c0_2 for AndroidX core's software-keyboard controller. Robolectric loads
// kotlin.* outside its sandbox, so nothing here names an android.* type.
package kotlin.jvm.internal

/** Shows or hides the soft keyboard through the actions its creator hands in. */
open class c0_2(private val show: Runnable, private val hide: Runnable) {
    open fun v() = show.run()

    open fun p() = hide.run()
}
