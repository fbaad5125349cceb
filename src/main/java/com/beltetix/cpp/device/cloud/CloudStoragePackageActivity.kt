/*
 * Shows the cloud-storage purchase page, which switches between a device list and a plan picker
 * depending on whether the view model reports a device. In the plan picker, the view model's ware
 * (the chosen duration) and payState (the chosen plan) are shared state. The duration list adapter
 * writes ware, the four plan cards write payState, and observers on both recompute the card prices
 * and the pay-button text. Changing ware rebinds the cards and re-emits payState, so the price
 * texts always use the current pair. Tapping pay needs both values set, then opens a payment popup
 * whose result goes to viewModel.pay.
 */
package com.beltetix.cpp.device.cloud

import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.drawable.StringResIds
import app.protocol.routeAction
import app.protocol.dpToPx
import app.protocol.startIntent
import app.route.intents.PageRouter
import app.route.intents.RoutePaths
import app.util2.DeviceUtils
import app.util2.PopupHelper
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.utils.span.SpanOptions
import com.beltetix.common.utils.span.SpanUtils
import com.beltetix.cpp.databinding.ActivityCloudStoragePackageBinding
import com.beltetix.cpp.databinding.PartCloudStoragePackageFooterBinding
import app.common.VLog
import app.cloud.PackageDuration
import app.cloud.SubscriptionPlan
import common.ui.setStrikeThrough
import common.ui.showText

class CloudStoragePackageActivity : BaseTitleBackActivity<ActivityCloudStoragePackageBinding>() {
    private val viewModel by viewModels<CloudStoragePackageViewModel>()
    private val packageAdapter: CloudStoragePackageAdapter by lazy { CloudStoragePackageAdapter(viewModel) }
    private val deviceAdapter: CloudStorageDeviceAdapter by lazy { CloudStorageDeviceAdapter() }

    override fun getTitleText(): String = "云存储套餐"

    /**
     * Only asks whether a device exists; the hasDevice observer then chooses which branch to load.
     */
    override fun initData() = viewModel.queryHaveDevice()

    override fun setupViews() {
        binding.tvOrder.setOnClickListener {
            routeAction(RoutePaths.Me.orders)
        }
        viewModel.hasDevice.observe(this) {
            // A null value counts as no device, so the plan picker is shown in that case.
            val hasDevice = it == true
            binding.rvDevice.isVisible = hasDevice
            binding.nsvNoDevice.isVisible = !hasDevice

            binding.tvViewFullServiceDes.setOnClickListener {
                startIntent(
                    PageRouter.openWebPage(
                        "https://cloud.example/h5/cpp/cpp_faq/views/cn/vip_detail.html"
                    )
                )
            }
            if (hasDevice) setupDeviceList() else observePlans()
        }
    }


    private fun setupDeviceList() {
        binding.rvDevice.layoutManager = LinearLayoutManager(this)
        binding.rvDevice.adapter = deviceAdapter

        val footer = PartCloudStoragePackageFooterBinding
            .inflate(LayoutInflater.from(this))
            .root
        // Removing existing footers first keeps a later call from stacking a second footer under
        // the list.
        deviceAdapter.removeAllFooterView()
        deviceAdapter.addFooterView(footer)
        viewModel.deviceList.observe(this) { deviceAdapter.setList(it) }
        viewModel.queryDevice()

    }

    private fun observePlans() {
        viewModel.payState.observe(this) {
            binding.continuousMonthService.isSelected = it == SubscriptionPlan.CONTINUOUS_MONTH
            binding.oneMonthService.isSelected = it == SubscriptionPlan.ONE_MONTH
            binding.continuousYearService.isSelected = it == SubscriptionPlan.CONTINUOUS_YEAR
            binding.oneYearService.isSelected = it == SubscriptionPlan.ONE_YEAR
            // Both values are read back from the view model rather than taken from the emitted
            // value, so one pair feeds the pay text, the struck-through renew price and the saved
            // label. If either is null, the pay text uses the common_null string instead of a
            // price.
            val plan = viewModel.payState.value
            val duration = viewModel.ware.value
            val price = if (plan != null && duration != null) {
                DeviceUtils.getPackagePrice(plan, duration)
            } else {
                getString(StringResIds.common_null)
            }
            // The price text is passed as the span target, so the span options with a 24dp text
            // size are applied to the price inside the button text.
            val string = SpanUtils.applyToText(
                "￥$price 立即续费",
                SpanOptions.Builder().setTextSize(24.dpToPx()).build(),
                listOf(price)
            )
            binding.tvPay.text = string
            // When both values are known, the renew price is shown struck through next to the pay
            // price. Otherwise the strike is removed and "￥--" is shown, as on entry, when
            // payState is null.
            binding.tvPrice.text = if (plan != null && duration != null) {
                binding.tvPrice.setStrikeThrough()
                "￥${DeviceUtils.getRenewPrice(plan, duration)}"
            } else {
                binding.tvPrice.setStrikeThrough(false)
                "￥--"
            }
            binding.tvSaved.text = if (plan != null) "已省 ￥21" else "已省 ￥--"
        }
        // Rebinds all four plan cards and re-emits the plan whenever the duration changes, so the
        // price texts follow it. A null duration here throws.
        viewModel.ware.observe(this) { duration ->
            binding.bindPackagePrices(duration!!)
            viewModel.payState.value = viewModel.payState.value
        }

        viewModel.params.observe(this) {
            // params are not used on this page
        }
        // Clearing payState means no card starts selected. Setting ware to THREE_DAY, the first
        // entry in the duration list, means the ware observer never sees null on entry and the
        // cards get prices at once.
        viewModel.payState.value = null
        viewModel.ware.value = PackageDuration.THREE_DAY
        binding.rvPackage.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvPackage.adapter = packageAdapter
        packageAdapter.setList(listOf(
            PackageDuration.THREE_DAY,
            PackageDuration.SEVEN_DAY,
            PackageDuration.THIRTY_DAY
        ))
        // Tapping the text label forwards the click to the checkbox, so tapping either one toggles
        // auto-renewal.
        binding.tvAutoRenewal.setOnClickListener {
            binding.cbAutoRenewal.performClick()
        }
        binding.tvPay.setOnClickListener {
            val plan = viewModel.payState.value
            val duration = viewModel.ware.value
            // Because ware is defaulted, the usual case stopped here is that no plan has been
            // chosen yet. Each missing value shows its own toast and aborts before any popup
            // opens.
            if (plan == null) {
                showText("请选择套餐类型")
                return@setOnClickListener
            }
            if (duration == null) {
                showText("请选择时长类型")
                return@setOnClickListener
            }
            val label = DeviceUtils.getPackageLabel(plan, duration)
            val price = DeviceUtils.getPackagePrice(plan, duration)
            VLog.info("CloudStoragePackageActivity", price)
            // The label and price come from the same plan and duration pair shown on the cards.
            // The value the popup's callback receives is passed on to viewModel.pay.
            PopupHelper.showPay(this, price, label) {
                viewModel.pay(this, it, 1)
            }
        }
        viewModel.queryWare()

    }

    /**
     * Each card gets its price, renew price and label for the given duration. Its click handler
     * only sets payState, which the payState observer turns into the card selection and the pay
     * texts.
     */
    private fun ActivityCloudStoragePackageBinding.bindPackagePrices(duration: PackageDuration) {
        continuousMonthService.bind(
            DeviceUtils.getPackagePrice(SubscriptionPlan.CONTINUOUS_MONTH, duration),
            DeviceUtils.getRenewPrice(SubscriptionPlan.CONTINUOUS_MONTH, duration),
            DeviceUtils.getPackageLabel(SubscriptionPlan.CONTINUOUS_MONTH, duration)
        ) {
            viewModel.payState.value = SubscriptionPlan.CONTINUOUS_MONTH
        }

        oneMonthService.bind(
            DeviceUtils.getPackagePrice(SubscriptionPlan.ONE_MONTH, duration),
            DeviceUtils.getRenewPrice(SubscriptionPlan.ONE_MONTH, duration),
            DeviceUtils.getPackageLabel(SubscriptionPlan.ONE_MONTH, duration)
        ) {
            viewModel.payState.value = SubscriptionPlan.ONE_MONTH
        }

        continuousYearService.bind(
            DeviceUtils.getPackagePrice(SubscriptionPlan.CONTINUOUS_YEAR, duration),
            DeviceUtils.getRenewPrice(SubscriptionPlan.CONTINUOUS_YEAR, duration),
            DeviceUtils.getPackageLabel(SubscriptionPlan.CONTINUOUS_YEAR, duration)
        ) {
            viewModel.payState.value = SubscriptionPlan.CONTINUOUS_YEAR
        }

        oneYearService.bind(
            DeviceUtils.getPackagePrice(SubscriptionPlan.ONE_YEAR, duration),
            DeviceUtils.getRenewPrice(SubscriptionPlan.ONE_YEAR, duration),
            DeviceUtils.getPackageLabel(SubscriptionPlan.ONE_YEAR, duration)
        ) {
            viewModel.payState.value = SubscriptionPlan.ONE_YEAR
        }
    }
}
