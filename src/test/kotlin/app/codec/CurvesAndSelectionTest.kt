/*
 * Tests KeyParamsDispatcher, built with an integer kind, as a transfer curve, as a text span
 * selector and as a source of two camera key names. Curve tests compare applyTransferFunction
 * outputs against fixed values within 1e-12. Selection tests run layoutSpan on "hello world" with
 * an optional previous span and a dragged offset, then compare whole SpanResult values.
 */
package app.codec

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import selection.SpanLayoutContext
import textinfo.TextLayoutInfo
import textlayout.LayoutInput
import textlayout.LayoutResult
import textlayout.SourceText

@RunWith(RobolectricTestRunner::class)
class CurvesAndSelectionTest {
    /**
     * Each pair is input to expected output; the message names kind and input so a failing case is
     * easy to spot.
     */
    private fun check(kind: Int, vararg pairs: Pair<Double, Double>) {
        for ((x, y) in pairs) assertEquals("kind $kind of $x", y, KeyParamsDispatcher(kind).applyTransferFunction(x), 1e-12)
    }

    @Test
    fun encodesSrgb() = check(1, 0.5 to 0.7353569830524495, 0.001 to 0.01292, 1.0 to 1.0, -0.5 to -0.7353569830524495)

    @Test
    fun decodesSrgb() {
        // Kind 2 inverts it: on the linear part 0.02 / 12.92 = 0.0015479876160990713.
        check(2, 0.5 to 0.21404114048223244, 0.02 to 0.0015479876160990713, -0.5 to -0.21404114048223244)
        // Decoding 0.3 and then encoding the result returns 0.3.
        assertEquals(0.3, KeyParamsDispatcher(1).applyTransferFunction(KeyParamsDispatcher(2).applyTransferFunction(0.3)), 1e-12)
    }

    @Test
    fun appliesHlg() {
        // Both kinds are odd functions, so -0.5 maps to minus the value for 0.5.
        check(3, 0.1 to 0.28193752531054594, 0.5 to 0.6075311432340682, 1.0 to 0.7500000005987645, -0.5 to -0.6075311432340682)
        check(4, 0.1 to 0.012580393720000001, 0.5 to 0.31450984299999996, 1.0 to 3.774118207962459, -0.5 to -0.31450984299999996)
    }

    @Test
    fun appliesPq() {
        // Unlike kind 6, kind 5 maps 0 to about 7.3e-7 instead of 0.
        check(5, 0.1 to 0.35829936903953524, 0.5 to 0.5095727483009144, 1.0 to 0.5806881638883332, 0.0 to 7.309460594813823E-7)
        check(6, 0.1 to 0.0015988577248761445, 0.5 to 0.45441550884480253, 1.0 to 49.26140997753039, 0.0 to 0.0)
    }

    @Test
    fun otherKindsPassValuesThrough() {
        // Kind 0 and an unlisted kind such as 27 leave the value unchanged.
        check(0, 0.5 to 0.5)
        check(27, 0.5 to 0.5)
        assertEquals(0.25f, KeyParamsDispatcher(7).identity(0.25f))
    }

    private val k = KeyParamsDispatcher(0)

    /**
     * Both anchors take 1 as their second argument; crossed is true exactly where start lies after
     * end in these cases.
     */
    private fun span(start: Int, end: Int, crossed: Boolean) = SpanResult(SpanAnchor(start, 1), SpanAnchor(end, 1), crossed)

    /**
     * start picks the dragged handle: true moves the start anchor, false the end.
     */
    private fun drag(previous: SpanResult?, offset: Int, start: Boolean = false, text: String = "hello world") =
        k.layoutSpan(SpanLayoutContext(previous, TextLayoutInfo(LayoutResult(LayoutInput(SourceText(text))), offset, 1), start))

    @Test
    fun firstSelectionTakesTheWord() {
        // With no previous span, the word around the offset is taken; offset 5 is the space,
        // giving 5..6, and offset 11 at the end gives 6..11.
        assertEquals(span(0, 5, false), drag(null, 2))
        assertEquals(span(0, 5, false), drag(null, 0))
        assertEquals(span(6, 11, false), drag(null, 11))
        assertEquals(span(5, 6, false), drag(null, 5))
    }

    @Test
    fun movesAHandle() {
        val previous = span(0, 5, false)
        // Dragging the end to where it already is returns the previous object itself.
        assertSame(previous, drag(previous, 5))
        assertEquals(span(0, 8, false), drag(previous, 8))
        // Moving the end of 5..8 to 2, before the start, keeps the start and marks the span
        // crossed.
        assertEquals(span(5, 2, true), drag(span(5, 8, false), 2))
        assertEquals(span(9, 8, true), drag(span(5, 8, false), 9, start = true))
        assertEquals(span(4, 2, true), drag(span(6, 2, true), 4, start = true))
    }

    @Test
    fun widensACollapsedSpanByOneGrapheme() {
        // When a drag would make start equal end, the dragged handle lands one grapheme from the
        // fixed one, keeping the previous direction: the end of 0..5 dragged to 0 gives 0..1.
        assertEquals(span(0, 1, false), drag(span(0, 5, false), 0))
        assertEquals(span(1, 0, true), drag(span(3, 0, true), 0, start = true))
        assertEquals(span(10, 11, false), drag(span(8, 11, false), 11, start = true))
        assertEquals(span(11, 10, true), drag(span(11, 8, true), 11))
        assertEquals(span(2, 3, false), drag(span(2, 5, false), 2))
        assertEquals(span(4, 5, false), drag(span(0, 5, false), 5, start = true))
        assertEquals(span(6, 5, true), drag(span(8, 5, true), 5, start = true))
        assertEquals(span(8, 7, true), drag(span(8, 5, true), 8))
        // Empty text has no grapheme to widen by, so the span stays at 0..0.
        assertEquals(span(0, 0, false), drag(span(0, 3, false), 0, text = ""))
    }

    @Test
    fun namesCameraKeys() {
        assertEquals("android.control.zoomRatioRange", KeyParamsDispatcher.getZoomRatioRangeKey().name)
        assertEquals("android.control.enableZsl", KeyParamsDispatcher.getEnableZslKey().name)
    }
}
