// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: called members only.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.util.KeyboardUtils;

/**
 * A popup: a full-window layer added over the activity's content (the shadow, catching outside
 * touches) holding a content box into which the subclass's layout (getImplLayoutId) is inflated.
 * Subclasses place the box (centre, bottom, anchor, ...).
 */
public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    public PopupInfo popupInfo = new PopupInfo();
    protected final FrameLayout popupContentView;
    private View implView;
    private boolean created, showing;
    private Runnable afterDismiss;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissTask = this::dismiss;
    private OnBackPressedCallback backCallback;
    /** The popup's own lifecycle: created on first show, resumed while shown, destroyed by destroy(). */
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private final LifecycleEventObserver destroyObserver = (owner, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) { dismiss(); destroy(); }
    };

    public BasePopupView(Context context) {
        super(context);
        popupContentView = new FrameLayout(context) {
            @Override
            protected void onMeasure(int w, int h) {
                super.onMeasure(clamp(w, getMaxWidth()), clamp(h, getMaxHeight()));
            }
        };
        popupContentView.setClickable(true);
        // Views inside the popup find the popup's own lifecycle as their tree's owner.
        androidx.lifecycle.ViewTreeLifecycleOwner.set(this, this);
    }

    private static int clamp(int spec, int max) {
        if (max <= 0) return spec;
        int mode = MeasureSpec.getMode(spec), size = MeasureSpec.getSize(spec);
        if (mode == MeasureSpec.UNSPECIFIED || size > max) return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        return spec;
    }

    protected int getImplLayoutId() { return 0; }

    /** Builds the content view; by default inflates getImplLayoutId() into the content box. */
    protected View createImplView(ViewGroup parent) {
        int id = getImplLayoutId();
        return id == 0 ? null : LayoutInflater.from(getContext()).inflate(id, parent, false);
    }

    /** Layout params of the content box inside the window-sized layer. */
    protected FrameLayout.LayoutParams contentLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /** Sets up the built-in content, before onCreate (which subclasses override). */
    protected void initPopupContent() {}

    protected void onCreate() {}
    protected void beforeShow() {}
    protected void onShow() {}
    protected void beforeDismiss() {}
    protected void onDismiss() {}
    protected void onDestroy() {}
    protected boolean onBackPressed() { return false; }

    protected int getMaxWidth() { return popupInfo.maxWidth; }
    protected int getMaxHeight() { return popupInfo.maxHeight; }
    protected int getPopupWidth() { return popupInfo.popupWidth; }
    protected int getPopupHeight() { return popupInfo.popupHeight; }

    public View getPopupImplView() {
        if (implView == null) {
            implView = createImplView(popupContentView);
            if (implView != null) popupContentView.addView(implView);
        }
        return implView;
    }

    public View getPopupContentView() { return popupContentView; }

    public Activity getActivity() {
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    private XPopupCallback cb() { return popupInfo.xPopupCallback; }

    public BasePopupView show() {
        Activity activity = getActivity();
        if (showing || activity == null || activity.isFinishing()) return this;
        if (!created) {
            getPopupImplView();
            FrameLayout.LayoutParams lp = contentLayoutParams();
            if (getPopupWidth() > 0) lp.width = getPopupWidth();
            if (getPopupHeight() > 0) lp.height = getPopupHeight();
            addView(popupContentView, lp);
            created = true;
            initPopupContent();
            onCreate();
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            if (cb() != null) cb().onCreated(this);
        }
        setBackgroundColor(Boolean.TRUE.equals(popupInfo.hasShadowBg)
                ? (popupInfo.shadowBgColor != 0 ? popupInfo.shadowBgColor : 0x7F000000) : Color.TRANSPARENT);
        beforeShow();
        if (cb() != null) cb().beforeShow(this);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        if (activity instanceof ComponentActivity) {
            ComponentActivity ca = (ComponentActivity) activity;
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (cb() != null && cb().onBackPressed(BasePopupView.this) || onBackPressed()) return;
                    if (Boolean.TRUE.equals(popupInfo.isDismissOnBackPressed)) dismiss();
                }
            };
            ca.getOnBackPressedDispatcher().addCallback(backCallback);
        }
        if (activity instanceof LifecycleOwner) ((LifecycleOwner) activity).getLifecycle().addObserver(destroyObserver);
        if (Boolean.TRUE.equals(popupInfo.autoOpenSoftInput)) {
            EditText et = findEdit(popupContentView);
            if (et != null) { if (popupInfo.autoFocusEditText) et.requestFocus(); KeyboardUtils.showSoftInput(et); }
        }
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        onShow();
        if (cb() != null) cb().onShow(this);
        return this;
    }

    private static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = findEdit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    /**
     * In this stub the popup is removed at once and onDismiss runs immediately. XPopup first plays
     * the dismiss animation and reports onDismiss only after it ends.
     */
    public void dismiss() {
        handler.removeCallbacks(dismissTask);
        if (!showing) return;
        showing = false;
        beforeDismiss();
        if (cb() != null) cb().beforeDismiss(this);
        if (backCallback != null) { backCallback.remove(); backCallback = null; }
        Activity activity = getActivity();
        if (activity instanceof LifecycleOwner) ((LifecycleOwner) activity).getLifecycle().removeObserver(destroyObserver);
        KeyboardUtils.hideSoftInput(this);
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        onDismiss();
        if (cb() != null) cb().onDismiss(this);
        if (popupInfo.isDestroyOnDismiss) destroy();
        Runnable r = afterDismiss;
        afterDismiss = null;
        if (r != null) r.run();
    }

    public void dismissWith(Runnable runnable) { afterDismiss = runnable; dismiss(); }

    public void delayDismiss(long delay) {
        handler.removeCallbacks(dismissTask);
        handler.postDelayed(dismissTask, Math.max(0, delay));
    }

    public void delayDismissWith(long delay, Runnable runnable) { afterDismiss = runnable; delayDismiss(delay); }

    /**
     * XPopup's smartDismiss first closes an open soft keyboard and dismisses afterwards; this stub
     * just calls dismiss().
     */
    public void smartDismiss() { dismiss(); }

    public void toggle() { if (showing) dismiss(); else show(); }

    public boolean isShow() { return showing; }

    public boolean isDismiss() { return !showing; }

    public void destroy() {
        onDestroy();
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public Lifecycle getLifecycle() { return lifecycle; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Rect r = new Rect();
            popupContentView.getHitRect(r);
            if (!r.contains((int) event.getX(), (int) event.getY())) {
                if (cb() != null) cb().onClickOutside(this);
                if (Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside)) dismiss();
            }
        }
        return !popupInfo.isClickThrough;
    }
}
