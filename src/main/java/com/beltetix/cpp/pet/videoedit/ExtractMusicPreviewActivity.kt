/*
 * Plays the video at a path taken from the intent and can extract its music. setupViews needs
 * handleIntent to have set path and createTime first. The title is the formatted creation time
 * when one was passed, and the file name otherwise. A successful extraction closes the Help route
 * activity and then this one, and onDestroy deletes the file once the activity is finishing.
 */
package com.beltetix.cpp.pet.videoedit

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import annotations.ImmersiveAnnotation
import com.beltetix.common.base.ui.BaseActivity
import com.beltetix.cpp.databinding.ActivityExtractMusicPreviewBinding
import app.protocol.applyStatusPadding
import android.net.Uri
import java.io.File
import pet.media.PetMediaUtils
import route.IntentRoutes
import app.util.AppEventUtils
import app.util.TimeUtils

@ImmersiveAnnotation
class ExtractMusicPreviewActivity :
    BaseActivity<ActivityExtractMusicPreviewBinding>() {

    private var path: String = ""

    /**
     * Stays 0 when the intent has no create_time, which sends the title to the file-name branch.
     */
    private var createTime = 0L

    override fun onDestroy() {
        // The file at path is deleted when this activity finishes, whether or not the
        // extract button was used.
        if (isFinishing) File(path).delete()
        super.onDestroy()
    }

    override fun handleIntent(intent: Intent) {
        path = intent.getStringExtra("path").orEmpty()
        createTime = intent.getLongExtra("create_time", 0)
    }

    override fun setupViews() {
        binding.rootLayout.applyStatusPadding()
        binding.ivClose.setOnClickListener {
            finish()
        }
        // For example, with no create_time and a path ending in clip.mp4, the title is clip.mp4.
        binding.tvTitle.text = if (createTime > 0) {
            TimeUtils.formatDate(createTime, "yyyy年MM月dd日 HH:mm")
        } else {
            File(path).name
        }
        // Playback receives this activity's lifecycle.
        binding.videoPlayView.startPlayback(lifecycle, path)
        binding.tvExtract.setOnClickListener {
            // The extraction is handed lifecycleScope, whose coroutines are cancelled when this
            // activity is destroyed.
            PetMediaUtils.extractMusicFromVideo(
                this,
                Uri.fromFile(File(path)),
                lifecycleScope,
                successCallback = {
                    // Once the music is extracted, the video picker (the Help route) is closed
                    // too, then this activity.
                    AppEventUtils.postCloseActivity(IntentRoutes.Help.route)
                    finish()
                }
            )
        }
    }
}
