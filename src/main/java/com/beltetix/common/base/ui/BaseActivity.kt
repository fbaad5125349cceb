/*
 * A base activity that builds its view binding from the subclass's type argument and wraps its
 * context through a locale wrapper. It plays open and close transition animations, styles the
 * system bars, and closes itself on event-bus messages. onCreate runs a fixed sequence: inflate,
 * set content, pad the title, style the bars, observe events, handle the intent, then call the
 * subclass hooks setupViews and initData, and finally register the network listener. The activity
 * is also a coroutine scope that lives until onDestroy. It tracks a resumed flag that is set in
 * onResume and cleared in onStop.
 */
package com.beltetix.common.base.ui

import annotations.HideBarAnnotation
import annotations.ImmersiveAnnotation
import app.util.ViewBindingUtils
import app.locale.LocaleContextWrapper
import app.common.VLog
import network.NetworkChangeCallback
import app.drawable.AnimRes
import app.drawable.ColorRes
import app.protocol.applyStatusPadding
import app.protocol.hideKeyboard
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity(),
    CoroutineScope {

    /**
     * Each instance owns its own scope, and cancel() in onDestroy cancels it, which stops every
     * coroutine launched on this activity.
     */
    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    val tag = javaClass.simpleName

    lateinit var binding: VB

    private var resumed: Boolean = false

    /**
     * The wrapped context becomes the base for every later resource and configuration lookup, so
     * it must be set here before onCreate.
     */
    protected override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleContextWrapper.wrap(base))
    }

    /**
     * The check runs only on ACTION_UP, and the event is always passed on to super so that views
     * still receive it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_UP) {
            val v = currentFocus
            if (shouldHideKeyboard(v, ev)) {
                v?.hideKeyboard()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun finish() {
        super.finish()
        // The close animations are applied after finish, so every path that calls finish uses
        // closeEnterAnim and closeExitAnim.
        overridePendingTransition(closeEnterAnim, closeExitAnim)
    }

    protected open fun handleIntent(intent: Intent) = Unit

    protected open fun setupViews() {}

    protected open fun getNetworkListenerAction(): ((Boolean) -> Unit)? = null

    protected open val closeEnterAnim: Int
        get() = AnimRes.window_horizontal_close_enter

    protected open val closeExitAnim: Int
        get() = AnimRes.window_horizontal_close_exit

    /**
     * This is empty when the intent has no action, so the close_activity observer only matches an
     * empty posted action.
     */
    protected val intentAction: String
        get() = intent.action ?: ""

    protected open val openEnterAnim: Int
        get() = AnimRes.window_horizontal_open_enter

    protected open val openExitAnim: Int
        get() = AnimRes.window_horizontal_open_exit

    // Activity.isResumed() is final and means something else (false once paused).
    @get:JvmName("isPageResumed")
    val isResumed: Boolean
        get() = resumed

    override fun onCreate(savedInstanceState: Bundle?) {
        VLog.debug(tag, "onCreate()")
        // This runs before super.onCreate so the open animations apply to the incoming window.
        overridePendingTransition(openEnterAnim, openExitAnim)
        super.onCreate(savedInstanceState)

        // binding is lateinit, so reading it before this line throws; padCommonTitle and subclass
        // hooks rely on it being set here.
        binding = ViewBindingUtils.inflateWithGeneric(this, layoutInflater)
        setContentView(binding.root)
        padCommonTitle()
        applyImmersionBar()
        registerEventObservers()
        intent?.let { handleIntent(it) }
        setupViews()
        initData()
        // This runs last and registers only when a subclass returns a non-null action.
        registerNetworkListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
        VLog.debug(tag, "onDestroy()")
        unregisterNetworkListener()
    }

    override fun onPause() {
        super.onPause()
        VLog.debug(tag, "onPause()")
    }

    override fun onResume() {
        super.onResume()
        // resumed stays true through onPause and becomes false only in onStop, so isResumed covers
        // the span from onResume to onStop.
        resumed = true
        VLog.debug(tag, "onResume()")
    }

    override fun onStart() {
        super.onStart()
        VLog.debug(tag, "onStart()")
    }

    override fun onStop() {
        super.onStop()
        resumed = false
        VLog.debug(tag, "onStop()")
    }

    protected open fun initData() = Unit

    protected fun registerEventObservers() {
        // Posting a string finishes every observing activity whose intent action equals it, for
        // example all those started with action "x" when "x" is posted. The observers are bound to
        // this activity's lifecycle.
        LiveEventBus.get<String>("close_activity")
            .observe(this) { action ->
                if (intentAction == action) {
                    finish()
                }
            }
        // Logout finishes every observing activity except one whose intent action is "login".
        LiveEventBus.get<Unit>("logout").observe(this) {
            if (intentAction != "login") {
                finish()
            }
        }
    }

    protected fun applyImmersionBar() {
        // The annotations are read from the concrete subclass. Without ImmersiveAnnotation the
        // status bar uses dark font, and with HideBarAnnotation the bars are hidden.
        val immersive = this::class.java.getAnnotation(ImmersiveAnnotation::class.java)
        val hideBar = this::class.java.getAnnotation(HideBarAnnotation::class.java)
        val bar = ImmersionBar.with(this)
            .statusBarDarkFont(immersive == null)
            .navigationBarColor(ColorRes.common_white_color)
        if (hideBar != null) {
            bar.hideBar(BarHide.FLAG_HIDE_BAR)
        }
        // None of the configuration above takes effect until init is called.
        bar.init()
    }

    private var networkCallback: NetworkChangeCallback? = null

    protected fun registerNetworkListener() {
        // Any failure is logged rather than thrown, and networkCallback then stays null, so
        // unregisterNetworkListener does nothing.
        runCatching {
            val connectivityManager =
                ContextCompat.getSystemService(this, ConnectivityManager::class.java)
            getNetworkListenerAction()?.let { action ->

                val request = NetworkRequest.Builder()
                    .build()

                val netCallback = NetworkChangeCallback(action)
                connectivityManager?.registerNetworkCallback(
                    request,
                    netCallback
                )
                VLog.debug(tag, "注册网络监听")
                // The callback is stored so that onDestroy can unregister the same instance.
                networkCallback = netCallback
            }
        }.onFailure {
            VLog.error(tag, it)
        }
    }

    protected fun unregisterNetworkListener() {
        val connectivityManager =
            ContextCompat.getSystemService(this, ConnectivityManager::class.java)
        networkCallback?.let {
            VLog.debug(tag, "注销网络监听")
            connectivityManager?.unregisterNetworkCallback(it)
        }
    }

    /**
     * Returns true only for a focused EditText touched strictly outside its window bounds. For
     * example, at left 100, top 200 and size 300x50, a touch at (50,220) returns true, one at
     * (150,220) returns false, and one exactly at x 100 returns true.
     */
    fun shouldHideKeyboard(v: View?, event: MotionEvent?): Boolean {
        if (v != null && v is EditText && event != null) {
            val location = intArrayOf(0, 0)
            v.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        // 如果焦点不是EditText则忽略
        return false
    }

    /**
     * If the layout has no view with this tag, this does nothing.
     */
    private fun padCommonTitle() {
        val title = binding.root.findViewWithTag<ConstraintLayout>("common_title_container")
        title?.applyStatusPadding()
    }

    /**
     * A zero layout ID is ignored instead of being passed to super.
     */
    override fun setContentView(layoutResID: Int) {
        if (layoutResID != 0) {
            super.setContentView(layoutResID)
        }
    }
}
