package app.keyboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import kotlin.jvm.internal.c0_2

// The Android calls live here: c0_2 is a kotlin.* class and may name no android.* type.
class ControllerHolder(view: View) {
    private val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    @JvmField val controller = c0_2({ imm.showSoftInput(view, 0) }, { imm.hideSoftInputFromWindow(view.windowToken, 0) })
}
