/*
 * Shows a swipeable pager of remote images and videos, with title and bottom bars in portrait and
 * a side bar in landscape, plus capture, download, share, play/pause, fullscreen and delete
 * actions. handleIntent takes a sticky event that sets currentPath, currentIndex and the view
 * model's mediaList. Each mediaList emission rebuilds the pager over the items whose titleTime is
 * null, restores currentIndex and re-registers one page callback that keeps currentIndex and the
 * bottom bar in sync. Landscape buttons forward their clicks to the portrait buttons. Rotation
 * re-runs updateFullscreenLayout, and a confirmed deletion comes back through deletedId, which
 * shrinks the list or closes the screen.
 */
package com.beltetix.cpp.common

import annotations.ImmersiveAnnotation
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.drawable.ColorRes
import app.file.FileUtils
import app.protocol.choose
import app.protocol.chooseLazy
import app.protocol.dpToPx
import app.protocol.isLandscape
import app.protocol.setConstraintIds
import app.protocol.setFullScreen
import app.protocol.setKeepScreenOn
import app.protocol.startIntent
import app.res.DrawableIds
import app.res.StringIds
import app.res.ViewIds
import app.route.intents.PageRouter
import app.util.TimeUtils
import app.util2.AppTabs
import app.util2.LocalAlbumDownloadUtils
import app.bean2.FileDownload2AlbumBean
import app.popup.PopupDialogs
import common.ui.showText
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.utils.ViewPager2Helper
import com.beltetix.cpp.common.viewmodel.ImageVideoRemoteViewModel
import com.beltetix.cpp.databinding.ActivityImageVideoRemoteBinding
import com.beltetix.cpp.device.data.DeviceEventMediaBean
import com.beltetix.cpp.device.viewmodel.DeviceEventViewModel
import com.beltetix.cpp.pet.data.PetDataRepo
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.impl.ConfirmPopupView
import events.RemoteMediaEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@ImmersiveAnnotation
class ImageVideoRemoteActivity : BaseTitleBackActivity<ActivityImageVideoRemoteBinding>() {

    /**
     * The back arrow goes through onBackPressed, so in landscape it leaves fullscreen instead of
     * closing the screen.
     */
    override fun onBackClickListener(): (View) -> Unit = { onBackPressed() }

    override fun getBackIconTintId(): Int? = ColorRes.common_white_color

    /**
     * Kept so updateFullscreenLayout can dismiss an open delete dialog when the screen rotates.
     */
    private var deletePopup: ConfirmPopupView? = null

    /**
     * Index into the list filtered to items with a null titleTime. It is set by the sticky event,
     * updated by the page callback, adjusted after a deletion and posted again on resume.
     */
    private var currentIndex = 0

    /**
     * Holds the last registered callback so that each rebuild of the list can unregister it;
     * otherwise callbacks would pile up, each holding an old list.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    private val imageViewModel by viewModels<ImageVideoRemoteViewModel>()

    /**
     * Path taken from the sticky event; it is passed unchanged to delDevEventFile.
     */
    private var currentPath = ""

    private val deviceEventViewModel by viewModels<DeviceEventViewModel>()
    /**
     * Dismisses the delete popup, sets fullscreen and the bar style, then re-anchors the pager.
     * Landscape pins it to the parent's top and bottom and shows only the right bar; portrait fits
     * it between the title bar and the bottom bar.
     */
    private fun updateFullscreenLayout() {
        deletePopup?.dismiss()
        val binding = this.binding
        val isLandscape = isLandscape
        setFullScreen(isLandscape)
        setStatusBarStyle(isLandscape)
        val params = binding.viewPager.layoutParams as ConstraintLayout.LayoutParams
        binding.viewPager.layoutParams = chooseLazy(isLandscape,
            {
                // In ConstraintLayout, id 0 is the parent, so both edges attach to the container
                // itself.
                params.setConstraintIds(bottomToBottom = 0, topToTop = 0)
                params
            },
            {
                params.setConstraintIds(
                    bottomToTop = ViewIds.cl_bottom_bar,
                    topToBottom = ViewIds.include_title_back
                )
                params
            }
        )

        binding.bottomBar.isVisible = !isLandscape
        binding.rightBar.isVisible = isLandscape
        binding.tvTitle.isVisible = !isLandscape
        binding.includeTitleBack.root.isVisible = !isLandscape

        // Setting this also fires the observer registered in setupViews, which applies the same
        // bar visibility again.
        imageViewModel.overlayVisible.value = !isLandscape
    }

    /**
     * Landscape draws under the system windows and hides the navigation bar; portrait fits the
     * system windows and shows the bars, with a black navigation bar.
     */
    private fun setStatusBarStyle(isLandscape: Boolean) {
        if (isLandscape) {
            ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init()
        } else {
            ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .navigationBarColor(ColorRes.common_black_color)
                .init()
        }
    }

    /**
     * 更新底部栏按钮状态
     */
    private fun updateBottomBarForMedia(mediaBean: DeviceEventMediaBean?) {
        // A null media item, for example an index out of range, gives an empty path and time 0, so
        // the title shows the formatted zero timestamp.
        val path = mediaBean?.path ?: ""
        val time = mediaBean?.realTime ?: 0L
        binding.tvTitle.text = TimeUtils.formatDate(time)

        val isLocalExists = LocalAlbumDownloadUtils.isLocalFileExists(path)
        // Share appears only outside debug builds and only when the file is already stored
        // locally; download appears only when it is not.
        val showShare = AppTabs.isDebug.choose(false, isLocalExists)

        binding.ivShare.isVisible = showShare
        binding.ivShareHorizon.isVisible = showShare
        binding.ivDownload.isVisible = !isLocalExists
        binding.ivDownloadHorizon.isVisible = !isLocalExists
    }

    /**
     * FragmentStateAdapter tags its fragments "f" plus the item id, and this adapter keeps the
     * default id, which equals the position. This returns null if the page has not been created
     * yet.
     */
    private fun getFragmentAt(i: Int): ImageVideoRemoteFragment? {
        val adapter = binding.viewPager.adapter
        val f = supportFragmentManager.findFragmentByTag("f" + adapter?.getItemId(i))
        return f as? ImageVideoRemoteFragment
    }

    override fun onBackPressed() {
        // In landscape, back acts as a tap on the fullscreen button, which asks the current page
        // to switch orientation.
        if (isLandscape) {
            binding.ivFullScreen.performClick()
            return
        }
        finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateFullscreenLayout()
    }

    override fun onResume() {
        super.onResume()
        LiveEventBus.get<Int>("current_album_position").post(currentIndex)
    }

    override fun handleIntent(intent: Intent) {
        // A sticky observer, so it also receives an event posted before this screen existed. Each
        // delivery resets the path and index, and the mediaList observer then rebuilds the pager.
        LiveEventBus.get<RemoteMediaEvent>("image_video_remote_data")
            .observeSticky(this) {
                currentPath = it.path
                currentIndex = it.index
                imageViewModel.mediaList.value = it.list
            }

        // Not sticky: only values posted after this registration reach the overlay flag.
        LiveEventBus.get<Boolean>("image_video_osd_visible")
            .observe(this) {
                imageViewModel.overlayVisible.value = it
            }
    }

    override fun setupViews() {
        setKeepScreenOn()
        // 设置沉浸式状态栏
        setStatusBarStyle(false)
        // 设置标题栏和底部栏联动
        val backContainer = binding.includeTitleBack
        imageViewModel.overlayVisible.observe(this) {
            // Null counts as visible. In landscape only the right bar follows the flag; in
            // portrait only the bottom bar does.
            val isVisible = it ?: true
            backContainer.root.isVisible = isVisible
            if (isLandscape) {
                binding.bottomBar.isVisible = false
                binding.rightBar.isVisible = isVisible // 只决定UI的展示
            } else {
                binding.bottomBar.isVisible = isVisible
                binding.rightBar.isVisible = false
            }
        }

        imageViewModel.mediaList.observe(this) { list ->
            val untitledMedia = list.filter { it.titleTime == null }
            // Pages and currentIndex refer to this filtered list. For example, 5 items of which 2
            // have a titleTime give 3 pages, and index 2 is the third untitled item.
            val urls = untitledMedia.map { it.path }
            ViewPager2Helper.disableOverScroll(binding.viewPager)
            // A new adapter is created on every emission, so any change to the list recreates all
            // pages.
            binding.viewPager.adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount(): Int = untitledMedia.size
                override fun createFragment(position: Int): ImageVideoRemoteFragment {
                    return ImageVideoRemoteFragment().apply {
                        this.currentUrl = urls.getOrNull(position)
                        this.position = position
                    }
                }
            }
            // Called directly because the callback is registered only after setCurrentItem, so it
            // would not report this first page.
            updateBottomBarForMedia(untitledMedia.getOrNull(currentIndex))
            binding.viewPager.setCurrentItem(currentIndex, false)
            pageChangeCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
            val callback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    currentIndex = position
                    updateBottomBarForMedia(untitledMedia.getOrNull(position))
                }
            }
            pageChangeCallback = callback
            binding.viewPager.registerOnPageChangeCallback(callback)
        }

        // The deleted id is not used: the item at currentIndex is removed. With size 3 and index
        // 2, the index becomes 1; with index 0 it stays 0 and the next item takes its place. If
        // only one item was left, the screen closes.
        deviceEventViewModel.deletedId.observe(this) { id ->
            val untitledMedia = imageViewModel.untitledMedia
            val size = untitledMedia.size
            if (size > 1) {
                untitledMedia.removeAt(currentIndex)
                if (currentIndex == size - 1) {
                    currentIndex -= 1
                }
                // Posting the list again runs the mediaList observer, which filters it again and
                // rebuilds the pager at the adjusted index.
                imageViewModel.mediaList.postValue(untitledMedia)
            } else {
                finish()
            }
        }

        imageViewModel.overlayVisible.value = true

        // 横屏按钮转发为竖屏按钮的点击
        binding.ivCaptureHorizon.setOnClickListener { binding.ivCapture.performClick() }
        binding.ivCapture.setOnClickListener {
            // Posts null on a Boolean channel, so receivers act only on the arrival of the event.
            LiveEventBus.get<Boolean>("current_album_snapshot").post(null)
        }

        binding.ivDownloadHorizon.setOnClickListener { binding.ivDownload.performClick() }
        binding.ivDownload.setOnClickListener {
            val mediaList = imageViewModel.untitledMedia
            val media = mediaList.getOrNull(currentIndex) ?: return@setOnClickListener

            launch {
                val url = media.path ?: return@launch
                val fileName = FileUtils.getNameFromPath(url)
                // Looks the file name up in the local repository; if it is found, a video or
                // picture notice is shown instead of downloading it again.
                val hasExit = PetDataRepo.isMediaExist(fileName)
                val isVideo = FileUtils.isVideoFile(url)
                if (hasExit) {
                    // 文件已下载到相册
                    showText(getString(if (isVideo) StringIds.tips_video_exit_album_check else StringIds.tips_pic_exit_album_check))
                } else {
                    // A one-item batch. createTime converts realTime from milliseconds to seconds,
                    // so 5000 becomes 5. The callback refreshes the bar so the download button can
                    // hide and share can show.
                    LocalAlbumDownloadUtils.downloadBatch(this@ImageVideoRemoteActivity, listOf(
                        FileDownload2AlbumBean(
                        remotePath = url, createTime = media.realTime / 1000L)
                    )
                    ) {
                        updateBottomBarForMedia(media)
                    }
                }
            }
        }

        // Initial visibility only; updateBottomBarForMedia overrides it for each page.
        binding.ivShareHorizon.isVisible = !AppTabs.isDebug
        binding.ivShareHorizon.setOnClickListener { binding.ivShare.performClick() }

        binding.ivShare.isVisible = !AppTabs.isDebug
        binding.ivShare.setOnClickListener {
            val media = imageViewModel.untitledMedia.getOrNull(currentIndex)
                ?: return@setOnClickListener
            val url = media.path ?: return@setOnClickListener
            val fileName = FileUtils.getNameFromPath(url)
            // The query runs on the IO dispatcher. If no stored video matches the file name,
            // nothing opens.
            launch(Dispatchers.IO) {
                // 从数据库查询已下载的视频
                val videoFile = PetDataRepo.queryVideoByName(fileName)
                val uri = videoFile?.uri ?: return@launch
                startIntent(PageRouter.MediaRoutes.uriIntent(uri))
            }
        }

        binding.ivPlayPauseHorizon.setOnClickListener { binding.ivPlayPause.performClick() }
        binding.ivPlayPause.setOnClickListener {
            LiveEventBus.get<Boolean>("current_album_play_pause_click").post(null)
        }

        // 监听播放状态
        LiveEventBus.get<Boolean>("current_album_play_pause_state")
            .observe(this) { isPlaying ->
                val imageRes = (isPlaying == true).choose(
                    DrawableIds.ic_image_video_play,
                    DrawableIds.ic_image_video_pause
                )
                binding.ivPlayPause.setImageResource(imageRes)
                binding.ivPlayPauseHorizon.setImageResource(imageRes)
            }

        binding.ivFullScreen.setOnClickListener {
            // Delegates to the visible page's fragment; any resulting rotation reaches
            // onConfigurationChanged.
            getFragmentAt(binding.viewPager.currentItem)?.switchOrientation()
        }

        binding.ivDeleteHorizon.setOnClickListener { binding.ivDelete.performClick() }
        binding.ivDelete.setOnClickListener {
            val msg = getString(StringIds.tips_confirm_delete_file)
            // The confirm action picks the item by the pager's currentItem rather than
            // currentIndex, and a null eventId is sent as 0. The result comes back through
            // deletedId.
            deletePopup = PopupDialogs.showConfirmView(
                context = this,
                title = msg,
                positiveAction = {
                    val mediaList = imageViewModel.untitledMedia
                    val media = mediaList.getOrNull(binding.viewPager.currentItem) ?: return@showConfirmView
                    deviceEventViewModel.delDevEventFile(currentPath, media.eventId ?: 0L, media.msgId)
                }
            )
        }
    }

}
