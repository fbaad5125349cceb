package app.quality

/**
 * Resolution class of a local video (MediaUtils.getVideoQuality); value() is the short side in
 * pixels the class starts at, 0 when unknown.
 */
enum class VideoQuality2(private val shortSide: Int) {
    UNKNOWN(0), UHD_4K(2160), WQXGA(1600), QHD(1440), QHD_2304(1296), FHD(1080), HD(720), SD(1);

    fun value(): Int = shortSide
}
