package app.player;

/**
 * Fallback ports for openVideo; live mode always uses livePort.
 */
public class DefaultPorts {
	public static int avDataPort = 6200;
	public static int livePort = 3703;
}
