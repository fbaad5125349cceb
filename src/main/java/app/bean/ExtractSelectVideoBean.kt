/*
 * Groups local videos under a display name; both fields default to empty.
 */
package app.bean

data class ExtractSelectVideoBean(
    val name: String = "",
    val videoList: List<LocalVideoBean> = emptyList()
)
