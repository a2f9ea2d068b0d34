/*
 * An array of commands with a used size; clear nulls only the used slots, then resets size to
 * zero.
 */
package app.vector

import app.textinput.InputCommand

class CommandVector(@JvmField var content: Array<InputCommand?> = arrayOfNulls(16), @JvmField var size: Int = 0) {
    fun clear() {
        content.fill(null, 0, size)
        size = 0
    }
}
