/*
 * Pairs an optional media Uri with a required integer type.
 */
package app.bean

import android.net.Uri

data class StoryEditMediaBean(
    val uri: Uri? = null,
    val type: Int
)
