/*
 * Wraps an ROI setting: a status, a push switch, a type and a list of regions.
 */
package com.beltetix.cpp.device.data

data class ROIWrapper(
    val status: Int? = 0,
    val pushSwitch: Int? = 0,
    val type: Int? = 0,
    val data: List<ROIData> = emptyList()
) {
    /**
     * Only a status of 1 counts as on, so null, the default 0 and any other value give false.
     */
    fun isOn(): Boolean = status == 1

    /**
     * One region given by position and size values, which default to 250, 250, 500 and 500 when
     * omitted in the constructor.
     */
    data class ROIData(
        val xScale: Int? = 250,
        val yScale: Int? = 250,
        val widthScale: Int? = 500,
        val heightScale: Int? = 500
    )
}
