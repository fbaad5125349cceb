/*
 * Bundles a title, an icon resource id (-1 by default), a key and an optional click callback.
 */
package com.beltetix.cpp.me.data

data class SettingBean(
    val title: String = "",
    val iconResId: Int = -1,
    val key: String = "",
    val clickAction: (() -> Unit)? = null
)
