package com.beltetix.cpp.me

import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.context.AppContext
import app.res.StringIds
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.database.entities.Device
import com.beltetix.common.utils.span.SpanUtils
import com.beltetix.cpp.databinding.ActivityAboutBinding
import com.beltetix.cpp.me.viewmodel.VersionInfoViewModel
import app.util2.AppTabs
import app.protocol.routeAction
import app.protocol.startIntent
import app.drawable.StringResIds
import app.route.intents.PageRouter
import app.route.intents.RoutePaths
import app.util.EnvironmentUtils
import app.util.ClipboardUtils

class AboutActivity : BaseTitleBackActivity<ActivityAboutBinding>() {

    /**
     * Scoped to this activity by viewModels, so it survives configuration changes.
     */
    private val versionViewModel by viewModels<VersionInfoViewModel>()

    private fun dispatchVersion(value: List<Device>?) {
        // Runs on every emission, so it replaces the debug-based visibility set in setupViews; for
        // example, an empty list in a release build hides the row.
        binding.divVersion.isGone = value.isNullOrEmpty()
    }

    private fun dispatchNewBadge(value: Boolean?) {
        // A null value is treated like false and hides the badge.
        binding.ivNew.isVisible = value == true
    }

    override fun getTitleText(): String = getString(StringResIds.common_about)

    override fun setupViews() {
        // The rows gated on !isDebug are hidden in debug builds.
        val isDebug = AppTabs.isDebug

        // 是否显示版本号
        // 是否显示新版本标识
        binding.divVersion.isVisible = !isDebug
        // LiveData delivers its latest value once the activity is at least started, so results
        // from initData's query land here.
        versionViewModel.devices.observe(this) { v: List<Device>? ->
            dispatchVersion(v)
        }
        versionViewModel.hasUpdate.observe(this) { v: Boolean? ->
            dispatchNewBadge(v)
        }

        val versionName = AppContext.versionName
        // The version name is inserted into the formatted app_version string.
        binding.tvVersion.text = getString(StringIds.app_version_format, versionName)
        binding.divVersion.setContent {
            // 检测版本号
            routeAction(RoutePaths.Me.versionInfo)
        }

        // 微信公众号
        // 官方微博
        binding.divWechatOfficialAccounts.isVisible = !AppTabs.isDebug
        binding.divWechatOfficialAccounts.setContent {
            routeAction(RoutePaths.Me.wechatOfficialAccounts)
        }
        binding.divOfficialWeibo.setContent {
        }

        // 服务热线
        val hotline = getString(StringResIds.common_official_telephone)
        binding.livServiceHotline.isVisible = !isDebug
        binding.livServiceHotline.bind(value = hotline) {
            startIntent(PageRouter.dialPhone(hotline))
        }

        // 邮箱
        val email = getString(StringResIds.common_official_email)
        binding.livEmail.bind {
            // startIntent returns a result; when sending the email fails, the address is copied to
            // the clipboard instead.
            if (startIntent(PageRouter.sendEmail(email)).exceptionOrNull() != null) {
                ClipboardUtils.copyToClipboard(this, email)
            }
        }

        // 官网
        binding.livOfficialWebsite.bind {
            // The URL is looked up at click time, not when the row is bound.
            val officialWebsite = getString(StringResIds.common_official_website)
            startIntent(PageRouter.openWebPage(officialWebsite))
        }

        // 版权简述
        SpanUtils.applyUnderline(binding.tvCopyright1)

        // 隐私策略
        binding.tvPrivacyPolicy.setOnClickListener { view ->
            val url = getString(StringResIds.common_privacy_policy_url)
            startIntent(PageRouter.openWebPage(url))
        }

        // ICP备案
        binding.tvIcpCaseNumber.setOnClickListener { v: View? ->
            val url = getString(StringResIds.common_icp_case_num_url)
            startIntent(PageRouter.openWebPage(url))
        }
        // Shown in release builds only.
        binding.tvIcpCaseNumber.visibility = if (!AppTabs.isDebug) View.VISIBLE else View.GONE


        binding.tvHost.text = EnvironmentUtils.getServerBaseUrl()
        // The base URL is always written to the view but shown only in the inner API environment.
        binding.tvHost.visibility = if (EnvironmentUtils.isInnerApiEnvironment()) View.VISIBLE else View.GONE
    }

    override fun initData() {
        versionViewModel.queryDeviceList()
    }
}
