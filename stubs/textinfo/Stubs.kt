// Stand-in for a text-selection library's per-layout info.
package textinfo

import textlayout.LayoutResult

/** [offset] is the dragged handle's raw offset. */
class TextLayoutInfo(val layout: LayoutResult, val offset: Int, val layoutId: Long)
