/*
 * Creates an AudioFocusRequest builder preset with the given focus gain value.
 */
package app.model;

import android.media.AudioFocusRequest;

public final class AudioFocusFactory {

    public static AudioFocusRequest.Builder newFocusBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }
}
