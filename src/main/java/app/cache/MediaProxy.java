package app.cache;

import android.text.TextUtils;

import app.util2.IoUtils;
import app.common.VLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.StringTokenizer;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseFactory;
import org.apache.http.ParseException;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.OperatedClientConnection;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.DefaultClientConnection;
import org.apache.http.impl.conn.DefaultClientConnectionOperator;
import org.apache.http.impl.conn.DefaultResponseParser;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.io.HttpMessageParser;
import org.apache.http.io.SessionInputBuffer;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicLineParser;
import org.apache.http.message.ParserCursor;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.CharArrayBuffer;

/**
 * Implements Runnable so that run can serve as the accept loop on serverThread.
 */
public class MediaProxy implements Runnable {

	public MediaCacheManager cacheMgr = null;
	
	/**
	 * First link in a chain: this manager supplies ProxyConnOperator, which creates
	 * IcyClientConnection, whose response parser uses IcyLineParser.
	 */
	public class ProxyConnManager extends SingleClientConnManager {
		public ProxyConnManager(final HttpParams params,
				final SchemeRegistry schreg) {
			super(params, schreg);
		}

		@Override
		public ClientConnectionOperator createConnectionOperator(
				final SchemeRegistry sr) {
			return new ProxyConnOperator(sr);
		}
	}

	public class ProxyConnOperator extends DefaultClientConnectionOperator {

		public ProxyConnOperator(final SchemeRegistry sr) {
			super(sr);
		}

		@Override
		public OperatedClientConnection createConnection() {
			return new IcyClientConnection();
		}

	}

	public class IcyClientConnection extends DefaultClientConnection {

		@Override
		public HttpMessageParser
		createResponseParser(final SessionInputBuffer buffer,
				final HttpResponseFactory responseFactory, final HttpParams params) {
			return new DefaultResponseParser(buffer, new IcyLineParser(),
					responseFactory, params);
		}
	}

	// Accepts "ICY" status lines as well as HTTP ones.
	public class IcyLineParser extends BasicLineParser {

		@Override
		public boolean hasProtocolVersion(final CharArrayBuffer buffer,
				final ParserCursor cursor) {

			// HTTP status lines are handled by the base parser, and the code below only checks for
			// the three letters "ICY".
			boolean superFound = super.hasProtocolVersion(buffer, cursor);
			if (superFound) {
				return true;
			}

			int index = cursor.getPos();

			final int protolength = "ICY".length();

			if (buffer.length() < protolength) {
				return false;
			}
			// A negative position tests the last three characters of the buffer. Position 0 skips
			// leading whitespace first, and any other position is tested as given. Example: "ICY
			// 200 OK" at position 0 matches at index 0.
			if (index < 0) {
				index = buffer.length() - protolength;
			} else if (index == 0) {
				while ((index < buffer.length())
						&& HTTP.isWhitespace(buffer.charAt(index))) {
					index++;
				}
			}

			return index + protolength <= buffer.length()
					&& buffer.substring(index, index + protolength).equals("ICY");
		}

		@Override
		public ProtocolVersion parseProtocolVersion(final CharArrayBuffer buffer,
				final ParserCursor cursor) throws ParseException {

			if (buffer == null) {
				throw new IllegalArgumentException(
						"Char array buffer may not be null");
			}
			if (cursor == null) {
				throw new IllegalArgumentException("Parser cursor may not be null");
			}

			final int protolength = "ICY".length();

			int indexFrom = cursor.getPos();
			int indexTo = cursor.getUpperBound();

			this.skipWhitespace(buffer, cursor);

			int i = cursor.getPos();

			// enough characters left for a protocol version?
			if (i + protolength + 4 > indexTo) {
				throw new ParseException("Not a valid protocol version: "
						+ buffer.substring(indexFrom, indexTo));
			}

			// check for the ICY protocol name
			if (!buffer.substring(i, i + protolength).equals("ICY")) {
				return super.parseProtocolVersion(buffer, cursor);
			}

			// Only "ICY" is consumed, so status-code parsing continues after it, and the version
			// is reported as 1.0 through createProtocolVersion.
			cursor.updatePos(i + protolength);

			return this.createProtocolVersion(1, 0);
		}

		@Override
		public StatusLine parseStatusLine(final CharArrayBuffer buffer,
				final ParserCursor cursor) throws ParseException {
			return super.parseStatusLine(buffer, cursor);

		}

	}

	public ServerSocket serverSocket;
	public String host;
	public Thread serverThread;
	/**
	 * Volatile because the accept loop and the pool threads read it while stop writes it from
	 * another thread.
	 */
	public volatile boolean running = false;
	/**
	 * Zero asks the system for a free port at bind time, and bindServer stores the port actually
	 * chosen.
	 */
	public int port = 0;

	public final void acceptClient(final Socket socket) {
		
		VLog.debug("HttpMediaProxy", "new client connected");

		// The executor exists only after start, and running is checked again inside the task
		// because stop may run while it waits in the queue. The socket is closed on every path of
		// the task.
		if (running) {
			MediaCacheManager
				.getInstance()
				.executor
				.execute(new Runnable() {
					@Override
					public void run() {
						try {
							if (running) {
								VLog.debug("HttpMediaProxy", "new client connected thread start.");
								
								HttpRequest request = readRequest(socket);
								if (request != null) {
									handleRequest(request, socket);
								}
							}
						} catch (Exception e) {
							VLog.error("HttpMediaProxy", e);
						} finally {
							IoUtils.closeQuietly(socket);
						}
					}
				});
		}
	}

	public final void handleRequest(final HttpRequest request, final Socket socket)
			throws IllegalStateException, IOException {
		if (request == null) {
			return;
		}
		
		String rang = 
				request.getFirstHeader("Range") == null ? 
						null : request.getFirstHeader("Range").getValue();

		long start = 0;
		
		if (!TextUtils.isEmpty(rang)) {
			
			VLog.debug("HttpMediaProxy", "rang param:" + rang);
			
			// Drops the six characters of "bytes=". Example: "bytes=500-" gives "500-", dashIndex
			// 3 and start 500. "bytes=-500" has its dash at index 0, and a non-number logs an
			// error, so both leave start at 0.
			rang = rang.substring(6);
			int dashIndex = rang.indexOf('-');
			
			if (dashIndex > 0) {
				try {
					String startStr = rang.substring(0, dashIndex);
					start = Long.parseLong(startStr);
				} catch (NumberFormatException e) {
					VLog.error("HttpMediaProxy", e);
				}
			}
		} else {
			VLog.debug("HttpMediaProxy", "no rang param.");
		}
		
		// "---" in the requested path stands for the remote host
		String hostPrefix = String.format("http://%s/", host);
		String url = request
				.getRequestLine()
				.getUri()
				.replace("---", hostPrefix);
		
		if (host == null || !url.startsWith(hostPrefix)) {
			VLog.warn("HttpMediaProxy", "request is not for the remote host:" + url);
			return;
		}
		
		VLog.debug("HttpMediaProxy", "processing request:" + url);
		
		CacheFile currentCacheFile = this.cacheMgr.getCurrentFile();
		
		// Serves the current cache file without contacting the remote host.
		if (currentCacheFile != null 
				&& currentCacheFile.url.equalsIgnoreCase(url)) {
			
			VLog.debug("HttpMediaProxy", "cache file is exist:" + url);
			
			StringBuilder builder = new StringBuilder();
			builder.append("HTTP/1.1 206 Partial Content").append("\n");
			builder.append("Server: VYOU_HTTP_SERVER/2.1.3 CAM WEB 1.0").append("\n");
			builder.append("Cache-Control: max-age=7200").append("\n");
			builder.append("Connection: keep-alive").append("\n");
			builder.append("Content-Type: video/mp4").append("\n");
			builder.append("Accept-Ranges: bytes").append("\n");
			// Example: fileSize 1000 and start 200 give "bytes 200-999/1000" and Content-Length
			// 800.
			builder.append(String.format(
					"Content-Range: bytes %s-%s/%s", 
					start, 
					currentCacheFile.fileSize - 1,
					currentCacheFile.fileSize)).append("\n");
			builder.append("Content-Length: " + (currentCacheFile.fileSize - start)).append("\n");
			builder.append("\n");
			
			OutputStream out = socket.getOutputStream();
			byte[] bytes = builder.toString().getBytes();
			out.write(bytes, 0, bytes.length);
			
			VLog.debug("HttpMediaProxy", "moni rsp headers done:\n" + builder);
			
			currentCacheFile.readToSocket(socket, start);
			
			VLog.debug("HttpMediaProxy", "streaming complete");
			
			return;
		}
		
		// The first client only lends its default params. The rebuilt client uses the
		// ProxyConnManager chain over plain sockets on port 80, so "ICY" status lines parse.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		SchemeRegistry sr = new SchemeRegistry();
		sr.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		SingleClientConnManager ccm = new ProxyConnManager(httpClient.getParams(), sr);
		httpClient = new DefaultHttpClient(ccm, httpClient.getParams());

		HttpGet httpGet = new HttpGet(url);

		// Copies only the headers readRequest kept, which are at most Range and User-Agent.
		for (Header h : request.getAllHeaders()) {
			httpGet.addHeader(h);
		}
		
		HttpResponse remoteRsp = null;
		try {
			remoteRsp = httpClient.execute(httpGet);
			VLog.debug("HttpMediaProxy", "send request to remote done:" + url);
		} catch (Exception e) {
			VLog.error("HttpMediaProxy", "Error send request to remote", e);
		}
		
		// Returns with no reply if the remote request failed or the proxy was stopped meanwhile.
		if (remoteRsp == null || !this.running) {
			ccm.shutdown();
			return;
		}
		
		VLog.debug("HttpMediaProxy", "anylse rang...");
		
		// HttpEntity gives a negative length when the remote length is unknown, and that value
		// becomes the cache file size below.
		long contentLength = remoteRsp.getEntity().getContentLength();
		
		StatusLine line = remoteRsp.getStatusLine();
		HttpResponse proxyRsp = new BasicHttpResponse(line);
		proxyRsp.setHeaders(remoteRsp.getAllHeaders());

		StringBuilder builder = new StringBuilder();
		builder.append(proxyRsp.getStatusLine().toString()).append("\n");
		for (Header h : proxyRsp.getAllHeaders()) {
			builder.append(h.getName())
					.append(": ")
					.append(h.getValue())
					.append("\n");
		}
		builder.append("\n");

		OutputStream out = null;
		try {
			byte[] bytes = builder.toString().getBytes();
			out = socket.getOutputStream();
			out.write(bytes, 0, bytes.length);
			
			VLog.debug("HttpMediaProxy", "rsp headers done:\n" + builder);
			
			// The remote body is never relayed: the connection is shut down once the headers are
			// copied, and readToSocket writes the bytes from the requested start.
			ccm.shutdown();
			if (!socket.isClosed()) {
				CacheFile cacheFile = cacheMgr
						.getOrCreateCacheFile(url, contentLength);
				cacheFile.readToSocket(socket, start);
			}
		} catch (Exception e) {
			VLog.warn("HttpMediaProxy", e);
		} finally {
			VLog.debug("HttpMediaProxy", "streaming complete");
			ccm.shutdown();
			// Closing a socket's output stream also closes the socket, and the shutdown is
			// repeated here so that exception paths release the connection too.
			IoUtils.closeQuietly(out);
		}
	}

	public final HttpRequest readRequest(Socket socket) {
		String firstLine = null;

		String rang = null;
		String agent = null;

		try {
			InputStream istream = socket.getInputStream();
			// The reader is left open because closing it would close the socket's input stream and
			// with it the socket.
			BufferedReader reader = new BufferedReader(new InputStreamReader(istream), 1024);
			String line;
			
			firstLine = reader.readLine();
			VLog.verbose("HttpMediaProxy", firstLine != null ? firstLine : "firstLine is null");
			
			boolean rangeFound = false;
			boolean userAgentFound = false;

			// Reads until both headers are found, a blank line ends the headers, or no more input
			// is buffered. Header names match in any case but need exactly one space after the
			// colon: 7 is the length of "range: " and 12 of "user-agent: ". All other headers are
			// dropped.
			do {
				line = reader.readLine();
				
				VLog.verbose("HttpMediaProxy", line);

				if (line != null && line.toLowerCase().startsWith("range: ")) {
					rang = line.substring(7);
					rangeFound = true;
				}
				if (line != null &&  line.toLowerCase().startsWith("user-agent: ")) {
					agent = line.substring(12);
					userAgentFound = true;
				}
			} while (((!rangeFound) || (!userAgentFound))
					&& !TextUtils.isEmpty(line) && reader.ready());

		} catch (Exception e) {
			VLog.error("HttpMediaProxy", "Error parsing request", e);
			return null;
		}

		if (firstLine != null) {
			// A first line with fewer than two tokens throws NoSuchElementException, which the
			// task in acceptClient catches before it closes the socket.
			StringTokenizer st = new StringTokenizer(firstLine);
			String method = st.nextToken();
			String uri = st.nextToken();
			
			VLog.debug("HttpMediaProxy", uri);
			
			// Drops the leading "/" so that handleRequest can replace the "---" marker at the
			// start of the path.
			String realUri = uri.substring(1);
			
			VLog.debug("HttpMediaProxy", realUri);
			
			BasicHttpRequest request = new BasicHttpRequest(
					method, 
					realUri, 
					new ProtocolVersion("HTTP", 1, 1));
			
			if (rang != null) {
				request.addHeader("Range", rang);
			}
			if (agent != null)
				request.addHeader("User-Agent", agent);
			return request;
		} else {
			VLog.info("HttpMediaProxy", "player client closed connection without a request.");
		}
		return null;
	}

	public int getPort() {
		return port;
	}

	public void bindServer() {
		try {
			// Binds only to the loopback address, and backlog 0 means the platform default.
			serverSocket = new ServerSocket(
		            this.port,
		            0,
		            InetAddress.getByAddress(new byte[] {
		                    127,
		                    0,
		                    0,
		                    1 }));
			port = serverSocket.getLocalPort();
			
			// cacheMgr is set only when binding succeeds, and start refuses to run without a
			// server socket.
			cacheMgr = MediaCacheManager.getInstance();
		} catch (Exception e) {
			VLog.error("HttpMediaProxy", "initializing server error:", e);
		}
	}

	public void setHost(String host) {
		this.host = host;
	}

	/**
	 * Must follow a successful bindServer. The executor is started before running is set, so
	 * acceptClient can submit tasks as soon as the loop accepts.
	 */
	public synchronized void start() {
		if (serverSocket == null) {
			VLog.warn("HttpMediaProxy", "local socket server is not inited.");
			return; 
		}
		cacheMgr.startExecutor();
		running = true;
		serverThread = new Thread(this, "http_media_proxy_svr");
		serverThread.start();
	}

	public void stop() {
		VLog.verbose("HttpMediaProxy", "stop http media proxy server.");

		// running is cleared before the socket closes, so the accept that the close interrupts
		// ends the loop instead of looping again.
		running = false;

		try {
			serverSocket.close();
			
		} catch (IOException e) {
			VLog.error("HttpMediaProxy", e);
		} finally {
			// Cleanup runs on a pool thread. shutdown still lets already queued client tasks
			// finish, but each one skips its work because running is now false.
			MediaCacheManager.getInstance().executor.execute(new Runnable() {
				@Override
				public void run() {
					cacheMgr.clearCache();
					cacheMgr.stopExecutor();
				}
			});
		}
	}

	@Override
	public void run() {
		VLog.debug("HttpMediaProxy", "media proxy server start running...");
		// An accept error is logged and the loop keeps going while running is true, and after stop
		// it exits on the next check.
		while (running) {
			try {
				Socket socket = serverSocket.accept();
				acceptClient(socket);
			} catch (Exception e) {
				VLog.error("HttpMediaProxy", "socket server new connect error.", e);
			}
		}
		VLog.debug("HttpMediaProxy", "shutting down media proxy server.");
	}
}
