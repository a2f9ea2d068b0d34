/*
 * Holds the saved locals and resume point of a suspended Reductions.reduce call; on resumption,
 * invokeSuspend records the delivered value and calls reduce again with this frame as its only
 * non-null argument.
 */
package app.codec

import selection.SpanLayoutContext
import store.StoreHandle
import support.Reductions
import suspension.SuspendFrame
import kotlin.coroutines.Continuation

/** Suspension state of a [Reductions.reduce] call. */
class ContinuationState(
    completion: Continuation<Any?>?
) : SuspendFrame(completion) {
    @JvmField var ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    @JvmField var owner: StoreHandle? = null
    @JvmField var request: SpanLayoutContext? = null

    override fun invokeSuspend(input: Any?): Any? {
        result = input
        // The OR sets only the sign bit, so the lower bits of label are kept.
        label = label or Int.MIN_VALUE
        return Reductions.reduce(
            null,
            null,
            null,
            null,
            this
        )
    }
}
