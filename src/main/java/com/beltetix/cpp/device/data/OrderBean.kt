/*
 * Holds one order's identifiers, status, goods, prices, fees and times as immutable nullable
 * values.
 */
package com.beltetix.cpp.device.data

/**
 * Each property defaults to an empty string or zero, so omitted arguments stay non-null but an
 * explicit null is accepted. With every parameter defaulted, Kotlin also generates a parameterless
 * constructor. Times mix units: leftTime is in seconds, the others in milliseconds.
 */
data class OrderBean (
        /**订单id**/
        val orderId:String?="",
        /**订单状态**/
        val status:Int? =0,
        /**商户id**/
        val partnerId:Int?=0,
        /**下单时间,13位时间戳**/
        val createTime:Long?=0,
        /**支付时间,13位时间戳**/
        val payTime:Long?=0,
        /**订单完结时间**/
        val finishTime:Long?=0,
        /**商品名**/
        val ware:String?="",
        /**商品详情**/
        val wareDetail:String?="",
        /**商品数量**/
        val wareNum:Int?=0,
        /**原价**/
        val wareOriPrice:Double?=0.0,
        /**售价**/
        val wareSalePrice:Double?=0.0,
        /**商品成本**/
        val wareCost:Double?=0.0,
        /**活动id**/
        val activityId:Long?=0,
        /**优惠金额**/
        val discountFee:Double?=0.0,
        /**应缴金额**/
        val payableFee:Double?=0.0,
        /**实际付款金额**/
        val payFee:Double?=0.0,
        /**购买渠道(购买的渠道UUID)**/
        val channel:String?="",
        /**用户名**/
        val username:String?="",
        /**订单备注**/
        val remark:String?="",
        /**扩展字段**/
        val extend:String?="",
        /**当前服务器时间,精确到毫秒**/
        val serverTime:Long?=0,
        /**订单剩余支付时间(秒)**/
        val leftTime:Long?=0
)
