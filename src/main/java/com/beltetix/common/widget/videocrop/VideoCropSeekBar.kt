/*
 * Shows a horizontal strip of video thumbnails beneath a CropSeekBar overlay and converts pixel
 * positions on it into video milliseconds. setVideoUri reads the duration on a worker thread and
 * sizes cropRect so its width spans the whole video. It then extracts frames on a second thread
 * and posts each one to the UI thread as an ImageView in cover. Horizontal drags shift cropRect
 * between the handle bounds, and every pixel-to-time conversion measures against cropRect's left
 * edge and width. onInit fires once, from layoutCover, after the duration and a non-zero rect both
 * exist.
 */
package com.beltetix.common.widget.videocrop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.media.MediaMetadataRetriever
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import view.crop.CropSeekBar
import kotlin.concurrent.thread

class VideoCropSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private lateinit var cover: LinearLayout
    private lateinit var cropSeek: CropSeekBar

    /**
     * Video length in milliseconds, written on the retriever thread; it stays 0 until metadata is
     * read, or when the duration key is absent.
     */
    private var duration: Long = 0//ms
    private var touching = false
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * Pixel bounds of the thumbnail strip in this view; its width stands for the full duration, so
     * moving it changes which time lies under each handle.
     */
    private var cropRect = RectF()
    /**
     * Target thumbnail width in pixels, rewritten in setVideoUri so a whole number of thumbnails
     * fills the strip.
     */
    private var thumbWidth = 80f
    private var onSectionChange: (leftMillis: Float, rightMillis: Float) -> Unit = { _, _ -> }
    /**
     * Cleared after the first onInit call so that callback is reported once.
     */
    private var initPending = true
    var onInit: (duration: Long, fromTime: Long, toTime: Long) -> Unit = { _, _, _ -> }
    var onSeekChange: (Long) -> Unit = {}
    var onTouchChange: (Boolean) -> Unit = {}

    init {
        initViews(context)
    }

    /**
     * ACTION_DOWN returns true so this view keeps receiving the MOVE events of the gesture;
     * touching then blocks setPlaybackPosition until UP or CANCEL.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = ev.x
                lastTouchY = ev.y
                touching = true
                onTouchChange(true)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val offX = ev.x - lastTouchX
                val w = cropRect.width()

                // The strip's left edge may not pass right of the left handle's inner edge, nor
                // its right edge left of the right handle's inner edge; e.g. slidePadding 20 and
                // slideW 30 give a left bound of 50, so left 40 with offX 15 is pinned at 50 and
                // right at 50 + w.
                if (cropRect.left + offX > cropSeek.slidePadding + cropSeek.slideW) {
                    cropRect.left = (cropSeek.slidePadding + cropSeek.slideW).toFloat()
                    cropRect.right = cropRect.left + w
                } else if (cropRect.right + offX <= cropSeek.width - cropSeek.slidePadding - cropSeek.slideW) {
                    cropRect.right = (cropSeek.width - cropSeek.slidePadding - cropSeek.slideW).toFloat()
                    cropRect.left = cropRect.right - w
                } else {
                    cropRect.left += offX
                    cropRect.right += offX
                }

                layoutCover()
                reportSeekPosition()
                // Storing the position after each move makes offX an increment since the last
                // event, not a total since DOWN.
                lastTouchX = ev.x
                lastTouchY = ev.y
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touching = false
                onTouchChange(false)
            }
        }
        return super.onTouchEvent(ev)
    }

    private fun initViews(context: Context) {
        cover = LinearLayout(context)
        addView(cover)

        cropSeek = CropSeekBar(context)
        cropSeek.layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(cropSeek)
        cropSeek.onChangeProgress = {
            reportSeekPosition()
        }
        cropSeek.onSectionChange = { left, right ->
            reportSeekPosition()
            onSectionChange(left, right)
        }
    }

    /**
     * Maps the middle marker from pixels to time: left 50, width 500, midProgress 300 and duration
     * 10000 give (250 / 500) * 10000 = 5000 ms.
     */
    private fun reportSeekPosition() {
        val seekPos = cropSeek.midProgress
        val millis = (((seekPos - cropRect.left) / cropRect.width()) * duration).toLong()
        onSeekChange(millis)
    }

    /**
     * Called from onLayout and from every drag, so the first call that has both a loaded duration
     * and a sized rect is the one that triggers onInit.
     */
    private fun layoutCover() {
        cover.layout(cropRect.left.toInt(), cropRect.top.toInt(), cropRect.right.toInt(), cropRect.bottom.toInt())
        if (duration != 0L && initPending && cropRect.width() != 0f) {
            onInit(duration, getLeftSlideMillis(), getRightSlideMillis())
            initPending = false
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The overlay fills the view and cover is then placed from cropRect, replacing where
        // super.onLayout put them.
        cropSeek.layout(0, 0, width, height)
        layoutCover()
    }

    /**
     * Inverse of reportSeekPosition: position 5000 with duration 10000, left 50 and width 500 puts
     * midProgress at 300. postInvalidate lets this be called off the UI thread.
     */
    fun setPlaybackPosition(position: Long) {
        if (touching) return
        val seekPos = cropRect.left + (position / duration.toFloat()) * cropRect.width()
        cropSeek.midProgress = seekPos
        cropSeek.postInvalidate()
    }


    fun getLeftSlideMillis(): Long {
        // Measures from the middle of the left handle relative to the strip: seekLeft 35, slideW
        // 30 and left 50 give 0, i.e. 0 ms; a zero-width strip also returns 0.
        val pos = cropSeek.seekLeft - cropRect.left + cropSeek.slideW / 2
        val ratio = if (cropRect.width() == 0f) 0f else pos / cropRect.width()
        return (ratio * duration).toLong()
    }

    fun getRightSlideMillis(): Long {
        // Mirrors the left side but takes half a handle off seekRight, so it measures from the
        // right handle's middle.
        val pos = cropSeek.seekRight - cropRect.left - cropSeek.slideW / 2
        val ratio = if (cropRect.width() == 0f) 0f else pos / cropRect.width()
        return (ratio * duration).toLong()
    }

    /**
     * On a worker thread, opens the file and reads the duration; if setDataSource throws, the
     * retriever is released and run is never called. Otherwise run gets the retriever on the UI
     * thread and from then on owns it, including releasing it.
     */
    private fun runWithRetriever(videoPath: String, run: (MediaMetadataRetriever) -> Unit) {
        thread {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(videoPath)
            } catch (e: Exception) {
                e.printStackTrace()
                retriever.release()
                return@thread
            }
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0
            post {
                cropSeek.invalidate()
                onSectionChange(cropSeek.seekLeft, cropSeek.seekRight)
                run(retriever)
            }
        }
    }

    private fun addThumbView(thumb: Bitmap?) {
        try {
            val view = ImageView(context)
            // Each thumbnail is thumbWidth wide and as tall as the strip; cover appends them left
            // to right in arrival order.
            view.layoutParams = LinearLayout.LayoutParams(thumbWidth.toInt(), LinearLayout.LayoutParams.MATCH_PARENT)
            view.scaleType = ImageView.ScaleType.CENTER_CROP
            view.setImageBitmap(thumb)
            cover.addView(view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun setVideoUri(videoPath: String) {
        runWithRetriever(videoPath) { retriever ->
            val rectWidth: Float
            // A video shorter than maxInterval fits between the handles and caps maxInterval to
            // its length; a longer one scales the strip: duration 60000, maxInterval 15000, width
            // 1080, slidePadding 20 and slideW 30 give 4 * 980 = 3920 px.
            if (duration < cropSeek.maxInterval) {
                rectWidth = cropSeek.seekRight - cropSeek.seekLeft - cropSeek.slideW
                cropSeek.maxInterval = duration
            } else {
                rectWidth = (duration.toFloat() / cropSeek.maxInterval) * (width - cropSeek.slidePadding * 2 - cropSeek.slideW * 2)
            }
            // Vertically the strip is inset by slideOutH plus strokeW at top and bottom.
            cropRect.set((cropSeek.slidePadding + cropSeek.slideW).toFloat(), cropSeek.slideOutH + cropSeek.strokeW,
                    cropSeek.slidePadding + cropSeek.slideW + rectWidth, height - cropSeek.slideOutH - cropSeek.strokeW)
            invalidate()
            postDelayed({ onSectionChange(cropSeek.seekLeft, cropSeek.seekRight) }, 1000)

            thread {
                try {
                    // Rounds the thumbnail count down and widens each one to fill the strip
                    // exactly: 500 px gives 6 thumbnails of about 83.3 px.
                    val thumbCount = (rectWidth / thumbWidth).toInt()
                    thumbWidth = rectWidth / thumbCount
                    //第一帧图片
                    val thumb = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        // From API 27 on, frames come scaled to 150 by 150; the older branch
                        // returns full-size frames, the first taken at the previous sync frame.
                        retriever.getScaledFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST, 150, 150)
                    } else {
                        retriever.getFrameAtTime(1.toLong(), MediaMetadataRetriever.OPTION_PREVIOUS_SYNC)
                    }
                    postAppendThumb(thumb)
                    // Frame times are multiples of duration / thumbCount in milliseconds, passed
                    // as microseconds; duration 10000 and 6 thumbnails give 1666 ms steps up to
                    // 9996 ms.
                    val interval = duration / thumbCount
                    var thumbIndex = 1
                    while (thumbIndex * interval < duration) {
                        val thumb = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                            retriever.getScaledFrameAtTime(thumbIndex * interval * 1000, MediaMetadataRetriever.OPTION_CLOSEST, 150, 150)
                        } else {
                            retriever.getFrameAtTime(thumbIndex * interval * 1000, MediaMetadataRetriever.OPTION_CLOSEST)
                        }
                        postAppendThumb(thumb)
                        thumbIndex++
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // The retriever is released once reading ends, whether or not it succeeded.
                    retriever.release()
                }
            }
        }
    }

    /**
     * Views are only touched on the UI thread; posted runnables run in order, so thumbnails appear
     * in time order.
     */
    private fun postAppendThumb(thumb: Bitmap?) {
        post {
            addThumbView(thumb)
        }
    }

}
