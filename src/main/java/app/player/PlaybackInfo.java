/*
 * Mutable holder for a media name, position, duration and playback speed.
 */
package app.player;

public class PlaybackInfo {
	public String name = "";
	public long position = 0L;
	public long duration = 0L;
	public float speed = 1.0f;
}
