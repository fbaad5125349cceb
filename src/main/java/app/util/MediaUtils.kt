/*
 * Lists and inspects images, videos and audio on the device, either by querying MediaStore through
 * the content resolver or by reading files directly with MediaMetadataRetriever, ExifInterface and
 * BitmapFactory. The query* functions share one cursor loop: they sort newest first, build each
 * item uri from the row id, and optionally filter by file existence and by exact parent folder.
 * The get*Info functions choose MediaStore or file reading from the uri scheme. Every
 * MediaMetadataRetriever is released in a finally block or right after use. Times from MediaStore
 * and from parsed file metadata are kept in seconds; durations are in milliseconds.
 */
package app.util

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.CancellationSignal
import android.provider.MediaStore
import android.util.Size
import app.bean2.ImageBean
import app.bean2.MusicBean
import app.bean2.VideoBean
import app.common.VLog
import app.context.AppContext
import app.protocol.choose
import app.protocol.isAudio
import app.quality.VideoQuality2
import app.file.StoragePaths
import java.io.File
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

object MediaUtils {

    // Newest file first
    class LastModifiedComparator : Comparator<File?> {
        /**
         * Arguments are swapped so a larger timestamp sorts first: first=100, second=200 gives
         * compareValues(200, 100) > 0, so first goes after second. compareValues ranks null below
         * any value, so a null file sorts after every non-null one.
         */
        override fun compare(first: File?, second: File?): Int {
            return compareValues(second?.lastModified(), first?.lastModified())
        }
    }

    /**
     * Returns the frame at or after time, given in milliseconds, from a network url, sending the
     * listed request headers. Any failure, including setDataSource or frame extraction, is logged
     * and yields null.
     */
    fun getRemoteVideoFrame(remoteUrl: String, time: Long): Bitmap? {
        return runCatching {
            VLog.debug("MediaUtils", "getRemoteVideoBitmap -> remoteUrl = $remoteUrl")
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(remoteUrl, mapOf("Accept-Encoding" to "gzip, deflate", "Accept" to "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7"))
                //ms -> us
                retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_NEXT_SYNC)
            } finally {
                // Released in finally so the native retriever is freed even when setDataSource
                // throws; runCatching then turns that exception into null.
                retriever.release()
            }
        }.onFailure {
            VLog.error("MediaUtils", it)
        }.getOrNull()
    }

    /**
     * On Android Q and later it asks the content resolver for a thumbnail of the requested size
     * and falls back to createVideoThumbnail if that throws. Older releases go straight to the
     * fallback, which ignores size. Any other exception returns null.
     */
    fun getThumbnail(uri: Uri?, size: Size = Size(96, 96)): Bitmap? {
        uri ?: return null
        val context = AppContext.getContext()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return try {
                    // The CancellationSignal is never cancelled, so the call runs until it
                    // finishes or throws.
                    context.contentResolver.loadThumbnail(uri, size, CancellationSignal())
                } catch (e: Exception) {
                    createVideoThumbnail(uri)
                }
            }
            return createVideoThumbnail(uri)
        } catch (e: Exception) {
            return null
        }
    }

    fun createVideoThumbnail(uri: Uri?): Bitmap? {
        uri ?: return null
        // The uri is converted to a file path through StoragePaths, and the frame is scaled to the
        // MINI_KIND thumbnail size.
        return ThumbnailUtils.createVideoThumbnail(StoragePaths.getPathFromUri(uri), MediaStore.Images.Thumbnails.MINI_KIND)
    }

    /**
     * max and min make the result independent of orientation: a 1080x1920 portrait clip becomes
     * w=1920, h=1080 and maps to FHD. Branches run from largest to smallest, so 2560x1500 fails
     * WQXGA (1500 < 1600) but matches QHD (1500 >= 1440). Both sides zero, as for unreadable
     * metadata, gives UNKNOWN.
     */
    fun getVideoQuality(context: Context, uri: Uri?): VideoQuality2 {
        uri ?: return VideoQuality2.UNKNOWN
        val (width, height) = getVideoWidthAndHeight(context, uri)
        val w = max(width, height)
        val h = min(width, height)
        return when {
            w >= 3840 && h >= 2160 -> VideoQuality2.UHD_4K
            w >= 2560 && h >= 1600 -> VideoQuality2.WQXGA
            w >= 2560 && h >= 1440 -> VideoQuality2.QHD
            w >= 2304 && h >= 1296 -> VideoQuality2.QHD_2304
            w >= 1920 && h >= 1080 -> VideoQuality2.FHD
            w >= 1280 && h >= 720 -> VideoQuality2.HD
            w > 0 && h > 0 -> VideoQuality2.SD
            else -> VideoQuality2.UNKNOWN
        }
    }

    /**
     * Returns the displayed width and height. Missing metadata keys count as 0, and a rotation of
     * 90 or 270 swaps the pair: a 1920x1080 frame with rotation 90 returns (1080, 1920).
     * Exceptions from setDataSource or toInt reach the caller after the retriever is released.
     */
    fun getVideoWidthAndHeight(context: Context, uri: Uri?): Pair<Int, Int> {
        uri ?: return Pair(0, 0)
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(context, uri)
            val beginWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
            val beginHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
            val beginOrientation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toInt() ?: 0
            VLog.debug("MediaUtils", "getWidthAndHeight [${uri}] videoWidth = $beginWidth, videoHeight = $beginHeight, orientation = $beginOrientation")
            // Rotated videos report width and height swapped
            return if (beginOrientation == 90 || beginOrientation == 270) {
                Pair(beginHeight, beginWidth)
            } else {
                Pair(beginWidth, beginHeight)
            }
        } finally {
            retriever.release()
        }
    }

    /**
     * Same as the uri overload, but reads from a file path, with the same rotation swap and 0
     * defaults.
     */
    fun getVideoWidthAndHeight(filePath: String?): Pair<Int, Int> {
        filePath ?: return Pair(0, 0)
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(filePath)
            val beginWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
            val beginHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
            val beginOrientation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toInt() ?: 0
            VLog.debug("MediaUtils", "getWidthAndHeight [${filePath}] videoWidth = $beginWidth, videoHeight = $beginHeight, orientation = $beginOrientation")
            // Rotated videos report width and height swapped
            return if (beginOrientation == 90 || beginOrientation == 270) {
                Pair(beginHeight, beginWidth)
            } else {
                Pair(beginWidth, beginHeight)
            }
        } finally {
            retriever.release()
        }
    }

    /** The video's first frame (the default story cover); null when it can't be read. */
    fun getVideoThumbnail(uri: Uri): Bitmap? = runCatching {
        // Every failure, including a bad uri in setDataSource, becomes null through getOrNull and
        // is not logged, unlike getRemoteVideoFrame.
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(AppContext.getContext(), uri)
            retriever.getFrameAtTime(0)
        } finally {
            retriever.release()
        }
    }.getOrNull()

    /**
     * Reads only the image header through a read-only file descriptor, which use closes
     * afterwards. If the stream cannot be decoded, BitmapFactory leaves outWidth and outHeight at
     * -1, and that pair is returned as is.
     */
    fun getImageSize(context: Context, uri: Uri?): Pair<Int, Int> {
        if (uri == null) {
            return Pair(0, 0)
        }
        val fd = context.contentResolver.openFileDescriptor(uri, "r")
        fd?.use {
            // Decode only the bounds, not the pixels
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFileDescriptor(it.fileDescriptor, null, options)
            val w = options.outWidth
            val h = options.outHeight
            VLog.debug("MediaUtils", "getImageWidthAndHeight outWidth = $w, outHeight = $h")
            return Pair(w, h)
        }
        // Reached only when openFileDescriptor returns null.
        return Pair(0, 0)
    }

    /**
     * Returns the duration in milliseconds, or 0 when the file fails the isAudio check or has no
     * duration metadata. The retriever is created before the branch, so both branches release it.
     */
    fun getAudioDuration(musicPath: String): Long {
        val mmr = MediaMetadataRetriever()
        return if (File(musicPath).isAudio()) {
            try {
                mmr.setDataSource(musicPath)
                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0
            } finally {
                mmr.release()
            }
        } else {
            mmr.release()
            0
        }
    }

    /**
     * Scans one folder without recursion, newest file first, and keeps audio files whose duration
     * falls in the inclusive range durationFrom..durationTo in milliseconds (by default 5 s to 30
     * min). A missing path or a non-directory gives an empty list.
     */
    fun getAudioFiles(folderPath: String = "", checkExist: Boolean = false, durationFrom: Long = 5000, durationTo: Long = 1800000): MutableList<MusicBean> {
        val musicList = mutableListOf<MusicBean>()
        val file = File(folderPath)
        if (file.exists() && file.isDirectory) {
            // One retriever is reused for every file and is released once after the loop.
            val mmr = MediaMetadataRetriever()
            val files = file.listFiles()
            if (files != null) {
                // Sorting is skipped for zero or one entry, since the order cannot change.
                if (files.size > 1) {
                    files.sortWith(LastModifiedComparator())
                }
                files.forEach {
                    if (it.isAudio() && (if (checkExist) it.exists() else true)) {
                        kotlin.runCatching {
                            val filePath = it.path
                            mmr.setDataSource(filePath)
                            val duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0
                            // The range is inclusive: 5000 ms is kept and 4999 ms is dropped and
                            // logged. A file whose duration cannot be read counts as 0 and is
                            // dropped.
                            if (duration in durationFrom..durationTo) {
                                val name = it.name
                                val uri = Uri.fromFile(File(filePath))
                                musicList.add(MusicBean(name = name, duration = duration, uri = uri))
                            } else {
                                VLog.error("MediaUtils", "不符合时长的音频文件filePath = $filePath duration = $duration")
                            }
                        }.onFailure {
                            // A file that cannot be opened is logged and skipped, and the scan
                            // goes on with the next file.
                            VLog.error("MediaUtils", it)
                        }
                    }
                }
            }
            mmr.release()
        }
        return musicList
    }

    /**
     * A content uri is looked up in MediaStore with an existence check, and its first row is
     * returned, or null if there is none. Any other scheme goes to the file reader, which accepts
     * only file uris.
     */
    fun getImageInfo(context: Context, uri: Uri?): ImageBean? {
        uri ?: return null
        return if (uri.scheme == "content") {
            queryImages(context, uri, checkExist = true).firstOrNull()
        } else {
            getImageInfoFromFile(uri)
        }
    }

    fun getImageInfoFromFile(uri: Uri?): ImageBean? {
        if (uri != null && uri.scheme == "file") {
            // The uri is rebuilt as a java.net.URI, which the File constructor accepts only as an
            // absolute file URI.
            val file = File(URI(uri.toString()))
            val path = file.path
            if (file.exists()) {
                val exif = ExifInterface(path)
                val name = file.name
                var createTime: Long = 0
                val exifTime = exif.getAttribute(ExifInterface.TAG_DATETIME)
                if (!exifTime.isNullOrEmpty()) {
                    // EXIF DateTime has the form yyyy:MM:dd HH:mm:ss with no zone, so it is read
                    // in the device's default zone. A value that does not match throws
                    // ParseException to the caller.
                    val simpleDateFormat = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault())
                    val date = simpleDateFormat.parse(exifTime)
                    createTime = date?.time ?: 0
                    // Milliseconds become seconds to match the DATE_ADDED seconds that queryImages
                    // stores; integer division truncates, so 1,500,999 ms gives 1,500 s.
                    createTime /= 1000
                }
                // With no EXIF date, createTime stays 0. Id and size are left at the ImageBean
                // defaults.
                return ImageBean(name = name, uri = uri, createTime = createTime)
            }
        }
        return null
    }

    /**
     * Turns the suffix list into OR'ed LIKE clauses on the display name. For example, ["jpg",
     * "png"] gives "_display_name LIKE ? or _display_name LIKE ?" with args ["%jpg", "%png"]. A
     * null or empty list applies no filter.
     */
    fun getImages(context: Context, folderPath: String = "", checkExist: Boolean = false, formatStrArr: List<String>? = null): MutableList<ImageBean> {
        // Matches display names ending with one of the given suffixes
        val selection = if (formatStrArr != null && formatStrArr.isNotEmpty()) {
            val builder = StringBuilder()
            for (i in formatStrArr.indices) {
                builder.append(MediaStore.Images.Media.DISPLAY_NAME).append(" LIKE ?")
                if (i < formatStrArr.size - 1) {
                    builder.append(" or ")
                }
            }
            builder.toString()
        } else {
            null
        }
        // Arguments are made only when a selection was built, so there is always one argument per
        // placeholder.
        val selectionArgs = if (selection != null) formatStrArr?.map { "%$it" }?.toTypedArray() else null
        return queryImages(context, folderPath = folderPath, checkExist = checkExist, selection = selection, selectionArgs = selectionArgs)
    }

    /**
     * Queries all columns, newest first by DATE_ADDED (in seconds), and reads the file path from
     * DATA only for the optional checks. A null cursor gives an empty list, and a missing column
     * throws from getColumnIndexOrThrow.
     */
    fun queryImages(context: Context, uri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI, folderPath: String = "", checkExist: Boolean = false, selection: String? = null, selectionArgs: Array<String>? = null): MutableList<ImageBean> {
        val list = mutableListOf<ImageBean>()
        val sortOrder = "date_added desc"
        val resolver = context.contentResolver
        resolver.query(uri, null, selection, selectionArgs, sortOrder)?.use { cursor ->
            val columnIndexOrThrowID = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val columnIndexOrThrowName = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
            val columnIndexOrThrowSize = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)
            val columnIndexOrThrowCreate = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)
            val columnIndexOrThrowPath = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(columnIndexOrThrowID)
                val name = cursor.getString(columnIndexOrThrowName)
                val size = cursor.getLong(columnIndexOrThrowSize)
                val createTime = cursor.getLong(columnIndexOrThrowCreate)
                val localFilePath = cursor.getString(columnIndexOrThrowPath)
                // The item uri is always built under EXTERNAL_CONTENT_URI from the row id,
                // whatever uri was queried.
                val imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)

                val pathOk: Boolean
                val existOk: Boolean
                // The File is built only when one of the checks needs it.
                if (checkExist || folderPath.isNotEmpty()) {
                    val file = File(localFilePath)
                    existOk = if (checkExist) file.exists() else true
                    // Only files lying directly in folderPath
                    pathOk = if (folderPath.isNotEmpty()) {
                        // folderPath must be the exact parent followed by "/": "/a/b/" matches
                        // "/a/b/x.jpg", but not "/a/b/c/x.jpg" and not "/a/b" without the slash.
                        folderPath == "${file.parent ?: ""}/"
                    } else {
                        true
                    }
                } else {
                    pathOk = true
                    existOk = true
                }
                if (existOk && pathOk) {
                    list.add(ImageBean(id = id, name = name, uri = imageUri, size = size, createTime = createTime))
                }
            }
        }
        return list
    }

    /**
     * The duration range is applied in SQL, inclusive at both ends and in milliseconds. The bounds
     * are bound as string arguments to the two placeholders.
     */
    fun getVideos(context: Context, folderPath: String = "", checkExist: Boolean = false, durationFrom: Long = 5000, durationTo: Long = 1800000): MutableList<VideoBean> {
        return queryVideos(context, folderPath = folderPath, checkExist = checkExist, selection = MediaStore.Video.Media.DURATION + " >= ? AND " + MediaStore.Video.Media.DURATION + " <= ?", selectionArgs = arrayOf(durationFrom.toString(), durationTo.toString()))
    }

    /**
     * Dispatches like getImageInfo: a content uri goes to MediaStore with an existence check, and
     * anything else goes to the file reader.
     */
    fun getVideoInfo(context: Context, uri: Uri?): VideoBean? {
        uri ?: return null
        return if (uri.scheme == "content") {
            queryVideos(context, uri, checkExist = true).firstOrNull()
        } else {
            getVideoInfoFromFile(uri)
        }
    }

    /**
     * Reads duration in milliseconds and the METADATA_KEY_DATE text. That text is parsed as
     * yyyyMMdd'T'HHmmss.SSS'Z', where Z is a literal, so it is read in the default zone. The
     * result is divided by 1000 to get seconds; it stays 0 when the date is absent.
     */
    fun getVideoInfoFromFile(uri: Uri?): VideoBean? {
        if (uri != null && uri.scheme == "file") {
            val file = File(URI(uri.toString()))
            val path = file.path
            if (file.exists()) {
                val metaDataSource = MediaMetadataRetriever()
                metaDataSource.setDataSource(path)
                val name = file.name
                val duration = metaDataSource.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0
                var createTime: Long = 0
                val dateText = metaDataSource.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE)
                if (!dateText.isNullOrEmpty()) {
                    val simpleDateFormat = SimpleDateFormat("yyyyMMdd'T'HHmmss.SSS'Z'", Locale.getDefault())
                    val date = simpleDateFormat.parse(dateText)
                    createTime = date?.time ?: 0
                    createTime /= 1000
                }
                // Released before building the bean, so the retriever is freed on the normal path.
                metaDataSource.release()
                return VideoBean(name = name, duration = duration, uri = uri, createTime = createTime)
            }
        }
        return null
    }

    /**
     * A null context returns an empty list. Otherwise it runs the same cursor loop as queryImages
     * and also reads DURATION in milliseconds.
     */
    fun queryVideos(context: Context?, uri: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI, folderPath: String = "", checkExist: Boolean = false, selection: String? = null, selectionArgs: Array<String>? = null): MutableList<VideoBean> {
        val list = mutableListOf<VideoBean>()
        if (context == null) {
            return list
        }
        val sortOrder = "date_added desc"
        val resolver = context.contentResolver
        resolver.query(uri, null, selection, selectionArgs, sortOrder)?.use { cursor ->
            val columnIndexOrThrowID = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
            val columnIndexOrThrowName = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
            val columnIndexOrThrowDrt = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
            val columnIndexOrThrowSize = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
            val columnIndexOrThrowCreate = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)
            val columnIndexOrThrowPath = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(columnIndexOrThrowID)
                val name = cursor.getString(columnIndexOrThrowName)
                val duration = cursor.getLong(columnIndexOrThrowDrt)
                val size = cursor.getLong(columnIndexOrThrowSize)
                // Built under EXTERNAL_CONTENT_URI from the id, whatever uri was queried.
                val videoUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)

                val createTime = cursor.getLong(columnIndexOrThrowCreate)
                val localFilePath = cursor.getString(columnIndexOrThrowPath)

                val pathOk: Boolean
                val existOk: Boolean
                if (checkExist || folderPath.isNotEmpty()) {
                    val file = File(localFilePath)
                    existOk = if (checkExist) file.exists() else true
                    // Only files lying directly in folderPath
                    pathOk = if (folderPath.isNotEmpty()) {
                        // Exact-parent match with a trailing slash, as in queryImages.
                        folderPath == "${file.parent ?: ""}/"
                    } else {
                        true
                    }
                } else {
                    pathOk = true
                    existOk = true
                }
                if (existOk && pathOk) {
                    list.add(VideoBean(id = id, name = name, duration = duration, uri = videoUri, size = size, createTime = createTime))
                }
            }
        }
        return list
    }

    /**
     * JvmStatic lets Java callers call MediaUtils.getVideoDuration directly without going through
     * INSTANCE.
     */
    @JvmStatic
    fun getVideoDuration(context: Context, uri: Uri?): Long {
        // Returns milliseconds; a null uri, missing metadata or any logged failure all give 0.
        uri ?: return 0
        return kotlin.runCatching {
            val mmr = MediaMetadataRetriever()
            try {
                mmr.setDataSource(context, uri)
                val drt = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0
                VLog.debug("MediaUtils", "getVideoDuration [$uri] duration = $drt")
                drt
            } finally {
                mmr.release()
            }
        }.onFailure {
            VLog.error("MediaUtils", it)
        }.getOrDefault(0)
    }

    /**
     * Same inclusive SQL duration range as getVideos, applied to the audio table.
     */
    fun getAudios(context: Context, folderPath: String = "", checkExist: Boolean = false, durationFrom: Long = 5000, durationTo: Long = 1800000): List<MusicBean> {
        return queryAudios(context, folderPath = folderPath, checkExist = checkExist, selection = MediaStore.Audio.Media.DURATION + " >= ? AND " + MediaStore.Audio.Media.DURATION + " <= ?", selectionArgs = arrayOf(durationFrom.toString(), durationTo.toString()))
    }

    /**
     * The path for the existence and folder checks comes from the item uri through StoragePaths, not
     * from a DATA column. The cover uri is the album-art entry for the row's album id.
     */
    fun queryAudios(context: Context, uri: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, folderPath: String = "", checkExist: Boolean = false, selection: String? = null, selectionArgs: Array<String>? = null): List<MusicBean> {
        val list = mutableListOf<MusicBean>()
        val sortOrder = "date_added desc"
        val resolver = context.contentResolver
        // Rows come newest first by DATE_ADDED. A null cursor leaves the list empty.
        resolver.query(uri, null, selection, selectionArgs, sortOrder)?.use { cursor ->
            val columnIndexOrThrowID = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
            val columnIndexOrThrowName = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)
            val columnIndexOrThrowDrt = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)
            val columnIndexOrThrowSize = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
            val columnIndexOrThrowArtist = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)
            val columnIndexOrThrowAlbum = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(columnIndexOrThrowID)
                val name = cursor.getString(columnIndexOrThrowName)
                val duration = cursor.getLong(columnIndexOrThrowDrt)
                val size = cursor.getLong(columnIndexOrThrowSize)
                val artistName: String? = cursor.getString(columnIndexOrThrowArtist)
                // A null artist or the "<unknown>" value is tested, and choose picks between an
                // empty string and the name prefixed with "- ".
                val artist = (artistName == null || artistName == "<unknown>").choose("", "- $artistName")
                val audioUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id)

                val albumId = cursor.getLong(columnIndexOrThrowAlbum)
                val coverUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId)

                val pathOk: Boolean
                val existOk: Boolean
                if (checkExist || folderPath.isNotEmpty()) {
                    val file = File(StoragePaths.getPathFromUri(audioUri))
                    existOk = if (checkExist) file.exists() else true
                    // Only files lying directly in folderPath
                    pathOk = if (folderPath.isNotEmpty()) {
                        // The same exact-parent rule with a trailing slash, applied to the path
                        // StoragePaths resolves.
                        folderPath == "${file.parent ?: ""}/"
                    } else {
                        true
                    }
                } else {
                    pathOk = true
                    existOk = true
                }
                if (existOk && pathOk) {
                    list.add(MusicBean(id = id, name = name, duration = duration, uri = audioUri, size = size, artist = artist, coverUri = coverUri, albumId = albumId))
                }
            }
        }
        return list
    }
}
