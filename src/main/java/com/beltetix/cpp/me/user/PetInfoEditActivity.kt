/*
 * Edits one pet's profile, either a new pet or an existing one whose body arrives in the intent.
 * handleIntent must store that body before setupViews runs, because setupViews decides
 * new-versus-existing once from it and seeds viewModel.currentPet with it or an empty body. Each
 * currentPet emission redraws every row through PetInfoBinder. Pickers and dialogs write changes
 * back through updatePetFields. Save confirms and calls modifyPetInfo, delete confirms and calls
 * petDel, and a true result from either closes the screen.
 */
package com.beltetix.cpp.me.user

import android.app.Activity
import android.graphics.Color
import android.text.InputFilter
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.choose.SingleChooseModel
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityPetInfoBinding
import com.beltetix.cpp.me.data.UpdatePetInfoBody
import com.beltetix.cpp.me.viewmodel.UserViewModel
import com.lxj.xpopup.util.SmartGlideImageLoader
import app.drawable.DrawableIds as CommonDrawableIds
import app.drawable.StringResIds as CommonStringIds
import app.popup.PopupDialogs
import app.filter.DecimalInputFilter
import app.protocol.choose
import app.launcher.ActivityLauncher
import com.lxj.xpopup.XPopup
import app.res.DrawableIds
import app.res.StringIds
import app.protocol.StringUtils
import app.util.ImageCropLauncher
import app.util.TimeUtils
import common.ui.collectTextChangeDebounce
import common.ui.loadCDN
import common.ui.placeholder
import common.ui.setCursorPosition

class PetInfoEditActivity : BaseTitleBackActivity<ActivityPetInfoBinding>() {

    private val viewModel: UserViewModel by viewModels()

    /**
     * Null until handleIntent finds a body in the intent; null afterwards means the screen is
     * creating a new pet.
     */
    private var remotePetInfoBody: UpdatePetInfoBody? = null

    private val activityLauncher = ActivityLauncher(this)

    private val mediaPicker = ImageCropLauncher(this, this)

    override fun getTitleText(): String = getString(StringIds.title_pet_info)

    override fun handleIntent(intent: android.content.Intent) {
        // A missing extra leaves this null, which puts the screen in new-pet mode.
        remotePetInfoBody = intent.getParcelableExtra("remote_pet_info_body")
    }

    override fun setupViews() {
        // No body in the intent means a new pet. That hides delete and is passed to modifyPetInfo to
        // choose between create and update.
        val isNewPet = remotePetInfoBody == null

        // Only true closes the screen; false or null leaves it open for another attempt.
        viewModel.petSaveResult.observe(this) {
            if (it == true) {
                finish()
            }
        }

        viewModel.petDeleteResult.observe(this) {
            if (it == true) {
                finish()
            }
        }

        val binder = PetInfoBinder(this)
        // Every currentPet emission rebinds all rows and replaces the binder's boundPet with the
        // emitted object.
        viewModel.currentPet.observe(this) { binder.bindPetInfo(it) }
        // a new pet starts from an empty body
        viewModel.currentPet.value = isNewPet.choose(UpdatePetInfoBody(), remotePetInfoBody)

        binding.run {
            avatarEdit.setOnClickListener {
                // Both choices crop the image first; a null uri, as on cancel, leaves the avatar
                // unchanged, otherwise the uri string becomes the avatar.
                PopupDialogs.showAlbumOrCameraChoice(
                    this@PetInfoEditActivity,
                    cameraAction = {
                        mediaPicker.captureAndCrop { uri ->
                            uri?.let { viewModel.updatePetFields(avatar = it.toString()) }
                        }
                    },
                    albumAction = {
                        mediaPicker.pickAndCrop { uri ->
                            uri?.let { viewModel.updatePetFields(avatar = it.toString()) }
                        }
                    }
                )
            }
            save.isSelected = true
            save.setOnClickListener {
                // Reads the weight field at tap time, because the debounced collector may not have
                // fired yet and only writes into boundPet. Text such as "4.5" gives 4.5; empty or
                // non-numeric text gives null. This is pushed before the dialog, so it stays in
                // the view model even if the user picks not to save.
                viewModel.updatePetFields(weight = etWeight.text.toString().toDoubleOrNull())

                val msg = getString(StringIds.title_save_modify_content)
                val btnConfirm = getString(CommonStringIds.common_save)
                val btnCancel = getString(StringIds.common_no_save)

                PopupDialogs.showConfirm(
                    this@PetInfoEditActivity,
                    msg,
                    btnConfirm,
                    btnCancel,
                    { viewModel.modifyPetInfo(isNewPet) })
            }
            // An existing pet is the only case with something to delete.
            delete.isVisible = !isNewPet
            delete.setOnClickListener {
                PopupDialogs.showConfirmDialog(
                    this@PetInfoEditActivity,
                    title = getString(CommonStringIds.common_confirm_delete),
                    content = getString(StringIds.tips_confirm_delete_pet_info),
                    positiveAction = {
                        viewModel.petDel()
                    })
            }
        }
    }

    /**
     * Rebuilds every row's text and click handler from the emitted body on each call; the weight
     * listener is the one thing set up only once.
     */
    private class PetInfoBinder(private val activity: PetInfoEditActivity) {
        private var boundPet: UpdatePetInfoBody? = null
        /**
         * Stops later rebinds from starting a second text collector on the same field.
         */
        private var weightCollectorStarted = false

        fun bindPetInfo(it: UpdatePetInfoBody?) {
            // A null emission is ignored, so the rows keep their last binding.
            it ?: return
            boundPet = it
            val petAvatar = it.avatar.orEmpty()
            // An empty avatar string shows the default pet drawable.
            activity.binding.avatar.loadCDN(petAvatar) {
                placeholder(DrawableIds.ic_pet_avatar_default)
            }

            // The full-screen viewer gets the default drawable id when there is no avatar,
            // otherwise the avatar string.
            activity.binding.avatar.setOnClickListener { v ->
                XPopup.Builder(activity)
                    .hasShadowBg(true)
                    .asImageViewer(
                        activity.binding.avatar,
                        petAvatar.isEmpty().choose(
                            DrawableIds.ic_pet_avatar_default,
                            petAvatar
                        ),
                        false, 0, 0, -1, false, Color.BLACK,
                        SmartGlideImageLoader(), null
                    )
                    .show()

            }

            val nickname = it.nickname
            // The nickname is captured at bind time and sent with is_user false so the editor
            // treats it as a pet name.
            activity.binding.nickname.setContent(nickname) {
                activity.activityLauncher.launch(
                    NicknameEditActivity::class.java,
                    bundleOf(
                        "nickname" to nickname,
                        "is_user" to false
                    )
                ) { resultCode, data ->
                    if (resultCode == Activity.RESULT_OK)
                        // Applied only on RESULT_OK; a missing extra becomes an empty string
                        // before cleaning.
                        activity.viewModel.updatePetFields(
                            nickname = StringUtils.clean(data?.getStringExtra("nickname")
                                ?: "")
                        )
                }
            }

            // Stored codes are 0 secrecy, 1 brother, 2 sister. Any other non-null code, for
            // example 5, gives no text and also no hint.
            val sexTxt = when (it.sex) {
                0 -> activity.getString(StringIds.label_secrecy)
                1 -> activity.getString(StringIds.label_brother)
                2 -> activity.getString(StringIds.label_sister)
                else -> null
            }
            // The hint only appears when sex has never been set.
            val sexHint = if (it.sex == null) activity.getString(StringIds.tips_please_select_sex)
            else null
            activity.binding.sex.setContent(sexTxt, sexHint) {
                PopupDialogs.showSingleChoose(
                    activity,
                    activity.getString(StringIds.title_select_pet_sex),
                    singleChooseList = listOf(
                        SingleChooseModel(
                            activity.getString(StringIds.label_brother),
                            CommonDrawableIds.ic_sex_male
                        ),
                        SingleChooseModel(
                            activity.getString(StringIds.label_sister),
                            CommonDrawableIds.ic_sex_female
                        ),
                        SingleChooseModel(
                            activity.getString(StringIds.label_secrecy),
                            CommonDrawableIds.ic_sex_secret
                        )
                    ),
                    chooseAction = {
                        // choice order differs from the stored sex codes
                        when (it) {
                            // List index 0 (brother) maps to code 1, index 1 (sister) to 2, and
                            // index 2 (secrecy) to 0.
                            0 -> activity.viewModel.updatePetFields(sex = 1)
                            1 -> activity.viewModel.updatePetFields(sex = 2)
                            2 -> activity.viewModel.updatePetFields(sex = 0)
                        }
                    })
            }


            activity.binding.etWeight.filters = arrayOf<InputFilter>(DecimalInputFilter(1))
            // Rewritten on every rebind, so any unsaved typing is replaced with the model value,
            // for example 4.0 shows as "4.0".
            activity.binding.etWeight.setText(it.weight?.toString().orEmpty())
            activity.binding.etWeight.setCursorPosition()
            if (!weightCollectorStarted) {
                weightCollectorStarted = true
                // Waits 500 ms after the last change. It then writes straight into the current
                // boundPet object instead of calling updatePetFields, so typing does not trigger a
                // redraw that would reset the text. It stops with the activity's lifecycle scope.
                activity.binding.etWeight.collectTextChangeDebounce(500L, { weightStr ->
                    boundPet?.weight = weightStr.toString().toDoubleOrNull()
                }, activity.lifecycleScope)
            }

            // birthday
            val birthdayTxt =
                TimeUtils.formatDate(it.birthDay, "yyyy-MM-dd")
            // Dates are shown as yyyy-MM-dd. The picker allows from epoch zero up to the current
            // moment.
            activity.binding.birthday.setContent(birthdayTxt) {
                PopupDialogs.showDatePicker(
                    activity,
                    activity.getString(StringIds.title_select_birth_date),
                    maxMillis = System.currentTimeMillis(),
                    minMillis = 0L,
                    onChoose = { activity.viewModel.updatePetFields(birthDay = it) }
                )
            }

            // arrive home date
            val arriveHomeDateTxt =
                TimeUtils.formatDate(it.rearingDay, "yyyy-MM-dd")
            activity.binding.arriveHomeDate.setContent(
                arriveHomeDateTxt
            ) {
                // Same limits as birthday. The chosen value is stored as rearingDay.
                PopupDialogs.showDatePicker(
                    activity,
                    activity.getString(StringIds.title_select_home_time),
                    maxMillis = System.currentTimeMillis(),
                    minMillis = 0L,
                    onChoose = { activity.viewModel.updatePetFields(rearingDay = it) }
                )
            }

            // sterilization
            val sterilizationTxt = when (it.sterilized) {
                // Codes 0 secrecy, 1 sterilized, 2 not sterilized. Unlike sex, an unknown code
                // shows an empty string instead of no text.
                0 -> activity.getString(StringIds.label_secrecy)
                1 -> activity.getString(StringIds.label_sterilization)
                2 -> activity.getString(StringIds.label_no_sterilization)
                else -> ""
            }
            // The hint only appears when sterilized is null.
            val sterilizationHint =
                if (it.sterilized == null) activity.getString(StringIds.tips_select_sterilization_situation)
                else null
            activity.binding.sterilization.setContent(
                sterilizationTxt,
                sterilizationHint
            ) {
                PopupDialogs.showSingleChoose(
                    activity,
                    activity.getString(StringIds.tips_please_select_sterilization_situation),
                    singleChooseList = listOf(
                        SingleChooseModel(
                            activity.getString(StringIds.label_sterilization)
                        ),
                        SingleChooseModel(
                            activity.getString(StringIds.label_no_sterilization)
                        ),
                        SingleChooseModel(
                            activity.getString(StringIds.label_secrecy)
                        )
                    ),
                    chooseAction = {
                        when (it) {
                            // List index 0 (sterilized) maps to code 1, index 1 to 2, and index 2
                            // (secrecy) to 0.
                            0 -> activity.viewModel.updatePetFields(sterilized = 1)
                            1 -> activity.viewModel.updatePetFields(sterilized = 2)
                            2 -> activity.viewModel.updatePetFields(sterilized = 0)
                        }
                    }
                )
            }

        }
    }

}
