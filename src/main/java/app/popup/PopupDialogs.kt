/*
 * Shows the app's popups by giving each one a fresh XPopup.Builder, configuring it, attaching a
 * view from the library or the app's widget package, and calling show() at once. Every builder
 * here sets isDestroyOnDismiss(true), so each popup view is built for one showing and is destroyed
 * when it closes. Back-press and outside-touch dismissal is set per method from a dismissible or
 * cancelable flag. attachCallbacks wraps a builder with PopupCallback so hide and dismiss events
 * reach the caller. Only showConfirm, showConfirmView and showCalendar hand back the shown view;
 * the rest return nothing.
 */
package app.popup

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.drawable.ColorRes
import app.drawable.LayoutRes2
import app.drawable.StringResIds
import com.haibin.calendarview.Calendar
import app.choose.SingleChooseModel
import app.protocol.choose
import com.lxj.xpopup.R
import com.lxj.xpopup.XPopup
import com.beltetix.common.widget.popup.BottomCommentPopup
import com.beltetix.common.widget.popup.BottomDatePickPopup
import com.beltetix.common.widget.popup.BottomHtmlPopup
import com.beltetix.common.widget.popup.CalendarPopup
import com.beltetix.common.widget.popup.CustomImageViewerPopup
import com.beltetix.common.widget.popup.CustomPopup
import com.beltetix.common.widget.popup.FeedPetPopup
import com.beltetix.common.widget.popup.JudgeEditPopup
import com.beltetix.common.widget.popup.NotificationPopup
import com.beltetix.common.widget.popup.SnackbarPopup
import com.beltetix.common.widget.popup.singlechoose.BottomSingleChoosePopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener

/**
 * Holds no state; each call builds an independent popup from its own arguments.
 */
object PopupDialogs {

    /**
     * With no shadow background the screen under the banner is not dimmed; clickAction is handed
     * to NotificationPopup unchanged.
     */
    fun showNotification(
        context: Context,
        title: String,
        content: String,
        clickAction: () -> Unit,
    ) {
        // Shown from the top and dismissed automatically after 3.5 seconds
        XPopup.Builder(context)
            .isViewMode(true)
            .hasShadowBg(false)
            .isDestroyOnDismiss(true)
            .popupAnimation(PopupAnimation.TranslateFromTop)
            .asCustom(
                NotificationPopup(context)
                    .setTitle(title)
                    .setContent(content)
                    .setClickAction(clickAction)
            )
            .show()
            .delayDismiss(3500L)
    }

    /**
     * Offers album and camera as a two-row bottom list; the tapped row's index goes to
     * dispatchChoice, so the item order here must match the indices checked there.
     */
    fun showAlbumOrCameraChoice(
        context: Context,
        albumAction: () -> Unit,
        cameraAction: () -> Unit,
    ) {
        // Arguments are title, items, null for no icons, -1 so no row starts checked, the click
        // listener, then the list layout and the per-item layout.
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .asBottomList(
                context.getString(StringResIds.title_select_mode),
                arrayOf(
                    context.getString(StringResIds.common_album),
                    context.getString(StringResIds.label_take_photo)
                ),
                null,
                -1,
                { position, _ ->
                    dispatchChoice(
                        albumAction = albumAction,
                        cameraAction = cameraAction,
                        position = position,
                    )
                },
                LayoutRes2.common_custom_bottom_list,
                R.layout._xpopup_adapter_text_match
            )
            .show()
    }

    /**
     * Maps a row index to its action: index 0 runs albumAction, index 1 runs cameraAction.
     */
    private fun dispatchChoice(
        albumAction: () -> Unit,
        cameraAction: () -> Unit,
        position: Int,
    ) {
        // Any other index, for example 2 or -1, matches no branch and runs nothing.
        when (position) {
            0 -> albumAction.invoke()
            1 -> cameraAction.invoke()
        }
    }

    /**
     * title and des default to empty strings; chooseAction, which takes an Int, is handed to
     * BottomSingleChoosePopup along with the list.
     */
    fun showSingleChoose(
        context: Context,
        title: String = "",
        des: String = "",
        singleChooseList: List<SingleChooseModel>,
        chooseAction: (Int) -> Unit
    ) {
        // The popup is fully configured before the builder wraps it, so it appears with its list
        // already set.
        val popup = BottomSingleChoosePopup(context)
            .setTitle(title)
            .setDescription(des)
            .setChooseList(singleChooseList)
            .setChooseAction(chooseAction)
        XPopup.Builder(context)
            .isViewMode(true)
            .isDestroyOnDismiss(true)
            .asCustom(popup)
            .show()
    }

    /**
     * Same top-banner setup as showNotification, but with content only and no click action.
     */
    fun showSnackbar(context: Context, content: String) {
        // Shown from the top and dismissed automatically after 1.5 seconds
        XPopup.Builder(context)
            .isViewMode(true)
            .hasShadowBg(false)
            .isDestroyOnDismiss(true)
            .popupAnimation(PopupAnimation.TranslateFromTop)
            .asCustom(
                SnackbarPopup(context)
                    .setContent(content)
            )
            .show()
            .delayDismiss(1500L)
    }

    @JvmStatic
    fun showConfirm(
        context: Context,
        title: CharSequence,
        posStr: CharSequence,
        negStr: CharSequence,
        positiveAction: (() -> Unit)?,
    ): ConfirmPopupView {
        // Uses showConfirmView's defaults for everything else: no negative action, cancel button
        // shown, centered title, dismissible, and no radius override.
        return showConfirmView(
            context = context,
            title = title,
            posStr = posStr,
            negStr = negStr,
            positiveAction = positiveAction,
        )
    }

    /**
     * With all defaults this gives a centered, dismissible dialog with the cancel button shown and
     * no actions. The single dismissible flag feeds both dismissOnBackPressed and dismissOnTouchOutside.
     */
    @JvmStatic
    @Suppress("LongParameterList")
    fun showConfirmView(
        context: Context,
        title: CharSequence = "",
        posStr: CharSequence = "",
        negStr: CharSequence = "",
        positiveAction: (() -> Unit)? = null,
        negativeAction: (() -> Unit)? = null,
        hideCancel: Boolean = false,
        isVip: Boolean = false,
        gravity: Int = Gravity.CENTER,
        dismissible: Boolean = true,
        radius: Int? = null,
    ): ConfirmPopupView {
        // The builder is kept in a variable so borderRadius can be applied conditionally before
        // asConfirm builds the view.
        val builder = XPopup.Builder(context)
            .isViewMode(true)
            .isDestroyOnDismiss(true)
            .dismissOnBackPressed(dismissible)
            .dismissOnTouchOutside(dismissible)
        // When radius is null the library's own corner radius stays; otherwise, for example, 12
        // becomes 12f.
        if (radius != null) {
            builder.borderRadius(radius.toFloat())
        }
        // Content is passed as an empty string, so only the title shows; null actions stay null
        // rather than becoming no-op listeners.
        val view = builder
            .asConfirm(
                title,
                "",
                negStr,
                posStr,
                positiveAction?.let { cb -> OnConfirmListener { cb() } },
                negativeAction?.let { cb -> OnCancelListener { cb() } },
                hideCancel,
                LayoutRes2.popup_common_title_confirm
            )
        // Title gravity and button color are set on the built view before show() is called on it.
        view.titleTextView.gravity = gravity
        // The confirm button background comes from one of two color resources chosen by isVip,
        // resolved through context.
        view.confirmTextView.setBackgroundColor(
            ContextCompat.getColor(
                context,
                isVip.choose(ColorRes.common_vip_button_text_primary_color, ColorRes.common_yellow_bg_color)
            )
        )
        // Because show() runs only after titleTextView and confirmTextView are changed, the dialog
        // appears already styled.
        view.show()
        // The returned view is the same instance on which show() was already called.
        return view
    }

    /**
     * None of showConfirmView's title gravity, button color or radius settings are applied here.
     */
    @JvmStatic
    fun showConfirmDialog(
        context: Context,
        title: CharSequence = "",
        content: CharSequence = "",
        posStr: CharSequence = "",
        negStr: CharSequence = "",
        positiveAction: (() -> Unit)? = null,
        negativeAction: (() -> Unit)? = null,
        dismissible: Boolean = true,
        hideCancel: Boolean = false,
    ) {
        // Unlike showConfirmView, this passes content through, uses the layout with a content
        // area, and returns nothing.
        XPopup.Builder(context)
            .isViewMode(true)
            .dismissOnTouchOutside(dismissible)
            .dismissOnBackPressed(dismissible)
            .isDestroyOnDismiss(true)
            .asConfirm(
                title,
                content,
                negStr,
                posStr,
                positiveAction?.let { cb -> OnConfirmListener { cb() } },
                negativeAction?.let { cb -> OnCancelListener { cb() } },
                hideCancel,
                LayoutRes2.popup_common_confirm
            )
            .show()
    }

    // Registers a popup callback that runs the given actions; returns the same builder
    fun attachCallbacks(
        builder: XPopup.Builder,
        onHide: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null,
    ): XPopup.Builder {
        // Either action may be null, and PopupCallback then skips it; the builder's other settings
        // are left untouched.
        builder.setPopupCallback(PopupCallback(onHide, onDismiss))
        return builder
    }

    /**
     * Returns the shown popup so the caller can dismiss it later; map is passed as the scheme
     * dates, and onSelected may be null.
     */
    fun showCalendar(
        context: Context,
        map: Map<String, Calendar>,
        onSelected: ((Calendar) -> Unit)?
    ): BasePopupView {
        // Unlike the notification and snackbar, the shadow background is explicitly turned on.
        return XPopup.Builder(context)
            .isViewMode(true)
            .hasShadowBg(true)
            .isDestroyOnDismiss(true)
            .asCustom(
                CalendarPopup(context)
                    .setSchemeDates(map)
                    .setOnDaySelected(onSelected)
            )
            .show()
    }

    /**
     * hint may be null and initContent pre-fills the field; afterTextChangedAction and
     * resultAction are passed to BottomCommentPopup unchanged.
     */
    fun showCommentInput(
        context: Context,
        hint: String?,
        initContent: String,
        onDismiss: (() -> Unit)?,
        afterTextChangedAction: (String) -> Unit,
        resultAction: (String) -> Unit,
    ) {
        // autoOpenSoftInput(true) raises the keyboard when the popup shows, so typing can start at
        // once.
        val builder = XPopup.Builder(context)
            .autoOpenSoftInput(true)
            .isDestroyOnDismiss(true)
        // Only onDismiss is attached, so PopupCallback's beforeDismiss hook runs nothing here.
        attachCallbacks(builder, onDismiss = onDismiss)
            .asCustom(
                BottomCommentPopup(context)
                    .setInitContent(initContent)
                    .setHint(hint)
                    .setResultAction(resultAction)
                    .setAfterTextChangedAction(afterTextChangedAction)
            )
            .show()
    }

    /**
     * The caller's view becomes the popup body; titles, button texts and actions follow the same
     * pattern as showConfirmDialog.
     */
    @Suppress("LongParameterList")
    fun showCustomPopup(
        context: Context,
        title: String,
        view: View,
        posStr: String = "",
        negStr: String = "",
        positiveAction: (() -> Unit)? = null,
        negativeAction: (() -> Unit)? = null,
        dismissible: Boolean = true,
        hideCancel: Boolean = false,
    ) {
        // Null actions are passed to CustomPopup as null, not as empty lambdas.
        XPopup.Builder(context)
            .isViewMode(true)
            .dismissOnTouchOutside(dismissible)
            .dismissOnBackPressed(dismissible)
            .isDestroyOnDismiss(true)
            .asCustom(
                CustomPopup(context)
                    .setCustomView(view)
                    .setTitle(title)
                    .setPosText(posStr)
                    .setNegText(negStr)
                    .setPositiveAction(positiveAction)
                    .setNegativeAction(negativeAction)
                    .setHideCancel(hideCancel)
            )
            .show()
    }

    /**
     * Both bounds default to the moment of the call, so without an explicit minMillis and
     * maxMillis the range is a single instant; selectedMillis defaults to 0.
     */
    @Suppress("LongParameterList", "ParameterWrapping")
    fun showDatePicker(
        context: Context,
        title: String = "",
        selected: IntArray? = null,
        maxMillis: Long = System.currentTimeMillis(),
        minMillis: Long = System.currentTimeMillis(),
        selectedMillis: Long = 0L,
        useCurrent: Boolean = true,
        list: List<Int>? = null,
        flag: Boolean = false,
        onChoose: (Long) -> Unit,
    ) {
        // enableDrag(false) turns off drag-to-dismiss for this sheet. selected becomes the display
        // type, useCurrent becomes pickerEnabled, list and flag go together to setTimeList, and
        // onChoose receives a Long.
        XPopup.Builder(context)
            .isViewMode(true)
            .enableDrag(false)
            .isDestroyOnDismiss(true)
            .asCustom(
                BottomDatePickPopup(context)
                    .setTitle(title)
                    .setDisplayType(selected)
                    .setMinMillis(minMillis)
                    .setDefaultMillis(selectedMillis)
                    .setMaxMillis(maxMillis)
                    .setPickerEnabled(useCurrent)
                    .setTimeList(list, flag)
                    .setOnSelected(onChoose)
            )
            .show()
    }

    /**
     * multiplier defaults to 1 and cancelable to false; multiplier is the only value handed to
     * FeedPetPopup itself.
     */
    fun showFeedPet(
        context: Context,
        multiplier: Int = 1,
        cancelable: Boolean = false,
        onDismiss: (() -> Unit)? = null,
    ) {
        // dismissOnBackPressed and dismissOnTouchOutside are always false here, whatever cancelable is.
        // Only hasShadowBg follows cancelable.
        val builder = XPopup.Builder(context)
            .isViewMode(true)
            .hasShadowBg(cancelable)
            .isDestroyOnDismiss(true)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
        // onDismiss runs after the popup is dismissed, through PopupCallback.onDismiss.
        attachCallbacks(builder, onDismiss = onDismiss)
            .asCustom(FeedPetPopup(context).setMultiplier(multiplier))
            .show()
    }

    /**
     * title and htmlStr go to BottomHtmlPopup together in one setContent call.
     */
    fun showHtmlPopup(
        context: Context,
        title: String,
        htmlStr: String
    ) {
        XPopup.Builder(context)
            .isViewMode(true)
            .isDestroyOnDismiss(true)
            .asCustom(
                BottomHtmlPopup(context)
                    .setContent(title, htmlStr)
            )
            .show()
    }

    /**
     * srcView and position are passed together to setSrcView, and srcViewUpdateListener lets the
     * viewer update the source view as the shown image changes.
     */
    fun showImageList(
        context: Context,
        srcView: ImageView,
        position: Int,
        urls: List<String>,
        srcViewUpdateListener: OnSrcViewUpdateListener,
        bgColor: Int = Color.BLACK,
        isAnimated: Boolean = true,
        downloadAction: (String) -> Unit = IgnoreStringCallback,
    ) {
        // There is no isViewMode call here, so the builder keeps its default mode.
        val builder = XPopup.Builder(context)
            .isDestroyOnDismiss(true)
        // isAnimated goes to the constructor, so it is fixed before any setter runs.
        CustomImageViewerPopup(
            context,
            isAnimated
        ).apply {
            setSrcView(srcView, position)
            setImageUrls(urls)
            setSrcViewUpdateListener(srcViewUpdateListener)
            // A new SmartGlideImageLoader is created for each call and loads the URLs through
            // Glide.
            setXPopupImageLoader(SmartGlideImageLoader())
            setBgColor(bgColor)
            // This is a property assignment, not a chained setter; with the default
            // IgnoreStringCallback, a download request does nothing.
            this.downloadAction = downloadAction
        }.also {
            // The popup is shown from also, after apply, so it is complete before asCustom takes
            // it.
            builder
                .asCustom(it)
                .show()
        }
    }

    /**
     * Single-image variant: view may be null and imagePath is Any, and both go to
     * setSingleSrcView; the default download action is IgnoreStringAction.
     */
    fun showImage(
        context: Context,
        view: ImageView?,
        imagePath: Any,
        bgColor: Int = Color.BLACK,
        isAnimated: Boolean = true,
        downloadAction: (String) -> Unit = IgnoreStringAction,
    ) {
        val builder = XPopup.Builder(context)
            .isDestroyOnDismiss(true)
        CustomImageViewerPopup(context, isAnimated)
            .apply {
                setSingleSrcView(view, imagePath)
                setXPopupImageLoader(SmartGlideImageLoader())
                setBgColor(bgColor)
                this.downloadAction = downloadAction
            }.also {
                builder
                    .asCustom(it)
                    .show()
            }
    }

    /**
     * dismissible defaults to false here, unlike the confirm and custom popups, where it defaults
     * to true; maxLength defaults to 32.
     */
    fun showJudgeEdit(
        context: Context,
        title: String = "",
        inputContent: String = "",
        hint: String = "",
        judgeMap: Map<(String) -> Boolean, String> = emptyMap(),
        onConfirm: ((String) -> Unit)? = null,
        maxLength: Int = 32,
        dismissible: Boolean = false,
    ) {
        // judgeMap pairs predicates on the input with strings and goes to JudgeEditPopup as is;
        // onConfirm may be null.
        val popup = JudgeEditPopup(context)
            .setTitle(title)
            .setInputContent(inputContent)
            .setHint(hint)
            .setJudgeMap(judgeMap)
            .setOnConfirm(onConfirm)
            .setMaxLength(maxLength)
        // Unlike most popups here, there is no isViewMode call; the single dismissible flag
        // controls both outside touch and back press.
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .dismissOnTouchOutside(dismissible)
            .dismissOnBackPressed(dismissible)
            .asCustom(popup)
            .show()
    }
}
