/*
 * Shares a local file or a web page through ShareSDK, mapping an integer platform code to a
 * ShareSDK platform name: 1 WeChat friends, 2 WeChat Moments, 3 QQ, 4 Sina Weibo, 5 QZone, and any
 * other code to no platform and a toast. Each call builds fresh ShareParams, attaches a listener
 * that logs the outcome and forwards it to optional callbacks, then calls share. The listener
 * classes take callbacks in complete, error, cancel order, while both share methods take complete,
 * cancel, error, so the share methods reorder them when constructing the listener.
 */
package app.util2

import app.common.VLog
import app.protocol.StringUtils
import app.protocol.choose
import app.res.StringIds
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import common.ui.showRes
import common.ui.showText
import java.io.File

object ShareUtils {

    /**
     * 分享文件
     * @param platform 平台
     * @param file 分享文件
     * @param isVideo 是否是视频，是否使用 SHARE_FILE
     */
    fun shareFile(
        platform: Int,
        file: File,
        isVideo: Boolean,
        onComplete: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        // Videos go out as SHARE_FILE and anything else as SHARE_IMAGE, so any file that is not a
        // video is sent as an image share.
        val shareParams = Platform.ShareParams()
        // 8 是 SHARE_FILE
        // 2 是 SHARE_IMAGE
        shareParams.shareType = isVideo.choose(Platform.SHARE_FILE, Platform.SHARE_IMAGE)
        shareParams.filePath = file.absolutePath
        // Codes outside 1 to 5 pass null, and a null platform from getPlatform ends in the error
        // toast below.
        val shareSDKPlatform = ShareSDK.getPlatform(
            when (platform) {
                1 -> Wechat.NAME // 微信好友
                2 -> WechatMoments.NAME // 微信朋友圈
                3 -> QQ.NAME // QQ 好友
                4 -> SinaWeibo.NAME // 新浪微博
                5 -> QZone.NAME// QQ 空间
                else -> null
            }
        )
        VLog.debug(
            "ShareUtils",
            "platform = $platform, shareSDKPlatform = $shareSDKPlatform, shareParams = $shareParams"
        )
        if (shareSDKPlatform != null) {
            // Attached before share is called, so the outcome of this call reaches these lambdas.
            shareSDKPlatform.platformActionListener =
                ShareListenerWithCallbacks(onComplete, onError, onCancel)
            shareSDKPlatform.share(shareParams)
        } else {
            showRes(StringIds.tips_share_error)
        }
    }

    /**
     * 分享网页
     * @param platform 平台
     * @param title 分享标题
     * @param content 分享内容
     * @param link 分享链接
     * @param imagePath 分享图片
     */
    fun shareWebPage(
        platform: Int,
        title:String,
        content: String,
        link: String,
        imagePath: String,onComplete:  (() -> Unit)?,
         onCancel: (() -> Unit)?,
         onError: (() -> Unit)?
    ) {
        // 配置参数
        val shareParams = Platform.ShareParams()
        shareParams.title = title
        shareParams.text = content
        shareParams.url = link
        // A path that StringUtils.isUrl accepts goes to imageUrl; anything else goes to imagePath
        // as a local file.
        if (StringUtils.isUrl(imagePath)) {
            shareParams.imageUrl = imagePath
        } else {
            shareParams.imagePath = imagePath
        }
        // 4 是 SHARE_WEBPAGE
        if (platform == 1 || platform == 2) {
            // Only the two WeChat codes set an explicit share type; the other platforms keep the
            // ShareParams default and use the title, text and url set above.
            shareParams.shareType = Platform.SHARE_WEBPAGE
        }
        // Same code-to-name mapping as shareFile, so codes outside 1 to 5 again give null.
        val shareSDKPlatform =
            ShareSDK.getPlatform(
                when (platform) {
                    1 -> Wechat.NAME // 微信好友
                    2 -> WechatMoments.NAME // 微信朋友圈
                    3 -> QQ.NAME // QQ 好友
                    4 -> SinaWeibo.NAME // 新浪微博
                    5 -> QZone.NAME// QQ 空间
                    else -> null
                }
            )
        VLog.debug(
            "ShareUtils",
            "platform = $platform, shareSDKPlatform = $shareSDKPlatform, shareParams = $shareParams"
        )
        if (shareSDKPlatform != null) {
            shareSDKPlatform.platformActionListener =
                ShareListenerWithCallbacks2(onComplete,  onError,onCancel)
            shareSDKPlatform.share(shareParams)
        } else {
            // Unlike shareFile, this failure message is a literal string rather than a string
            // resource.
            showText("分享出错")
        }
    }

    /**
     * Logs each outcome with the platform's simple class name, then runs the matching callback and
     * skips any that is null.
     */
    class ShareListenerWithCallbacks(
        val onComplete: (() -> Unit)?,
        val onError: (() -> Unit)?,
        val onCancel: (() -> Unit)? ) : PlatformActionListener {
        override fun onComplete(platform: Platform?, action: Int, res: HashMap<String, Any>?) {
            VLog.debug(
                "ShareUtils",
                "分享成功，platform = ${platform?.javaClass?.simpleName}，action = $action，res = $res"
            )
            onComplete?.invoke()
        }

        override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
            // The throwable may be null and is passed to the error log as is.
            VLog.error(
                "ShareUtils",
                "分享失败，platform = ${platform?.javaClass?.simpleName}，action = $action",
                throwable
            )
            onError?.invoke()
        }

        override fun onCancel(platform: Platform?, action: Int) {
            VLog.debug(
                "ShareUtils",
                "分享取消，platform = ${platform?.javaClass?.simpleName}，action = $action"
            )
            onCancel?.invoke()
        }
    }

    /**
     * Same logic as ShareListenerWithCallbacks; only shareWebPage uses it.
     */
    class ShareListenerWithCallbacks2(
        val onComplete: (() -> Unit)?,
        val onError: (() -> Unit)?,
        val onCancel: (() -> Unit)?  ) : PlatformActionListener {
        override fun onComplete(platform: Platform?, action: Int, res: HashMap<String, Any>?) {
            VLog.debug(
                "ShareUtils",
                "分享成功，platform = ${platform?.javaClass?.simpleName}，action = $action，res = $res"
            )
            onComplete?.invoke()
        }

        override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
            VLog.error(
                "ShareUtils",
                "分享失败，platform = ${platform?.javaClass?.simpleName}，action = $action",
                throwable
            )
            onError?.invoke()
        }

        override fun onCancel(platform: Platform?, action: Int) {
            VLog.debug(
                "ShareUtils",
                "分享取消，platform = ${platform?.javaClass?.simpleName}，action = $action"
            )
            onCancel?.invoke()
        }
    }
}
