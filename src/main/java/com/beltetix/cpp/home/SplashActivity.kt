/*
 * Gates app startup on the privacy consent flag in CommonPrefs: when it already holds 1,
 * setupViews goes straight to initPage, otherwise a dialog asks for consent first. initPage clears
 * cached files, runs the startup tasks and starts the camera, SMS, push and analytics SDKs. It
 * then waits one second in a coroutine, routes to the main page or the first-login page, and
 * finishes. Agreeing in the dialog stores 1 and continues into initPage. Rejecting stores 0 and
 * closes the screen, so the dialog returns on the next launch.
 */
package com.beltetix.cpp.home

import app.prefs.AccountPrefs
import android.app.Activity
import android.graphics.Color
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import camera2.StatusListener
import com.beltetix.common.base.ui.BaseActivity
import com.beltetix.common.utils.span.SpanOptions
import com.beltetix.common.utils.span.SpanUtils
import com.beltetix.common.widget.popup.CustomPopup
import com.beltetix.cpp.databinding.ActivitySplashBinding
import com.beltetix.cpp.databinding.PartPrivatePrivacyBinding
import com.mob.MobSDK
import com.tutk.IOTC.KYCamera
import app.util2.AppTabs
import camera2.TutkLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.protocol.choose
import app.protocol.startIntent
import app.common.VLog
import com.lxj.xpopup.XPopup
import app.preferences.CommonPrefs
import push.PushSingleton
import app.drawable.StringResIds
import app.route.intents.PageRouter
import annotations.HideBarAnnotation
import annotations.ImmersiveAnnotation
import app.inittask.StartupTaskRunner
import app.file.FileUtils

@ImmersiveAnnotation
@HideBarAnnotation
class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    override fun setupViews() {
        // Only the exact value 1 counts as consent; 0 or any other stored value shows the dialog,
        // so no SDK is initialised before agreement.
        if (CommonPrefs.instance.agreePrivacyPolicy == 1) {
            initPage()
        } else {
            showPrivacyDialog()
        }
    }

    private fun initPage() {
        // Cache cleanup, startup tasks and SDK init all run synchronously before the navigation
        // coroutine is launched.
        FileUtils.clearCache()
        StartupTaskRunner.runAll()
        initSdks()

        // The login state is read after the one-second delay, so it reflects the state at that
        // moment rather than when the splash opened.
        launch {
            delay(1000)
            if (AccountPrefs.instance.isLoggedIn()) {
                this@SplashActivity.startIntent(PageRouter.mainPage(newTask = true))
            } else {
                // 跳转到登录页
                this@SplashActivity.startIntent(PageRouter.AccountRoutes.firstLogin(true))
            }
            // Finishing after starting the next page removes the splash from the back stack.
            finish()
        }
    }

    private fun initSdks() {
        // One of two keys is selected by the debug flag through choose, so debug and release
        // builds pass different keys to the camera SDK.
        val sdkKey: String = choose(
            AppTabs.isDebug(),
            "U2FsdGVkX1cE1g7hifFbx4SA5eCXWJBFDNEbM1Mwxpi6yVzSMZB7LKGs0NOcWo",
            "U2FsdGVkX11pfY5KxiyDCbBoPbgRDxPVjkq7v8cUg4="
        )
        val licenseKey =
            "AQAAAK9vygtQkU+GdoIMCjtBS86c2BHQpMWY9eIuJ0l9+2knCWZXXlpBj3VrGIFtwxaaqGn+GhtKFh0TcVg1P82RoU3Oxx9RJi8yEP7QbNVPtAFfeiV1YZVV0yscdhuOZPjSiFuzbPQHblN6jv0+j/5YxkXEdAZIiOysN6DfQfrU7p1Uaiwv9/Qn9MZmGCGG+Dak/Ss0ScIjyeWm0dKHfS1PSGob"
        // Initialisation is not awaited; InitCallback only logs the status callbacks it receives.
        KYCamera.KY_InitIOTCWithLicenseKey(this, sdkKey, licenseKey, InitCallback())
        TutkLog.setEnabled(true)


        try {
            // This is reached only after consent, so reporting a granted policy result matches the
            // stored flag; a thrown exception is logged and the remaining SDKs still initialise.
            MobSDK.submitPolicyGrantResult(true)
        } catch (e: Exception) {
            VLog.warn(tag, "init sms sdk failed.", e)
        }

        PushSingleton.getInstance().initialize(this)
        AppTabs.initUmeng(this)
    }

    private fun showPrivacyDialog() {

        // Both spans share one colour and differ only in the page their click opens.
        val spanOptionsForServiceAgreement: SpanOptions = SpanOptions.Builder()
            .setTextColor(Color.parseColor("#0D9FFB"))
            .setClickListener { view -> onServiceAgreementClick(this@SplashActivity, view) }
            .build()
        val spanOptionsForPrivacyPolicy: SpanOptions = SpanOptions.Builder()
            .setTextColor(Color.parseColor("#0D9FFB"))
            .setClickListener { view -> onPrivacyPolicyClick(this@SplashActivity, view) }
            .build()
        val serviceAgreement: String =
            getString(StringResIds.common_privacy_policy_dialog_highlight_service_agreement)
        val privacyPolicy: String =
            getString(StringResIds.common_privacy_policy_dialog_highlight_privacy_policy)
        var content: SpannableString = SpannableString(getString(StringResIds.common_privacy_policy_dialog_content_2))

        // Each call returns a new SpannableString that is reassigned to content, so the second
        // span is layered onto the result of the first.
        content = SpanUtils.applyToMatches(
            content,
            spanOptionsForServiceAgreement,
            listOf(serviceAgreement))
        content = SpanUtils.applyToMatches(
            content,
            spanOptionsForPrivacyPolicy,
            listOf(privacyPolicy))

        val privacyBinding = PartPrivatePrivacyBinding.inflate(
            LayoutInflater.from(this)
        )
        // targetStrList is empty because both links were already spanned above; the prebuilt
        // content and the lifecycle are handed to the text view.
        SpanUtils.setClickableTexts(lifecycle, privacyBinding.tvContent2, sourceStr = content, targetStrList = emptyList())
        val viewPrivacyDialog: View = privacyBinding.getRoot()
        // Back press and outside touches cannot dismiss the dialog, so the user must pick agree or
        // reject.
        val builder = XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .isDestroyOnDismiss(true)
        val dialog = CustomPopup(this).setCustomView(
            viewPrivacyDialog
        ).setTitle(
            getString(StringResIds.common_privacy_policy_dialog_title)
        ).setPosText(
            getString(StringResIds.common_agree)
        ).setNegText(
            getString(StringResIds.common_reject)
        ).setPositiveAction {
            // The flag is stored before initPage, so the next launch skips the dialog.
            CommonPrefs.instance.agreePrivacyPolicy = 1
            VLog.info(tag, "同意隐私政策了！！！")
            initPage()
        }.setNegativeAction {
            CommonPrefs.instance.agreePrivacyPolicy = 0
            finish()
        }
        builder.asCustom(dialog).show()
    }

    /**
     * A nested rather than inner class, so it holds no reference to the activity and keeps no
     * state of its own.
     */
    class InitCallback : StatusListener {
        override fun onStart() {
            VLog.debug("tutkDebug", "KYCamera SDK init success")
        }

        override fun onProgress(errorCode: Int) {
            VLog.debug("tutkDebug", "KYCamera SDK init failure, errorCode = $errorCode")
        }

        override fun onStop() {
            VLog.debug("tutkDebug", "KYCamera SDK init doInBackground")
        }
    }

    /**
     * The URL is read from string resources at click time and opened through the in-app web page
     * route.
     */
    private fun onServiceAgreementClick(activity: Activity, view: View?) {
        val userAgreementUrl =
            activity.getString(StringResIds.common_service_agreement_url)
        activity.startIntent(
            PageRouter.openWebPage(userAgreementUrl)
        )
    }

    private fun onPrivacyPolicyClick(activity: Activity, view: View?) {
        val privacyPolicyUrl =
            activity.getString(StringResIds.common_privacy_policy_url)
        activity.startIntent(PageRouter.openWebPage(privacyPolicyUrl))
    }
}
