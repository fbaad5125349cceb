/*
 * A synchronized FIFO of AVFrame objects. When it already holds more than capacity frames, it
 * discards every queued non-key frame before appending the new one.
 */
package com.tutk.IOTC;

import java.util.LinkedList;

public class FrameQueue {

	private final String tag = FrameQueue.class.getSimpleName();

	public volatile LinkedList<AVFrame> frames;
	private volatile int capacity = 1500;

	public FrameQueue() {
		this.frames = new LinkedList<AVFrame>();
	}

	public synchronized void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public synchronized void clear() {
		if (!frames.isEmpty()) {
			frames.clear();
		}
	}

	public synchronized AVFrame pollFrame() {
		if (frames.isEmpty())
			return null;

		return frames.removeFirst();
	}

	public synchronized int size() {
		return frames.size();
	}

	/**
	 * With capacity 1500, pruning starts on the call that finds 1501 frames. The new frame is
	 * appended whatever its type, so a queue of only key frames can keep growing.
	 */
	public synchronized void addFrame(AVFrame frame) {

		// over capacity: drop every frame that is not a key frame
		if (frames.size() > capacity) {
			try {
				AVFrame queuedFrame;
				// After a removal, i is decremented so the element that shifted into slot i is
				// checked next.
				for (int i = 0; i < frames.size(); i++) {
					queuedFrame = frames.get(i);
					if(queuedFrame.isIFrame() == false){
						frames.remove(queuedFrame);
						i--;
					}
				}
			} catch (Exception  e) {
			}
		}
		frames.addLast(frame);
	}
}
