package udp.transport;

import core.DataListener;

import core.Transport;

import config.PlayerConstants;

import errors.TransportException;

import connection.ConnectionInfo;

import message.DelayedPacket;

import message.Packet2;

import app.common.VLog;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * implementation of UDP, Multicast UDP<br>
 * support 5 seconds timeout for each udp socket<br>
 */
public class UdpTransportLayer extends Transport {
	public UdpReceiverThread receiverThread;
	public UdpSendThread senderThread;

	public LinkedBlockingQueue<Packet2> receiveQueue = new LinkedBlockingQueue<Packet2>();
	public DelayQueue<DelayedPacket> sendQueue = new DelayQueue<DelayedPacket>();
	public ConnectionInfo connInfo;
	public int ttl = 5;
	public DataListener listener;
	public InetAddress remoteAddress;

	@Override
	public void init(ConnectionInfo connInfo) throws TransportException {
		this.connInfo = connInfo;
		try {
			// One socket serves both threads; whichever thread exits first closes it for the
			// other.
			MulticastSocket socket = new MulticastSocket(this.connInfo.port);
			VLog.verbose("UdpTransportLayer", "connInfo.port = " + this.connInfo.port);

			if (this.connInfo.port == PlayerConstants.MULTICAST_PORT) {
				socket.setTimeToLive(ttl);
				if (socket.getLocalPort() != PlayerConstants.MULTICAST_PORT) {
					throw new TransportException(
							"Unable to bind multicast socket to multicast port,port is used:" + PlayerConstants.MULTICAST_PORT);
				}
				socket.joinGroup(PlayerConstants.MULTICAST_GROUP);
			}
			else {
				// The actual bound port is written back, so a requested port 0 becomes the port
				// the system picked.
				this.connInfo.port = socket.getLocalPort();
			}

			senderThread = new UdpSendThread("send thread", sendQueue, socket);
			// setListener must be called before init, because the listener is handed to the
			// receive thread only here.
			receiverThread = new UdpReceiverThread("udp rec thread", receiveQueue, socket, listener);
			initialized = true;
		}
		catch (IOException e) {

			throw new TransportException("Unable to open main socket." + e.getLocalizedMessage(), e);
		}
		try {
			// If the host cannot be resolved, init fails and closes the socket it opened.
			remoteAddress = InetAddress.getByName(this.connInfo.host);
		}
		catch (UnknownHostException e) {
			e.printStackTrace();
			initialized = false;
			senderThread.socket.close();
			throw new TransportException("Unable to resolve host." + e.getLocalizedMessage(), e);
		}
	}

	@Override
	public ConnectionInfo getConnInfo() {
		return connInfo;
	}

	@Override
	public void setListener(DataListener l) {
		this.listener = l;
	}

	@Override
	public void start() throws TransportException {
		if (initialized == false) {
			throw new TransportException("start() called before init(). transport layer is not initialized.");
		}

		senderThread.start();
		receiverThread.start();
		// Polls every 100 ms until both threads are inside run(). An interrupt ends the wait
		// early, and start continues anyway.
		while (!receiverThread.isRunning() || !senderThread.isRunning()) {
			try {
				Thread.sleep(100);
			}
			catch (InterruptedException e) {
				break;
			}
		}
		this.started = true;// receive thread ,send thread ready!
		// Sent to remoteAddress at the local port number, without waiting for delivery.
		send(new DelayedPacket(remoteAddress, this.connInfo.port, "start"), false);

	}

	@Override
	public synchronized void stop(boolean launchedVlc) {
		shutdown();
	}

	public void send(DelayedPacket packet, boolean blockUntilSent) {
		Log.v("UdpTransportLayer", "message = " + packet + ", blockUntilSent = " + blockUntilSent);
		sendQueue.add(packet);
		if (blockUntilSent) {
			// Returns only once the whole queue is empty, not just this packet, or once the send
			// thread has ended. Each send wakes this wait. A packet whose delay has not expired
			// keeps the caller blocked.
			synchronized (senderThread) {
				while (!sendQueue.isEmpty() && senderThread.isRunning()) {
					try {
						senderThread.wait(100);
					}
					catch (InterruptedException e) {
						e.printStackTrace();

					}
				}
			}
		}
	}

	public void shutdown() {
		if (started == false) {
			return;
		}
		// The "stop" packet is queued and drained before the threads are told to stop, so it
		// leaves before the socket closes. A send thread that has ended drains nothing.
		send(new DelayedPacket(remoteAddress, this.connInfo.port, "stop"), false);
		try {
			synchronized (senderThread) {
				while (!sendQueue.isEmpty() && senderThread.isRunning()) {
					try {
						senderThread.wait(100);
					}
					catch (InterruptedException e) {
						e.printStackTrace();

					}
				}
			}
			receiverThread.requestStop();
			senderThread.requestStop();
			// The receiver may need up to its five-second timeout, or less once the send thread
			// closes the shared socket.
			while (receiverThread.isRunning() || senderThread.isRunning()) {
				try {
					VLog.verbose("UdpTransportLayer", "receiverThread.isRunning():" + receiverThread.isRunning()
							+ ",senderThread.isRunning()" + senderThread.isRunning());
					Thread.sleep(100);
				}
				catch (InterruptedException e) {
					break;
				}
			}
		}
		finally {
			// A Thread cannot be started twice, so init must run again before another start.
			started = false;
			initialized = false;

		}
	}

}
