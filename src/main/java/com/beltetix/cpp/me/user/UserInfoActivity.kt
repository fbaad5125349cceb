/*
 * Shows the signed-in user's profile and lets each row be edited, with the starting data taken
 * from a parcelable Intent extra and stored in the view model's userInfo. ProfileObserver rebinds
 * the avatar, nickname, sex, signature and area rows whenever userInfo changes, and it attaches a
 * click handler to each row. Every edit path ends in updateUserInfo on the shared view model with
 * only the changed field named. Those paths are a cropped image, an editor screen's result, a
 * single-choice popup or a fetched location. The nested classes reach the view model, binding and
 * launchers through the activity reference they hold.
 */
package com.beltetix.cpp.me.user

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.drawable.DrawableIds
import app.drawable.StringResIds
import coil.request.ImageRequest
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityUserInfoBinding
import com.beltetix.cpp.me.data.UserInfoResponse
import com.beltetix.cpp.me.viewmodel.UserViewModel
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import app.util2.AppTabs
import app.popup.PopupDialogs
import common.ui.loadCDN
import common.ui.applyPlaceholder
import common.ui.showText
import app.util.ImageCropLauncher
import app.util.LocationManager2
import app.util.PermissionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.launcher.ActivityLauncher
import app.choose.SingleChooseModel
import app.res.StringIds
import app.protocol.StringUtils
import app.protocol.choose

class UserInfoActivity : BaseTitleBackActivity<ActivityUserInfoBinding>() {

    /**
     * One view model instance is shared by the activity and its nested observer and callback
     * classes, which read it through their activity reference.
     */
    private val viewModel: UserViewModel by viewModels()

    /**
     * Result callbacks receive the result code and the returned data Intent, which may be null.
     */
    private val activityLauncher = ActivityLauncher(this)
    private val imagePicker = ImageCropLauncher(this, this)

    override fun getTitleText(): String {
        return getString(StringIds.title_user_info)
    }

    override fun handleIntent(intent: Intent) {
        // With no extra under this key the value becomes null, and bindUserInfo then returns
        // without touching the views.
        @Suppress("DEPRECATION")
        viewModel.userInfo.value = intent.getParcelableExtra<UserInfoResponse>("user_info_response")
    }

    override fun setupViews() {
        // Bound to this activity's lifecycle, so the observer only receives values while the
        // screen is active and is removed when it is destroyed.
        viewModel.userInfo.observe(this, ProfileObserver(this))
        binding.avatarEditIcon.setOnClickListener { onAvatarClick(this, it) }
    }

    /**
     * Both branches send the cropped image's Uri as a string, and a null Uri (for example a
     * cancelled pick or capture) leaves the profile unchanged.
     */
    private fun onAvatarClick(activity: UserInfoActivity, v: View) {
        PopupDialogs.showAlbumOrCameraChoice(
                context = activity,
                cameraAction = {
                    activity.imagePicker.captureAndCrop { uri: Uri? ->
                        if (uri != null) {
                            activity.viewModel.updateUserInfo(avatar = uri.toString())
                        }
                    }
                },
                albumAction = {
                    activity.imagePicker.pickAndCrop { uri: Uri? ->
                        if (uri != null) {
                            activity.viewModel.updateUserInfo(avatar = uri.toString())
                        }
                    }
                }
        )
    }

    private class ProfileObserver(private val activity: UserInfoActivity) : Observer<UserInfoResponse?> {
        override fun onChanged(value: UserInfoResponse?) {
            bindUserInfo(value)
        }

        private fun bindUserInfo(userInfo: UserInfoResponse?) {
            // A null value keeps whatever was bound before, including the old click handlers.
            if (userInfo == null) return

            val avatar = userInfo.avatar
            val nickname = userInfo.nickname
            // The click lambda captures this userInfo snapshot, so the nickname editor opens with
            // the value from the most recent bind.
            activity.binding.nicknameItem.setContent(nickname) { onNicknameClick(activity, userInfo, it) }

            // Only codes 1 and 2 have their own labels, and any other code such as 0 or 3 is shown
            // as the secrecy label.
            activity.binding.sexItem.setContent(when (userInfo.sex) {
                1 -> activity.getString(StringIds.man)
                2 -> activity.getString(StringIds.woman)
                else -> activity.getString(StringIds.label_secrecy)
            }) { onSexClick(activity, it) }

            val signature = userInfo.whatsUp
            val isSignNotEmpty = signature.isNotEmpty()
            // Area and signature rows are both hidden when the flag is set
            activity.binding.areaItem.setVisibility(if (AppTabs.isDebug()) View.GONE else View.VISIBLE)
            activity.binding.signatureItem.setVisibility(if (AppTabs.isDebug()) View.GONE else View.VISIBLE)
            // choose gets the signature and null, picked by whether the signature is non-empty,
            // and desc is passed alongside as the hint text.
            val sign = choose(isSignNotEmpty, signature, null)
            val desc = activity.getString(StringResIds.common_sign_tips)
            activity.binding.signatureItem.setContent(sign, desc) { onSignatureClick(activity, userInfo, it) }
            activity.binding.avatarImage.let {
                // AvatarLoaderConfig sets the default avatar drawable as the placeholder for this
                // load.
                it.loadCDN(avatar, builder = AvatarLoaderConfig)
                it.setOnClickListener {
                    onAvatarPreviewClick(activity, avatar, it)
                }
            }

            val location = userInfo.location
            activity.binding.areaItem.setContent(location) { onLocationClick(activity, it) }
        }

        private fun onNicknameClick(activity: UserInfoActivity, userInfo: UserInfoResponse, v: View) {
            val nickname = userInfo.nickname
            activity.activityLauncher.launch(
                NicknameEditActivity::class.java,
                bundleOf(
                    "nickname" to nickname,
                    "is_user" to true,
                )
            ) { code, data ->
                if (code == Activity.RESULT_OK) {
                    // orEmpty turns a missing extra into an empty string before cleaning, so an OK
                    // result without a nickname still sends an update.
                    val newNickname = StringUtils.clean(data?.getStringExtra("nickname").orEmpty())
                    activity.viewModel.updateUserInfo(nickname = newNickname)
                }
            }
        }

        private fun onSexClick(activity: UserInfoActivity, v: View) {
            val title = activity.getString(StringIds.title_select_sex)
            val options = listOf(
                SingleChooseModel(activity.getString(StringIds.man)),
                SingleChooseModel(activity.getString(StringIds.woman)),
                SingleChooseModel(activity.getString(StringIds.label_secrecy))
            )
            PopupDialogs.showSingleChoose(
                    context = activity,
                    title = title,
                    singleChooseList = options,
                    chooseAction = { which: Int ->
                        // Option index to sex code: man = 1, woman = 2, secret = 0
                        when (which) {
                            // For example, tapping the second option gives which = 1 and sends sex
                            // = 2, and an index outside 0 to 2 sends nothing.
                            0 -> activity.viewModel.updateUserInfo(sex = 1)
                            1 -> activity.viewModel.updateUserInfo(sex = 2)
                            2 -> activity.viewModel.updateUserInfo(sex = 0)
                        }
                    }
            )
        }

        private fun onSignatureClick(activity: UserInfoActivity, userInfo: UserInfoResponse, v: View) {
            val signature = userInfo.whatsUp
            activity.activityLauncher.launch(
                SignatureActivity::class.java,
                bundleOf("signature" to signature)
            ) { code, data ->
                if (code == Activity.RESULT_OK) {
                    // A missing extra likewise becomes an empty string, so an OK result always
                    // sends an update, even when it clears the signature.
                    val newSignature = StringUtils.clean(data?.getStringExtra("signature").orEmpty())
                    activity.viewModel.updateUserInfo(whatsUp = newSignature)
                }
            }
        }

        private fun onAvatarPreviewClick(activity: UserInfoActivity, avatar: String, v: View) {
            // The viewer opens from avatarImage as its source view on a black background, and it
            // shows the default avatar drawable when the avatar string is empty, otherwise the
            // avatar string itself.
            XPopup.Builder(activity)
                .isDarkTheme(true)
                .asImageViewer(
                        activity.binding.avatarImage,
                        choose(avatar.isEmpty(), DrawableIds.ic_avatar_default, avatar),
                        false,
                        0,
                        0,
                        -1,
                        false,
                        Color.BLACK,
                        SmartGlideImageLoader(),
                        null,
                ).show()
        }

        private fun onLocationClick(activity: UserInfoActivity, v: View) {
            // The list indexes match the when branches below, with 0 for update and 1 for clear.
            XPopup.Builder(activity)
                .hasShadowBg(true)
                .isDarkTheme(true)
                .asBottomList(
                        activity.getString(StringIds.label_position),
                        arrayOf(
                                activity.getString(StringIds.common_update),
                                activity.getString(StringIds.common_clear),
                        ),
                ) { position, _ ->
                    when (position) {
                        0 -> {
                            // The location service check wraps the permission request, and
                            // LocationFetchCoroutine is handed over as the granted callback.
                            PermissionUtils.judgeLocationService(activity) {
                                PermissionUtils.requestLocationPermission(
                                        activity,
                                        onGranted = LocationFetchCoroutine(activity)
                                )
                            }
                        }
                        1 -> {
                            // Clearing sends an empty string rather than null as the new location.
                            activity.viewModel.updateUserInfo(location = "")
                        }
                    }
                }
                .show()
        }

        /**
         * A function object, so one instance can be passed where a no-argument callback is
         * expected.
         */
        private class LocationFetchCoroutine(private val activity: UserInfoActivity) : () -> Unit {
            override fun invoke() {
                // The fetch runs on the IO dispatcher, and the toast and the view model update
                // below are called from that coroutine.
                activity.launch(Dispatchers.IO) {
                    // A null location ends the coroutine silently, unlike a missing province or
                    // city, which shows the failure tip.
                    val location = LocationManager2.create(activity).requestLocation() ?: return@launch
                    val province = location.province
                    val city = location.city
                    if (province.isNullOrEmpty() || city.isNullOrEmpty()) {
                        showText(activity.getString(StringIds.tips_location_fail))
                        return@launch
                    }
                    // For example, province "Zhejiang" and city "Hangzhou" give
                    // "Zhejiang·Hangzhou", joined by a middle dot.
                    val area = "$province·$city"
                    activity.viewModel.updateUserInfo(location = area)
                }
            }
        }
    }

    /**
     * A singleton function object passed to loadCDN as the image request builder block.
     */
    private object AvatarLoaderConfig : (ImageRequest.Builder) -> Unit {
        override fun invoke(builder: ImageRequest.Builder) {
            builder.applyPlaceholder(DrawableIds.ic_avatar_default)
        }
    }
}
