/*
 * Couples a RulerView and a RangeSeekBarMusic into a music trim control and keeps them in step
 * with the SingleMediaPlayerManager singleton and a VideoEditViewModel. bindViewModel has to run
 * first: it reads the video and player durations plus any saved range, configures both children
 * and registers their listeners. Seek bar events then arrive in onRangeChanged and ruler moves in
 * applyRangeFromSeekBar. Both add the ruler's start time to the bar's relative millisecond values
 * to get absolute times and store them in the view model. On release or ruler move, both also seek
 * the player and fire seekCallback.
 */
package com.beltetix.cpp.widget.musiccrop;

import app.res.LayoutIds;
import app.res.ViewIds;
import app.ui.SingleMediaPlayerManager;
import app.util2.Action;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltetix.cpp.pet.viewmodel.VideoEditViewModel;

/**
 * 音乐裁剪控件
 */
public class MusicCropView extends FrameLayout {

    public RulerView rulerView;
    public VideoEditViewModel viewModel;
    /**
     * Absolute selection in ms, equal to the ruler's start time plus the seek bar's relative min
     * and max; kept as float so dividing by the player duration gives a progress fraction
     * directly.
     */
    public float startTime, endTime;
    /**
     * Set to min(30000, video duration) by bindViewModel; it keeps its previous value, 0 at first,
     * when the view model or its duration is null.
     */
    public long maxCutDuration;
    public long musicDuration;
    public final RangeSeekBarMusic rangeSeekBar;
    @Nullable
    public Action seekCallback;//seek回调

    public static void markChanged(VideoEditViewModel viewModel) {
        viewModel.getMusicSeekEvent().setValue(true);
    }

    // 使用媒體播放單例
    public static void seekVideoTo(float progress) {
        float duration = SingleMediaPlayerManager.getDuration();
        // Maps a 0..1 fraction onto the player's duration, e.g. 0.25 of 60000 ms seeks to 15000;
        // the int cast drops any fraction of a ms.
        float position = progress * duration;
        SingleMediaPlayerManager.seekTo((int) position, true);
    }

    public void bindViewModel(VideoEditViewModel viewModel) {
        this.viewModel = viewModel;
        // Becomes true when either saved bound exists; a missing bound keeps whatever value the
        // field already held.
        boolean hasExistingRange = false;
        if (viewModel != null) {
            Long videoDuration = viewModel.getVideoDuration().getValue();
            if (videoDuration != null) {
                maxCutDuration = Math.min(30000, videoDuration);
            }
            // 使用媒體播放單例獲取音樂時長
            musicDuration = SingleMediaPlayerManager.getDuration();
            Long savedStart = viewModel.getMusicStartTime().getValue();
            Long savedEnd = viewModel.getMusicEndTime().getValue();
            if (savedStart != null) {
                startTime = savedStart;
                hasExistingRange = true;
            }
            if (savedEnd != null) {
                endTime = savedEnd;
                hasExistingRange = true;
            }
            seekCallback = () -> markChanged(viewModel);
        }
        //视频时长：取视频时长和30s的最短值

        rangeSeekBar.setSelectedMinValue(0);
        rangeSeekBar.setSelectedMaxValue(Math.min(Math.min(maxCutDuration, musicDuration), 30000));
        rangeSeekBar.setMinCutTime(5000);
        rangeSeekBar.setMaxCutTime(Math.min(maxCutDuration, 30000));
        rangeSeekBar.setNotifyWhileDragging(true);
        rangeSeekBar.setOnRangeSeekBarChangeListener((bar, minValue, maxValue, action, clamped, thumb) -> {
            onRangeChanged(bar, minValue, maxValue, action, clamped, thumb);
        });
        rulerView.setVideoDuration(maxCutDuration);//视频时长：取视频时长和30s的最短
        rulerView.setMusicDuration(musicDuration);//音乐时长
        long totalDuration = SingleMediaPlayerManager.getDuration();
        rulerView.setStartProgress(startTime / totalDuration);
        rulerView.setEndProgress(endTime / totalDuration);
        rulerView.setOnMoveListener(this::applyRangeFromSeekBar);
        rulerView.setSingleClickListener(MusicCropView::seekVideoTo);
        // Saved times are absolute, so the ruler is scrolled first and bar positions are taken
        // relative to its reported start time; if it reports 10000 after scrolling, a saved
        // 12000..27000 becomes bar positions 2000..17000.
        if (hasExistingRange) {
            rulerView.scrollTo((int) startTime);
            int selectedMinValue = (int) (startTime - rulerView.getStartTime());
            int selectedMaxValue = (int) (endTime - rulerView.getStartTime());
            rangeSeekBar.setMinPosition(selectedMinValue);
            rangeSeekBar.setMaxPosition(selectedMaxValue);
            float startValue = rulerView.getStartTime() + rangeSeekBar.getSelectedMinValue();
            float endValue = rulerView.getStartTime() + rangeSeekBar.getSelectedMaxValue();
            rangeSeekBar.updateLabels(startValue, endValue);
        } else {
            rulerView.scrollTo(0);
            rangeSeekBar.setMinPosition(0);
            int selectedMaxValue = (int) (Math.min(maxCutDuration, musicDuration) - rulerView.getStartTime());
            rangeSeekBar.setMaxPosition(selectedMaxValue);
            rangeSeekBar.updateLabels(0, Math.min(Math.min(maxCutDuration, musicDuration), 30000));
        }
    }

    /**
     * Runs for DOWN, MOVE (notifyWhileDragging is on) and UP. Every event updates the absolute
     * times, the view model and the labels, but only ACTION_UP seeks the player, signals the view
     * model and moves the ruler's markers, so a drag triggers one seek.
     */
    public final void onRangeChanged(RangeSeekBarMusic bar, long minValue, long maxValue, int action, boolean clamped, RangeSeekBarMusic.Thumb thumb) {
        Log.d("MusicFilterView", "minValue:" + minValue + "   maxValue:" + maxValue);
        startTime = rulerView.getStartTime() + minValue;
        endTime = rulerView.getStartTime() + maxValue;
        saveRange(startTime, endTime);
        rangeSeekBar.updateLabels(startTime, endTime);
        if (action == MotionEvent.ACTION_UP) {
            //使用媒體播放單例進行seek
            SingleMediaPlayerManager.seekTo((int) startTime, true);
            if (seekCallback != null) {
                seekCallback.invoke();
            }
            long totalDuration = SingleMediaPlayerManager.getDuration();
            float startLine = startTime / totalDuration;
            float endLine = endTime / totalDuration;
            rulerView.setStartProgress(startLine);
            rulerView.setCurrentProgress(startLine);
            rulerView.setEndProgress(endLine);
        }
        Log.d("MusicFilterView", "startTime:" + startTime + "   endTime:" + endTime);
    }

    public float getEndTime() {
        return endTime;
    }

    public float getStartTime() {
        return startTime;
    }

    /**
     * Ruler move listener: the bar's relative selection is unchanged but the ruler's start time
     * moved, so both absolute times shift by that amount before the same save, seek and marker
     * update as a released drag; the ruler's current-progress marker is left alone.
     */
    public final void applyRangeFromSeekBar() {
        startTime = rulerView.getStartTime() + rangeSeekBar.getSelectedMinValue();
        endTime = rulerView.getStartTime() + rangeSeekBar.getSelectedMaxValue();
        long totalDuration = SingleMediaPlayerManager.getDuration();
        float endLine = endTime / totalDuration;
        rulerView.setStartProgress(startTime / totalDuration);
        rulerView.setEndProgress(endLine);
        //使用媒體播放單例進行seek
        SingleMediaPlayerManager.seekTo((int) startTime, true);
        if (seekCallback != null) {
            seekCallback.invoke();
        }
        rangeSeekBar.updateLabels(startTime, endTime);
        saveRange(startTime, endTime);
    }

    public void updatePlayProgress(long position) {
        // Guards the division below; e.g. position 15000 of a 60000 ms track gives progress 0.25.
        if (musicDuration == 0) {
            rulerView.setCurrentProgress(0);
            return;
        }
        float progress = ((float) position / musicDuration);
        rulerView.setCurrentProgress(progress);
    }

    /**
     * Does nothing without a non-null viewModel from bindViewModel. Float times are truncated to whole ms.
     */
    public final void saveRange(float start, float end) {
        if (viewModel == null) {
            return;
        }
        viewModel.getMusicStartTime().setValue((long) start);
        viewModel.getMusicEndTime().setValue((long) end);
    }

    public MusicCropView(@NonNull Context context) {
        this(context, null);
    }

    public MusicCropView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicCropView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's views to this FrameLayout, so both
        // children are found in it; the final rangeSeekBar has to be assigned here.
        View view = View.inflate(context, LayoutIds.layout_music_filter_view, this);
        rangeSeekBar = view.findViewById(ViewIds.rsbm);
        rulerView = view.findViewById(ViewIds.ruler_view);
    }

}
