/*
 * Plays a content Uri or a file path through one shared MediaPlayer that is created on first use.
 * Each play request resets the player, sets the new source, prepares synchronously, and starts
 * only when a positive duration is reported. Seek and stop go through the same instance and create
 * it if needed. Failures are logged, and a failed play also shows an error message.
 */
package app.ui

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import app.common.FileUtils2
import app.common.VLog
import app.drawable.StringResIds
import common.ui.showRes

object SingleMediaPlayerManager {

    private var player: MediaPlayer? = null

    private const val TAG = "SingleMediaPlayerMgr"
    /**
     * Once evaluated, the lazy delegate keeps returning the first player it produced.
     */
    private val playerDelegate =
        lazy {
            if (player == null) {
                player = MediaPlayer()
            }
            player!!
        }

    @JvmStatic
    fun getPlayerOrCreate(): MediaPlayer {
        return playerDelegate.value
    }

    /**
     * Reads the field directly, so it returns 0 without creating a player when none exists yet.
     */
    fun getCurrentPosition(): Long =
        player?.currentPosition?.toLong() ?: 0

    @JvmStatic
    fun getDuration(): Long =
        player?.duration?.toLong() ?: 0

    @JvmStatic
    fun playUri(context: Context, uri: Uri?) {
        if (uri == null) {
            return
        }
        playInternal(context, uri, null)
    }

    @JvmStatic
    fun playPath(path: String?) {
        // The message lambda returns from playPath, so a null path or a missing file ends the call
        // silently instead of throwing.
        require(path != null) { return }
        require(FileUtils2.exists(path)) { return }
        playInternal(null, null, path)
    }

    private fun playInternal(
        context: Context?,
        uri: Uri?,
        absoluteFilePath: String?
    ) {
        kotlin.runCatching {
            getPlayerOrCreate().apply {
                // reset() returns the player to the idle state, which setDataSource needs when an
                // earlier source was set.
                reset()
               if(isPlaying) {
                   stop()
                   release()
               }
                if (uri != null && context != null) {
                    setDataSource(context, uri)
                } else if (absoluteFilePath != null) {
                    setDataSource(absoluteFilePath)
                } else {
                    // Without both a Uri and a context, or else a path, this returns from
                    // playInternal before prepare.
                    return
                }

                isLooping = false
                prepare()
                // 获取不到时长时不开始播放
                if (duration <= 0) {
                   return
                }
                start()
            }
        }.onFailure {
            VLog.error(TAG, it)
            showRes(StringResIds.play_error_plz_retry)
        }
    }

    @JvmStatic
    fun seekTo(position: Long, autoStartWhenPaused: Boolean = true) {
        kotlin.runCatching {
            val mediaPlayer = this.getPlayerOrCreate()
            // Position is in milliseconds and is narrowed to Int for MediaPlayer.seekTo.
            mediaPlayer.seekTo(position.toInt())
            if (autoStartWhenPaused) {
                if (!mediaPlayer.isPlaying) {
                    mediaPlayer.start()
                }
            }
        }.onFailure {
            VLog.error(TAG, it)
        }
    }

    @JvmStatic
    fun stop() {
        kotlin.runCatching {
            val mediaPlayer = this.getPlayerOrCreate()
            mediaPlayer.stop()
        }.onFailure { VLog.error(TAG, it) }
    }
}
