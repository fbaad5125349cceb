/*
 * Holds one album item: an optional file, a date and a selection flag.
 */
package album

import com.beltetix.common.database.entities.VFile

data class AlbumBean(
    val vFile: VFile? = null,
    val date: Long = 0,
    var isSelected: Boolean = false
)
