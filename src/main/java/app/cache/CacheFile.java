/*
 * Caches one remote file on disk as a set of byte-range splits and sends those bytes to a socket
 * as they arrive. startDownload picks or creates a split through findOrCreateSplit and issues an
 * HTTP Range request for it. downloadToFile writes that stream at the split's offset, advances its
 * progress and merges touching splits, then chains to the next gap unless interrupted or complete.
 * readToSocket is the reading side: it schedules a restart of the download when the start position
 * is not yet available, waits on writeLock for the file to appear, then polls isRangeReady before
 * each copy. The splits list is guarded by splitsLock, while isInterrupted, downloading and
 * cacheComplete are flags read and written by both threads outside that lock.
 */
package app.cache;

import app.util2.IoUtils;
import app.common.Md5Utils;
import app.common.ThreadUtils;
import app.common.VLog;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 单个文件内缓存管理
 */
public class CacheFile {
    /**
     * The name is the MD5 of the URL inside the given directory, and equals and hashCode compare
     * only this field.
     */
    public File cacheFile;
    /**
     * Recomputed by mergeSplits from isFullyCached; downloadToFile reads it to decide whether to
     * chain another download.
     */
    public boolean cacheComplete = false;
    /**
     * Sorted by start; each split covers [start, end) and progress marks how far bytes have been
     * written from start. mergeSplits replaces this list with a new ArrayList, so reads and writes
     * go through splitsLock.
     */
    public List<Split> splits = new LinkedList<>();
    private final Object splitsLock = new Object();
    /**
     * Set by stopDownload to end the write loop in downloadToFile; downloadToFile clears it when
     * it starts.
     */
    public boolean isInterrupted = false;
    /**
     * True while startDownload holds a connection; stopDownload polls it, and readToSocket checks
     * it before requesting a pre-download.
     */
    public boolean downloading = false;
    public long fileSize = 0l;
    /**
     * Receives onDownloadEnd when a download chain stops.
     */
    public MediaCacheManager listener = null;
    /**
     * downloadToFile notifies on this once the file exists at full length, waking a readToSocket
     * call that is waiting for the file.
     */
    public Object writeLock = new Object();
    /**
     * Serializes startDownload; the chained call from downloadToFile re-enters it on the same
     * thread, since Java monitors are reentrant.
     */
    public Object downloadLock = new Object();

    public String url;
    /**
     * Set once readToSocket schedules preDownload, so that request is made at most once per read
     * session; cleared when the read ends.
     */
    public boolean preDownloading = false;

    public CacheFile(final String dir, final String url, long fileSize,
                     MediaCacheManager kcmc) throws IOException {
        cacheFile = new File(dir,  Md5Utils.md5(url));
        this.fileSize = fileSize;
        this.url = url;
        this.listener = kcmc;
        VLog.verbose("CacheFile", "created new cache file:" + cacheFile.getCanonicalPath()
                + ",size:" + this.fileSize);
    }

    /**
     * 切片对象
     */
    public class Split implements Comparable<Split> {
        public long start = 0l;
        public long progress = 0l;
        public long end = 0l;

        /**
         * compare two slice
         * @param split 另一个切片
         * @return 按起始位置比较的结果
         */
        @Override
        public int compareTo(Split split) {
            if (split.start > start) {
                return -1;
            } else if (split.start < start) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Finds the first uncached gap at or after startPos and inserts a split for it that ends where
     * the next split begins. Example with fileSize 100 and splits [0,30) and [60,100): startPos 10
     * lies inside the first split, so the search restarts at 30, which is before 60 and yields a
     * new split [30,60). Returns null when startPos lands in a split reaching fileSize, or is at
     * or past fileSize while splits exist.
     */
    public final Split findOrCreateSplit(long startPos) {
        synchronized (splitsLock) {
            for (int i = 0; i < splits.size(); i++) {
                Split split = splits.get(i);

                // The list is sorted, so the first split starting after startPos bounds the new
                // gap.
                if (startPos < split.start) {
                    Split newSplit = new Split();
                    newSplit.start = startPos;
                    newSplit.progress = startPos;
                    newSplit.end = split.start;
                    splits.add(i, newSplit);
                    return newSplit;
                } else if (startPos < split.end) {
                    // startPos is already covered; if that split runs to the end of the file there
                    // is nothing left to fetch.
                    if (split.end == fileSize) {
                        return null;
                    }
                    // Otherwise retry from the end of the covering split, which may be the start
                    // of the next gap.
                    return findOrCreateSplit(split.end);
                }
            }

            // With an empty list the new split runs from startPos to the end of the file, without
            // comparing startPos to fileSize.
            if (splits.size() <= 0) {
                Split split = new Split();
                split.start = startPos;
                split.progress = startPos;
                split.end = fileSize;
                splits.add(split);
                return split;
            } else {
                // startPos lies past every existing split, so the new split runs to the end of the
                // file.
                if (startPos < fileSize) {
                    Split split = new Split();
                    split.start = startPos;
                    split.progress = startPos;
                    split.end = fileSize;
                    splits.add(split);
                    return split;
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * 下载远程文件
     *
     * @param inputStream Stream
     * @param split 要写入的切片
     */
    public final void downloadToFile(InputStream inputStream, Split split) {

        // Cleared for each new download so the flag set by an earlier stopDownload does not end
        // this one at once.
        isInterrupted = false;
        final int size = 1048576;

        byte[] buf = new byte[size];
        int length = 0;
        RandomAccessFile out = null;

        try {
            out = new RandomAccessFile(cacheFile, "rw");
            // Sizing the file to fileSize up front lets writes at any split offset land in place
            // and lets readers seek anywhere.
            out.setLength(fileSize);

            synchronized (writeLock) {
                // Wakes a readToSocket caller blocked until the cache file exists.
                writeLock.notifyAll();
            }

            // The Range request was built from the same split, so byte zero of the stream belongs
            // at split.start.
            out.seek(split.start);
            Log.v("CacheFile", "down seekPos:" + split.start);

            while (!isInterrupted) {
                if ((length = inputStream.read(buf, 0, size)) == -1) {
                    break;
                }

                // Checked again after the blocking read so data arriving after stopDownload is not
                // written.
                if (isInterrupted) {
                    break;
                }

                out.write(buf, 0, length);
                // progress advances only after the write call, so it never counts bytes not yet
                // handed to the file.
                split.progress += length;
                Log.v("CacheFile", "write pos:" + split.progress + ",file point:" + out.getFilePointer());
            }
        } catch (IOException e) {
            VLog.error("CacheFile", e);
        } finally {
            Log.v("CacheFile", "download end seekPos.");
            // Clamps progress if the stream delivered more than fileSize bytes.
            if (split.progress > fileSize) {
                split.progress = fileSize;
            }

            // Shrinks the split to what was actually written, so a short or interrupted download
            // leaves the rest as a gap for findOrCreateSplit to fill later.
            split.end = split.progress;
            mergeSplits();
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(inputStream);

            // The chain stops on interruption or a complete file; otherwise startDownload runs
            // again from split.end on this thread, still inside the outer call's downloadLock.
            if (isInterrupted || cacheComplete) {
                listener.onDownloadEnd(this);
                Log.v("CacheFile", "end download.");
            } else {
                Log.v("CacheFile", "start to download next split.");
                startDownload(split.end);
            }
        }
    }

    /**
     * Logs each split as index----start/progress/end.
     */
    public final void logSplits(List<Split> list) {
        Log.v("CacheFile", "-------------------------");
        int spos = 0;

        for (Split seg : list) {
            Log.v("CacheFile", spos + "----" + seg.start
                    + "/" + seg.progress + "/" + seg.end);
            spos++;
        }

        Log.v("CacheFile", "-------------------------");
    }

    /**
     * True only when merging has left one split covering [0, fileSize).
     */
    public final boolean isFullyCached() {
        return splits.size() == 1
                && splits.get(0).start == 0
                && splits.get(0).end == fileSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        CacheFile other = (CacheFile) obj;

        if (cacheFile == null) {
            if (other.cacheFile != null) {
                return false;
            }
        } else if (!cacheFile.equals(other.cacheFile)) {
            return false;
        }

        return true;
    }

    /**
     * 检查播放进度
     *
     * @param startPos long
     * @param size 需要读取的字节数
     * @return boolean
     */
    public final boolean isRangeReady(long startPos, int size) {
        // A range is ready when startPos lies in a split's written part and either startPos+size
        // fits within progress, the split is written to the end of the file, or the split is fully
        // written and the next split starts exactly at its end with enough written there. Example:
        // splits [0,100) with progress 100 and [100,200) with progress 150, fileSize 500, startPos
        // 90, size 40: end is 130, past 100, but the next split starts at 100 and 150 ≥ 130, so
        // true.
        synchronized (splitsLock) {
            logSplits(splits);
            int index = 0;

            for (Split split : splits) {
                if (startPos >= split.start
                        && startPos < split.progress) {
                    final long end = startPos + size;

                    if (end <= split.progress || split.progress == fileSize) {
                        Log.v("CacheFile", "true split:" + split.start + "/" + split.progress
                                + "-----startPos:" + startPos + ",end:" + end);
                        return true;
                    } else if (split.progress == split.end
                            && index < splits.size() - 1
                            && splits.get(index + 1).start == split.end) {
                        if (end <= splits.get(index + 1).progress
                                || splits.get(index + 1).progress == fileSize) {

                            Log.v("CacheFile", "true split:" + split.start + "/" + split.progress
                                    + "-----startPos:" + startPos + ",end:" + end);
                            return true;
                        }
                    }
                }

                index++;
            }
        }

        // A read at or past the end of the file counts as ready, so the reader reaches end of file
        // instead of waiting.
        if (startPos >= fileSize) {
            Log.v("CacheFile", "file read end,startPos:" + startPos + ",filesize:" + fileSize);
            return true;
        } else {
            Log.v("CacheFile", "false :-----startPos:" + startPos + ",end:" + (startPos + size));
        }

        return false;
    }

    /**
     * Sorts by start and folds each split into the previous one when they touch exactly; gapped
     * splits stay separate. Example: [0,50) and [50,80) become [0,80).
     */
    public final void mergeSplits() {
        synchronized (splitsLock) {
            Collections.sort(splits);
            List<Split> mergedSplits = new ArrayList<>();

            for (int i = 0; i < splits.size(); i++) {
                Split seg = splits.get(i);

                if (i == 0) {
                    mergedSplits.add(seg);
                } else {
                    Split csp = mergedSplits.get(mergedSplits.size() - 1);

                    if (csp.end == seg.start) {
                        csp.end = seg.end;
                        // progress is set to seg.end, not to seg.progress.
                        csp.progress = seg.end;
                    } else {
                        mergedSplits.add(seg);
                    }
                }
            }

            // An empty result leaves the old list in place.
            if (mergedSplits.size() > 0) {
                this.splits = mergedSplits;
            }

            this.cacheComplete = isFullyCached();
        }
    }

    /**
     * 检查位置是否可读
     *
     * @param startPos long
     * @return boolean
     */
    public final boolean isReadyAt(long startPos) {
        // Ready only when startPos lies in the written part of a split written through to
        // fileSize; a partly downloaded split does not count, so readToSocket restarts the
        // download.
        synchronized (splitsLock) {
            logSplits(splits);

            for (Split split : splits) {
                if (startPos >= split.start
                        && startPos < split.progress) {
                    if (split.progress == fileSize) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((cacheFile == null) ? 0 : cacheFile.hashCode());
        return result;
    }

    /**
     * start to down remote file from
     * @param position 请求的位置
     */
    public void startDownload(final long position) {
        // downloadLock is held for the whole request and any chained follow-up downloads, so one
        // download per instance runs at a time.
        synchronized (downloadLock) {
            // Returns early only when both flags are set.
            if (cacheComplete && downloading) {
                Log.d("CacheFile", "all down or is downing.");
                return;
            }

            // The split returned may start after position when position is already cached; null
            // means nothing remains to fetch.
            Split csp = findOrCreateSplit(position);

            if (csp == null) {
                VLog.debug("CacheFile", "nothing need to be downed in file:" + url);
                return;
            }

            long startPos = csp.start;
            long endPos = csp.end;

            Log.d("CacheFile", "start download,startPos:" + startPos
                    + "/endpos:" + endPos
                    + "/" + fileSize + "---request pos:" + position);

            if (startPos < 0) {
                return;
            }

            downloading = true;

            HttpURLConnection conn = null;

            try {
                URL remoteUrl = new URL(url);
                conn = (HttpURLConnection) remoteUrl.openConnection();
                // Connect and read timeouts are 10240 milliseconds each.
                conn.setConnectTimeout(10 * 1024);
                /* 设置读取超时 */
                conn.setReadTimeout(10 * 1024);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Accept", "*/*");
                conn.setRequestProperty("Referer", remoteUrl.toString());
                conn.setRequestProperty("Charset", "UTF-8");
                // HTTP byte ranges are inclusive, so end-1 requests exactly the split's bytes
                // [start, end).
                conn.setRequestProperty("Range", "bytes=" + startPos + "-" + (endPos - 1));
                conn.setRequestProperty("Connection", "keep-alive");

                Log.d("CacheFile", "download http input stream.");

                InputStream inputStream = conn.getInputStream();
                // A server that ignores Range answers from byte zero, which cannot be written at startPos.
                if (startPos > 0 && conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("range not honoured, code:" + conn.getResponseCode());
                }
                // Blocks on this thread through writing and any chained downloads.
                downloadToFile(inputStream, csp);
            } catch (Exception e) {
                VLog.error("CacheFile", e);
                synchronized (splitsLock) {
                    // A split that received no bytes is removed so it does not mark that offset as
                    // a split.
                    if (csp.progress == csp.start) {
                        splits.remove(csp);
                    }
                }
            } finally {
                downloading = false;

                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    /**
     * 将数据读入socket
     * @param socket Socket
     * @param startPos long
     */
    public void readToSocket(final Socket socket, final long startPos) {
        // When startPos is not in a split written to the end of the file, the current download is
        // stopped and restarted from startPos on the manager's executor, while this thread goes on
        // to send whatever becomes ready.
        if (!isReadyAt(startPos)) {

            Log.d("CacheFile", "start Read ,need down data ,pos:" + startPos);

            MediaCacheManager.getInstance().executor.execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            stopDownload();
                            startDownload(startPos);
                          }
                    }
            );
        }

        Log.d("CacheFile", "start Read Data,pos:" + startPos);

        RandomAccessFile in = null;
        OutputStream out = null;

        try {
            // Waits up to 15 seconds for downloadToFile to create the file; if it still is
            // missing, opening it below throws an IOException that ends the read.
            if (!cacheFile.exists()) {
                synchronized (writeLock) {
                    try {
                        writeLock.wait(15 * 1000);
                    } catch (InterruptedException e) {
                        // 被中断时继续尝试读取
                    }
                }
            }

            in = new RandomAccessFile(cacheFile, "r");
            in.seek(startPos);

            out = socket.getOutputStream();

            // 20 KiB chunks; rate counts bytes sent, so startPos + rate is the next file offset.
            final int buffLen = 20 * 1024;
            final byte[] buf = new byte[buffLen];
            int length = 0;

            int count = 0;

            long rate = 0;

            readLoop:
            while (true) {
                count = 0;

                // Polls every 20 ms; after 500 failed checks, about 10 seconds, or once the socket
                // closes, the whole read ends.
                while (!isRangeReady(startPos + rate, buffLen)) {
                    Log.v("CacheFile", "data is not ready");
                    ThreadUtils.sleep(20l);
                    count++;

                    if (count >= 500 || socket.isClosed()) {
                        Log.v("CacheFile", "data check time out or socket is closed.: " + count);
                        break readLoop;
                    }
                }

                length = in.read(buf, 0, buffLen);

                // -1 means the end of the file was reached.
                if (-1 == length) {
                    Log.v("CacheFile", "read data from file error -1.");
                    break;
                }

                rate += length;

                Log.v("CacheFile", "rsp player size:" + rate + ",file point:" + in.getFilePointer());
                out.write(buf, 0, length);

                // Flushes when the total sent is a multiple of 40 KiB, for example after every
                // second full 20 KiB chunk.
                if ((rate % (buffLen * 2)) == 0) {
                    out.flush();
                }

                // With no download running and under 10 MiB left after the read position, the
                // listener's preDownload is requested once on the executor.
                if (downloading == false
                        && preDownloading == false
                        && (fileSize - in.getFilePointer()) < 10 * 1024 * 1024) {
                    preDownloading = true;
                    MediaCacheManager.getInstance().executor.execute(
                            new Runnable() {
                                @Override
                                public void run() {
                                    Log.v("", "pre download ....");
                                    CacheFile.getListener(CacheFile.this).preDownload(CacheFile.this);
                                }
                            }
                        );
                }
            }
        } catch (IOException e) {
            VLog.error("CacheFile", e);
        } finally {
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(in);
            // Cleared so the next read session may request preDownload again.
            preDownloading = false;
            Log.d("CacheFile", "end Read Data,pos:" + startPos);
        }
    }

    /**
     * stop the remote downloading.
     */
    public synchronized void stopDownload() {
        VLog.verbose("", "download stopped start.");
        // Sets the flag and waits for downloading to drop: count starts at 5120 and falls by 500
        // per 500 ms sleep, so at most 11 waits, about 5.5 seconds, before returning either way.
        // This method locks the instance, not downloadLock.
        isInterrupted = true;

        int count = 5 * 1024;

        while (downloading && count > 0) {
            isInterrupted = true;
            ThreadUtils.sleep(500L);
            count -= 500;
        }

        VLog.verbose("", "download stopped end.");
    }

    public static MediaCacheManager getListener(CacheFile cf) {
        return cf.listener;
    }
}
