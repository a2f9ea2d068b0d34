// Stand-in for a text-selection library's layout: the previous span, the dragged handle's layout and its direction.
package selection

import app.codec.CrossStatus
import app.codec.SpanResult
import textinfo.TextLayoutInfo

/** [reversed] is true when the start handle is dragged. */
class SpanLayoutContext(val previous: SpanResult?, val layoutInfo: TextLayoutInfo, val reversed: Boolean) {
    fun crossStatus(): CrossStatus {
        val last = previous ?: return CrossStatus.NOT_CROSSED
        val start = if (reversed) layoutInfo.offset else last.start.offset
        val end = if (reversed) last.end.offset else layoutInfo.offset
        return when {
            start > end -> CrossStatus.CROSSED
            start == end -> CrossStatus.COLLAPSED
            else -> CrossStatus.NOT_CROSSED
        }
    }
}
