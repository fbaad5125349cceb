/*
 * A full-screen pager for a list of images and videos, with delete, share, snapshot, play/pause
 * and full-screen controls. The list and start index arrive once through the sticky
 * "image_video_data" event and go into viewModel.files. Each emission of that list rebuilds the
 * pager adapter and re-registers one page callback. currentPosition is the shared index that the
 * title, the controls and delete all read. Landscape buttons forward to their portrait twins, and
 * the other LiveEventBus keys carry play state, overlay visibility and snapshot requests to and
 * from the pages.
 */
package com.beltetix.cpp.common

import annotations.ImmersiveAnnotation
import launcher.IntentSenderLauncher
import android.content.Intent
import android.app.Activity
import android.content.IntentSender
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.common.FileUtils2
import app.common.VLog
import app.drawable.ColorRes
import app.popup.PopupDialogs
import app.protocol.choose
import app.protocol.chooseLazy
import app.protocol.dpToPx
import app.protocol.isLandscape
import app.protocol.setConstraintIds
import app.protocol.setFullScreen
import app.protocol.startIntent
import app.res.DrawableIds
import app.res.StringIds
import app.res.ViewIds
import app.route.intents.PageRouter
import app.util.TimeUtils
import app.util2.AppTabs
import events.ImageVideoDataEvent
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.database.entities.VFile
import com.beltetix.common.utils.ViewPager2Helper
import com.beltetix.cpp.common.viewmodel.ImageVideoViewModel
import com.beltetix.cpp.databinding.ActivityImageVideoBinding
import com.beltetix.cpp.pet.data.PetDataRepo
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.impl.ConfirmPopupView
import com.yalantis.ucrop.util.FileUtils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import common.ui.showText

@ImmersiveAnnotation
class ImageVideoActivity : BaseTitleBackActivity<ActivityImageVideoBinding>() {
    /**
     * Holds the file list and the overlay flag that the observers in setupViews react to.
     */
    private val viewModel by viewModels<ImageVideoViewModel>()
    /**
     * Created with the activity so it is ready before any delete; in this code it is used only for
     * the Android 11+ delete consent request.
     */
    private val intentSenderLauncher = IntentSenderLauncher(this)
    /**
     * Index into viewModel.files of the page shown. It is set from the event, from the page
     * callback and by delete, and it can be set before any adapter exists.
     */
    private var currentPosition = 0
    /**
     * Kept so a later list emission can unregister the old callback instead of stacking a second
     * one.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    override fun getTitleTextColor(): Int {
        return ColorRes.common_white_color
    }

    override fun getBackIconTintId(): Int {
        return ColorRes.common_white_color
    }

    override fun onBackClickListener(): (View) -> Unit {
        return { _ ->
            onBackPressed()
        }
    }


    /**
     * Returns null while no adapter is set, because the tag then becomes "fnull", and also for a
     * page whose fragment has not been created. FragmentStateAdapter's default item id is the
     * position, so page 2 maps to tag "f2".
     */
    private fun findFragment(position: Int): ImageVideoFragment? {
        // FragmentStateAdapter tags its fragments with "f" + item id
        val fragmentTag = "f" + binding.viewPager.adapter?.getItemId(position)
        return supportFragmentManager.findFragmentByTag(fragmentTag) as? ImageVideoFragment
    }

    /**
     * In landscape, back acts like the full-screen button and goes back to portrait; only portrait
     * back closes the screen.
     */
    override fun onBackPressed() {
        if (isLandscape) {
            binding.ivFullScreen.performClick()
        } else {
            finish()
        }
    }

    /**
     * Only the video controls are toggled, in both bars, so an image page still shows delete and
     * share.
     */
    private fun setControlsVisible(visible: Boolean) {
        binding.ivTakePhoto.isVisible = visible
        binding.ivPlay.isVisible = visible
        binding.ivFullScreen.isVisible = visible
        binding.ivTakePhotoHorizon.isVisible = visible
        binding.ivPlayHorizon.isVisible = visible
    }

    private fun setNavigationBarHidden(hidden: Boolean) {
        if (hidden) {
            ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init()
        } else {
            ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .navigationBarColor(ColorRes.common_black_color)
                .init()
        }
    }

    /**
     * Runs on every configuration change and dismisses any open delete dialog first. In landscape
     * the pager fills the parent and swiping is off. In portrait it sits between the title bar and
     * the bottom bar.
     */
    private fun updateLayoutForOrientation() {
        deletePopup?.dismiss()
        val isLandscape = isLandscape
        setFullScreen(isLandscape)
        setNavigationBarHidden(isLandscape)

        val params = (binding.viewPager.layoutParams as ConstraintLayout.LayoutParams)
        binding.viewPager.layoutParams = chooseLazy(isLandscape, {
            // 0 is ConstraintLayout's parent id, so both edges are tied to the parent.
            params.setConstraintIds(bottomToBottom = 0, topToTop = 0)
            params
        }, {
            params.setConstraintIds(bottomToTop = ViewIds.cl_bottom_bar, topToBottom = ViewIds.include_title_back)
            params
        })
        binding.viewPager.isUserInputEnabled = !isLandscape

        // This ignores overlayVisible; the overlay observer applies it again on its next emission.
        binding.clBottomBar.isVisible = !isLandscape
        binding.clBottomBarHorizon.isVisible = isLandscape
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayoutForOrientation()
    }

    /**
     * Latest delete confirmation, kept so a rotation can close it.
     */
    private var deletePopup: ConfirmPopupView? = null
    /**
     * A named field so the observer lambda can remove itself from the bus.
     */
    private lateinit var dataObserver: Observer<ImageVideoDataEvent>
    override fun handleIntent(intent: Intent) {
        // Take the first sticky payload only, then stop listening
        dataObserver = Observer<ImageVideoDataEvent> {
            currentPosition = it.position
            viewModel.files.value = it.files
            LiveEventBus.get<ImageVideoDataEvent>("image_video_data").removeObserver(dataObserver)
        }
        LiveEventBus.get<ImageVideoDataEvent>("image_video_data").observeStickyForever(dataObserver)
        // Tied to the activity lifecycle, unlike the sticky data observer above.
        LiveEventBus.get<Boolean>("image_video_osd_visible").observe(this) { isVisible ->
            viewModel.overlayVisible.value = isVisible
        }
    }

    override fun setupViews() {
        setFullScreen(isLandscape)
        setNavigationBarHidden(false)
        binding.titleBack.run {
            viewModel.overlayVisible.observe(this@ImageVideoActivity) {
                // A null overlayVisible value counts as shown.
                val isShow = it ?: true
                root.isVisible = isShow

               // The overlay flag shows only the bottom bar that matches the current orientation;
               // the other one stays hidden.
               if(isLandscape) {
                    binding.clBottomBar.isVisible = false
                    binding.clBottomBarHorizon.isVisible = isShow
                } else {
                    binding.clBottomBar.isVisible = isShow
                    binding.clBottomBarHorizon.isVisible = false
                }
            }
            // Runs for the first list and after every delete, replacing the adapter so every page
            // fragment is recreated with its file and index.
            viewModel.files.observe(this@ImageVideoActivity) { list ->
                if (list == null) return@observe
                ViewPager2Helper.disableOverScroll(binding.viewPager)
                binding.viewPager.adapter = object : FragmentStateAdapter(this@ImageVideoActivity) {
                    override fun getItemCount(): Int = list.size
                    override fun createFragment(position: Int): ImageVideoFragment {
                        return ImageVideoFragment().apply {
                            currentFile = list[position]
                            this.position = position
                        }
                    }
                }
                // getOrNull keeps an out-of-range index from crashing: the controls hide and the
                // title is formatted from a null time.
                val currentFile = list.getOrNull(currentPosition)
                setControlsVisible(currentFile?.isVideo() == true)
                setTitle(TimeUtils.formatDate(currentFile?.createTimeMillis))

                // false jumps straight to the saved index without a scroll animation.
                binding.viewPager.setCurrentItem(currentPosition, false)
                pageChangeCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
                val callback = object :
                    ViewPager2.OnPageChangeCallback() {
                    // Keeps currentPosition in step for delete and onResume, and resets zoom on
                    // the page just selected.
                    override fun onPageSelected(position: Int) {
                        currentPosition = position
                        val file = list.getOrNull(position)
                        setControlsVisible(file?.isVideo() == true)
                        setTitle(TimeUtils.formatDate(file?.createTimeMillis))
                        val currentFragment = findFragment(position)
                        currentFragment?.resetScale()
                    }
                }
                pageChangeCallback = callback
                binding.viewPager.registerOnPageChangeCallback(callback)
            }
            LiveEventBus.get<Boolean>("current_album_play_pause_state").observe(this@ImageVideoActivity) { isPlaying ->
                val isShowPlay = isPlaying == true
                binding.ivPlay.setImageResource(choose(isShowPlay,
                    DrawableIds.ic_image_video_play,
                    DrawableIds.ic_image_video_pause))
                binding.ivPlayHorizon.setImageResource(choose(isShowPlay,
                    DrawableIds.ic_image_video_play,
                    DrawableIds.ic_image_video_pause))
            }
            binding.ivDelete.setOnClickListener {
                // A copy is edited, so the viewModel list changes only when the result is posted.
                val fileList = viewModel.files.value?.toMutableList() ?: mutableListOf()
                val file = fileList.getOrNull(currentPosition)
                val uriStr = file?.uri
                // A missing or empty uri stops here with a message, before any dialog.
                if (uriStr.isNullOrEmpty()) {
                    showText(getString(StringIds.tips_file_uri_error_delete_fail))
                    return@setOnClickListener
                }
                val uri = Uri.parse(uriStr)
                deletePopup = PopupDialogs.showConfirmView(this@ImageVideoActivity,
                    title = getString(StringIds.tips_confirm_delete_file),
                    positiveAction = {
                        launch(Dispatchers.IO) {
                            // From Android 11, MediaStore.createDeleteRequest returns a
                            // PendingIntent whose system dialog asks the user to approve deleting
                            // the uri.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                val pendingIntent = MediaStore.createDeleteRequest(
                                    contentResolver, listOf(uri)
                                )
                                // Turns the launcher callback into a value the coroutine can
                                // await. If the sender fails to start, this counts as a cancel.
                                val consentResult = CompletableDeferred<Int>()
                                try {
                                    intentSenderLauncher.startIntentSender(pendingIntent.intentSender) { resultCode, _ ->
                                        consentResult.complete(resultCode)
                                    }
                                } catch (e: IntentSender.SendIntentException) {
                                    VLog.error(tag, e)
                                    consentResult.complete(Activity.RESULT_CANCELED)
                                }
                                // The rows go and the page moves on only once the user has agreed to the delete.
                                if (consentResult.await() != Activity.RESULT_OK) return@launch
                            } else {
                                // Below Android 11 the file is deleted by its resolved path with
                                // no consent step.
                                FileUtils2.deleteFile(FileUtils.getPath(this@ImageVideoActivity, uri))
                            }
                            // Both tables are cleared by uri, because the file type is not checked
                            // here.
                            PetDataRepo.deleteImageByUri(uriStr)
                            PetDataRepo.deleteVideoByUri(uriStr)
                            // size is taken before removal. With 3 files at index 2, index 2 is
                            // removed and, since 2 == 3 - 1, the index becomes 1. At index 0 it
                            // stays 0 and shows the next file. With 1 file the screen closes.
                            val size = fileList.size
                            if (size <= 1) {
                                finish()
                            } else {
                                fileList.removeAt(currentPosition)
                                if (currentPosition == size - 1) {
                                    currentPosition--
                                }
                                // postValue is used because this runs on an IO thread. The files
                                // observer then rebuilds the adapter at the adjusted index.
                                viewModel.files.postValue(fileList)
                            }
                        }
                    })
            }
            // Snapshot and play only post events with no payload; this activity does no more than
            // that.
            binding.ivTakePhoto.setOnClickListener {
                LiveEventBus.get<Any?>("current_album_snapshot").post(null)
            }
            binding.ivPlay.setOnClickListener {
                LiveEventBus.get<Any?>("current_album_play_pause_click").post(null)
            }
            binding.ivFullScreen.setOnClickListener {
                // Asks the fragment on the visible page to switch orientation.
                val currentFragment = findFragment(binding.viewPager.currentItem)
                currentFragment?.switchOrientation()
            }

            binding.ivShare.run {
                // Share is hidden when AppTabs.isDebug is set.
                isVisible = !AppTabs.isDebug
                setOnClickListener {
                    // Share reads viewPager.currentItem, while delete reads currentPosition.
                    val file = viewModel.files.value?.getOrNull(binding.viewPager.currentItem) ?: return@setOnClickListener
                    val uriStr = file.uri ?: ""
                    // A video with no uri shows a message, but an image is routed even with an
                    // empty uri.
                    if (file.isVideo()) {
                        if (uriStr.isEmpty()) {
                            showText(getString(StringIds.tips_no_share))
                        } else {
                            startIntent(PageRouter.MediaRoutes.uriTopic(uriStr))
                        }
                    } else {
                        startIntent(PageRouter.MediaRoutes.uriIntent(uriStr))
                    }
                }
            }

            // The landscape buttons call performClick on the portrait ones, which runs their
            // listeners even while the portrait bar is hidden, so each action is written only
            // once.
            binding.ivDeleteHorizon.setOnClickListener {
                binding.ivDelete.performClick()
            }
            binding.ivShareHorizon.run {
                isVisible = !AppTabs.isDebug
                setOnClickListener {
                    binding.ivShare.performClick()
                }
            }
            binding.ivTakePhotoHorizon.setOnClickListener {
                binding.ivTakePhoto.performClick()
            }
            binding.ivPlayHorizon.setOnClickListener {
                binding.ivPlay.performClick()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Publishes the page shown each time the screen resumes.
        LiveEventBus.get<Int>("current_album_position").post(currentPosition)
    }

    override fun onDestroy() {
        // Posted before super.onDestroy on every destruction, asking the album views to reload.
        LiveEventBus.get<Any?>("refresh_album_all_data").post(null)
        super.onDestroy()
    }
}
