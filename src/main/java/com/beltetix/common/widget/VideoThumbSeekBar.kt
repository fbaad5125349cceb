/*
 * Shows a video's thumbnails as a horizontal strip that the user drags under a fixed marker to
 * seek. setVideoUri passes a Uri and a path to loadMetadata, which opens a MediaMetadataRetriever
 * on a worker thread, reads the duration and posts back to the UI thread. There the strip's size
 * is fixed, and a second thread pulls frames and posts each one as an ImageView into coverView.
 * coverRectF holds the strip's position relative to anchorX, and changes reach the screen only
 * through layoutCover; updateProgress moves the strip from playback time, while a drag moves it
 * directly and reports the new time on release.
 */
package com.beltetix.common.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.RectF
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.common.VLog
import app.protocol.dpToPx
import app.util.ScreenUtils
import com.beltetix.common.data.CommonDataRepo
import com.beltetix.common.databinding.PartVideoThumbSeekbarBinding
import java.net.HttpURLConnection
import kotlin.concurrent.thread
import kotlin.math.roundToInt
import kotlinx.coroutines.runBlocking

class VideoThumbSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {
    private val TAG = "VideoThumbSeekBar"

    private val seekbarBinding by lazy {
        PartVideoThumbSeekbarBinding.inflate(LayoutInflater.from(context), this, false)
    }
    private lateinit var coverView: LinearLayout
    /**
     * Video length in milliseconds, read from the retriever's duration metadata; it stays 0 until
     * loadMetadata finishes.
     */
    private var duration: Long = 0
    /**
     * X of the fixed marker; progress is how far the strip's left edge lies to the left of it.
     */
    private var anchorX = 0
    /**
     * Stays true until layoutCover has fired onInit once with a known duration and a strip of
     * non-zero width.
     */
    private var pendingInit = true
    private var dragging = false
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * Strip bounds; a left edge equal to anchorX means time 0, and a right edge equal to anchorX
     * means the end.
     */
    private val coverRectF = RectF()
    private val coverWidth = dpToPx(40)
    var onInit: (Long) -> Unit = {}
    var onProgressChange: (Long) -> Unit = {}
    var onTouchChange: (Boolean) -> Unit = {}

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        coverView = LinearLayout(context).apply {
            gravity = Gravity.BOTTOM
        }
        addView(coverView)
        addView(seekbarBinding.root)
        // Screen width rather than this view's width, so the marker sits at the screen's center.
        anchorX = ScreenUtils.getScreenWidth(context) / 2
    }

    /**
     * Maps a duration in ms to a thumbnail count, for example 10000 ms gives 7; a duration of 0, a
     * negative one or one over 180000 falls to else and gives 20.
     */
    private fun getThumbNum(): Int {
        return when (duration) {
            in 1..5000 -> 5
            in 5001..12000 -> 7
            in 12001..60000 -> 12
            in 60001..120000 -> 15
            in 120001..180000 -> 20
            else -> 20
        }
    }

    /**
     * coverView moves only here, so changes to coverRectF stay invisible until a drag,
     * updateProgress or onLayout calls this.
     */
    private fun layoutCover() {
        coverView.layout(coverRectF.left.toInt(), coverRectF.top.toInt(),
            coverRectF.right.toInt(), coverRectF.bottom.toInt())
        if (duration != 0L && pendingInit && (coverRectF.width() != 0F)) {
            onInit(duration)
            pendingInit = false
        }
    }

    /**
     * Ignored while dragging. Example: duration 10000, width 280 px, anchorX 540 and time 5000
     * give progress 0.5 and translateX 140, so the strip spans 400 to 680.
     */
    fun updateProgress(time: Long) {
        if (dragging) return
        val width = coverRectF.width()
        // Avoids dividing by zero before metadata arrives; the left edge then stays at the marker.
        val progress = if (duration.toFloat() == 0F) {
            0F
        } else {
            time.toFloat() / duration.toFloat()
        }
        val translateX = progress * width
        coverRectF.left = (anchorX - translateX.roundToInt()).toFloat()
        coverRectF.right = coverRectF.left + width
        layoutCover()
    }

    /**
     * The frame-extraction thread calls this, so the post moves the view work onto the UI thread.
     */
    fun addCoverView(bitmap: Bitmap?) {
        post {
            addCoverImage(bitmap)
        }
    }

    private fun addCoverImage(bitmap: Bitmap?) {
        try {
            val image = ImageView(context)
            image.layoutParams =
                LinearLayout.LayoutParams(coverWidth, coverWidth)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            image.setImageBitmap(bitmap)
            coverView.addView(image)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Keeps the pixel offset between marker and strip while the marker moves to the new screen
     * center. When no strip exists yet, only the marker is refreshed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (coverRectF.width() == 0F) {
            anchorX = ScreenUtils.getScreenWidth(context) / 2
            return
        }
        val width = coverRectF.width()
        val translateX = anchorX - coverRectF.left
        anchorX = ScreenUtils.getScreenWidth(context) / 2
        coverRectF.left = (anchorX - translateX.roundToInt()).toFloat()
        coverRectF.right = coverRectF.left + width
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        layoutCover()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
                lastTouchY = event.y
                dragging = true
                onTouchChange(dragging)
                return true
            }
            // Shifts the strip by the finger's delta since the last event. If the left edge would
            // pass the marker, it is pinned there (time 0). If the right edge would reach or cross
            // the marker, the right edge is pinned (end). Otherwise both edges move.
            MotionEvent.ACTION_MOVE -> {
                val deltaX = event.x - lastTouchX
                val rectWidth = coverRectF.width()
                if (coverRectF.left + deltaX > anchorX) {
                    coverRectF.left = anchorX.toFloat()
                    coverRectF.right = coverRectF.left + rectWidth
                } else if (coverRectF.right + deltaX <= anchorX) {
                    coverRectF.right = anchorX.toFloat()
                    coverRectF.left = coverRectF.right - rectWidth
                } else {
                    coverRectF.left = coverRectF.left + deltaX
                    coverRectF.right = coverRectF.right + deltaX
                }
                layoutCover()
                lastTouchX = event.x
                lastTouchY = event.y
                return true
            }
            MotionEvent.ACTION_UP -> {
                dragging = false
                val width = coverRectF.width()
                // Example: anchorX 540, left 400 and width 280 give 140/280 = 0.5, so a duration
                // of 10000 reports 5000.
                val progress = if (width == 0F) 0F else (anchorX - coverRectF.left) / width
                val time = (duration * progress).toLong()
                onProgressChange(time)
                onTouchChange(dragging)
            }
        }
        return super.onTouchEvent(event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Asks ancestors on every event to stop intercepting, so a scrolling parent cannot take
        // over the drag.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    fun setVideoUri(videoUri: Uri, videoPath: String) {
        loadMetadata(videoUri, videoPath) { thumbRetriever ->
            // 容器宽度 = 缩略图数量 * 单张缩略图宽度
            val num = getThumbNum()
            val width = (num * coverWidth)
            // Runs on the UI thread once loadMetadata posts. The left edge starts at anchorX so
            // time 0 sits under the marker, and the bottom edge is this view's current height.
            coverRectF.set(anchorX.toFloat(), 0F, width + anchorX.toFloat(), height.toFloat())
            VLog.debug(TAG, "setVideoUri，coverRectF.width() = ${coverRectF.width()}")
            invalidate()
            // This thread owns the retriever and releases it in finally, whether extraction
            // finishes or throws.
            thread {
                try {
                    // 先将第1帧加进去，作为视频默认图
                    val sizeP = 150
                    // On API 27 and up, frames are scaled to fit within sizeP by sizeP; older
                    // versions get full-size frames.
                    val coverMinFrame = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        thumbRetriever.getScaledFrameAtTime(
                            1,
                            MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                            sizeP,
                            sizeP
                        )
                    } else {
                        thumbRetriever.getFrameAtTime(
                            1,
                            MediaMetadataRetriever.OPTION_PREVIOUS_SYNC
                        )
                    }
                    addCoverView(coverMinFrame)
                    // These are milliseconds, and are multiplied by 1000 for the retriever. For
                    // example, 10000 ms with 7 thumbs gives 1428, so
                    // frames come at 1428 to 8568 ms, six of them after the first. With a duration
                    // of 0, only the first frame is added.
                    val divideMS = duration / num
                    var index = 1
                    while (index < num) {
                        val timeMs = divideMS * index
                        if (timeMs >= duration) {
                            break
                        }
                        val coverFrame = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                            thumbRetriever.getScaledFrameAtTime(
                                timeMs * 1000,
                                MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                                sizeP,
                                sizeP
                            )
                        } else {
                            thumbRetriever.getFrameAtTime(
                                timeMs * 1000,
                                MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                            )
                        }
                        addCoverView(coverFrame)
                        index++
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    thumbRetriever.release()
                }
            }
        }
    }

    /**
     * On success the retriever is handed to onLoadedEnd unreleased, and the caller must release
     * it. On failure it is released here and onLoadedEnd never runs.
     */
    private fun loadMetadata(
        videoUri: Uri,
        videoPath: String,
        onLoadedEnd: (MediaMetadataRetriever) -> Unit
    ) {
        thread {
            val retriever = MediaMetadataRetriever()
            try {
                // For http or https paths, reachability is checked first by blocking this worker
                // thread on a suspend call; any status other than 200 ends loading without a
                // callback.
                if (videoPath.startsWith("http:") || videoPath.startsWith("https:")) {
                    val code = runBlocking {
                        CommonDataRepo.judgeRemoteReachable(videoPath)
                    }
                    if (code != HttpURLConnection.HTTP_OK) {
                        retriever.release()
                        return@thread
                    }
                    val headers = HashMap<String, String>()
                    // Remote paths are opened with an empty header map; other sources go through
                    // the Uri and the context.
                    retriever.setDataSource(videoPath, headers)
                } else {
                    retriever.setDataSource(context, videoUri)
                }
            } catch (e: Exception) {
                val errorDesc = Log.getStackTraceString(e)
                VLog.error(TAG, "videoUri = ${videoUri} /videoPath = ${videoPath} => $errorDesc")
                retriever.release()
                return@thread
            }
            // A missing duration key yields 0, which leaves only the first thumbnail.
            duration = retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
            VLog.debug(TAG, "通过 VideoThumbSeekBar 取得视频长度 = $duration")
            // onLoadedEnd reads the view's height and changes layout state, so it is posted to the
            // UI thread.
            post {
                onLoadedEnd(retriever)
            }
        }
    }
}
