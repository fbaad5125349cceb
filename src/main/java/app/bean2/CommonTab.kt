/*
 * Pairs title and icon resource ids, which default to 0, with an optional Fragment.
 */
package app.bean2

import androidx.fragment.app.Fragment

data class CommonTab(
    val titleResId: Int = 0,
    val iconResId: Int = 0,
    val fragment: Fragment? = null,
) {
}
