package audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import app.context.AppContext
import app.model.AudioFocusFactory

/**
 * Holds the audio focus while the live or playback sound of a camera is on, so other players
 * pause; [release] gives it back.
 */
class AudioController private constructor() {

    private var request: AudioFocusRequest? = null

    private val audioManager: AudioManager
        get() = AppContext.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager

    fun setEnabled(enabled: Boolean) {
        if (!enabled) return release()
        if (request != null) return
        val focus = AudioFocusFactory.newFocusBuilder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
            .build()
        audioManager.requestAudioFocus(focus)
        request = focus
    }

    fun release() {
        request?.let { audioManager.abandonAudioFocusRequest(it) }
        request = null
    }

    companion object {
        private val shared by lazy { AudioController() }

        @JvmStatic
        fun getInstance() = shared
    }
}
