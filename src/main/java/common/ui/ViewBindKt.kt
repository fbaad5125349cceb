package common.ui

import android.graphics.Paint
import android.graphics.Typeface
import android.text.InputType
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.drawable.DrawableIds
import app.protocol.choose

/**
 * Function: EditText.bindClear
 *
 * Behavior:
 * Clears this EditText when the given view is clicked
 *
 * Parameters:
 * - `view`: View that triggers the clearing
 */
fun EditText.bindClear(view: View) {
    view.setOnClickListener { clearText() }
}

/**
 * Function: EditText.clearText
 *
 * Behavior:
 * Sets the text to an empty string
 */
fun EditText.clearText() = setText("")

/**
 * Function: TextView.setStrikeThrough
 *
 * Behavior:
 * Adds or removes the strike-through paint flag
 *
 * Parameters:
 * - `strikeThrough`: Whether the text is struck through
 */
fun TextView.setStrikeThrough(strikeThrough: Boolean = true) {
    // OR sets only the strike-through bit and AND with its inverse clears only that bit; all other
    // paint flags are kept.
    paint.flags = choose(strikeThrough, paint.flags or Paint.STRIKE_THRU_TEXT_FLAG, paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv())
}

/**
 * Function: ImageView.spin
 *
 * Behavior:
 * Rotates this ImageView around its center endlessly
 *
 * Parameters:
 * - `duration`: Duration of one turn in milliseconds
 */
fun ImageView.spin(duration: Long) {
    // A pivot of 0.5 relative to self is the view's center.
    val rotate = RotateAnimation(
        0f,
        360f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    )
    // Repeats forever; duration is the time for one full turn.
    rotate.repeatCount = Animation.INFINITE
    rotate.duration = duration
    // fillAfter keeps the last frame applied if the animation ends.
    rotate.fillAfter = true
    rotate.interpolator = LinearInterpolator()
    // Replaces any animation already attached to the view.
    animation = rotate
}

/**
 * Function: EditText.togglePasswordVisibility
 *
 * Behavior:
 * Switches between hidden and visible password input, updates the icon and moves the cursor to the end
 *
 * Parameters:
 * - `icon`: Optional icon showing the current state
 */
fun EditText.togglePasswordVisibility(icon: ImageView?) {
    // Exact equality is used: only the bare visible-password value this toggle sets counts as
    // visible, and any other input type is treated as hidden.
    val isVisible = inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
    inputType = choose(isVisible, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
    // Password input types switch the view to a monospace typeface; resetting it keeps the font
    // the same in both states.
    typeface = Typeface.SANS_SERIF
    icon?.setImageResource(choose(isVisible, DrawableIds.ic_common_content_hide, DrawableIds.ic_common_content_show))
    // Moves the cursor to the end so typing continues after the existing text.
    setCursorPosition()
}

/**
 * The default index is the end of the text. An index beyond the text length throws
 * IndexOutOfBoundsException.
 */
fun EditText.setCursorPosition(index: Int = text.length) = setSelection(index)
