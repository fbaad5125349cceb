/*
 * Holds one item's text fields, Float oriPrice and salePrice, a virtual flag, Long id and Int
 * saleNum.
 */
package com.beltetix.cpp.device.data

data class WareBean(
    val extend: String,
    val oriPrice: Float,
    val virtual: Boolean,
    val code: String,
    val des: String,
    val salePrice: Float,
    val name: String,
    val photo: String,
    val id: Long,
    val saleNum: Int
)
