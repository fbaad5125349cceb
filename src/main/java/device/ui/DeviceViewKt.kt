/*
 * Extension functions that turn device state from DevData and DevUpdateData into Android views:
 * error rows in a LinearLayout, food-level icons, styled status text and a progress bar. Switch
 * helpers read 1 as on, and the tri-state variant keeps "no data" apart from "off". The product
 * name and logo helpers look up ProductInfo by model through queryProductInfo and update their
 * view in its callback. That callback runs after the calling function has returned.
 */
package device.ui

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.drawable.ColorRes
import app.drawable.StringResIds
import app.protocol.choose
import app.protocol.dpToPx
import app.protocol.orDefault
import app.res.DrawableIds
import app.res.StringIds
import app.storage.StorageChecks
import com.beltetix.common.database.entities.Device
import com.beltetix.common.database.entities.ProductInfo
import com.beltetix.common.utils.span.SpanOptions
import com.beltetix.common.utils.span.SpanUtils
import com.beltetix.cpp.databinding.ItemDeviceErrorBinding
import com.beltetix.cpp.device.data.DevData
import com.beltetix.cpp.device.data.DevUpdateData
import com.beltetix.cpp.device.data.DevWrapData
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.cpp.widget.RemainingFoodProgress
import common.ui.loadCDN
import common.ui.placeholder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import coil.request.ImageRequest

fun DevData.showDeviceErrors(llTarget: LinearLayout) {
    // A missing fault state becomes 0, which adds no fault row; a missing grain value stays null
    // and adds no grain row.
    addErrorViews(
        llTarget,
        faultState?.value ?: 0,
        sdCode?.value ?: 0,
        surplusGrain?.value
    )
}

fun addErrorViews(layout: LinearLayout, faultState: Int, sdCode: Int, surplusGrain: Int?) {
    val context = layout.context ?: return
    // The divider's 4dp height, shown only between children, puts a gap between stacked error rows
    // without padding the ends.
    layout.dividerDrawable = GradientDrawable().apply {
        setSize(1, dpToPx(4))
    }
    layout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
    // Clearing first means a repeated call replaces the rows instead of adding to them.
    layout.removeAllViews()
    if (faultState != 0) {
        val error = ItemDeviceErrorBinding.inflate(LayoutInflater.from(context)).root
        // Any non-zero fault still adds a row, but only code 1 gets text; for example, 5 gives an
        // empty row.
        error.text = if (faultState == 1) context.getString(StringIds.label_device_dump) else ""
        layout.addView(error)
    }

    if (!StorageChecks.isStorageOk(sdCode)) {
        val sdErr = ItemDeviceErrorBinding.inflate(LayoutInflater.from(context)).root
        // Both branches pick the same string, so every code that fails isStorageOk shows the
        // storage-exception text.
        sdErr.text = when (sdCode) {
            // sd 卡异常
            -1, 6, 8, 2, 3 -> {
                context.getString(StringIds.tips_storage_exception)
            }
            // 其他异常
            else -> context.getString(StringIds.tips_storage_exception)
        }
        layout.addView(sdErr)
    }


    //device_surplus_grain
    //     读取粮仓剩余状态。
    //
    //      0 粮仓满
    //	1 粮仓适中
    //	2 粮仓不足
    //	3 粮仓耗尽
    //	-1 非法值
    if (surplusGrain == 2 || surplusGrain == 3) {
        // Only levels 2 and 3 reach here; 0, 1, -1 and null add no grain row.
        val surplusGrainTv = ItemDeviceErrorBinding.inflate(LayoutInflater.from(context)).root
        surplusGrainTv.text = when (surplusGrain) {
            2 -> context.getString(StringIds.device_surplus_grain_less)
            3 -> context.getString(StringIds.device_surplus_grain_exhausted)
            else -> "Unknown"
        }
        layout.addView(surplusGrainTv)
    }
}

fun DevData.showFoodStatus(imageView: ImageView, textView: TextView) {
    updateFoodStatusIcon(surplusGrain?.value, imageView, textView)
}

fun DevData.showSurplusGrainText(targetTv: TextView) {
    val context = targetTv.context ?: return

    // Unknown values, including null and -1, fall back to the common_null text.
    val statusText = context.getString(
        when (surplusGrain?.value) {
            0 -> StringIds.device_surplus_grain_progress_full
            1 -> StringIds.device_surplus_grain_progress_mid
            2 -> StringIds.device_surplus_grain_progress_less
            3 -> StringIds.device_surplus_grain_progress_exhausted
            else -> StringResIds.common_null
        }
    )

    val color = ContextCompat.getColor(
        context,
        if (surplusGrain?.value == 3) ColorRes.common_red_color else ColorRes.common_text_primary_color
    )

    val drawable: Drawable? = ContextCompat.getDrawable(
        context,
        DrawableIds.ic_device_remaining_food
    )

    // The status text is inserted into the format string and also passed as the part to style bold
    // in the chosen colour.
    val spannable = SpanUtils.applyToText(
        context.getString(StringIds.device_remain_food_status_format, statusText),
        SpanOptions.Builder().setTextColor(color).setTypeface(Typeface.DEFAULT_BOLD).build(),
        listOf(statusText)
    )

    targetTv.text = spannable
    // The food icon sits at the start of the text at its own size.
    targetTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
}

fun DevData.setProgressLevel(progress: RemainingFoodProgress) {
    // Any value outside 0 to 2, including null and -1, shows the EXHAUSTED bar.
    when (surplusGrain?.value) {
        0 -> progress.setLevel(RemainingFoodProgress.BarLevel.FULL)
        1 -> progress.setLevel(RemainingFoodProgress.BarLevel.MID)
        2 -> progress.setLevel(RemainingFoodProgress.BarLevel.LOW)
        else -> progress.setLevel(RemainingFoodProgress.BarLevel.EXHAUSTED)
    }
}

fun DevUpdateData.showFoodStatusUpdate(imageView: ImageView, textView: TextView) {
    // Unlike showFoodStatus, a null value skips the update, so the views keep their current state.
    surplusGrain?.let { updateFoodStatusIcon(it, imageView, textView) }
}

fun updateFoodStatusIcon(value: Int?, viewStatus: ImageView, viewError: TextView) {
    // Null shows the error text and hides the icon. Icon numbers run opposite to levels: 0 (full)
    // gives status_3, 2 gives status_1, and any other value, for example -1, gives status_0.
    when (value) {
        null -> {
            viewError.isVisible = true
            viewStatus.isVisible = false
        }

        else -> {
            viewError.isVisible = false
            viewStatus.isVisible = true
            viewStatus.setImageResource(
                when (value) {
                    0 -> DrawableIds.ic_device_food_status_3
                    1 -> DrawableIds.ic_device_food_status_2
                    2 -> DrawableIds.ic_device_food_status_1
                    else -> DrawableIds.ic_device_food_status_0 //3.耗尽
                }
            )
        }
    }
}

/** A switch value (camera, mic…): 1 is on; anything else, or none, is off. */
fun DevWrapData<Int>?.isSwitchOn(): Boolean {
    return this?.value.isSwitchOn()
}

fun Int?.isSwitchOn(): Boolean {
    return this == 1
}

fun DevWrapData<Int>?.isSwitchOnOrNull(): Boolean? {
    return this?.value.isSwitchOnOrNull()
}

/**
 * Tri-state: null when the value is unknown or -1, so callers can tell "off" from "no data".
 */
fun Int?.isSwitchOnOrNull(): Boolean? {
    return when (this) {
        null, -1 -> null
        1 -> true
        else -> false
    }
}

fun Boolean.asInt(): Int {
    return choose(1, 0)
}

fun ImageView.loadBigLogo(
    model: String,
    builder: (ImageRequest.Builder.() -> Unit)
) {
    // Without product info, loadCDN is passed an empty string.
    queryProductInfo(model) { productInfo ->
        loadCDN(productInfo?.bigLogo ?: "", builder = builder)
    }
}

fun TextView.setProductName(device: Device, format: String? = null) {
    setProductNameForModel(device.model, format)
}

fun TextView.setProductNameForModel(model: String, format: String? = null) {
    queryProductInfo(model) { productInfo ->
        var productName = productInfo?.marketName.orDefault(model)
        // The format is applied with String.format, so it needs one placeholder: "Model %s" with
        // marketName "X1" gives "Model X1".
        if (format != null) {
            productName = format.format(productName)
        }
        text = productName
    }
}

fun ImageView.loadMiniLogo(device: Device) {
    loadMiniLogoForModel(device.model)
}

fun ImageView.loadMiniLogoForModel(model: String) {
    queryProductInfo(model) { productInfo ->
        loadCDN(productInfo?.miniLogo ?: "") {
            // The default device icon shows as the placeholder while the mini logo loads.
            placeholder(DrawableIds.ic_device_default)
        }
    }
}

fun queryProductInfo(deviceModel: String, callback: (ProductInfo?) -> Unit) {
    // A new MainScope is created on every call. The repository lookup suspends inside it, and the
    // callback then runs on the main dispatcher, so callers may update views directly.
    MainScope().launch {
        val productInfo = DeviceDataRepo.queryProductInfo(deviceModel)
        callback(productInfo)
    }
}
