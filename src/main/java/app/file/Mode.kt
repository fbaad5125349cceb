/*
 * Four fixed states, each carrying an integer code from 0 to 3.
 */
package app.file

sealed class Mode(val code: Int) {
    object ModeOff : Mode(0)
    object ModeActive : Mode(1)
    object ModeFailed : Mode(2)
    object ModePaused : Mode(3)
}
