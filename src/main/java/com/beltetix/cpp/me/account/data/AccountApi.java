/*
 * Declares account HTTP calls as a Retrofit interface of Kotlin suspend functions, covering login
 * and logout, existence checks, verification codes, registration, password resets, account
 * destruction and phone binding, each answered in a BaseApiResponse. The three methods with a bare
 * @GET instead take a full URL from the caller and parse the reply straight into their bean with
 * no wrapper.
 */
package com.beltetix.cpp.me.account.data;

import network2.BaseApiResponse;

import com.beltetix.cpp.me.account.data.bean.AccountExistResponse;
import com.beltetix.cpp.me.account.data.bean.BindPhoneResponse;
import com.beltetix.cpp.me.account.data.bean.LoginResponse;
import com.beltetix.cpp.me.account.data.bean.WeCharAccessTokenResponse;
import com.beltetix.cpp.me.account.data.bean.WeCharUserInfoResponse;
import com.beltetix.cpp.me.account.data.bean.WeiboUserInfoResponse;
import com.beltetix.cpp.me.account.data.body.RegisterBody;
import com.beltetix.cpp.me.account.data.body.RegisterEmailBody;
import com.beltetix.cpp.me.account.data.body.ResetPasswordBody;
import com.beltetix.cpp.me.account.data.body.ResetPasswordEmailBody;
import com.beltetix.cpp.me.account.data.body.VerifyBody;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

import kotlin.coroutines.Continuation;

/**
 * Login alone is form-encoded: each map entry becomes one URL-encoded key=value field of the POST
 * body rather than JSON, and Retrofit throws if a key or value in the map is null; logout is a
 * plain GET whose payload is a String.
 */
public interface AccountApi {
    //登录
    @FormUrlEncoded
    @POST("/login")
    Object login(@FieldMap Map<String,String> map,
                    Continuation<? super BaseApiResponse<LoginResponse>> $completion);
    //退出登录
    @GET("/logout")
    Object logout(Continuation<? super BaseApiResponse<String>> $completion);


    /**
     * The phone and email checks, checkVerify and sendVerifyCodeEmail all take a caller-built
     * RequestBody and read the reply as AccountExistResponse.
     */
    @POST("/account/api/v1/cpp/acct/check/phone")
    Object checkAccountExist(@Body RequestBody body, Continuation<? super BaseApiResponse<AccountExistResponse>> $completion);

    @POST("/account/api/v1/cpp/acct/check/email")
    Object checkAccountExistEmail(@Body RequestBody body, Continuation<? super BaseApiResponse<AccountExistResponse>> $completion);

    @POST("/account/api/v1/cpp/acct/checkVerify/email")
    Object checkVerify(@Body RequestBody body, Continuation<? super BaseApiResponse<AccountExistResponse>> $completion);

    @POST("/account/api/v1/cpp/acct/sendVerifyCode/email")
    Object sendVerifyCodeEmail(@Body RequestBody body, Continuation<? super BaseApiResponse<AccountExistResponse>> $completion);

    @POST("/account/api/v1/cpp/acct/register/phone")
    Object register(@Body RegisterBody body, Continuation<? super BaseApiResponse<String>> $completion);

    @POST("/account/api/v1/cpp/acct/register/email")
    Object registerByEmail(@Body RegisterEmailBody body, Continuation<? super BaseApiResponse<String>> $completion);

    /**
     * Phone and email resets use separate typed bodies, while resetPasswordByOld below takes a raw
     * RequestBody instead.
     */
    @POST("/account/api/v1/cpp/acct/resetPassword/phone")
    Object resetPassword(@Body ResetPasswordBody body, Continuation<? super BaseApiResponse<String>> $completion);
    @POST("/account/api/v1/cpp/acct/resetPassword/email")
    Object resetPasswordByEmail(@Body ResetPasswordEmailBody body, Continuation<? super BaseApiResponse<String>> $completion);

    @POST("/account/api/v1/cpp/acct/resetPassword/oldpwd")
    Object resetPasswordByOld(@Body RequestBody body, Continuation<? super BaseApiResponse<String>> $completion);

    /**
     * A GET with no request data, so nothing in the request line or body names the account.
     */
    @GET("/account/api/v3/account/destroy")
    Object accountDestroy(Continuation<? super BaseApiResponse<String>> $completion);

    @PUT("/account/api/v1/cpp/acct/bindPhone")
    Object bindPhone(@Body VerifyBody verifyBody, Continuation<? super BaseApiResponse<BindPhoneResponse>> $completion);

    @GET
    Object getWeChatAccessToken(@Url String url, Continuation<? super WeCharAccessTokenResponse> $completion);


    /**
     * Same rule as getWeChatAccessToken: the full URL comes from the caller and the reply is
     * parsed unwrapped.
     */
    @GET
    Object getWeChatUserInfo(@Url String url, Continuation<? super WeCharUserInfoResponse> $completion);


    @GET
    Object getWeiboUserInfo(@Url String url, Continuation<? super WeiboUserInfoResponse> $completion);
}
