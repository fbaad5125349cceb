package extensions

import android.widget.ImageView

/** Turns a drop-down arrow to point up while its list is open, and back down when it closes. */
fun ImageView.rotateArrow(open: Boolean) {
    animate().rotation(if (open) 180f else 0f).setDuration(200L).start()
}
