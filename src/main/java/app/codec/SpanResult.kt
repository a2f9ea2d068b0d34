package app.codec

import java.text.BreakIterator
import selection.SpanLayoutContext

/** Lays out a selection span for a dragged handle. */
interface SpanAdjuster {
    fun layoutSpan(ctx: SpanLayoutContext): SpanResult
}

data class SpanAnchor(val offset: Int, val layoutId: Long)

data class SpanResult(val start: SpanAnchor, val end: SpanAnchor, val crossed: Boolean)

enum class CrossStatus { CROSSED, NOT_CROSSED, COLLAPSED }

/** The word-boundary strategy of a first selection. */
enum class SpanDefaults {
    DEFAULT;

    /** The word segment that holds [offset]. */
    fun boundaryAt(text: String, offset: Int): Pair<Int, Int> {
        if (text.isEmpty()) return Pair(0, 0)
        val o = offset.coerceIn(0, text.length)
        val words = BreakIterator.getWordInstance().apply { setText(text) }
        if (o == text.length) return Pair(words.preceding(o), o)
        return Pair(if (words.isBoundary(o)) o else words.preceding(o), words.following(o))
    }
}
