/*
 * Adapts ReceiverThread to the Transport interface for one TCP connection. init builds a
 * non-blocking SocketChannel or a plain Socket, a bounded packet queue and a receiver thread.
 * startReceiving connects and starts that thread, and stopReceiving stops it and clears ready and
 * initialized, so init must run again before the next start. As the receiver's StateListener it
 * sets ready on onStart and clears both flags on reset.
 */
package transport;

import core.DataListener;
import core.StateListener;
import core.Transport;

import errors.TransportException;

import connection.ConnectionInfo;
import message.Packet2;

import app.common.VLog;

import android.os.Looper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.SocketChannel;
import java.nio.channels.UnresolvedAddressException;
import java.util.concurrent.LinkedBlockingQueue;

public class TcpTransport extends Transport implements StateListener {
	public DataListener dataListener;
	public ConnectionInfo config;
	public ReceiverThread receiver = null;
	public int pending = 0;
	public boolean initialized = false;
	public boolean ready = false;
	public LinkedBlockingQueue<Packet2> queue = null;
	public Socket socket = null;
	public SocketChannel channel = null;
	/**
	 * Default true; the channel path needs non-blocking mode because receiveNio registers the
	 * channel with a selector.
	 */
	public boolean useNio = true;
	/**
	 * Serves as both connect timeout and read SO_TIMEOUT, and only in stream mode.
	 */
	public int timeoutMillis = 60000;
	public int priority = 9;
	
	@Override
	public void reset() {
		this.ready = false;
		this.initialized = false;
	}
	
	@Override
	public void init(ConnectionInfo config) throws TransportException {
		this.config = config;
		// When all 100 slots are full, the receiver blocks in put until packets are taken.
		queue = new LinkedBlockingQueue<Packet2>(100);
		if(false == useNio){
			try{
				socket = new Socket();
				socket.setSendBufferSize(16*1024);
				socket.setReceiveBufferSize(16*1024);
				socket.setSoTimeout(timeoutMillis);
				socket.setTcpNoDelay(true);
			}catch(Exception e){
				throw new TransportException("create receive socket failed.",e);
			}
		}
		else{
			try {
				channel = SocketChannel.open();
				channel.configureBlocking(false);
				channel.socket().setSendBufferSize(16*1024);
				channel.socket().setReceiveBufferSize(16*1024);
				channel.socket().setTcpNoDelay(true);
			} catch (Exception e) {
				throw new TransportException("create receive socket failed.",e);
			}
		}
		try{
			// The receiver keeps the dataListener set at this point, so setDataListener must be
			// called before init to reach it.
			receiver = new ReceiverThread(this.config.host + "_" + this.config.port,useNio, queue,useNio?channel:socket,dataListener);
			receiver.setListener(this);
		}catch(Exception e){
			throw new TransportException("create receive thread failed.",e);
		}
		this.initialized = true;
	}
	
	@Override
	public ConnectionInfo getConfig() {
		return config;
	}

	@Override
	public void setDataListener(DataListener dataListener) {
		this.dataListener = dataListener;
	}

	@Override
	public synchronized void startReceiving() throws TransportException {
		if(!this.initialized){
			throw new TransportException("start() called before init(). transport layer is not initialized.");
		}
		try{
			InetSocketAddress address = new InetSocketAddress(
					this.config.host, this.config.port);
			if(!useNio){
				socket.connect(address,timeoutMillis);
			}
			else{
				// A non-blocking connect usually returns before the handshake ends; the receiver
				// finishes it when OP_CONNECT fires.
				channel.connect(address);
				VLog.verbose("TcpTransport",
						"@@@@@@@@@receive buffer:" + channel.socket()
						.getReceiveBufferSize());				
			}
		} catch (IOException e) {
			throw new TransportException("create receive socket failed.",e);
		} catch (UnresolvedAddressException e) {
			// Only the channel path throws UnresolvedAddressException, so the channel is closed
			// before rethrowing.
			try { channel.close(); } catch (IOException ignored) { }
			throw new TransportException("create receive socket failed.",e);
		}
		receiver.setPriority(priority);
		// Skipped once started, since Thread.start cannot be called twice on one thread.
		if (!receiver.isStarted()) {
			receiver.start();
		}
		VLog.verbose("TcpTransport",
				"---recThread.start():" + System.currentTimeMillis());
		int count = 0;
		// Waits up to 2000 ms in 100 ms steps (20 sleeps) for run to set running, then returns
		// whether or not it did.
		while (!receiver.isRunning() && count < 2000) {
			try {
				Thread.sleep(100);
				count += 100;
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
		}
	}

	@Override
	public synchronized void stopReceiving(boolean now) {
		if (receiver == null) {
			return;
		}
		try {
			receiver.requestStop(now);
			boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
			long start = System.currentTimeMillis();
			// With now false, polls every 50 ms; off the main thread it forces socket closing
			// after 5000 ms and stops waiting at 5500 ms.
			while (!now && receiver.isRunning()) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					break;
				}
				if (isMainThread &&
						(System.currentTimeMillis() - start > 500)) {
					// On the main thread give up after about a second.
					if (System.currentTimeMillis() - start < 1000) {
						receiver.requestStop(true);
						continue;
					} else{
						break;
					}
				}
				
				if(!isMainThread && System.currentTimeMillis() - start > 5000){
					if(System.currentTimeMillis() - start < 5500){
						receiver.requestStop(true);
						continue;
					}
					else{
						break;
					}
				}
			}
			
		} finally {
			ready = false;
			initialized = false;
		}
	}

	@Override
	public void onStart() {
		this.ready = true;
	}
}
