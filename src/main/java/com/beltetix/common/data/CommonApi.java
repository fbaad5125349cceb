/*
 * Declares the app's Retrofit HTTP endpoints. Each method except queryUploadToken takes a Kotlin
 * Continuation last, so it is a suspend function called from a coroutine; queryUploadToken returns
 * a Call that the caller must execute or enqueue itself.
 */
package com.beltetix.common.data;

import network2.BaseApiResponse;

import com.beltetix.common.utils.cloud.ImageInfo;
import com.google.gson.JsonObject;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import kotlin.coroutines.Continuation;

public interface CommonApi {
    @GET("/staticData/api/v1/cdnconfig/mapping")
    Object queryCDNMapping(Continuation<? super BaseApiResponse<CDNMappingResponse>> continuation);

    /**
     * The caller passes a full URL, which replaces the configured base URL for this request.
     */
    @GET
    Object queryImageInfo(@Url String url, Continuation<? super ImageInfo> continuation);

    /**
     * The absolute URL here also bypasses the base URL.
     */
    @GET("http://api.fanyi.baidu.com/api/trans/vip/translate")
    Object translate(@Query("q") String text, @Query("from") String from, @Query("to") String to, @Query("appid") String appId, @Query("salt") String salt, @Query("sign") String sign, Continuation<? super JsonObject> continuation);

    @POST("/staticData/api/v1/cloud/mgr/getUploadToken")
    Call<JsonObject> queryUploadToken(
            @Body RequestBody body
    );

    @POST("/account/api/v3/terminal/updateClientInfo")
    Object updateClientInfo(@Body UpdateClientInfoBody updateClientInfoBody, Continuation<? super BaseApiResponse<JsonObject>> continuation);

    @GET
    Object queryImageAve(@Url String url, Continuation<? super JsonObject> continuation);
}
