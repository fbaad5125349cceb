/*
 * Declares the device-side HTTP calls as a Retrofit interface whose methods are Kotlin suspend
 * functions seen from Java: each ends with a Continuation parameter and returns Object, which is
 * either the finished result or the coroutine suspension marker. Every reply type is a
 * BaseApiResponse wrapping an endpoint-specific bean. Request data comes in three forms: typed
 * body objects serialized by the Retrofit converter, prebuilt okhttp3 RequestBody values whose
 * bytes and media type the caller supplies as is, and path or query values such as the
 * product-list timestamp and the share flag. The interface holds no state, so calls do not depend
 * on one another's order.
 */
package com.beltetix.cpp.device.data;

import network2.BaseApiResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

/**
 * Relative paths like "iotv/api/v1/device/list" are resolved against the whole base URL, including
 * any path it has, while paths that begin with "/" (queryMqttAddress, delAudio and the last two
 * queries) keep only the base URL's host and replace its path. Retrofit needs the Continuation to
 * stay the last parameter of each method. A path value such as the long timestamp is inserted as
 * decimal text, e.g. 1700 gives ".../product/list/1700", and the int share flag is appended as
 * "?share=1".
 */
public interface DeviceApi {
    /**
     * POSTs the IotvBindResultBody as the request body, in whatever wire format the configured
     * converter produces, and parses the answer into BindResultResponse inside the wrapper.
     */
    @POST("iotv/api/v1/device/bind/result")
    Object getBindResult(@Body IotvBindResultBody iotvBindResultBody, Continuation<? super BaseApiResponse<BindResultResponse>> $completion);

    /**
     * A GET carrying no path, query or body data of its own, so each call asks for a TokenResponse
     * with nothing but what the client puts on every request.
     */
    @GET("iotv/api/v1/device/bind/token")
    Object getToken(Continuation<? super BaseApiResponse<TokenResponse>> $completion);

    /**
     * Also a bare GET; no filter or paging parameter is sent, so the returned DeviceInfoResponse
     * is whatever list the server chooses to give.
     */
    @GET("iotv/api/v1/device/list")
    Object queryDeviceList(Continuation<? super BaseApiResponse<DeviceInfoResponse>> $completion);

    /**
     * 获取设备状态
     */
    @POST("iotv/api/v1/device/getOnlineStatus")
    Object getOnlineStatus(@Body RequestBody request, Continuation<? super BaseApiResponse<OnlineStatusResponse>> continuation);

    /**
     * 查询产品信息列表
     *
     * @param timeStamp 时间戳
     */
    @GET("iotv/api/v1/product/list/{timestamp}")
    Object queryProductInfo(@Path(value = "timestamp") long timeStamp, Continuation<? super BaseApiResponse<ProductInfoListResponse>> $completion);

    //修改设备信息
    @PUT("iotv/api/v1/device/updateInfo")
    Object updateDeviceInfo(@Body IotvUpdateInfoBody iotvUpdateInfoBody, Continuation<? super BaseApiResponse<UpdateDeviceResponse>> $completion);

    /**
     * 取消分享或删除绑定账号
     */
    @PUT("iotv/api/v1/device/remove")
    Object removeDevice(@Body IotvRemoveBody iotvRemoveBody, Continuation<? super BaseApiResponse<String>> $completion);

    //获取P2P信息
    @POST("iotv/api/v1/device/getXp2p")
    Object getXp2p(@Body IotGetXp2pBody iotGetXp2pBody, Continuation<? super BaseApiResponse<Xp2pInfoResponse>> $completion);

    // 查询设备录像日历
    @POST("iotv/api/v1/cloud/getCloudDate")
    Object queryCloudDate(@Body RequestBody body, Continuation<? super BaseApiResponse<CloudStorageBean>> $completion);

    // 查询设备录像时间轴信息
    @POST("iotv/api/v1/cloud/getCloudTime")
    Object queryCloudTime(@Body RequestBody body, Continuation<? super BaseApiResponse<CloudTimeBean>> $completion);

    // 查询设备录像缩略图信息
    @POST("iotv/api/v1/cloud/getCloudThumbnail")
    Object queryCloudThumbnail(@Body RequestBody body, Continuation<? super BaseApiResponse<CloudThumbnailBean>> $completion);

    // 查询设备录像事件信息
    @POST("iotv/api/v1/cloud/getCloudEvent")
    Object queryCloudEvent(@Body RequestBody body, Continuation<? super BaseApiResponse<CloudEventBean>> $completion);

    // 查询我的套餐信息列表
    @POST("market/api/v1/order/getByUserself")
    Object queryOrder(@Body RequestBody body, Continuation<? super BaseApiResponse<OrderResponse>> $completion);

    // 查询商品信息列表
    @POST("market/api/v1/ware/wareDetail/list")
    Object queryWare(@Body RequestBody body, Continuation<? super BaseApiResponse<CloudStoragePackageResponse>> $completion);

    // 查询mqtt服务器地址
    @POST("/staticData/api/v1/cloud/mgr/getMqttServer")
    Object queryMqttAddress(@Body RequestBody body, Continuation<? super BaseApiResponse<MqttAddressBean>> $completion);

    //分享设备相关
    // 获取设备分享人列表
    @POST("iotv/api/v1/dev/share/user/list")
    Object getShareUserList(@Body IotvShareUserListBody body,Continuation<? super BaseApiResponse<ShareUserListResponse>> $completion);

    // 获取当前用户分享的设备
    @GET("iotv/api/v1/dev/share/dev/list")
    Object getShareDevList(@Query("share") int share,Continuation<? super BaseApiResponse<ShareDevListResponse>> $completion);

    // 被访用户发起访问（分享）
    @POST("iotv/api/v1/dev/share/addUser")
    Object addShare(@Body IotvShareUserBody body, Continuation<? super BaseApiResponse<AddUserResponse>> $completion);


    /**
     * 1. 获取设备数据
     */
    @POST("iotv/api/v1/device/getDevData")
    Object queryDevData(@Body QueryDevDataBody queryDevDataBody,Continuation<? super BaseApiResponse<DevDataResponse>> $completion);
    /**
     * 2. 更新设备数据
     */
    @PUT("iotv/api/v1/device/updateDevData")
    Object updateDevData(@Body UpdateDevDataBody updateDevDataBody,Continuation<? super BaseApiResponse<DevDataResponse>> $completion);

    /**
     * 3. 获取设备事件日志
     */
    @POST("iotv/api/v1/device/getDevEvent")
    Object queryDevEvent(@Body QueryDevEventBody queryDevEventBody,Continuation<? super BaseApiResponse<DevEventResponse>> $completion);
    /**
     * 4. 删除设备事件日志文件
     */
    @PUT("iotv/api/v1/device/delDevEventFile")
    Object delDevEventFile(@Body DelDevEventBody delDevEventBody,Continuation<? super BaseApiResponse<String>> $completion);
    /**
     * 5. 请求删除安全预警音频
     */
    @PUT("/iotv/api/v1/device/delAudio")
    Object delAudio(@Body RequestBody request,Continuation<? super BaseApiResponse<String>> $completion);

    /**
     * 6. 查询设备干燥剂数据
     */
    @POST("iotv/api/v1/device/getDevDesiccant")
    Object queryDevDesiccant(@Body RequestBody request,Continuation<? super BaseApiResponse<DesiccantResponse>> $completion);

    /**
     * 7. 重置设备干燥剂数据
     */
    @PUT("iotv/api/v1/device/resetDevDesiccant")
    Object resetDevDesiccant(@Body RequestBody request,Continuation<? super BaseApiResponse<DesiccantResponse>> $completion);

    // 查询企业微信绑定状态
    @GET("/account/api/v3/enterprise/wechat/queryBindStatus")
    Object queryWechatBindStatus(Continuation<? super BaseApiResponse<WechatBindStatusResponse>> $completion);

    // 获取企业微信绑定token
    @GET("/account/api/v3/enterprise/wechat/getBindToken")
    Object queryWechatBindToken(Continuation<? super BaseApiResponse<WechatBindTokenResponse>> $completion);
}
