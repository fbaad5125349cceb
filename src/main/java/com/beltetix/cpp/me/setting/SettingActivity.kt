/*
 * Shows the settings screen, where most rows open another route and the real-name row reflects a
 * verification status from AccountViewModel. setupViews wires the rows once, while onResume
 * re-queries the status outside overseas regions and the observer rewrites that row when results
 * arrive. Logout clears camera, counter and stored user state before opening first login.
 */
package com.beltetix.cpp.me.setting

import android.view.View
import androidx.activity.viewModels
import app.prefs.AccountPrefs
import app.protocol.routeAction
import app.protocol.startIntent
import app.route.intents.PageRouter
import app.route.intents.RouteTable
import app.camera.CameraManager
import app.res.StringIds
import app.util.AppEventUtils
import util.AppRegion
import app.util2.MultiUserCounter
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.database.entities.User
import com.beltetix.cpp.databinding.ActivitySettingBinding
import com.beltetix.cpp.me.account.viewmodel.AccountViewModel

class SettingActivity : BaseTitleBackActivity<ActivitySettingBinding>() {

    private val accountViewModel by viewModels<AccountViewModel>()

    private val userManager by lazy { AccountPrefs.instance }

    /**
     * Runs on each resume, not once in setup, so the status is refetched after returning from the
     * real-name page.
     */
    override fun onResume() {
        super.onResume()
        if (!AppRegion.isOverseas()) {
            accountViewModel.querySecrecy()
        }
    }

    override fun getTitleText(): String {
        return getString(StringIds.title_app_setting)
    }

    override fun setupViews() {
        val user = userManager.user
        // Read once here, so a nickname changed elsewhere shows only after the activity is
        // recreated, and no user gives an empty row text.
        val account = user?.nickname ?: ""
        //实名认证状态
        accountViewModel.secrecyResultLiveData.observe(this) { response ->
            //查看实名认证状态
            val certified =
                if (response == null) getString(StringIds.label_not_certified) else (if (response.checkTimes != null) getString(StringIds.label_not_certified) else getString(StringIds.label_certified))
            // A null response or a non-null checkTimes means not certified; e.g. checkTimes = 2
            // shows not certified, while a response with null checkTimes shows certified.
            binding.divSecrecy.setContent(content = certified) {
                startIntent(PageRouter.AccountRoutes.realName(response?.realName, response?.idCard))
            }
        }

        //账号与安全
        binding.divAccount.setContent(content = account) {
            routeAction(RouteTable.SettingRoutes.accountRoute())
        }
        //修改密码
        binding.divPassword.setContent {
            routeAction(RouteTable.SettingRoutes.passwordRoute())
        }
        //实名认证 国外隐藏
        binding.divSecrecy.setVisibility(if (AppRegion.isOverseas()) View.GONE else View.VISIBLE)
        // The observer fires only once the LiveData holds a value, so this click with null name
        // and id covers the row until then.
        binding.divSecrecy.setContent {
            startIntent(PageRouter.AccountRoutes.realName(null, null))
        }
        //多语言
        binding.divLanguage.setVisibility(if (AppRegion.isOverseas()) View.VISIBLE else View.GONE)
        binding.divLanguage.setContent {
            routeAction(RouteTable.SettingRoutes.languageRoute())
        }

        binding.divStorageManager.setContent {
            //存储管理
            routeAction(RouteTable.SettingRoutes.storageRoute())
        }

        //高级设置
        binding.divAdvance.setContent {
            routeAction(RouteTable.SettingRoutes.advanceRoute())
        }

        //退出登录
        binding.tvLogout.isSelected = true
        // The stored user is replaced by an empty User before first login opens, and the logout
        // event is posted last.
        binding.tvLogout.setOnClickListener {
            //断开连接
            CameraManager.instance.disconnect(0)
            //重置设备计数
            MultiUserCounter.getInstance().resetCounts()
            //注销账户
            accountViewModel.logout()
            //清除用户信息
            AccountPrefs.instance.user = User()
            //跳转到第一次登陆界面
            startIntent(PageRouter.AccountRoutes.firstLogin())
            //发出登出成功事件
            AppEventUtils.postLogout()
        }
    }

}
