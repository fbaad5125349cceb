/*
 * Reads bytes from one TCP connection on its own thread and hands each chunk to a DataListener or,
 * when none is set, to a blocking queue as an NioPacket. run picks a blocking stream loop or a
 * selector loop by useNio. It reports onStart and reset to the StateListener around that loop,
 * closes the held resources, then passes the loop's result code to DataListener.onFinished.
 * requestStop sets a volatile flag that both loops check between reads. Passing true also closes
 * the sockets, so a pending blocking read ends through an exception.
 */
package transport;

import core.DataListener;
import core.StateListener;

import config.Constants;

import message.Packet2;

import app.util2.IoUtils;
import app.common.VLog;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;

/**
 * Receive thread.
 * only read data from socket and send them to queue.
 */
public class ReceiverThread extends Thread {
    private static final String TAG = "TCPReceiverThread";
    /**
     * Chooses receiveNio over receiveStream in run; the constructor casts the io argument to
     * match.
     */
    public boolean useNio;
    //used in preference to the queue when set
    public DataListener dataListener;
    /**
     * Gets onStart before the receive loop and reset after it; exceptions from either call are
     * ignored.
     */
    public StateListener listener;
    public Socket socket;
    public BlockingQueue<Packet2> queue;
    public InputStream inputStream;
    /**
     * Volatile because requestStop writes it from another thread while the loops read it on each
     * pass.
     */
    public volatile boolean stopRequested = false;
    /**
     * True from the start of run until after onFinished returns; TcpTransport polls it to wait for
     * start and for stop.
     */
    public volatile boolean running = false;
    public boolean started = false;
    /**
     * When true, receiveStream waits on this object's monitor instead of reading; receiveNio never
     * checks it.
     */
    public boolean paused = false;
    public SocketChannel channel = null;
    public Selector selector = null;

    /**
     * io must be a SocketChannel when useNio is true and a Socket otherwise, or the cast throws
     * ClassCastException; only one of channel and socket is set.
     */
    public ReceiverThread(String name, boolean useNio,
                          BlockingQueue<Packet2> queue, Object io,
                          DataListener callBack) throws IOException {
        super(name);
        this.useNio = useNio;
        if (useNio) {
            channel = (SocketChannel) io;
        } else {
            socket = (Socket) io;

        }
        this.queue = queue;
        this.dataListener = callBack;
    }

    /**
     * Only receiveStream calls this, because it reads the peer address from socket, which stays
     * null in NIO mode.
     */
    public final Packet2 toPacket(byte[] data, int len) {
        VLog.verbose(TAG, "[receive data size]:" + len + ","
                + "from " + socket.getInetAddress().getHostAddress());
        return new NioPacket(data, len, socket.getInetAddress(), socket.getPort());
    }

    /**
     * Socket, selector and channel are each closed with errors swallowed and then nulled, so a
     * second call, as from requestStop(true) followed by run's finally, skips them.
     */
    public final void closeSockets() {
        IoUtils.closeQuietly(inputStream);
        if (socket != null) {
            try {
                socket.close();
            } catch (Throwable e) {
            }
            socket = null;
        }
        if (selector != null) {
            try {
                selector.close();
            } catch (Throwable e) {
            }
            selector = null;
        }
        if (channel != null) {
            try {
                channel.close();
            } catch (Throwable e) {
            }
            channel = null;
        }
    }

    /**
     * Blocks in read until data, end of stream or an exception arrives; the 60000 ms SO_TIMEOUT
     * set by TcpTransport makes a silent peer raise SocketTimeoutException, which run reports as
     * 4118.
     */
    public final int receiveStream() throws IOException, InterruptedException {
        inputStream = socket.getInputStream();
        int bufSize = Constants.BUFFER_SIZE;
        byte[] buf = new byte[bufSize];
        int len;
        VLog.verbose(TAG, "start receive data from:" + socket.getInetAddress().getHostAddress());
        while (!this.stopRequested) {
            // wait needs the monitor; an interrupt from requestStop raises InterruptedException
            // out of wait, ending the loop through run's catch.
            if (paused) {
                synchronized (this) {
                    wait();
                }
                continue;
            }
            // Each chunk holds at most BUFFER_SIZE bytes and need not line up with the sender's
            // message boundaries.
            len = inputStream.read(buf, 0, bufSize);
            if (-1 == len) {
                VLog.verbose(TAG, "pear socket closed exception.");
                return 0;
            }
            if (Constants.DEBUG) {
                Log.d("@@", "buf length:" + len);
            }
            if (dataListener != null) {
                dataListener.onData(buf, len);
            } else {
                // put blocks while the queue is full (capacity 100 from TcpTransport), which
                // stalls reading until packets are taken.
                queue.put(toPacket(buf, len));
                VLog.verbose(TAG, "rspQueue size:" + queue.size() + ",data num: " + len);
            }

        }
        VLog.verbose(TAG, "TCPReceiverThread is stoped");
        return 0;
    }

    /**
     * Returns 0 when stopped, or 4119 when the peer closes or after 40000 ms without a ready key or without non-empty
     * reads. The channel must be non-blocking, or register throws.
     */
    public final int receiveNio() throws IOException, InterruptedException {
        // Both buffers are allocated once and reused for every read, so only the first len bytes
        // of buf are valid for a listener.
        ByteBuffer readBuf = ByteBuffer.allocate(Constants.BUFFER_SIZE);
        int len;
        byte[] buf = new byte[Constants.BUFFER_SIZE];
        VLog.verbose(TAG, "start receive data with nio.");
        if (selector == null) {
            selector = Selector.open();
        }
        // Watching OP_CONNECT first lets the loop finish the non-blocking connect begun by
        // TcpTransport.startReceiving before any read.
        channel.register(selector, SelectionKey.OP_CONNECT);
        // lastTime marks the last select with ready keys, lastReadTime the last non-empty read;
        // each feeds its own 40000 ms limit.
        long lastTime = System.currentTimeMillis();
        long lastReadTime = System.currentTimeMillis();

        while (!stopRequested) {
            // The 10 ms select timeout keeps the loop checking stopRequested and the idle clock;
            // with no traffic, roughly 4000 empty selects pass before 4119 is returned.
            if (selector.select(10) <= 0) {
                if (Constants.DEBUG) {
                    Log.v(TAG, "selector.select <= 0:"
                            + Thread.currentThread().getName());
                }
                if (System.currentTimeMillis() - lastTime > 40000) {
                    VLog.verbose(TAG, "handleNio socket read data time out 1");
                    return 4119;
                }
                continue;
            }

            lastTime = System.currentTimeMillis();
            Iterator<SelectionKey> iter = selector.selectedKeys().iterator();
            while (iter.hasNext()) {
                SelectionKey key = iter.next();
                // The selector never clears its selected-key set itself, so a key left in it would
                // be handled again.
                iter.remove();
                if (key.isConnectable()) {
                    SocketChannel sch = (SocketChannel) key.channel();
                    if (sch.isConnectionPending()) {
                        sch.finishConnect();
                    }
                    // Registering again with the same selector replaces the interest set, so only
                    // reads are watched from here on.
                    sch.register(selector, SelectionKey.OP_READ);
                    VLog.verbose(TAG, "start receive data with nio connected.");
                } else if (key.isReadable()) {
                    SocketChannel sch = (SocketChannel) key.channel();
                    readBuf.clear();

                    if (!sch.isConnected()) {
                        return 4119;
                    }
                    try {
                        len = sch.read(readBuf);
                        // A read of 0 ends receiving only once 40000 ms have passed since
                        // the last non-empty read. A read of -1 means the peer closed.
                        if (len <= 0) {
                            if (len < 0) {
                                VLog.verbose(TAG, "pear socket closed exception.");
                                return 4119;
                            }

                            if (System.currentTimeMillis() - lastReadTime > 40000) {
                                VLog.verbose(TAG, "handleNio socket read data time out 2");
                                return 4119;
                            }

                        } else {
                            lastReadTime = System.currentTimeMillis();

                            if (Constants.DEBUG) {
                                Log.v(TAG, "read data num:" + len + ":"
                                        + Thread.currentThread().getName());
                            }
                            // flip limits readBuf to the bytes just read, so get copies them from
                            // index 0.
                            readBuf.flip();
                            if (dataListener != null) {
                                long start = System.currentTimeMillis();
                                readBuf.get(buf, 0, len);
                                dataListener.onData(buf, len);
                                if (Constants.DEBUG) {
                                    Log.d("@@", "buf length:" + len + ":"
                                            + Thread.currentThread().getName());
                                    Log.v(TAG, "cost:" + (System.currentTimeMillis() - start));
                                }
                            } else {
                                readBuf.get(buf, 0, len);
                                queue.put(new NioPacket(buf, len, sch.socket().getInetAddress(),
                                        sch.socket().getPort()));
                                VLog.verbose(TAG, "rspQueue size:" + queue.size() + ",data num: " + len);
                            }

                        }
                    } catch (Exception e) {
                        // A failed read ends receiving. Other errors are logged, and the loop
                        // keeps selecting.
                        if (e instanceof IOException) {
                            throw (IOException) e;
                        }
                        VLog.warn(TAG, e.getMessage());
                    }
                } else {
                    if (Constants.DEBUG) {
                        Log.v(TAG, "isReadable : false");
                    }

                }
            }

        }

        return 0;
    }

    public void requestStop(boolean now) {
        stopRequested = true;
        if (now) {
            closeSockets();
        }
        interrupt();
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isRunning() {
        return running;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Clears any stop requested before the thread began, so requestStop only takes effect once
        // run is under way.
        stopRequested = false;
        running = true;
        try {
            if (listener != null) {
                listener.onStart();
            }
        } catch (Exception e) {
        }
        try {
            // stays 0 when an Error escapes the receive loop
            int code = 0;
            try {
                if (useNio) {
                    code = receiveNio();
                } else {
                    code = receiveStream();
                }
            } catch (Exception e) {
                VLog.error(TAG, e);
                // Any Exception from a loop, including InterruptedException and the I/O errors
                // caused by requestStop(true), is reported as 4118.
                code = 4118;
            } finally {
                try {
                    if (listener != null) {
                        // TcpTransport.reset clears its ready and initialized flags here.
                        listener.reset();
                    }
                } catch (Exception e) {
                }
                closeSockets();

                try {
                    dataListener.onFinished(code);
                } catch (Exception e) {
                }
            }
        } finally {
            // Cleared last, so a caller polling isRunning sees false only after onFinished has
            // returned.
            running = false;
        }
    }

    /**
     * started is set before launching, so isStarted is true even before run begins.
     */
    @Override
    public synchronized void start() {
        started = true;
        super.start();
    }
}
