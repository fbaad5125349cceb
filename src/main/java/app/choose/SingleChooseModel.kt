package app.choose

/**
 * One row of the single-choose popups: its text, an optional start icon and whether it is the
 * chosen row.
 */
data class SingleChooseModel(
    val text: String,
    val icon: Int? = null,
    var selected: Boolean = false,
)
