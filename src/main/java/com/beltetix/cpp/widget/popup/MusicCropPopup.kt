/*
 * Bottom sheet for trimming the currently playing music track through a shared VideoEditViewModel.
 * Call setViewModel and setAnchorView before the popup is shown, because onCreate reads the view
 * model and getPopupHeight reads the anchor position. While the popup is attached, playProgress is
 * forwarded into the crop view, and onDismiss stops that forwarding. Confirm hands the track
 * captured at creation, together with the crop view's start and end times, to cropMusic.
 */
package com.beltetix.cpp.widget.popup

import app.res.LayoutIds
import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.bean.LocalMusicBean
import com.beltetix.cpp.databinding.PopupBottomMusicCropBinding
import com.beltetix.cpp.pet.viewmodel.VideoEditViewModel
import com.lxj.xpopup.core.BottomPopupView
import app.protocol.dpToPx
import app.util.ScreenUtils

/**
 * 音乐裁剪弹窗
 */
class MusicCropPopup(context: Context) : BottomPopupView(context) {

    private val binding by lazy {
        PopupBottomMusicCropBinding.bind(popupImplView)
    }

    /**
     * Screen Y of the anchor; it stays 0 if setAnchorView is never called, so the height becomes
     * the full screen minus the margin.
     */
    private var anchorY = 0

    private var viewModel: VideoEditViewModel? = null

    override fun onCreate() {
        super.onCreate()
        // Read once here, so confirm crops this track even if playingMusic changes while the popup
        // is open.
        val localMusicBean: LocalMusicBean? = viewModel?.playingMusic?.value
        // Posted to the view's queue, so bindViewModel runs after onCreate returns rather than
        // inside it.
        binding.musicCropView.post(::initCropView)
        val onVisible = { owner: LifecycleOwner ->
            viewModel?.playProgress?.observe(owner) {
                binding.musicCropView.updatePlayProgress(it)
            }
        }
        // findViewTreeLifecycleOwner can resolve an owner only once the view is attached, so if it
        // is not attached yet, a one-shot listener waits for attachment and then removes itself.
        if (ViewCompat.isAttachedToWindow(this)) {
            findViewTreeLifecycleOwner()?.let(onVisible)
        } else {
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    removeOnAttachStateChangeListener(this)
                    findViewTreeLifecycleOwner()?.let(onVisible)
                }
                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
        localMusicBean?.let {
            binding.tvMusicCropName.text = it.name
        }
        binding.ivMusicCropCancel.setOnClickListener(::onCancelClick)
        binding.ivMusicCropConfirm.setOnClickListener { onConfirmClick(localMusicBean) }
    }

    /**
     * Uses the same attach check as onCreate; removeObservers drops every playProgress observer
     * registered with that owner, not just this popup's.
     */
    override fun onDismiss() {
        val onInvisible = { owner: LifecycleOwner ->
            viewModel?.playProgress?.removeObservers(owner)
        }
        if (ViewCompat.isAttachedToWindow(this)) {
            findViewTreeLifecycleOwner()?.let(onInvisible)
        } else {
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    removeOnAttachStateChangeListener(this)
                    findViewTreeLifecycleOwner()?.let(onInvisible)
                }
                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
        super.onDismiss()
    }

    override fun getImplLayoutId(): Int {
        return LayoutIds.popup_bottom_music_crop
    }

    override fun getPopupHeight(): Int {
        // Fills the space below the anchor minus a 20dp margin. Example: a 2000px screen, an
        // anchor at 1200px and 20dp = 60px at density 3 give 740px.
        return ScreenUtils.getScreenHeight(context) - anchorY - 20.dpToPx()
    }

    private fun initCropView() {
        binding.musicCropView.bindViewModel(viewModel)
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    private fun onConfirmClick(localMusicBean: LocalMusicBean?) {
        dismiss()
        // With no track captured at creation, the popup still closes but nothing is cropped.
        localMusicBean?.let {
            viewModel?.cropMusic(
                localMusicBean = it,
                startTimeMs = binding.musicCropView.startTime.toLong(),
                endTimeMs = binding.musicCropView.endTime.toLong()
            )
        }
    }

    fun setViewModel(vm: VideoEditViewModel): MusicCropPopup {
        this.viewModel = vm
        return this
    }

    fun setAnchorView(anchorView: View): MusicCropPopup {
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        anchorY = location[1]
        return this
    }

}
