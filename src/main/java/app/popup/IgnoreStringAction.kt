/*
 * Does nothing with its string; showImage's default download action.
 */
package app.popup

internal val IgnoreStringAction: (String) -> Unit = { }
