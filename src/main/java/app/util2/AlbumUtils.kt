/*
 * Keeps the app's local album database in step with the image and video files on the device.
 * addToLocalAlbum reads metadata for a single file through MediaUtils and inserts one row through
 * PetDataRepo; the overload without a bean delegates to it with a default FileDownload2AlbumBean.
 * scanLocalAlbum queries system media under the DCIM path, deletes database rows whose id no
 * longer appears in the scan, then writes back every scanned item. It reuses an existing row when
 * the id matches and refreshes that row's name.
 */
package app.util2

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import app.bean2.FileDownload2AlbumBean
import app.common.VLog
import app.context.AppContext
import app.file.StoragePaths
import app.protocol.isImage
import app.protocol.isVideo
import app.util.MediaUtils
import app.util.TimeUtils
import com.beltetix.common.database.entities.VImage
import com.beltetix.common.database.entities.VVideo
import com.beltetix.cpp.pet.data.PetDataRepo
import java.io.File

/**
 * 本地相册工具类
 *
 * <p>
 *  1、进行一次本地相册的扫描工作
 *  2、新增文件时往数据库插入一条相册数据
 * <p>
 **/
object AlbumUtils {
    /**
     * 往相册插入一条数据
     */
    suspend fun addToLocalAlbum(file: File, bean: FileDownload2AlbumBean): Uri? {
        val context = AppContext.getContext()
        val fileName = file.name
        val uri = StoragePaths.toUri(file)
        // Only content and file URIs are read for metadata; any other scheme, or a null uri, is
        // only logged, and the uri is returned as is.
        if (uri?.scheme == ContentResolver.SCHEME_CONTENT
            || uri?.scheme == ContentResolver.SCHEME_FILE
        ) {
            if (file.isImage()) {
                // When metadata cannot be read, the uri is returned without any insert, so the
                // return value alone does not show whether a row was written.
                val info = MediaUtils.getImageInfo(context, uri) ?: return uri
                // A createTime of 0 counts as unset and is replaced by server time converted from
                // milliseconds to seconds, e.g. 1234567 ms becomes 1234.
                info.createTime = if (bean.createTime == 0L) TimeUtils.getServerTimeMillis() / 1000 else bean.createTime
                PetDataRepo.insertImageBean(info)
                VLog.debug("AlbumUtils", "插入图片文件，fileName = $fileName, uri = $uri")
            } else if (file.isVideo()) {
                val info = MediaUtils.getVideoInfo(context, uri) ?: return uri
                info.createTime = if (bean.createTime == 0L) TimeUtils.getServerTimeMillis() / 1000 else bean.createTime
                // A zero duration from getVideoInfo triggers a separate duration lookup before the
                // row is inserted.
                if (info.duration == 0L) {
                    info.duration = MediaUtils.getVideoDuration(context, uri)
                }
                PetDataRepo.insertVideoBean(info)
                VLog.debug("AlbumUtils", "插入视频文件，fileName = $fileName, uri = $uri")
            } else {
                // A file that is neither an image nor a video inserts nothing, but its uri is
                // still returned.
                VLog.error("AlbumUtils", "图片格式非法，srcFile = $file")
            }
        } else {
            VLog.error("AlbumUtils", "Uri = $uri, Scheme 非法")
        }
        return uri
    }

    /**
     * 往相册插入一条数据
     */
    suspend fun addToLocalAlbum(file: File): Uri? {
        // Uses a freshly constructed bean, so the createTime fallback depends on that bean's
        // default value.
        return addToLocalAlbum(file, FileDownload2AlbumBean())
    }

    /**
     *  进行本地相册扫描工作
     */
    suspend fun scanLocalAlbum(context: Context) {
        VLog.debug("AlbumUtils", "准备扫描 CPP 本地相册")
        // Without a DCIM path, the scan returns before the database is read or changed.
        val DCIMPath = StoragePaths.dcimPath ?: run {
            VLog.debug("AlbumUtils", "getDCIMPath 取得空值，扫描失败")
            return
        }

        VLog.debug("AlbumUtils", "正在扫描 CPP 本地相册")
        // 1、从 Android 系统中获取新的图片、视频数据列表
        val imageList = MediaUtils.getImages(context, DCIMPath, true)
        val videoList = MediaUtils.getVideos(context, DCIMPath, true, 0, Long.MAX_VALUE)
        VLog.debug("AlbumUtils", "本地相册扫描完成，imageListSize = ${imageList.size}，videoListSize = ${videoList.size}")

        // 2、从数据库中获取原始的图片、视频数据列表
        val dbImageList = PetDataRepo.queryAllImage().toMutableList()
        val dbVideoList = PetDataRepo.queryAllVideo().toMutableList()
        VLog.debug("AlbumUtils", "数据库读取完成，dbImageListSize = ${dbImageList.size}，dbVideoListSize = ${dbVideoList.size}")

        // 3、从数据库删除删除的图片、视频文件
        val deleteImageList = ArrayList<VImage>()
        // Rows are matched by id only; a row is dropped when no scanned image shares its id, using
        // a linear find for each row.
        dbImageList.forEach { image ->
            if (imageList.find { it.id == image.id } == null) {
                // 图片文件已被从 Android 系统删除，需要从数据库删除
                VLog.debug("AlbumUtils", "剔除图片文件，name = ${image.name}")
                deleteImageList.add(image)
            }
        }
        PetDataRepo.deleteImages(deleteImageList)
        // Keeps dbImageList to the surviving rows that step 4 searches for matches.
        dbImageList.removeAll(deleteImageList)

        val deleteVideoList = ArrayList<VVideo>()
        dbVideoList.forEach { video ->
            if (videoList.find { it.id == video.id } == null) {
                // 视频文件已被从 Android 系统删除，需要从数据库删除
                VLog.debug("AlbumUtils", "剔除视频文件，name = ${video.name}")
                deleteVideoList.add(video)
            }
        }
        PetDataRepo.deleteVideos(deleteVideoList)
        // Same as for images: dbVideoList now holds only the rows whose ids were found in the
        // scan.
        dbVideoList.removeAll(deleteVideoList)
        VLog.debug("AlbumUtils", "非法文件剔除完毕，deleteImageListSize = ${deleteImageList.size}，deleteVideoListSize = ${deleteVideoList.size}")

        // 4、在数据库增加或更新新增的图片、视频文件
        val updateImageList = ArrayList<VImage>()
        // Each scanned image adds exactly one entry: the stored row when an id matches, which
        // keeps its other stored fields, otherwise a new VImage built by toVImage.
        imageList.forEach { bean ->
            val image = dbImageList.find { it.id == bean.id } ?: run {
                // 找不到则需要新增数据
                val image = bean.toVImage()
                VLog.debug("AlbumUtils", "新增图片文件，name = ${image.name}")
                image
            }
            // The name always comes from the scan, so a renamed file updates the stored row.
            image.name = bean.name
            updateImageList.add(image)
        }

        val updateVideoList = ArrayList<VVideo>()
        videoList.forEach { bean ->
            val video = dbVideoList.find { it.id == bean.id } ?: run {
                // 找不到则需要新增数据
                val video = bean.toVVideo()
                VLog.debug("AlbumUtils", "新增视频文件，name = ${video.name}")
                video
            }
            video.name = bean.name
            updateVideoList.add(video)
        }
        // Existing and new rows are written together through the same insert calls.
        PetDataRepo.insertImages(updateImageList)
        PetDataRepo.insertVideos(updateVideoList)
        VLog.debug("AlbumUtils", "新文件更新数据库完毕")
    }
}
