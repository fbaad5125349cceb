/*
 * Lets the user pick one frame of a video as its cover image and hands the saved image's path back
 * to the caller. handleIntent stores the "uri" extra, and setupViews opens a
 * MediaMetadataRetriever on it, so it relies on handleIntent having run first. Seek-bar moves call
 * showFrame, which puts the nearest sync frame on screen and keeps it in currentFrame. Confirm
 * saves that frame and returns its path as the "path" extra with RESULT_OK. onDestroy recycles the
 * last frame and releases the retriever.
 */
package com.beltetix.cpp.pet.story

import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import androidx.core.net.toUri
import app.file.StoragePaths
import app.file.StoragePaths2
import app.protocol.applyStatusPadding
import annotations.ImmersiveAnnotation
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityVideoCoverBinding

@ImmersiveAnnotation
class VideoCoverActivity : BaseTitleBackActivity<ActivityVideoCoverBinding>() {

    private var uri: String = ""

    private val retriever: MediaMetadataRetriever by lazy { MediaMetadataRetriever() }

    private var currentFrame: Bitmap? = null

    override fun handleIntent(intent: Intent) {
        uri = intent.getStringExtra("uri") ?: ""
    }

    override fun setupViews() {

        binding.rootLayout.applyStatusPadding()

        val videoUri = uri.toUri()

        // Must come before any showFrame call, because every frame is read from this data source.
        retriever.setDataSource(this, videoUri)

        binding.cancelText.setOnClickListener {
            finish()
        }

        binding.confirmText.setOnClickListener {
            val bitMap = currentFrame
            if (bitMap != null) {
                // takeIf turns a failed save into null. The activity then stays open and no result
                // is set.
                val imagePath = StoragePaths2.videoCoverPath().takeIf { StoragePaths.saveBitmap(bitMap, it) }
                if (imagePath != null) {
                    setResult(RESULT_OK, Intent().apply {
                        putExtra("path", imagePath)
                    })
                    finish()
                }
            }
        }

        binding.thumbSeekBar.setVideoUri(videoUri, "")

        // progress is in milliseconds, frames are fetched in microseconds
        binding.thumbSeekBar.onProgressChange = {
            showFrame(it * 1000)
        }

        // Shows the sync frame nearest 1 µs as the first cover, before the user touches the seek
        // bar.
        showFrame(1)
    }

    private fun showFrame(timeUs: Long) {
        val frame = retriever.getFrameAtTime(
            timeUs,
            MediaMetadataRetriever.OPTION_CLOSEST_SYNC
        )
        currentFrame = frame
        // A null frame still overwrites currentFrame, so confirm does nothing until a later seek
        // yields a frame.
        if (frame != null) {
            binding.coverImage.setImageBitmap(frame)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        currentFrame?.recycle()
        currentFrame = null

        retriever.release()
    }

}
