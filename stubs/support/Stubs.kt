// Stand-ins for a text-selection library's anchor helpers (SelectionLayouts) and a store's suspending reducer
// (Reductions, written the way Kotlin compiles a suspend function over an explicit frame).
package support

import app.codec.ContinuationState
import app.codec.SpanAnchor
import app.codec.SpanDefaults
import app.codec.SpanResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import selection.SpanLayoutContext
import store.StoreHandle
import textinfo.TextLayoutInfo

object SelectionLayouts {
    fun coldLayout(ctx: SpanLayoutContext, strategy: SpanDefaults): SpanResult {
        val info = ctx.layoutInfo
        val (s, e) = strategy.boundaryAt(info.layout.input.source.text, info.offset)
        return SpanResult(SpanAnchor(s, info.layoutId), SpanAnchor(e, info.layoutId), false)
    }

    fun adjustAnchor(ctx: SpanLayoutContext, info: TextLayoutInfo, previous: SpanAnchor): SpanAnchor =
        if (info.offset == previous.offset) previous else SpanAnchor(info.offset, previous.layoutId)

    fun moveAnchor(anchor: SpanAnchor, info: TextLayoutInfo, newOffset: Int): SpanAnchor = anchor.copy(offset = newOffset)
}

object Reductions {
    /** Suspends until [owner] resumes the frame, then returns the value it was resumed with. */
    fun reduce(owner: StoreHandle?, request: SpanLayoutContext?, a: Any?, b: Any?, frame: Continuation<Any?>): Any? {
        val state = if (frame is ContinuationState && (frame.label and Int.MIN_VALUE) != 0) {
            frame.apply { label -= Int.MIN_VALUE }
        } else {
            ContinuationState(frame)
        }
        return when (state.label) {
            0 -> {
                requireNotNull(owner)
                state.owner = owner
                state.request = request
                state.label = 1
                owner.hold(state)
                COROUTINE_SUSPENDED
            }
            1 -> state.result.let { if (it is Result<*>) it.getOrThrow() else it }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
