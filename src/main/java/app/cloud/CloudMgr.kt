/*
 * Resolves a local file from a File, a content Uri or a path, copies it under a new name into a
 * temp folder, and hands the copy to one lazily built CloudUploader that puts it to OSS and
 * returns a CDN url. uploadALiYun names the copy after the device id and upload time, upload only
 * forwards to it, and uploadNamed keeps the file's own name for the audio folders. Each failure
 * before the upload logs and returns null without calling the callback.
 */
package app.cloud

import android.net.Uri
import app.common.VLog
import app.file.StoragePaths
import app.file.StoragePaths2
import app.protocol.getExtension
import app.util.SystemUtils
import java.io.File

object CloudMgr {
    const val TAG = "CloudMgr"
    /**
     * Built on first use, and initClient runs here once, so no upload reaches an uploader whose
     * client was never set up.
     */
    private val uploaderLazy: Lazy<CloudUploader> = lazy {
        val uploader = CloudUploader()
        uploader.initClient()
        uploader
    }

    private val uploader: CloudUploader
        get() {
            return uploaderLazy.value
        }

    /**
     * Sources are tried in the order file, fileUri, filePath. A file that does not exist falls
     * through to the Uri, and a Uri is first copied into the temp folder.
     */
    suspend fun uploadALiYun(
        uploadType: Int,
        file: File? = null,
        fileUri: Uri? = null,
        filePath: String? = null,
        callback: UploadCallback? = null
    ): String? {
        //step 0 判断文件是否存在
        val localRealFile = if (file != null && file.exists()) {
            file
        } else if (fileUri != null) {
            val dest = StoragePaths2.tempDir()
            val resultFile = StoragePaths.copyUriToFile(fileUri, dest)
            resultFile
        } else if (filePath != null) {
            File(filePath)
        } else {
            VLog.error(TAG, "file 相关参数非法，file = $file，fileUri = $fileUri，filePath = $filePath")
            null
        }
        // 都不存在，上传失败
        if (localRealFile == null || !localRealFile.exists()) {
            VLog.debug(TAG, "resultFile 为空，上传失败")
            return null
        }


        //step 1 生成文件名
        val extension = localRealFile.getExtension()
        // The time is in seconds, not milliseconds. Device id "abc" at 1700000000500 ms gives
        // "abc_1700000000" with the extension appended directly after it, so two uploads from one
        // device in the same second get the same name here.
        val newFileName = "${SystemUtils.getDeviceId()}_${System.currentTimeMillis() / 1000}${extension}"
        //对文件名转码
        val encodeFile = StoragePaths.encodeFileName(localRealFile, dest = StoragePaths2.tempDir(), encodeTargetName = newFileName) ?: run {
            VLog.debug(CloudMgr.TAG, "文件名转码失败，上传失败")
            return null
        }
        // The renamed copy is only needed for the upload.
        return uploader.uploadFile(uploadType, encodeFile, callback).also { encodeFile.delete() }
    }

    /** Uploads a local file, given by Uri or by path, under the upload type's folder; its CDN url, null when it fails. */
    suspend fun upload(uploadType: Int, localUri: Uri? = null, localPath: String? = null): String? =
        uploadALiYun(uploadType, fileUri = localUri, filePath = localPath)

    //按原文件名上传到aliyun
    suspend fun uploadNamed(
        file: File?,
        model: String,
        uuid: String,
        callback: UploadCallback?
    ): String? {
        //step 0 判断文件是否存在
        val localRealFile = if (file != null && file.exists()) {
            file
        } else {
            VLog.error(TAG, "file 相关参数非法，file = $file")
            null
        }
        // 都不存在，上传失败
        if (localRealFile == null || !localRealFile.exists()) {
            VLog.debug(TAG, "resultFile 为空，上传失败")
            return null
        }


        //对文件名转码
        val encodeFile = StoragePaths.encodeFileName(localRealFile, dest = StoragePaths2.tempDir(), encodeTargetName = localRealFile.name) ?: run {
            VLog.debug(CloudMgr.TAG, "文件名转码失败，上传失败")
            return null
        }
        // The file keeps its own name. model and uuid become the middle folders of
        // cpp/audio/.
        return uploader.uploadWithName(encodeFile, model, uuid, callback)
    }

    /**
     * Only onSuccess must be implemented; the other methods default to doing nothing.
     */
    interface UploadCallback {
        fun onStart(localPath: String) {}
        fun onSuccess(localPath: String, remotePath: String)
        fun onFailure(e: Exception?) {}
        fun onProgress(localPath: String, current: Long, total: Long) {}
    }
}
