/*
 * Hosts a CommonWebFragment under a title bar with a back button. handleIntent reads the url and
 * need_refresh extras before setupViews places the fragment, forwards its page titles to the
 * activity title and shows the refresh button only when requested. The back button first asks the
 * fragment to go back in page history and closes the activity only when that fails.
 */
package com.beltetix.common.webview

import android.content.Intent
import android.view.View
import app.locale.LocaleContextWrapper
import app.protocol.applyStatusPadding
import app.drawable.IdRes2
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.databinding.ActivityCommonWebBinding
import java.util.Locale

/**
 * 通用Web
 */
class CommonWebActivity : BaseTitleBackActivity<ActivityCommonWebBinding>() {

    /**
     * 是否显示刷新按钮
     */
    private var needRefresh = false
    private var webFragment: CommonWebFragment? = null
    private var url = ""

    override fun onBackClickListener(): (View) -> Unit = {
        if (webFragment?.handleBackPressed() != true) {
            finish()
        }
    }

    /**
     * 默认值为空
     */
    override fun handleIntent(intent: Intent) {
        url = intent.getStringExtra("url") ?: ""
        needRefresh = intent.getBooleanExtra("need_refresh", false)
    }

    override fun setupViews() {
        binding.titleBack.root.applyStatusPadding()
        supportFragmentManager.beginTransaction()
            .replace(IdRes2.web_view_fragment, CommonWebFragment.newInstance(url).also {
                webFragment = it
                it.setTitleListener { title -> setTitle(title) }
            })
            .commit()
        binding.tvRefresh.visibility = if (needRefresh) View.VISIBLE else View.GONE
        binding.tvRefresh.setOnClickListener {
            webFragment?.reload()
        }
        Locale.setDefault(LocaleContextWrapper.locale)
    }
}
