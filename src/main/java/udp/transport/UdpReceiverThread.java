/*
 * Reads UDP datagrams on a daemon thread and passes each one's bytes and length to an optional
 * DataListener until a stop is requested or the socket closes. The 5-second receive timeout makes
 * receive return periodically so the loop can see requestStop. The running flag reports whether
 * the loop is active, and the socket is closed when run ends, including for any other thread
 * sharing it.
 */
package udp.transport;

import core.DataListener;

import message.Packet2;

import app.common.VLog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.concurrent.BlockingQueue;

/**
 * UDP receive thread<br>
 */
public class UdpReceiverThread extends Thread {

	public BlockingQueue<Packet2> receiveQueue;
	public DatagramSocket socket;
	public volatile boolean stopRequested = false;
	public volatile boolean running = false;
	public DataListener listener;

	public UdpReceiverThread(String name, BlockingQueue<Packet2> receiveQueue, DatagramSocket socket)
			throws SocketException {
		super(name);
		this.socket = socket;
		this.receiveQueue = receiveQueue;
		socket.setSoTimeout(5000);// 此套接字的有效时间为 5000 毫秒。
		setDaemon(true);
	}

	public UdpReceiverThread(String name, BlockingQueue<Packet2> receiveQueue, DatagramSocket socket, DataListener l)
			throws SocketException {
		this(name, receiveQueue, socket);
		this.listener = l;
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
			VLog.verbose("UdpReceiverThread", "udp socket is start to receive...");
			while (stopRequested == false) {
				// A new 1024-byte buffer is made on each pass, so the listener can keep the array;
				// longer datagrams are truncated to 1024 bytes.
				byte[] buf = new byte[1024];
				DatagramPacket datagram = new DatagramPacket(buf, 1024);
				try {
					socket.receive(datagram);
					if(listener != null){
						listener.onData(datagram.getData(),datagram.getLength());
					}
					if (listener != null) {
						// Wakes threads waiting on this thread's monitor after each delivered
						// datagram.
						synchronized (this) {
							notifyAll();
						}
					}
					Thread.sleep(2);
				}
				catch (Exception e) {
					VLog.warn("UdpReceiverThread",e);
					if (socket.isClosed()) {
						break;
					}
				}
			}
			VLog.verbose("UdpReceiverThread", "socket is stop or closed.");
		}
		finally {
			running = false;
			if (socket != null) {
				socket.close();
			}
		}
	}
}
