/*
 * Window and status-bar helpers for an Activity and its views. getStatusBarHeight supplies the
 * pixel height that setStatusPadding adds to or removes from a view's top padding.
 * applyStatusPadding instead takes the height from the window insets each time they are
 * dispatched. setFullScreen lays content out behind a transparent status bar, which is the case
 * these padding helpers are meant to offset. setLightStatusBar then picks dark or light status-bar
 * icons.
 */
package app.protocol

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.common.VLog

/**
 * 获取状态栏的高度(px)
 * @param context 上下文
 * @return 高度 单位：px
 */
fun getStatusBarHeight(context: Context?): Int {
    if (context == null) {
        return 0
    }
    // Asks the platform's own dimen table; getIdentifier returns 0 when the name is absent, which
    // selects the fallback.
    val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) {
        context.resources.getDimensionPixelSize(resourceId)
    } else {
        // Fallback of 24dp using the system display metrics; at density 3.0 this gives 72px.
        val defaultHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24f,
                Resources.getSystem().displayMetrics
        )
        defaultHeight.toInt()
    }
}


//region 保持屏幕常亮

/**
 * 保持屏幕常亮
 * @param keepOn
 */
fun Activity.setKeepScreenOn(keepOn: Boolean = true) {
    if (keepOn) {
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    } else {
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
//endregion


//region 沉浸式状态栏/全屏处理

/**
 * 隐藏状态通知栏
 * @param enable Boolean
 */
fun Activity.setFullScreen(enable: Boolean) {
    if (enable) {
        this.window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    } else {
        this.window.attributes = this.window.attributes.apply {
            flags = flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
        }
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }
    // Runs whether enable is true or false, so the status bar ends up transparent with content
    // laid out beneath it in both cases.
    @Suppress("ALL")
    this.window.run {
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        decorView.systemUiVisibility =
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        statusBarColor = Color.TRANSPARENT
    }
}

/**
 * 设置状态栏颜色
 * @param color 状态栏颜色
 */
fun Activity.setStatusBarColor(@ColorInt color: Int) {
    val window = this.window ?: return
    window.statusBarColor = color
}

/**
 * 移除/添加顶部状态栏内边距
 * @param enable true:移除状态栏内边距;false:添加状态栏内边距
 */
fun View.setStatusPadding(enable: Boolean = false) {
    // Throws for a RelativeLayout instead of adjusting it.
    if (this is RelativeLayout) {
        throw UnsupportedOperationException("Unsupported set statusPadding for RelativeLayout")
    }
    val statusBarHeight = getStatusBarHeight(context)
    val layoutParams = this.layoutParams
    if (enable) {
        // There is nothing to remove when the top padding is smaller than the bar height. Without
        // this return the padding would go negative.
        if (this.paddingTop < statusBarHeight) {
            return
        }
        layoutParams?.let {
            // Only fixed heights are adjusted; MATCH_PARENT and WRAP_CONTENT are negative
            // constants and are left as they are.
            if (it.height > 0) {
                it.height = it.height - statusBarHeight
            }
        }
        this.setPadding(this.paddingLeft, this.paddingTop - statusBarHeight, this.paddingRight, this.paddingBottom)
    } else {
        // A top padding that is already at least the bar height is treated as already applied, so
        // repeated calls don't stack. For example, with a 72px bar, padding 0 and height 200, one
        // call gives padding 72 and height 272.
        if (this.paddingTop >= statusBarHeight) {
            return
        }
        layoutParams?.let {
            if (it.height > 0) {
                it.height = it.height + statusBarHeight
            }
        }
        this.setPadding(this.paddingLeft, this.paddingTop + statusBarHeight, this.paddingRight, this.paddingBottom)
    }
}

/**
 * 通过给 View 增加「顶部内边距 = statusBars.top」的方式叠加状态栏高度，
 * 非 MATCH_PARENT 时高度同步增加 statusBars.top
 */
fun View.applyStatusPadding() {
    val layoutParams = this.layoutParams
    val isMatchParent: Boolean
    val oldHeight = when (layoutParams.height) {
        ViewGroup.LayoutParams.MATCH_PARENT -> {
            isMatchParent = true
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        ViewGroup.LayoutParams.WRAP_CONTENT -> {
            isMatchParent = false
            // WRAP_CONTENT has no numeric height, so the view is measured without constraints to
            // get a concrete height to add to.
            measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            measuredHeight
        }
        else -> {
            isMatchParent = false
            layoutParams.height
        }
    }
    // Catches a measured height of 0 or any other negative value that isn't MATCH_PARENT. It logs
    // and leaves the view unchanged.
    if (oldHeight <= 0 && oldHeight != ViewGroup.LayoutParams.MATCH_PARENT) {
        VLog.error("statusPaddingEdge", "取得控件的高小于 0，且不是 MATCH_PARENT，不正确，请检查，对应控件：${this::class.java.name}")
        return
    }

    // oldHeight is captured once, so each later insets dispatch sets the height to oldHeight plus
    // the current top inset instead of adding to it again. The padding is replaced on all four
    // sides by the status-bar insets, and the insets are returned unconsumed.
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        val statusHeight = statusBar.top
        if (!isMatchParent) layoutParams.height = oldHeight + statusHeight
        view.layoutParams = layoutParams
        view.setPadding(statusBar.left, statusHeight, statusBar.right, statusBar.bottom)
        insets
    }
}

//endregion

/**
 * 设置状态文字颜色<br></br>
 * Android M以后有效果<br></br>
 * true:黑色<br></br>
 * false:白色
 * @param enable Boolean
 */
fun Activity.setLightStatusBar(enable: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val decorView = this.window.decorView
        var oldVis = decorView.systemUiVisibility
        // Only the light-status-bar bit is set or cleared; the other visibility flags already on
        // the decor view are kept.
        oldVis = if (enable) {
            oldVis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            oldVis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        decorView.systemUiVisibility = oldVis
    }
}
