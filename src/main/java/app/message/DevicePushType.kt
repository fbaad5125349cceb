package app.message

import app.delegate.ListHolder
import app.delegate.list

/**
 * 设备消息
 */
object DevicePushType : ListHolder<Int>() {
    //ACC 开启
    val accOn by list<Int>(10001)
    //ACC 关闭
    val accOff by list<Int>(10002)
    //碰撞报警
    val collision by list<Int>(10101)
    //电池低电压
    val lowVoltage by list<Int>(10102)
    //高温报警
    val highTemperature by list<Int>(10103)
    //离开地理围栏
    val fenceOut by list<Int>(10201)
    //进入地理围栏
    val fenceIn by list<Int>(10202)
    //远程预览
    val remotePreview by list<Int>(10301)
    //其他用户绑定
    val bindReplace by list<Int>(10401)
    //设备状态变化
    val statusChange by list<Int>(10402)
    //云录推送
    val cloudSnap by list<Int>(10501)
    //云录失败
    val cloudFailarmy by list<Int>(10502)
    //设备绑定
    val bind by list<Int>(11101)
    //分享设备
    val share by list<Int>(11102)
    //取消关注
    val unShare by list<Int>(11103)
    //删除设备
    val delete by list<Int>(11104)
    //关注拒绝
    val shareReject by list<Int>(11105)
    //关注成功
    val shareSuccess by list<Int>(11106)
    //关注删除
    val deleteUnShare by list<Int>(11107)
    //翻盆提醒
    val rollOver by list<Int>(11201)
    //吠叫提醒
    val barking by list<Int>(11202)
    //ROI 提醒
    val roi by list<Int>(11203)
    //堵粮提醒
    val blockFood by list<Int>(11204)
    //取消翻盆提醒
    val rollOverCancel by list<Int>(11205)
    //余粮少提醒
    val lessFoodSurplus by list<Int>(11206)
    //摄像头错误
    val camError by list<Int>(11207)
    //存储卡错误
    val storageError by list<Int>(11208)
    //电池供电报警
    val batteryPowerAlarm by list<Int>(11209)
    //童锁触碰提醒
    val childLockTouch by list<Int>(11210)
    //喂食计划变更
    val feedPlanChange by list<Int>(11211)
    //远程拍摄结果推送
    val remoteCapture by list<Int>(11212)
    //缺粮提醒
    val foodExhausted by list<Int>(11213)
    //吸湿盒
    val desiccant by list<Int>(11250)

    //流量到期
    val flowExpire by list<Int>(20001)
    //流量用完
    val flowUseUp by list<Int>(20002)
    //流量卡注销
    val cardLogout by list<Int>(20101)
    //流量续费
    val flowRenew by list<Int>(30001)
    //流量卡发货
    val cardDelivery by list<Int>(30101)
    //设备非法
    val deviceIllegal by list<Int>(40001)
    //设备售后
    val afterSale by list<Int>(40101)
    //优惠购买质保
    val buyDiscountWarranty by list<Int>(40201)
    //保外维修质保
    val repairBuyWarranty by list<Int>(40202)
}
