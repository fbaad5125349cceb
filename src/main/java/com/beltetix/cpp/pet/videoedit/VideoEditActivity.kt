/*
 * Runs a video editing screen where the user trims a clip with a two-slider seek bar, mutes or
 * unmutes the original audio, picks background music from a horizontal disc list or a larger
 * popup, and confirms to produce a file that is routed to the next video page. Nearly all state
 * lives in VideoEditViewModel LiveData: the activity observes it to drive the shared
 * SingleMediaPlayerManager, the player view and the popups, and writes slider, mute and quality
 * choices back into it. A 100 ms polling flow copies the music position into playProgress and
 * raises musicReachedEnd, which the activity answers by seeking back to musicStartTime. The video
 * path is resolved off the main thread before the player and seek bar are set up, and the
 * often-used music list is saved back to PetStore when the screen is destroyed.
 */
package com.beltetix.cpp.pet.videoedit

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import app.bean.LocalMusicBean
import com.beltetix.common.base.ui.BaseActivity
import com.beltetix.cpp.databinding.ActivityVideoEditBinding
import com.beltetix.cpp.databinding.ItemCommonTabBinding
import com.beltetix.cpp.pet.adapter.LocalMusicDiscAdapter
import com.beltetix.cpp.pet.viewmodel.VideoEditViewModel
import com.beltetix.cpp.widget.popup.MoreMusicPopup
import com.beltetix.cpp.widget.popup.MusicCropPopup
import com.lxj.xpopup.core.BasePopupView
import app.drawable.ColorRes
import app.drawable.StringResIds
import net.lucode.hackware.magicindicator.MagicIndicator
import app.protocol.applyStatusPadding
import app.protocol.choose
import app.protocol.dpToPx
import app.protocol.executeIo
import app.protocol.executeMain
import app.protocol.startIntent
import annotations.ImmersiveAnnotation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import app.enums.MusicType
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import app.popup.LoadingDialogHelper
import app.popup.PopupDialogs
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import app.res.DrawableIds
import app.res.StringIds
import app.route.intents.PageRouter
import app.file.StoragePaths
import pet.PetStore
import app.bean2.CommonTab
import ui.tabs.createIndicator
import common.ui.showText
import app.ui.AbstractTabAdapter
import app.ui.SingleMediaPlayerManager
import app.util.TimeUtils

@ImmersiveAnnotation
class VideoEditActivity : BaseActivity<ActivityVideoEditBinding>() {

    private val viewModel: VideoEditViewModel by viewModels()
    private val musicSource by lazy { PetStore.instance }
    /**
     * Filled by handleIntent and parsed into videoUri inside setupViews, so it has to be set
     * before setupViews runs.
     */
    private var uri: String = ""
    /**
     * Passed unchanged into the video route; 0 when the intent carries no topic_id extra.
     */
    private var topicId: Long = 0L

    /**
     * One adapter instance is reused across every setMusicList call, so the notifyDataSetChanged
     * in the playingMusic observer always reaches the list on screen.
     */
    private val musicAdapter by lazy {
        LocalMusicDiscAdapter(viewModel)
    }
    /**
     * Cannot be cancelled by the user; it is shown on confirm and only closed by the resultPaths
     * observer.
     */
    private val loadingDialog by lazy {
        LoadingDialogHelper.create(this, cancelable = false)
    }

    /**
     * Holds the last more-music popup and stays null until it is first opened; the replayVideo and
     * usedMusic observers both read it.
     */
    private var moreMusicPopup: BasePopupView? = null

    override fun handleIntent(intent: Intent) {
        // A missing extra becomes an empty string rather than null.
        uri = intent.getStringExtra("uri") ?: ""
        topicId = intent.getLongExtra("topic_id", 0L)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setupViews() {
        binding.tvCancel.applyStatusPadding()
        binding.tvConfirm.applyStatusPadding()
        viewModel.musicStartTime.observe(this) {
        }
        viewModel.musicEndTime.observe(this) {
        }
        // When the poller reports that the music has hit the end of its chosen segment, the player
        // rewinds to musicStartTime, or to 0 if that is unset, so the segment loops.
        viewModel.musicReachedEnd.observe(this) {
            if (it == true){
               SingleMediaPlayerManager.seekTo(viewModel.musicStartTime.value ?: 0L)
            }
        }
        viewModel.originMute.observe(this) {
            // A null value counts as not muted; the same flag sets the drawable icon and mutes the
            // player view.
            val value = it == true
            binding.tvMute.setCompoundDrawablesWithIntrinsicBounds(
                value.choose(DrawableIds.ic_video_mute, DrawableIds.ic_video_non_mute),
                0,
                0,
                0
            )
            binding.playerView.setMute(value)
        }
        viewModel.replayVideo.observe(this) {
            // Restarts the video loop only when no more-music popup is showing, because that popup
            // stops video playback while it is open.
            if (moreMusicPopup == null || moreMusicPopup?.isDismiss() == true) {
                binding.playerView.seekToLoopStart()
            }
        }
        viewModel.playingMusic.observe(this) { musicInfo ->
            binding.ivMusicCrop.visibility = if (musicInfo == null) View.GONE else View.VISIBLE
            // Null means no music is applied: the player and the poller stop, and the crop icon is
            // hidden. Otherwise playback starts at the track's startTime, so a startTime of 3000
            // starts from the 3 s mark.
            if (musicInfo == null) {
                SingleMediaPlayerManager.stop()
                stopProgressJob()
            } else {
                SingleMediaPlayerManager.playUri(this@VideoEditActivity, musicInfo.uriStr?.toUri())
                SingleMediaPlayerManager.seekTo(musicInfo.startTime ?: 0L)
                startProgressJob()
            }
            // Every change refreshes the whole disc list so the highlighted disc follows the
            // applied music.
            musicAdapter.notifyDataSetChanged()
        }
        // 更多音乐列表中选中的音乐：试听，其时长供列表内裁剪
        viewModel.selectedMusic.observe(this) { musicInfo ->
            if (musicInfo != null) {
                SingleMediaPlayerManager.playUri(this@VideoEditActivity, musicInfo.uriStr?.toUri())
                viewModel.musicDuration.value = SingleMediaPlayerManager.getDuration()
                startProgressJob()
            } else if (viewModel.playingMusic.value == null) {
                SingleMediaPlayerManager.stop()
                stopProgressJob()
            }
        }
        // 监听选中音乐
        viewModel.usedMusic.observe(this) { musicInfo ->
            viewModel.applyMusic(this@VideoEditActivity, musicInfo)
            // Once the choice is applied the popup closes, and its beforeDismiss callback restarts
            // the video loop.
            moreMusicPopup?.dismiss()
        }
        viewModel.getOftenUseMusic().observe(this) {
            setMusicList(it)
        }
        viewModel.resultPaths.observe(this) { pair ->
            loadingDialog.dismiss()
            // The pair holds the output path and the MIME type. A null pair or an empty path both
            // show the same failure toast.
            if (pair != null) {
                val out = pair.first
                val mime = pair.second
                if (out.isEmpty()) {
                    showText(getString(StringIds.tips_cropping_fail))
                } else {
                  val hasMusic =  viewModel.hasMusic.value ?: false
                    // minDuration is the trimmed length written by updateCropRange; it is passed
                    // on as the clip duration, with 0 and false used for unset values.
                    val duration = viewModel.minDuration.value ?: 0L
                    val muteState = viewModel.originMute.value ?: false
                    val keepQuality = viewModel.keepQuality.value ?:false
                     PageRouter.MediaRoutes.videoIntent(
                        out,
                        mime,
                        duration,
                        hasMusic,
                        topicId,
                        muteState,
                        keepQuality
                    ).also {
                        startIntent(it)
                    }
                }
            } else {
                showText(getString(StringIds.tips_cropping_fail))
            }
        }
        // These reset values reach the observers registered above, so the screen starts with no
        // music, the crop icon hidden and the original audio unmuted.
        viewModel.playingMusic.value = null
        viewModel.originMute.value = false
        binding.tvMute.setOnClickListener {
            viewModel.originMute.value = !(viewModel.originMute.value ?: false)
        }
        binding.cbKeepQuality.setOnClickListener {
            // The click has already toggled the box, so isChecked is the new state.
            viewModel.keepQuality.value = binding.cbKeepQuality.isChecked
        }
        binding.tvCancel.setOnClickListener {
            showQuitDialog()
        }
        binding.ivMusicCrop.setOnClickListener {
            // One callback hides the edit controls and the other restores them, so they stay out
            // of the way while the music crop popup, anchored to the disc list, is in use.
            PopupDialogs.attachCallbacks(
                XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .isViewMode(true)
                    .hasBlurBg(false)
                    .hasShadowBg(false)
                    .atView(binding.ivMusicCrop),
                {
                    setEditControlsVisible(false)
                },
                {
                    setEditControlsVisible(true)
                }).asCustom(MusicCropPopup(this)
                    .setAnchorView(binding.rvMusic)
                    .setViewModel(viewModel))
                .show()
        }
        initTabNavigator()
        // Parsed once and shared by the confirm button and the background path lookup.
        val videoUri = Uri.parse(uri)
        binding.tvConfirm.setOnClickListener {
            loadingDialog.showWithDelay(60_000L)
            viewModel.crop(videoUri)
        }
        // The seek bar reports the total video length and the starting slider positions once,
        // which sets videoDuration and the first crop range.
        binding.cropSeekBar.onInit = { duration, leftSlide, rightSlide ->
            viewModel.videoDuration.value = duration
            updateCropRange(leftSlide, rightSlide)
        }
        // Each slider move recomputes the range from both sliders and seeks the video to the
        // reported position.
        binding.cropSeekBar.onSeekChange = {
            updateCropRange(binding.cropSeekBar.getLeftSlideMillis(), binding.cropSeekBar.getRightSlideMillis())
            binding.playerView.seekTo(it)
        }
        // The path lookup runs on an IO thread and the view setup returns to the main thread; the
        // player's position callback moves the seek bar's playback marker.
        executeIo {
            val path = StoragePaths.getPathFromUri(videoUri)
            executeMain {
                binding.playerView.setupPlayer(lifecycle, viewModel, path) {
                    binding.cropSeekBar.setPlaybackPosition(it)
                }
                binding.cropSeekBar.setVideoUri(path)
            }
        }

        viewModel.bindLifecycle(this)
        // Seeding the often-used list fires the getOftenUseMusic observer, which builds the disc
        // list and its tabs through setMusicList.
        viewModel.getOftenUseMusic().value = musicSource.ensureLocalMusic()
        binding.tvMoreMusic.setOnClickListener {
            // Every click builds a new popup and fragment host; isDestroyOnDismiss drops the old
            // one when it closes.
            val popup = MoreMusicPopup(this, supportFragmentManager)
            moreMusicPopup = XPopup.Builder(this@VideoEditActivity)
                .isDestroyOnDismiss(true)
                .enableDrag(false)
                .isViewMode(true)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onCreated(popupView: BasePopupView?) {
                    }

                    override fun onBackPressed(popupView: BasePopupView?): Boolean = false

                    override fun onDrag(
                        popupView: BasePopupView?,
                        dist: Int,
                        ratio: Float,
                        scrolledUp: Boolean,
                    ) {
                    }

                    override fun onDismiss(popupView: BasePopupView?) {
                        // Removes the music fragment that the popup hosted in the activity's
                        // fragment manager.
                        popup.removeMusicFragment()
                    }

                    override fun onShow(popupView: BasePopupView?) {
                        // Opening the list clears the applied music and stops video playback, so
                        // track previews play alone.
                        viewModel.playingMusic.value = null
                        binding.playerView.setMoreMusicPopupShow(true)
                        binding.playerView.stopPlayback()
                    }

                    override fun beforeDismiss(popupView: BasePopupView?) {
                        // Video playback resumes from the start of the trimmed range before the
                        // popup finishes closing.
                        binding.playerView.setMoreMusicPopupShow(false)
                        binding.playerView.seekToLoopStart()
                    }
                })
                .asCustom(popup)
                .show()
        }
    }

    /**
     * 设置编辑相关 UI 的显隐
     */
    private fun setEditControlsVisible(visible: Boolean) {
        // The music panel and the quality box are removed from the layout, while cancel and
        // confirm only turn invisible and keep their space in the header.
        binding.clMusicContainer.visibility = if (visible) View.VISIBLE else View.GONE
        binding.cbKeepQuality.visibility = if (visible) View.VISIBLE else View.GONE
        binding.tvCancel.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        binding.tvConfirm.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun createTabNavigator(
        tabs: List<CommonTab>,
        indicatorView: MagicIndicator,
        indicator: IPagerIndicator,
        adjustSelf: Boolean = true,
        onTabSelected: (Int) -> Unit,
    ): CommonNavigator {
        // adjustSelf maps to adjust mode: the edit tabs pass the default true and the music tabs
        // pass false. A tab click moves the indicator first and then runs onTabSelected with the
        // tab index.
        return CommonNavigator(this).apply {
            isAdjustMode = adjustSelf
            adapter = object :
                AbstractTabAdapter<ItemCommonTabBinding>(this@VideoEditActivity, tabs) {
                override fun getIndicator(context: Context): IPagerIndicator = indicator
                override fun getOnTabClick(): (Int) -> Unit = {
                    indicatorView.onPageSelected(it)
                    onTabSelected(it)
                }

                override fun bindTab(tab: CommonTab, binding: ItemCommonTabBinding) {
                    binding.ivIcon.visibility =
                        if (tab.iconResId == 0) View.GONE else View.VISIBLE
                    binding.ivIcon.setImageResource(tab.iconResId)
                    binding.tvTitle.text = getTabString(tab.titleResId)
                }

                override fun onTabDeselected(
                    tabBinding: ItemCommonTabBinding,
                    index: Int,
                    count: Int,
                ) {
                    tabBinding.tvTitle.setTextColor(
                        ContextCompat.getColor(
                            context,
                            ColorRes.common_text_secondary_color
                        )
                    )
                    // Clearing isSelected lets a selector icon show its normal state;
                    // onTabSelected below sets it and switches the title to the primary colour.
                    tabBinding.ivIcon.isSelected = false
                }

                override fun onTabSelected(
                    tabBinding: ItemCommonTabBinding,
                    index: Int,
                    count: Int
                ) {
                    tabBinding.tvTitle.setTextColor(
                        ContextCompat.getColor(
                            context,
                            ColorRes.common_text_primary_light_color
                        )
                    )
                    tabBinding.ivIcon.isSelected = true
                }
            }
        }
    }

    /**
     * The one poller that feeds playProgress; null whenever music polling is stopped.
     */
    private var progressJob: Job? = null
    private fun startProgressJob() {
        // Any earlier poller is cancelled first so two jobs never write the same LiveData.
        progressJob?.cancel()
        progressJob = null
        // Any earlier poller is cancelled first, so only one job ever writes playProgress.
        progressJob = flow {
            // The emitted numbers are ignored and only the ticks matter; the counter stops at
            // Int.MAX_VALUE so it cannot overflow, which at 100 ms per tick means it runs for as
            // long as the screen needs it.
            var n = 1
            while (true) {
                emit(n)
                delay(100)
                if (n == Int.MAX_VALUE) break
                n++
            }
        }.flowOn(Dispatchers.IO)
            .catch {}
            .onEach {
                val value = SingleMediaPlayerManager.getCurrentPosition()
                viewModel.playProgress.value = value
                // With no end time the limit is Long.MAX_VALUE and the check never fires. With an
                // end of 30000, a position of 29860 passes because 29860 + 150 = 30010, so the end
                // is flagged 150 ms early.
                val end = viewModel.musicEndTime.value ?: Long.MAX_VALUE
                if (value + 150 > end) {
                    viewModel.musicReachedEnd.value = true
                }
            }
            .flowOn(Dispatchers.Main)
            .launchIn(lifecycleScope)
    }

    private fun stopProgressJob() {
        progressJob?.cancel()
        progressJob = null
    }

    /**
     * For start 2000 and end 17500 the video loops over that span, minDuration becomes 15500 and
     * the label reads "15s", because the seconds are cut down, not rounded.
     */
    private fun updateCropRange(start: Long, end: Long) {
        binding.playerView.setLoopRange(start, end)
        val duration = end - start
        viewModel.minDuration.value = duration
        viewModel.timeA.value = start
        viewModel.timeB.value = end
        binding.tvDurationCrop.text = "${(duration / 1000f).toInt()}s"
        binding.tvStartSec.text = TimeUtils.formatMillis(start)
        binding.tvEndSec.text = TimeUtils.formatMillis(end)
    }

    /**
     * 初始化 Tab（裁剪 / 音乐）
     */
    private fun initTabNavigator() {
        // Index 0 is the crop tab and index 1 is the music tab, which matches the positions
        // handled in the selection callback below.
        val commonTabs = listOf(
            CommonTab(
                StringIds.video_edit_tab_crop,
                DrawableIds.selector_ic_video_edit_crop,
                null
            ),
            CommonTab(
                StringIds.video_edit_tab_music,
                DrawableIds.selector_ic_video_edit_music,
                null
            )
        )
        // A fixed 40 dp by 2 dp white line, offset 8 dp from the bottom of the tabs.
        val indicator = LinePagerIndicator(this).apply {
            setColors(ContextCompat.getColor(this@VideoEditActivity, ColorRes.common_white_color))
            mode = LinePagerIndicator.MODE_EXACTLY
            lineHeight = dpToPx(2).toFloat()
            lineWidth = dpToPx(40).toFloat()
            yOffset = dpToPx(8).toFloat()
        }
        val commonNavigator = createTabNavigator(commonTabs, binding.bottomIndicator, indicator) { position ->
            if (position == 0) {
                binding.clCropContainer.visibility = View.VISIBLE
                binding.clMusicContainer.visibility = View.GONE
            } else if (position == 1) {
                binding.clCropContainer.visibility = View.GONE
                binding.clMusicContainer.visibility = View.VISIBLE
            }
        }
        binding.bottomIndicator.navigator = commonNavigator
    }

    /**
     * 显示退出确认对话框
     */
    private fun showQuitDialog() {
        PopupDialogs.showConfirm(
            this,
            getString(StringResIds.common_quit_page_tips),
            getString(StringResIds.common_quit),
            getString(StringResIds.common_do_not_quit),
            { finish() }
        )
    }

    private fun setMusicList(list: List<LocalMusicBean>) {
        // A new layout manager and the same adapter are set on every list emission, and the later
        // casts to LinearLayoutManager rely on this.
        binding.rvMusic.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(
                this@VideoEditActivity,
                androidx.recyclerview.widget.RecyclerView.HORIZONTAL,
                false
            )
        binding.rvMusic.adapter = musicAdapter
        musicAdapter.setList(list)
        // Tabs are the distinct music types in the order they first appear in the list.
        val musicTabs = list.map { it.musicType.nameStrId }.distinct()
            .map { CommonTab(it) }
        val musicIndicator = binding.musicIndicator
        val oftenMusic = list.filter { it.musicType == MusicType.OFTEN }
        val size = oftenMusic.size
        val commonNavigator = createTabNavigator(
            musicTabs, musicIndicator,
            createIndicator(this), adjustSelf = false
        ) {
            // Maps a tab to its first disc, assuming five items in each group after the often-used
            // ones. With 3 often-used tracks, tabs 1, 2 and 3 jump to 3, 8 and 13; with none, tabs
            // 1 and 2 jump to 5 and 10.
            val pos = if (size > 0) {
                when (it) {
                    0 -> 0
                    1 -> size
                    2 -> size + 5
                    3 -> size + 10
                    else -> 0
                }
            } else {
                when (it) {
                    0 -> 0
                    1 -> 5
                    2 -> 10
                    else -> 0
                }
            }
            val layoutManager =
                binding.rvMusic.layoutManager as androidx.recyclerview.widget.LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(pos, 0)
        }
        binding.musicIndicator.navigator = commonNavigator
        // Old listeners are cleared so repeated list emissions do not stack several scroll
        // listeners.
        binding.rvMusic.clearOnScrollListeners()
        binding.rvMusic.addOnScrollListener(object :
            androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: androidx.recyclerview.widget.RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager =
                    recyclerView.layoutManager as androidx.recyclerview.widget.LinearLayoutManager
                if (size > 0) {
                    // The reverse of the tab mapping: with 3 often-used tracks, a first visible
                    // item of 4 lies in 3..7 and selects tab 1. Positions past the last range
                    // leave the indicator unchanged.
                    val first = layoutManager.findFirstVisibleItemPosition()
                    when (first) {
                        in 0..<size -> musicIndicator.onPageSelected(0)
                        in size..size + 4 -> musicIndicator.onPageSelected(1)
                        in (size + 5)..size + 9 -> musicIndicator.onPageSelected(2)
                        in (size + 10)..size + 14 -> musicIndicator.onPageSelected(3)
                    }
                } else {
                    val first = layoutManager.findFirstVisibleItemPosition()
                    when (first) {
                        in 0..<5 -> musicIndicator.onPageSelected(0)
                        in 5..<10 -> musicIndicator.onPageSelected(1)
                        in 10..<15 -> musicIndicator.onPageSelected(2)
                    }
                }
            }
        })
    }

    /**
     * The system back action goes through the same quit confirmation as the cancel button.
     */
    override fun onBackPressed() = showQuitDialog()

    override fun onDestroy() {
        // Every remaining item is saved as often-used with no image, and only the last one is
        // flagged as the end; an empty list saves an empty list.
        val list = viewModel.getOftenUseMusic().value ?: emptyList<LocalMusicBean>()
        list.forEach {
            it.isEnd = false
            it.musicType = MusicType.OFTEN
            it.imgSrcId = 0
        }
        list.lastOrNull()?.isEnd = true
        musicSource.oftenUseMusicList = list
        super.onDestroy()
    }

    override fun onPause() {
        // Clears the applied music, the state that the playingMusic observer handles by stopping
        // the player and the poller.
        viewModel.playingMusic.value = null
        super.onPause()
    }
}
