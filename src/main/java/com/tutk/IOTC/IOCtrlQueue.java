/*
 * Holds IO control packets, each an AV index, a control type and its payload, in first-in
 * first-out order. Every method locks the queue object, so threads can enqueue while another
 * dequeues, and dequeue returns null rather than throwing when nothing is waiting.
 */
package com.tutk.IOTC;

import java.util.LinkedList;

public class IOCtrlQueue {

	private final String logTag = "TUTK_IOTCamera_"
			+ IOCtrlQueue.class.getSimpleName();

	public LinkedList<IOCtrlPacket> queue;

	public IOCtrlQueue() {
		queue = new LinkedList();
	}

	public synchronized void enqueue(int avIndex, int type, byte[] buf) {
		queue.addLast(new IOCtrlPacket(avIndex, type, buf));
	}

	public synchronized boolean isEmpty() {
		return queue.isEmpty();
	}

	public synchronized void clear() {
		if (!queue.isEmpty())
			queue.clear();
	}

	public synchronized IOCtrlPacket dequeue() {
		if (queue.isEmpty())
			return null;
		return queue.removeFirst();
	}

	public class IOCtrlPacket {
		public int avIndex;
		public int ioType;
		public byte[] data;

		public IOCtrlPacket(int avIndex, int type, byte[] data) {
			this.avIndex = avIndex;
			this.ioType = type;
			this.data = data;
		}
	}
}
