/*
 * Plays a story's video full-screen behind a back icon that has its own background. The story
 * comes from the sticky "story_bean" event, not from intent extras. handleIntent copies it into
 * the view model's LiveData, and setupViews observes that LiveData to bind the story to the video
 * view and start playback.
 */
package com.beltetix.cpp.pet.story

import android.content.Intent
import androidx.activity.viewModels
import annotations.HideBarAnnotation
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityStoryVideoFullscreenBinding
import com.beltetix.cpp.pet.viewmodel.StoryDetailViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import event.StoryChangedEvent
import app.drawable.ColorRes
import app.drawable.DrawableIds

@HideBarAnnotation
class StoryVideoFullscreenActivity : BaseTitleBackActivity<ActivityStoryVideoFullscreenBinding>() {
    private val detailViewModel by viewModels<StoryDetailViewModel>()

    override fun getBackIconId(): Int {
        return DrawableIds.ic_common_back_with_bg
    }

    override fun getBackIconTintId(): Int? {
        return ColorRes.common_transparent_color
    }

    override fun handleIntent(intent: Intent) {
        LiveEventBus
            .get<StoryChangedEvent>("story_bean")
            .observeSticky(this) {
                detailViewModel.storyLiveData.value = it.story
            }
    }

    override fun setupViews() {
        detailViewModel.storyLiveData.observe(this) {
            // A null story is skipped, so no playback starts.
            if (it != null) {
                binding.videoView.bindStory(it, lifecycle)
                binding.videoView.startVideo()
            }
        }
    }

}
