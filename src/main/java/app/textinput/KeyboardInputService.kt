/*
 * Holds the view, its input method access and a CommandVector of InputCommand entries;
 * pendingFrame starts null.
 */
package app.textinput

import android.view.View
import app.ime.InputMethodAccess
import app.vector.CommandVector

enum class InputCommand { StartInput, StopInput, ShowKeyboard, HideKeyboard }

class KeyboardInputService(
    @JvmField val view: View,
    @JvmField val inputMethod: InputMethodAccess,
    @JvmField val commands: CommandVector
) {
    @JvmField var pendingFrame: Runnable? = null
}
