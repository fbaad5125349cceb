/*
 * Does nothing with its string; showImageList's default download action.
 */
package app.popup

internal val IgnoreStringCallback: (String) -> Unit = {}
