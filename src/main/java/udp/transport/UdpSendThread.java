/*
 * Drains a DelayQueue of DelayedPackets on a daemon thread and sends each one to its own address
 * and port over the given socket. Polling with a one-second limit lets the loop notice
 * requestStop. After each send, notifyAll on this thread's monitor wakes callers waiting for the
 * queue to empty.
 */
package udp.transport;

import message.DelayedPacket;

import app.common.VLog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.TimeUnit;

public class UdpSendThread extends Thread {
	public DelayQueue<DelayedPacket> sendQueue;
	public DatagramSocket socket;
	public volatile boolean stopRequested = false;
	public volatile boolean running = false;

	public UdpSendThread(String name, DelayQueue<DelayedPacket> sendQueue, DatagramSocket socket) {
		super(name);
		this.sendQueue = sendQueue;
		this.socket = socket;
		setDaemon(true);
	}

	public final DatagramPacket buildPacket(DelayedPacket packet) {
		byte[] data = packet.toBytes();
		VLog.verbose("UdpSendThread", "send to :" + packet.address.getHostAddress() + ",port:" + packet.port);
		return new DatagramPacket(data, data.length, packet.address, packet.port);
	}

	public void requestStop() {
		stopRequested = true;
	}

	public boolean isRunning() {
		return running;
	}

	@Override
	public void run() {
		stopRequested = false;
		running = true;
		try {
			while (stopRequested == false) {
				try {
					// DelayQueue releases a packet only after its delay expires; null means none
					// was ready within one second.
					DelayedPacket sendingPacket = this.sendQueue.poll(1, TimeUnit.SECONDS);
					if (sendingPacket == null) {
						continue;
					}
					VLog.verbose("UdpSendThread", "send msg: " + sendingPacket.message);
					socket.send(buildPacket(sendingPacket));
					synchronized (this) {
						notifyAll();
					}
					// Spaces consecutive sends at least 50 ms apart.
					Thread.sleep(50);

				}
				catch (Exception e) {
					// Any failure, including an interrupt, ends the loop, and the finally block
					// then closes the socket.
					stopRequested = true;
					VLog.error("UdpSendThread",e);
				}

			}
		}
		finally {
			running = false;
			if (socket != null) {
				VLog.verbose("UdpSendThread", "upd send socket is closed.");
				socket.close();
			}
		}

	}

}
