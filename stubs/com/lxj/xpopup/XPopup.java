// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: called members only.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

/** Entry point: XPopup.Builder collects the settings and builds or takes a popup. */
public class XPopup {
    private XPopup() {}

    public static class Builder {
        private final PopupInfo popupInfo = new PopupInfo();
        private final Context context;

        public Builder(Context context) { this.context = context; }

        public Builder hasShadowBg(Boolean b) { popupInfo.hasShadowBg = b; return this; }
        public Builder hasBlurBg(boolean b) { popupInfo.hasBlurBg = b; return this; }
        public Builder shadowBgColor(int color) { popupInfo.shadowBgColor = color; return this; }
        public Builder dismissOnBackPressed(Boolean b) { popupInfo.isDismissOnBackPressed = b; return this; }
        public Builder dismissOnTouchOutside(Boolean b) { popupInfo.isDismissOnTouchOutside = b; return this; }
        public Builder autoDismiss(Boolean b) { popupInfo.autoDismiss = b; return this; }
        public Builder autoOpenSoftInput(Boolean b) { popupInfo.autoOpenSoftInput = b; return this; }
        public Builder autoFocusEditText(boolean b) { popupInfo.autoFocusEditText = b; return this; }
        public Builder moveUpToKeyboard(Boolean b) { popupInfo.isMoveUpToKeyboard = b; return this; }
        public Builder isRequestFocus(boolean b) { popupInfo.isRequestFocus = b; return this; }
        public Builder isDestroyOnDismiss(boolean b) { popupInfo.isDestroyOnDismiss = b; return this; }
        public Builder isDarkTheme(boolean b) { popupInfo.isDarkTheme = b; return this; }
        public Builder enableDrag(boolean b) { popupInfo.enableDrag = b; return this; }
        public Builder isThreeDrag(boolean b) { popupInfo.isThreeDrag = b; return this; }
        public Builder isCenterHorizontal(boolean b) { popupInfo.isCenterHorizontal = b; return this; }
        public Builder isViewMode(boolean b) { popupInfo.isViewMode = b; return this; }
        public Builder isClickThrough(boolean b) { popupInfo.isClickThrough = b; return this; }
        public Builder isLightStatusBar(boolean b) { popupInfo.isLightStatusBar = b; return this; }
        public Builder hasStatusBar(boolean b) { popupInfo.hasStatusBar = b; return this; }
        public Builder hasNavigationBar(boolean b) { popupInfo.hasNavigationBar = b; return this; }
        /**
         * The animation is only stored in this stub: BasePopupView here adds and removes the popup
         * at once, while XPopup plays the chosen animation on show and dismiss.
         */
        public Builder popupAnimation(PopupAnimation a) { popupInfo.popupAnimation = a; return this; }
        public Builder popupPosition(PopupPosition p) { popupInfo.popupPosition = p; return this; }
        public Builder atView(View v) { popupInfo.atView = v; return this; }
        public Builder offsetX(int x) { popupInfo.offsetX = x; return this; }
        public Builder offsetY(int y) { popupInfo.offsetY = y; return this; }
        public Builder maxWidth(int w) { popupInfo.maxWidth = w; return this; }
        public Builder maxHeight(int h) { popupInfo.maxHeight = h; return this; }
        public Builder popupWidth(int w) { popupInfo.popupWidth = w; return this; }
        public Builder popupHeight(int h) { popupInfo.popupHeight = h; return this; }
        public Builder borderRadius(float r) { popupInfo.borderRadius = r; return this; }
        public Builder setPopupCallback(XPopupCallback callback) { popupInfo.xPopupCallback = callback; return this; }

        /** Gives the popup these settings; call show() on it. */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                          CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel, int bindLayoutId) {
            ConfirmPopupView popup = new ConfirmPopupView(context, bindLayoutId);
            popup.setTitleContent(title, content, null);
            popup.setCancelText(cancelBtnText);
            popup.setConfirmText(confirmBtnText);
            popup.setListener(confirmListener, cancelListener);
            popup.isHideCancel = isHideCancel;
            asCustom(popup);
            return popup;
        }

        public LoadingPopupView asLoading() { return asLoading(null); }

        public LoadingPopupView asLoading(CharSequence title) {
            LoadingPopupView popup = new LoadingPopupView(context, 0);
            asCustom(popup);
            popup.setTitle(title);
            return popup;
        }

        public BottomListPopupView asBottomList(CharSequence title, String[] data, OnSelectListener selectListener) {
            return asBottomList(title, data, null, -1, selectListener, 0, 0);
        }

        public BottomListPopupView asBottomList(CharSequence title, String[] data, int[] iconIds, int checkedPosition,
                                                OnSelectListener selectListener, int bindLayoutId, int bindItemLayoutId) {
            BottomListPopupView popup = new BottomListPopupView(context, bindLayoutId, bindItemLayoutId)
                    .setStringData(title, data, iconIds).setCheckedPosition(checkedPosition).setOnSelectListener(selectListener);
            asCustom(popup);
            return popup;
        }

        public AttachListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener selectListener) {
            AttachListPopupView popup = new AttachListPopupView(context, 0, 0)
                    .setStringData(data, iconIds).setOnSelectListener(selectListener);
            asCustom(popup);
            return popup;
        }

        public ImageViewerPopupView asImageViewer(ImageView srcView, Object url, boolean isInfinite, int placeholderColor,
                                                  int placeholderStroke, int placeholderRadius, boolean isShowSaveBtn,
                                                  int bgColor, XPopupImageLoader imageLoader,
                                                  OnImageViewerLongPressListener longPressListener) {
            ImageViewerPopupView popup = new ImageViewerPopupView(context)
                    .setSingleSrcView(srcView, url).isInfinite(isInfinite).isShowSaveButton(isShowSaveBtn)
                    .setBgColor(bgColor).setXPopupImageLoader(imageLoader).setLongPressListener(longPressListener);
            asCustom(popup);
            popup.popupInfo.hasShadowBg = false;
            return popup;
        }
    }
}
