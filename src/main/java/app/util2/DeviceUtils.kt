/*
 * Static helpers for device screens: fixed price and label tables keyed by plan and storage
 * duration, a model-to-type-key lookup, tolerant parsing of device JSON, and builders for device
 * dialogs. The lookups are pure and need no setup. Each dialog helper takes a Context, builds a
 * new popup per call and returns the user's choice only through the callback it is given.
 */
package app.util2

import android.content.Context
import android.graphics.Color
import app.cloud.PackageDuration
import app.cloud.SubscriptionPlan
import app.common.VLog
import app.popup.PopupDialogs
import app.res.StringIds
import app.util.DefaultSettings
import com.lxj.xpopup.XPopup
import com.beltetix.common.widget.popup.BottomDeviceMorePopup
import com.beltetix.common.widget.popup.DeviceNameEditPopup
import com.beltetix.cpp.device.data.DevData
import com.google.gson.Gson

object DeviceUtils {

    /**
     * 毫秒时间戳 转换为天
     *
     */
    fun daysFromMillis(millis: Long?): Int {
        // Whole days are counted by integer division and then one is added: 1 ms gives 1,
        // 86_400_000 ms gives 2, and null or 0 gives 0.
        return if (millis == null || millis == 0L) 0 else {
            (millis / (1000L * 60L * 60L * 24L)).toInt() + 1
        }
    }

    /**
     * Every duration branch repeats the same four values, so the price depends only on the plan:
     * ONE_YEAR gives "168" for THREE_DAY and THIRTY_DAY alike. Both nested whens list every enum
     * entry, so a new entry in either enum needs a branch here.
     */
    fun getPackagePrice(
        cloudPackageType: SubscriptionPlan,
        cloudPackageTimeType: PackageDuration
    ): String {
        when (cloudPackageTimeType) {
            PackageDuration.THREE_DAY -> when (cloudPackageType) {
                SubscriptionPlan.CONTINUOUS_MONTH -> return "28"
                SubscriptionPlan.ONE_MONTH -> return "49"
                SubscriptionPlan.CONTINUOUS_YEAR -> return "99"
                SubscriptionPlan.ONE_YEAR -> return "168"
            }

            PackageDuration.SEVEN_DAY -> when (cloudPackageType) {
                SubscriptionPlan.CONTINUOUS_MONTH -> return "28"
                SubscriptionPlan.ONE_MONTH -> return "49"
                SubscriptionPlan.CONTINUOUS_YEAR -> return "99"
                SubscriptionPlan.ONE_YEAR -> return "168"
            }

            PackageDuration.THIRTY_DAY -> when (cloudPackageType) {
                SubscriptionPlan.CONTINUOUS_MONTH -> return "28"
                SubscriptionPlan.ONE_MONTH -> return "49"
                SubscriptionPlan.CONTINUOUS_YEAR -> return "99"
                SubscriptionPlan.ONE_YEAR -> return "168"
            }
        }
    }

    /**
     * The duration sets the leading day count (3, 7 or 30) and the plan sets the text after the
     * slash. The text is hard-coded rather than read from string resources, so it does not follow
     * the device locale.
     */
    fun getPackageLabel(
        cloudPackageType: SubscriptionPlan,
        cloudPackageTimeType: PackageDuration
    ): String {
        when (cloudPackageTimeType) {
            PackageDuration.THREE_DAY -> when (cloudPackageType) {
                SubscriptionPlan.CONTINUOUS_MONTH -> return "3天滚动存储 / 连续包月"
                SubscriptionPlan.ONE_MONTH -> return "3天滚动存储 / 包月"
                SubscriptionPlan.CONTINUOUS_YEAR -> return "3天滚动存储 / 连续包年"
                SubscriptionPlan.ONE_YEAR -> return "3天滚动存储 / 包年"
            }

            PackageDuration.SEVEN_DAY -> when (cloudPackageType) {
                SubscriptionPlan.CONTINUOUS_MONTH -> return "7天滚动存储 / 连续包月"
                SubscriptionPlan.ONE_MONTH -> return "7天滚动存储 / 包月"
                SubscriptionPlan.CONTINUOUS_YEAR -> return "7天滚动存储 / 连续包年"
                SubscriptionPlan.ONE_YEAR -> return "7天滚动存储 / 包年"
            }

            PackageDuration.THIRTY_DAY -> when (cloudPackageType) {
                SubscriptionPlan.CONTINUOUS_MONTH -> return "30天滚动存储 / 连续包月"
                SubscriptionPlan.ONE_MONTH -> return "30天滚动存储 / 包月"
                SubscriptionPlan.CONTINUOUS_YEAR -> return "30天滚动存储 / 连续包年"
                SubscriptionPlan.ONE_YEAR -> return "30天滚动存储 / 包年"
            }
        }
    }

    /**
     * This uses the same layout as getPackagePrice, and the price again depends only on the plan.
     * Every plan renews above its first-period price: CONTINUOUS_MONTH renews at "49" against
     * "28".
     */
    fun getRenewPrice(
        cloudPackageType: SubscriptionPlan,
        cloudPackageTimeType: PackageDuration,
    ): String {
        when (cloudPackageTimeType) {
            PackageDuration.THREE_DAY -> when (cloudPackageType) {
                SubscriptionPlan.CONTINUOUS_MONTH -> return "49"
                SubscriptionPlan.ONE_MONTH -> return "68"
                SubscriptionPlan.CONTINUOUS_YEAR -> return "122"
                SubscriptionPlan.ONE_YEAR -> return "188"
            }

            PackageDuration.SEVEN_DAY -> when (cloudPackageType) {
                SubscriptionPlan.CONTINUOUS_MONTH -> return "49"
                SubscriptionPlan.ONE_MONTH -> return "68"
                SubscriptionPlan.CONTINUOUS_YEAR -> return "122"
                SubscriptionPlan.ONE_YEAR -> return "188"
            }

            PackageDuration.THIRTY_DAY -> when (cloudPackageType) {
                SubscriptionPlan.CONTINUOUS_MONTH -> return "49"
                SubscriptionPlan.ONE_MONTH -> return "68"
                SubscriptionPlan.CONTINUOUS_YEAR -> return "122"
                SubscriptionPlan.ONE_YEAR -> return "188"
            }
        }
    }

    /**
     * Matching is by substring, and the BigEye check runs first, so it wins if a model contains
     * both markers. Unknown models give an empty string.
     */
    fun getDeviceTypeKey(model: String): String {
        if (model.contains("Furspark_BigEye")) {
            return "big_eye"
        } else if (model.contains("Furspark_Guardian")) {
            return "guardian"
        }
        return ""
    }

    /**
     * This never throws. Malformed JSON is caught and logged, and a null result from Gson, as for
     * null input, falls through to a default DevData.
     */
    fun parseDevData(raw: String?): DevData {
        return runCatching {
            Gson().fromJson(raw, DevData::class.java)
        }.onFailure {
            VLog.error("DeviceUtils", it)
        }.getOrNull() ?: DevData()
    }

    fun showCancelShareDialog(context: Context, posListener: () -> Unit) {
        PopupDialogs.showConfirmDialog(
            context = context,
            title = context.getString(StringIds.cancel_share),
            content = context.getString(StringIds.tips_cancel_share_no_check_device),
            positiveAction = posListener,
        )
    }

    /**
     * The owner and a guest see different hint texts. The nullable onConfirm is passed straight
     * through as the positive action.
     */
    fun showDeleteDeviceDialog(context: Context, isCreatedByMe: Boolean, onConfirm: (() -> Unit)?) {
        PopupDialogs.showConfirmDialog(
            context = context,
            title = context.getString(StringIds.delete_device),
            content = context.getString(if (isCreatedByMe) StringIds.delete_device_owner_hint else StringIds.delete_device_guest_hint),
            positiveAction = onConfirm,
        )
    }

    /**
     * onDetail is wired to the popup's rename entry, and isCreatedByMe is passed to the popup's
     * constructor. isDestroyOnDismiss releases the popup once it closes, so each call builds a
     * fresh one.
     */
    fun showDeviceMorePopup(
        context: Context,
        isCreatedByMe: Boolean,
        onDetail: (() -> Unit)?,
        onShare: (() -> Unit)?,
        onDelete: (() -> Unit)?,
    ) {
        XPopup.Builder(context)
            .shadowBgColor(Color.parseColor("#1A000000"))
            .isCenterHorizontal(true)
            .isDestroyOnDismiss(true)
            .asCustom(
                BottomDeviceMorePopup(context, isCreatedByMe)
                    .setOnRename(onDetail)
                    .setOnShare(onShare)
                    .setOnDelete(onDelete)
            )
            .show()
    }

    /**
     * Each predicate in judgeMap is paired with the error shown when it fails. The nickname must
     * be non-empty and at most 10 characters, so an 11-character entry gets the over-max message.
     * posListener receives the accepted text.
     */
    fun showEditTaNicknameDialog(context: Context, oldCall: String, posListener: (String) -> Unit) {
        PopupDialogs.showJudgeEdit(
            context = context,
            title = context.getString(StringIds.title_modify_ta_nickname),
            inputContent = oldCall,
            hint = context.getString(StringIds.tips_input_ta_nickname),
            judgeMap = mapOf(
                { input: String -> input.isNotEmpty() } to context.getString(StringIds.share_call_error_empty),
                { input: String -> input.length <= 10 } to context.getString(StringIds.share_call_error_over_max),
            ),
            onConfirm = posListener,
        )
    }

    /**
     * 编辑设备名称
     *
     */
    fun showDeviceNameEditPopup(
        context: Context,
        originNickname: String = "",
        isClickOutside: Boolean = false,
        onConfirm: ((String) -> Unit)? = null
    ) {
        // isClickOutside governs both outside taps and the back key, so with the default false
        // neither one dismisses the popup. DEVICE_NAME_LIMIT feeds both the hint and setMaxLength,
        // which keeps the shown limit and the enforced limit in step. For that reason the judge
        // map checks only for an empty name.
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .dismissOnTouchOutside(isClickOutside)
            .dismissOnBackPressed(isClickOutside)
            .asCustom(
                DeviceNameEditPopup(context)
                    .setTitle(context.getString(StringIds.device_name))
                    .setInputContent(originNickname)
                    .setHint(
                        context.getString(
                            StringIds.device_name_hint_format, DefaultSettings.DEVICE_NAME_LIMIT.toString()
                        )
                    )
                    .setJudgeMap(
                        mapOf(
                            { input: String -> input.isNotEmpty() } to context.getString(StringIds.device_name_error_empty)
                        )
                    )
                    .setOnConfirm(onConfirm)
                    .setMaxLength(DefaultSettings.DEVICE_NAME_LIMIT)
            )
            .show()
    }
}
