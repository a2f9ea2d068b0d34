// Stand-in for a text library's layout result and the text it was laid out from.
package textlayout

class LayoutResult(val input: LayoutInput)

class LayoutInput(val source: SourceText)

class SourceText(val text: String)
