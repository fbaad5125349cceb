package app.player.ui

/** Live video quality; [value] is the device's format value. */
enum class VideoQuality(val value: Int) {
    STANDARD(0),
    HIGH(1),
    SUPER(2);

    val level: String get() = value.toString()

    companion object {
        @JvmField
        val DEFAULT = STANDARD

        @JvmStatic
        fun fromValue(value: Int): VideoQuality = values().firstOrNull { it.value == value } ?: DEFAULT
    }
}
