package expandable

/** Whether an ExpandableTextView shows all of its text or only its first lines. */
enum class ExpandState {
    STATUS_EXPAND,
    STATUS_CONTRACT
}
