/*
 * Shows a preview of an edited video or image and lets the user publish it, share it to a channel
 * or save it to the album. handleIntent fills the internal fields from extras before setupViews
 * reads them, and whether videoPath is empty decides between video and image everywhere. Each
 * button calls submitTask or saveEditedTask, which show the non-cancelable loading dialog and ask
 * VideoEditViewModel to process the media. The imageResult and savedResult observers registered in
 * setupViews dismiss that dialog, and imageResult carries the channel code back so the observer
 * can route the produced url to the matching action.
 */
package com.beltetix.cpp.pet.videoedit

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivitySharePrepareBinding
import com.beltetix.cpp.pet.viewmodel.VideoEditViewModel
import app.drawable.ColorRes
import app.drawable.StringResIds
import app.util.AppEventUtils
import annotations.ImmersiveAnnotation
import app.popup.LoadingDialogHelper
import app.popup.PopupDialogs.showConfirmView
import app.popup.PopupDialogs.showConfirm
import app.protocol.startIntent
import app.res.StringIds
import app.route.intents.RouteKeys
import app.route.intents.PageRouter
import app.util2.PopupHelper
import app.util2.ShareUtils
import common.ui.getDefaultOptions
import common.ui.showText
import app.social.WechatClient
import java.io.File

@ImmersiveAnnotation
class SharePrepareActivity : BaseTitleBackActivity<ActivitySharePrepareBinding>() {

    override fun getBackIconTintId(): Int? {
        return ColorRes.common_white_color
    }

    override fun getTitleTextColor(): Int {
        return ColorRes.common_text_primary_light_color
    }

    override fun getTitleText(): String = getString(StringResIds.common_share)

    private val viewModelLazy = viewModels<VideoEditViewModel>()
    /**
     * Created on first use and not cancelable, so the user stays on the page until a view model
     * result dismisses it.
     */
    private val noCloseDialog = lazy { LoadingDialogHelper.Factory.create(this, getString(StringIds.tips_video_synthesis_no_close_page), cancelable = false) }

    /**
     * Filled only by handleIntent; an empty videoPath makes the page work on imagePath instead.
     */
    internal var videoPath: String = ""
    internal var audioPath: String = ""
    internal var duration: Long = 0
    internal var imagePath: String = ""
    internal var topicId: Long = 0
    internal var isMute: Boolean = false
    internal var keepQuality: Boolean = false
    /**
     * When false, the save button shows a tip instead of running saveEditedTask; the flag is also
     * passed to handleVideo and handleImage.
     */
    internal var copyToDcim: Boolean = false


    /**
     * Builds a file Uri below API level N and a parsed path otherwise, but the uri is only tested
     * for null: ShareUtils receives the File itself along with the channel and the video flag. The
     * extra parameter is not read here.
     */
    fun shareFile(channel: Int, isVideo: Boolean, filePath: String, extra: String = "") {
        val file = File(filePath)
        val uri = if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) Uri.fromFile(file)
        else Uri.parse(file.path)
        if (uri != null) {
            ShareUtils.shareFile(channel, file, isVideo)
        } else {
            showText(getString(StringIds.tips_check_parameter_error))
        }
    }

    /**
     * Missing string extras become empty strings and missing numbers zero or false, so the fields
     * are never null.
     */
    override fun handleIntent(intent: Intent) {
        videoPath = intent.getStringExtra("video_path") ?: ""
        audioPath = intent.getStringExtra("audio_path") ?: ""
        duration = intent.getLongExtra("duration", 0)

        imagePath = intent.getStringExtra("image_path") ?: ""

        copyToDcim = intent.getBooleanExtra("copy_to_dcim", false)
        topicId = intent.getLongExtra("topic_id", 0)
        isMute = intent.getBooleanExtra("is_mute", false)
        keepQuality = intent.getBooleanExtra("keep_quality", false)
    }

    override fun setupViews() {
        // Read once here and captured by the observer closure below, so it reflects videoPath at
        // setup time.
        val hasVideo = videoPath.isNotEmpty()
        // The pair's first value is the channel passed to submitTask and the second the produced
        // url; a null or empty url counts as failure.
        getVideoEditViewModel().imageResult.observe(this) {
            getLoadingDialog().dismiss()
            val url = it.second

            if (url.isNullOrEmpty()) {
                showText(getString(StringIds.tips_synthesizing_video_or_pic_fail))
            } else {
                val code = it.first
                val isVideo = hasVideo
                // Channel 0 hands the result to another page; the other channels share the file
                if (code == 0) {
                    if (isVideo) {
                        // Video results also pass keepQuality, while image results pass false as
                        // the second argument and no quality flag.
                        startIntent(
                            PageRouter.MediaRoutes.mediaUriList(
                                listOf(url),
                                true,
                                topicId,
                                keepQuality
                            )

                        )
                    } else {
                        startIntent(
                            PageRouter.MediaRoutes.mediaUriList(
                                listOf(url),
                                false,
                                topicId
                            )

                        )
                    }
                    // The share page finishes once the result page has been started.
                    finish()
                } else when (code) {
                    // These codes share the file directly; for example, code 3 from the QQ button
                    // becomes shareFile(3, isVideo, url).
                    1, 3, 4 -> {
                        shareFile(code, isVideo, url)
                    }

                    // For video, code 2 does not share the file: it checks that WeChat is
                    // installed and offers to open the client, or shows a not-installed tip. For
                    // images it shares by file like the other codes.
                    2 -> {
                        if (isVideo) {
                            if (WechatClient().isInstalled()) {
                                shareToWechat()
                            } else {
                                showText(getString(StringIds.tips_check_wechat_client_no_install))
                            }
                        } else {
                            shareFile(code, isVideo, url)
                        }
                    }

                    else -> {
                        // Any other code, such as one picked in the popup from onMoreClick, is
                        // shared by file.
                        shareFile(code, isVideo, url)
                    }
                }
            }
        }
        // Saving only needs the loading dialog closed; the result value is not read.
        getVideoEditViewModel().savedResult.observe(this) {
            getLoadingDialog().dismiss()
        }
        // Exactly one of the player and the preview image is visible.
        binding.videoPlayView.isVisible = hasVideo
        binding.previewImage.isVisible = !hasVideo
        if (hasVideo) {
            binding.videoPlayView.bindPlayer(lifecycle, videoPath, audioPath)
        } else {
            binding.previewImage.run {
                Glide.with(context).load(imagePath).apply(getDefaultOptions()).into(this)
            }
        }
        binding.quitText.setOnClickListener(this::onQuitClick)
        binding.petImage.setOnClickListener(this::onPetClick)
        binding.wechatMomentImage.setOnClickListener(this::onWechatMomentClick)
        binding.saveToAlbumImage.setOnClickListener(this::onSaveClick)
        binding.wechatText.setOnClickListener(this::onWechatClick)
        binding.qqText.setOnClickListener(this::onQqClick)
        binding.weiboText.setOnClickListener(this::onWeiboClick)
        binding.moreText.setOnClickListener(this::onMoreClick)
    }

    private fun onQuitClick(v: View) {
        // Quitting happens only in the confirm callback; choosing not to quit keeps the page open.
        showConfirm(
            this,
            getString(StringResIds.common_quit_page_tips),
            getString(StringResIds.common_quit),
            getString(StringResIds.common_do_not_quit),
            {
                // This tells the editing pages (video and photo editor) to close before this one
                // finishes, so quitting leaves the whole editing flow.
                AppEventUtils.postCloseActivity(RouteKeys.MediaActions.URI_TOPIC_ACTION, RouteKeys.MediaActions.URI_ACTION)
                finish()
            }
        )
    }

    private fun onPetClick(v: View) {
        submitTask(0)
    }

    private fun onWechatClick(v: View) {
        submitTask(1)
    }

    private fun onWechatMomentClick(v: View) {
        submitTask(2)
    }

    private fun onQqClick(v: View) {
        submitTask(3)
    }

    private fun onWeiboClick(v: View) {
        submitTask(4)
    }

    private fun onSaveClick(v: View) {
        if (copyToDcim) {
            saveEditedTask()
        } else {
            showText(getString(StringIds.tips_not_edited_album_exit))
        }
    }

    private fun onMoreClick(v: View) {
        // The popup passes the chosen channel code straight to submitTask, so its result goes
        // through the same imageResult routing.
        PopupHelper.showVideoShare(
            this
        ) {
            submitTask(it)
        }
    }

    /**
     * Pauses playback before video processing starts; the loading dialog appears after its delay
     * and stays until imageResult arrives.
     */
    private fun submitTask(channel: Int) {
        val hasVideo = videoPath.isNotEmpty()
        getLoadingDialog().showWithDelay()
        if (hasVideo) {
            binding.videoPlayView.pausePlayer(this)
            getVideoEditViewModel().handleVideo(channel, videoPath, audioPath, duration, isMute, keepQuality, copyToDcim)
        } else {
            getVideoEditViewModel().handleImage(channel, imagePath, copyToDcim)
        }
    }

    /**
     * Works like submitTask but saves to the album with no channel, and savedResult is what
     * dismisses the dialog.
     */
    private fun saveEditedTask() {
        val hasVideo = videoPath.isNotEmpty()
        getLoadingDialog().showWithDelay()
        if (hasVideo) {
            binding.videoPlayView.pausePlayer(this)
            getVideoEditViewModel().saveVideoToAlbum(videoPath, audioPath, duration, isMute, keepQuality)
        } else {
            getVideoEditViewModel().saveImageToAlbum(imagePath)
        }
    }

    private fun shareToWechat() {
        // The positive action opens WeChat's launcher activity by explicit component in a new
        // task; the cancel button is hidden, so going there is the only choice offered.
        showConfirmView(this, getString(StringIds.title_video_save_album_go_wechat_share), getString(StringIds.label_go_now), positiveAction = {
            val intent = Intent(Intent.ACTION_VIEW)
            val cmp = ComponentName(
                "com.tencent.mm",
                "com.tencent.mm.ui.LauncherUI"
            )
            intent.component = cmp
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }, hideCancel = true)
    }

    private fun getLoadingDialog() = noCloseDialog.value

    private fun getVideoEditViewModel() = viewModelLazy.value

}
