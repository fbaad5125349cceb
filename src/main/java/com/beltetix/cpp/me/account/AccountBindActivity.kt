/*
 * Shows the stored user's nickname and lets the user destroy the account after a confirm dialog.
 * The dialog's positive action calls viewModel.accountDestroy(), and the observer registered in
 * setupViews handles the result. That handler clears the stored user, opens the first-login route
 * and posts a logout event.
 */
package com.beltetix.cpp.me.account

import android.view.View
import androidx.activity.viewModels
import app.drawable.StringResIds
import app.popup.PopupDialogs
import app.prefs.AccountPrefs
import app.protocol.startIntent
import app.route.intents.PageRouter
import app.util.AppEventUtils
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.widget.DisplayItemView
import com.beltetix.cpp.databinding.ActivityAccountBindBinding
import com.beltetix.cpp.me.account.viewmodel.AccountViewModel

class AccountBindActivity : BaseTitleBackActivity<ActivityAccountBindBinding>() {

    private val viewModel: AccountViewModel by viewModels()
    private val accountPrefs by lazy { AccountPrefs.instance }

    override fun getTitleText(): String {
        return getString(StringResIds.common_account_bind)
    }

    fun onDestroyAccountClick(view: View) {
        PopupDialogs.showConfirmDialog(
            this@AccountBindActivity,
            getString(StringResIds.common_logout_tips),
            getString(StringResIds.common_logout),
            positiveAction = {
                viewModel.accountDestroy()
            }
        )
    }

    override fun setupViews() {
        // Runs on every emission, whatever its value, so any posted result is handled as a
        // completed destroy.
        viewModel.accountDestroyResultLiveData.observe(this) {
            accountPrefs.clearUser()
            startIntent(PageRouter.AccountRoutes.firstLogin())
            AppEventUtils.postLogout()
        }
        // Falls back to an empty string when no user is stored.
        binding.account.setContent(content = accountPrefs.user?.nickname.orEmpty())
        binding.tvDestroy.setContent(listener = View.OnClickListener {
            onDestroyAccountClick(it)
        })
    }
}
