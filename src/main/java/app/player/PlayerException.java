package app.player;

/** 播放异常 */
@SuppressWarnings("serial")
public class PlayerException extends Exception {
}
