/*
 * Bundles a view with its lazily computed manager value and its keyboard controller holder.
 */
package app.ime

import android.view.View
import app.keyboard.ControllerHolder
import app.provider.LazyValue

class InputMethodAccess(@JvmField val view: View, @JvmField val manager: LazyValue, @JvmField val keyboard: ControllerHolder)
