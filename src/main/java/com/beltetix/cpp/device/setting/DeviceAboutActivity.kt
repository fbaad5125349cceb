/*
 * Shows device details: the version and picture come straight from the intent's model and version,
 * while the product name is fetched asynchronously from the product repository.
 */
package com.beltetix.cpp.device.setting

import android.content.Intent
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityDeviceAboutBinding
import com.beltetix.cpp.device.data.DeviceDataRepo
import device.ui.loadMiniLogoForModel
import kotlinx.coroutines.launch
import app.res.StringIds
import app.protocol.orDefault

/** 关于设备 */
class DeviceAboutActivity: BaseTitleBackActivity<ActivityDeviceAboutBinding>() {

    private var deviceModel: String = ""
    private var deviceVersion: String = ""

    override fun getTitleText() = getString(StringIds.about_device)

    override fun handleIntent(intent: Intent) {
        // Missing extras become empty strings, so the later lookups still run, with an empty
        // model.
        deviceModel = intent.getStringExtra("model") ?: ""
        deviceVersion = intent.getStringExtra("version") ?: ""
    }

    override fun setupViews() {

        //设备产品名称
        launch {
            val info = DeviceDataRepo.queryProductInfo(deviceModel)
            // When no product info or market name is found, the raw model string is shown in both
            // the title and the model row.
            val marketName = orDefault(info?.marketName, deviceModel)

            binding.tvName.text = marketName
            binding.divModel.setContent(content = marketName)
        }

        //设备版本
        binding.divVersion.setContent(content = deviceVersion)

        binding.ivPic.loadMiniLogoForModel(deviceModel)
    }

}
