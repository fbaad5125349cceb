package app.bean2

/**
 * selected takes part in equals and hashCode, so toggling it changes them. Don't toggle it while
 * the item sits in a hash-based set or map.
 */
data class CommonSelectItem<T>(var data: T, var selected: Boolean = false) {
}
