/*
 * Keeps a set of cached media files under a cache directory, with one current file that is being
 * downloaded or served. getOrCreateCacheFile reuses a cached file whose URL matches, ignoring
 * case; otherwise switchCacheFile creates a new one, keeps the old current file in the set and
 * stops its download. preloadNext finds the entry after the playing file in the sources list,
 * checks the next file's remote length and starts caching it. The shared executor runs the proxy's
 * client tasks, so startExecutor must run before any task is submitted.
 */
package app.cache;

import app.common.FileUtils2;
import app.common.VLog;
import app.player.PlayerConfig;
import app.player.PlaybackInfo;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MediaCacheManager {
	
	public static MediaCacheManager instance;
	
	/**
	 * Lazily creates the single manager under a class lock, and constructing it also creates the
	 * cache directory.
	 */
	public static MediaCacheManager getInstance() {
		synchronized (MediaCacheManager.class) {
			if (instance == null) {
				instance = new MediaCacheManager();
			}
		}
		return instance;
	}
	
	public String cacheDir;
	public Set<CacheFile> cachedFiles = new HashSet<CacheFile>();
	public CacheFile currentFile;
	public ThreadPoolExecutor executor;
	
	public final long fetchContentLength(String url) {
		HttpURLConnection connection = null;
		try {
			URL requestUrl = new URL(url);
			connection = (HttpURLConnection) requestUrl.openConnection();
			// Both timeouts are 10 * 1024 = 10240 milliseconds.
			connection.setConnectTimeout(10 * 1024);
			connection.setReadTimeout(10 * 1024);
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Accept", "*/*");
			connection.setRequestProperty("Referer", requestUrl.toString());
			connection.setRequestProperty("Charset", "UTF-8");
			connection.setRequestProperty("User-Agent",
					"Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
			connection.setRequestProperty("Connection", "Keep-Alive");
			// Only the response headers are needed here. getContentLength gives -1 when the server
			// sends no length, which is the same value returned below on any failure, so callers
			// treat anything not positive as unknown.
			return connection.getContentLength();
		} catch (Exception e) {
			VLog.error("HttpMediaFileCacheMgr", e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return -1;
	}
	
	public MediaCacheManager() {
		cacheDir = PlayerConfig.getCacheDir() + "cache/";
		FileUtils2.makeDirs(cacheDir);
	}
	
	public final CacheFile newCacheFile(String url, long fileSize) throws IOException {  
		return new CacheFile(cacheDir, url, fileSize, this);
	}
	
	/**
	 * The old current file is put in cachedFiles before its download stops, so a later lookup of
	 * its URL finds it again. If creating the new file throws, the method returns null and
	 * currentFile keeps its old value.
	 */
	public final CacheFile switchCacheFile(String url, long fileSize) {
		if (currentFile != null) {
			cachedFiles.add(currentFile);
			currentFile.stopDownload();
		}
		try {
			currentFile = newCacheFile(url, fileSize);
			return currentFile;
		} catch (IOException e) {
			// Ignored
		}
		return null;
	}

	/**
	 * Only files in cachedFiles are deleted, while currentFile is just stopped. The first delete
	 * that throws ends the loop, and the set is emptied either way.
	 */
	public synchronized void clearCache() {
		if (currentFile != null) {
			currentFile.stopDownload();
		}
		
		try {
			for (CacheFile file : cachedFiles) {
				FileUtils2.deleteFile(file.cacheFile.getCanonicalPath());
			}
		} catch (Exception e) {
			VLog.error("HttpMediaFileCacheMgr", e);
		}
		
		cachedFiles.clear();
	}
	
	public void addCachedFile(CacheFile file) {
		if (file != null) {
			cachedFiles.add(file);
		}
	}
	
	public synchronized CacheFile getCurrentFile() {
		return currentFile;
	}
	
	/**
	 * The first match wins, and it becomes current after the previous current file's download is
	 * stopped. A null from switchCacheFile is not added to the set and leaves currentFile null.
	 */
	public synchronized CacheFile getOrCreateCacheFile(String url, long fileSize) {
		VLog.verbose("HttpMediaFileCacheMgr", "getOrCreateCacheFile file:" + url);
		
		CacheFile file = null;
		for (CacheFile cf : cachedFiles) {
			if (cf.url.equalsIgnoreCase(url)) {
				file = cf;
				VLog.verbose("HttpMediaFileCacheMgr", "find cached file:" + url);
				break;
			}
		}

		if (file == null) {
			file = switchCacheFile(url, fileSize);
			addCachedFile(file);
		}
		
		if (currentFile != null) {
			currentFile.stopDownload();
		}
		currentFile = file;
		return file;
	}

	public void startExecutor() {
		if (executor == null) {
			// Because the queue is unbounded, only the four core threads ever run, and later tasks
			// wait in the queue rather than adding threads up to eight.
			executor = new ThreadPoolExecutor(
					4, 8, 
					0L, TimeUnit.MILLISECONDS,
					new LinkedBlockingQueue<Runnable>()
			);
		}
	}

	/**
	 * shutdown still runs tasks already queued but rejects new ones, and clearing the field lets
	 * startExecutor build a fresh pool.
	 */
	public void stopExecutor() {
		if (executor != null) {
			executor.purge();
			executor.shutdown();
			executor = null;
		}
	}
	
	/**
	 * preloadNext uses this list to find the source after the one playing, and a null list turns
	 * preloading off.
	 */
	public List<? extends PlaybackInfo> sources;
	public void setSources(List<? extends PlaybackInfo> videos) {
		this.sources = videos;
	}
	
	// Starts caching the source that follows the given file in the source list.
	public void preloadNext(CacheFile primary) {
		String url = primary.url;
		String fn = FileUtils2.getFileName(url);

		if (sources == null) {
			return;
		}
		
		// Example: a match at index 2 of 5 entries builds the URL of entry 3 from the parent path
		// of primary.url, then "/", then its name. A match at the last index returns with nothing
		// preloaded.
		for (int i = 0; i < sources.size(); i++) {
			PlaybackInfo pi = sources.get(i);
			
			if (pi.name.equalsIgnoreCase(fn)) {
				
				if ((i + 1) >= sources.size()) {
					return;
				}
				
				String nextUrl = FileUtils2.getParentPath(url) + "/" + sources.get(i + 1).name;
				
				long contentLength = fetchContentLength(nextUrl);
				
				Log.v("HttpMediaFileCacheMgr", "the file size is :" + contentLength);
				
				// Preloading needs a positive remote length and no current file still downloading.
				// getOrCreateCacheFile makes the next file current, and its download then starts
				// at offset 0 unless it is already running.
				if (contentLength > 0) {
					
					if (currentFile != null) {
						if (currentFile.downloading) {
							return ;
						}
					}
					
					CacheFile nextFile = getOrCreateCacheFile(nextUrl, contentLength);
					
					if (nextFile != null && !nextFile.downloading) {
						nextFile.startDownload(0);
					}
				}
				
				return;
			}
		}
	}
}
