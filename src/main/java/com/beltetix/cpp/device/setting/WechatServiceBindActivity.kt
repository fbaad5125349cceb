/*
 * Displays the WeChat binding token: initData requests it from the view model, and the observer
 * fills the code, name and explanation texts once it arrives.
 */
package com.beltetix.cpp.device.setting

import androidx.activity.viewModels
import app.util.ClipboardUtils
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityWechatServiceBindBinding
import com.beltetix.cpp.device.setting.viewmodel.WechatServiceViewModel
import app.drawable.StringResIds
import app.res.StringIds

class WechatServiceBindActivity: BaseTitleBackActivity<ActivityWechatServiceBindBinding>() {

    override fun getTitleText(): String = "微信通知服务"

    private val viewModel: WechatServiceViewModel by viewModels()

    override fun initData() {
        viewModel.queryBindToken()
    }

    override fun setupViews() {
        viewModel.bindTokenLiveData.observe(this) { response ->
            response ?: return@observe

            val code = response.token
            val wechat = getString(StringResIds.common_wechat_name)

            binding.bindCodeText.text = getString(StringIds.wechat_bind_code_format, code)
            binding.bindNameText.text = wechat
            binding.expBindText.text = getString(StringIds.wechat_bind_content_format, wechat)

            // The listener is replaced on each emission, so the button copies the most recent
            // token.
            binding.copyCodeButton.setOnClickListener {
                ClipboardUtils.copyToClipboard(this, code)
            }
        }
    }

}
