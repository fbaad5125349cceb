/*
 * Opens the app's dialogs and bottom sheets from one place. Each method takes a Context plus the
 * data and callbacks one popup needs. Most methods build an XPopup with view mode and
 * destroy-on-dismiss set, configure a custom popup through its own setter, and show it at once; a
 * few hand the work to PopupDialogs instead. Callers' callbacks go straight into the popup, which
 * decides when they run. Publishing is the one multi-step path: its buttons lead through a
 * permission request and a media picker screen, then to a route to the publish page.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.drawable.StringResIds
import app.launcher.ActivityLauncher
import app.choose.SingleChooseModel
import com.lxj.xpopup.XPopup
import app.popup.PopupDialogs
import app.prefs.AccountPrefs
import app.protocol.startIntent
import app.res.StringIds
import app.route.intents.PageRouter
import app.util.PermissionUtils
import com.beltetix.common.widget.popup.CustomPopup
import com.beltetix.cpp.databinding.PartCheckVersionDialogBinding
import com.beltetix.cpp.device.data.RecordBean
import com.beltetix.cpp.me.data.UpdateInfoBean
import com.beltetix.cpp.me.setting.UpdateInfoAdapter
import com.beltetix.cpp.pet.data.CommentBean
import com.beltetix.cpp.pet.data.StoryBean
import com.beltetix.cpp.pet.videoedit.MediaSelectActivity
import com.beltetix.cpp.pet.viewmodel.StoryDetailViewModel
import com.beltetix.cpp.widget.popup.BottomCommentOperatePopup
import com.beltetix.cpp.widget.popup.BottomPublishPopup
import com.beltetix.cpp.widget.popup.BottomStoryCommentListPopup
import com.beltetix.cpp.widget.popup.BottomStoryOperatePopup
import com.beltetix.cpp.widget.popup.BottomStorySharePopup
import com.beltetix.cpp.widget.popup.BottomVideoSharePopup
import com.beltetix.cpp.widget.popup.FoodNumWheelBottomPopup
import com.beltetix.cpp.widget.popup.PairingBottomPopup
import com.beltetix.cpp.widget.popup.PayBottomPopup
import com.beltetix.cpp.widget.popup.QrcodeTutorialPopup
import com.beltetix.cpp.widget.popup.TrialBottomPopup
import com.beltetix.cpp.widget.popup.TrialReceivedPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

//弹窗辅助工具
object PopupHelper {

    /**
     * Validator for the sound-name dialog that passes any non-empty input. It is a judgeMap key in
     * showInputSoundName, paired with the empty-input message.
     */
    private object NotEmptyCheck : (String) -> Boolean {
        override fun invoke(input: String): Boolean {
            return input.isNotEmpty()
        }

    }

    /**
     * Default for showQrcodeTutorial's iKnowAction, so callers that need no follow-up can leave it
     * out; invoking it does nothing.
     */
    private object NoOpAction : () -> Unit {
        override fun invoke() {}
    }

    /**
     * Plain confirm dialog whose title and text come from string resources; confirmAction becomes
     * the positive action, and a null value is passed on as it is.
     */
    fun showOffCameraDialog(context: Context, confirmAction: (() -> Unit)?) {
        PopupDialogs.showConfirmDialog(
            context,
            context.getString(StringIds.title_off_camera),
            context.getString(StringIds.tips_off_camera_no_check),
            positiveAction = confirmAction
        )
    }


    //底部评论操作弹窗
    fun showCommentOperate(context: Context, commentBean: CommentBean, reportAction: (() -> Unit)?) {
        // With destroy-on-dismiss, each call builds a fresh popup. The comment and the report
        // callback go to the popup, which decides when reporting runs.
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .isViewMode(true)
            .asCustom(
                BottomCommentOperatePopup(context)
                    .setCommentData(commentBean, reportAction)
            )
            .show()
    }

    /**
     * foodNum and selectAction both go to the wheel popup's setSelectAction, and the Int the popup
     * reports reaches the caller through selectAction.
     */
    fun showFoodNumWheel(
        context: Context,
        foodNum: Int,
        selectAction: (Int) -> Unit
    ) {
        XPopup.Builder(context)
            .isViewMode(true)
            .isDestroyOnDismiss(true)
            .asCustom(
                FoodNumWheelBottomPopup(context)
                    .setSelectAction(foodNum, selectAction)
            )
            .show()
    }


    //版本更新
    fun showVersionUpdate(
        context: Context,
        updateInfoList: List<UpdateInfoBean>,
        confirmAction: (() -> Unit)? = null,
        cancelAction: (() -> Unit)? = null,
        hideCancel: Boolean = false,
        isForceUpdate: Boolean = false
    ) {
        // The adapter receives the whole updateInfoList before the dialog is built, so an empty
        // list shows an empty update list inside the dialog.
        val adapter = UpdateInfoAdapter()
        // Inflated without a parent; its root later becomes the CustomPopup body.
        val binding = PartCheckVersionDialogBinding
            .inflate(LayoutInflater.from(context)).also {
                it.updateList.layoutManager = LinearLayoutManager(context)
                it.updateList.adapter = adapter
                adapter.setList(updateInfoList)
            }

        // Outside touches and the back key do not dismiss this dialog, so the user leaves it
        // through its buttons; hideCancel can hide the cancel one.
        XPopup.Builder(context)
            .isViewMode(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .isDestroyOnDismiss(true)
            .setPopupCallback(object : SimpleCallback() {
                // Returns isForceUpdate. When an update is forced, back is claimed by this
                // callback, so the dialog cannot be left that way. Otherwise the popup handles
                // back as usual.
                override fun onBackPressed(popupView: BasePopupView): Boolean {
                    if (isForceUpdate) {
                        System.gc()
                    }
                    return isForceUpdate
                }
            })
            .asCustom(
                CustomPopup(context)
                    .setCustomView(binding.root)
                    .setTitle(context.getString(StringIds.title_version_info))
                    .setPosText(context.getString(StringIds.label_upgrade))
                    .setNegText(context.getString(StringIds.label_not_yet))
                    .setPositiveAction(confirmAction)
                    .setNegativeAction(cancelAction)
                    .setHideCancel(hideCancel)
            )
            .show()
    }

    /**
     * The pairing sheet takes no data or callbacks, so everything it shows comes from
     * PairingBottomPopup itself.
     */
    fun showPairing(context: Context) {
        XPopup.Builder(context)
            .isViewMode(true)
            .isDestroyOnDismiss(true)
            .asCustom(PairingBottomPopup(context))
            .show()
    }

    fun showPay(
        context: Context,
        price: String,
        des: String,
        payAction: (PayBottomPopup.PayType) -> Unit
    ) {
        // price and des are passed as ready-made strings, and payAction receives the PayType
        // chosen in the sheet.
        XPopup.Builder(context)
            .isViewMode(true)
            .isDestroyOnDismiss(true)
            .asCustom(
                PayBottomPopup(context)
                    .setPayInfo(price, des, payAction)
            )
            .show()
    }

    fun showQrcodeTutorial(context: Context, countdown: Int = 0, iKnowAction: () -> Unit = NoOpAction) {
        // Back and outside touches do not dismiss this popup. countdown, which defaults to 0, is
        // handed to setCountdown together with iKnowAction.
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .isViewMode(true)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(
                QrcodeTutorialPopup(context)
                    .setCountdown(countdown, iKnowAction)

            )
            .show()
    }

    fun showInputSoundName(
        context: Context,
        originName: String,
        recordList: List<RecordBean>,
        posListener: (String) -> Unit
    ) {
        // Edit dialog prefilled with originName; posListener receives the input on confirm. mapOf
        // keeps insertion order, so the empty check comes before the name-clash check.
        PopupDialogs.showJudgeEdit(
            context,
            context.getString(StringIds.label_input_sound_effects),
            originName,
            context.getString(StringIds.label_input_sound_effects_tips),
            judgeMap = mapOf(
                NotEmptyCheck to context.getString(StringResIds.common_input_empty),
                { input: String ->
                    val nameList = recordList.map { it.fileNickname }
                    // Rejects a name that exactly matches any recording's fileNickname, case
                    // included: with recordings named a and b, input b fails and B passes.
                    !nameList.contains(input)
                } to context.getString(StringResIds.common_file_has_same_name)
            ),

            onConfirm = posListener,
            12,
            false
        )
    }

    fun showReportDialog(context: Context, selectAction: (Int) -> Unit) {
        // Six fixed options in this order, with the other option first. The Int from chooseAction
        // goes to selectAction unchanged, so its meaning follows what showSingleChoose reports.
        PopupDialogs.showSingleChoose(
            context,
            context.getString(StringIds.title_select_report_type),
            singleChooseList = listOf(
                SingleChooseModel(context.getString(StringIds.label_other)),
                SingleChooseModel(context.getString(StringIds.label_vulgar)),
                SingleChooseModel(context.getString(StringIds.label_ad_harassment)),
                SingleChooseModel(context.getString(StringIds.label_rumor)),
                SingleChooseModel(context.getString(StringIds.label_politically_sensitive)),
                SingleChooseModel(context.getString(StringIds.label_Illegal)),
            ),
            chooseAction = { selectAction.invoke(it) }
        )
    }

    fun showStoryComments(context: Context, viewModel: StoryDetailViewModel) {
        // Drag is on with no dimmed background, and the sheet neither focuses its edit text when
        // it opens nor moves up with the keyboard.
        XPopup.Builder(context)
            .enableDrag(true)
            .hasShadowBg(false)
            .autoFocusEditText(false)
            .moveUpToKeyboard(false)
            .isDestroyOnDismiss(true)
            .isViewMode(true)
            .setPopupCallback(object : SimpleCallback() {
                override fun onDrag(popupView: BasePopupView, value: Int, percent: Float, upOrLeft: Boolean) {
                }
            })
            .asCustom(BottomStoryCommentListPopup(context, viewModel))
            .show()
    }

    fun showStoryOperate(
        context: Context,
        storyBean: StoryBean,
        hasComment: Boolean,
        saveListener: (() -> Unit)?,
        collectListener: (() -> Unit)?,
        reportListener: (() -> Unit)?,
        deleteListener: (() -> Unit)?
    ) {
        // Each listener is passed under the popup's own parameter name, so collectListener becomes
        // favoriteAction; hasComment goes along with the story.
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .isViewMode(true)
            .asCustom(
                BottomStoryOperatePopup(context)
                    .configure(
                        storyBean,
                        hasComment,
                        saveAction = saveListener,
                        favoriteAction = collectListener,
                        reportAction = reportListener,
                        deleteAction = deleteListener
                    )
            ).show()
    }

    fun showPublish(context: Context, startActivityLauncher: ActivityLauncher, topicId: Long? = null) {
        // Both buttons call showMediaPicker with the same launcher and topicId and differ only in
        // isVideo: the image button passes false, the video button passes true.
        XPopup.Builder(context)
            .isViewMode(true)
            .isDestroyOnDismiss(true)
            .asCustom(BottomPublishPopup(context)
                .setImageAction { showMediaPicker(context, startActivityLauncher, false, topicId) }
                .setVideoAction { showMediaPicker(context, startActivityLauncher, true, topicId) })
            .show()
    }

    fun showStoryShare(
        context: Context,
        storyBean: StoryBean,
        uploadSuccessListener: (() -> Unit)?,
        uploadCancelListener: (() -> Unit)?,
        errorListener: (() -> Unit)?
    ) {
        // Share data comes from the story: its description as the title, or an empty title when
        // des is null, plus a text formatted with the signed-in user's nickname. errorListener
        // becomes the failure action; the other two listeners map to success and cancel.
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .isViewMode(true)
            .asCustom(
                BottomStorySharePopup(context)
                    .setShareContent(
                        title = storyBean.des?:"",
                        content = context.getString(
                            StringIds.share_from_user_format,
                            AccountPrefs.instance.user?.nickname
                        ),
                        link = storyBean.webLink,
                        imagePath = storyBean.shareCoverPath,
                        shareSuccessAction = uploadSuccessListener,
                        shareFailureAction = errorListener,
                        shareCancelAction = uploadCancelListener
                    )
            ).show()
    }

    fun showTrial(context: Context, name: String, des: String, trialAction: () -> Unit) {
        // name, des and trialAction go to the trial sheet as they are, and the sheet decides when
        // trialAction runs.
        XPopup.Builder(context)
            .isViewMode(true)
            .isDestroyOnDismiss(true)
            .asCustom(
                TrialBottomPopup(context)
                    .setTrialInfo(name, des, trialAction)
            )
            .show()
    }

    fun showTrialReceived(context: Context, expiryDate: Long) {
        // expiryDate goes to withExpiryTime unchanged as a Long.
        XPopup.Builder(context)
            .isViewMode(true)
            .isDestroyOnDismiss(true)
            .asCustom(
                TrialReceivedPopup(context)
                    .withExpiryTime(expiryDate)
            )
            .show()
    }

    fun showVideoShare(context: Context, selectAction: (Int) -> Unit) {
        // selectAction receives the Int the share sheet reports for the chosen channel.
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .isViewMode(true)
            .asCustom(BottomVideoSharePopup(context)
                .setOnChannelSelected(selectAction))
            .show()
    }

    //申请权限后选择媒体，再跳转到发布页
    private fun showMediaPicker(context: Context, activityLaunch: ActivityLauncher, isVideo: Boolean, topicId: Long?) {
        // The picker is launched only from onGranted, so it opens only after the permission
        // group is granted.
        PermissionUtils.requestLocationPermission(context, onGranted = {
            activityLaunch.launch(
                MediaSelectActivity::class.java,
                bundleOf("is_video" to isVideo)
            ) { result: Int, data: Intent? ->
                if (result == Activity.RESULT_OK) {
                    // This runs only on RESULT_OK, so a cancelled pick opens nothing. A missing
                    // data intent or missing extra gives an empty list instead of null, so the
                    // branches below always receive a list.
                    val mediaUrls = data?.getStringArrayListExtra("media_uri_str_list")?.toList() ?: emptyList()
                    // The video route takes only the first returned uri, while the image route
                    // takes the whole list with isVideo false; both pass topicId, which may be
                    // null.
                    if (isVideo) {
                        context.startIntent(PageRouter.MediaRoutes.uriTopic(mediaUrls.firstOrNull() ?: "", topicId))
                    } else {
                        context.startIntent(PageRouter.MediaRoutes.mediaUriList(mediaUrls, isVideo = false, topicId = topicId))
                    }
                }
            }
        })
    }
    

}
