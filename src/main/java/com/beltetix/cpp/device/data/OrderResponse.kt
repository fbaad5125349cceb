/*
 * Holds one page of orders with the total page and order counts.
 */
package com.beltetix.cpp.device.data

data class OrderResponse (
    val data: List<OrderBean>,
    val totalPage: Int,
    val totalNum: Long);
