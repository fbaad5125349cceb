/*
 * Wraps one OSS client and turns a local file plus an upload type into a put request whose key
 * comes from CloudPaths. initClient must run before any upload, because oss stays null until then;
 * CloudMgr does this when it first builds the uploader. uploadFile and uploadWithName only choose
 * the key and the type. uploadToPath then checks the file, puts it, and reports start, progress,
 * success or failure through the callback.
 */
package app.cloud

import android.content.Context
import app.common.VLog
import app.context.AppContext
import app.util.UploadMgr
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import java.io.File
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

class CloudUploader() {
    private val contextLazy: Lazy<Context> = lazy(AppContext::getContext)

    val context: Context
        get() = contextLazy.value

    private var oss: OSS? = null

    fun initClient() {
        val conf = ClientConfiguration().also {
            it.connectionTimeout = 15 * 1000 // 连接超时
            it.socketTimeout = 15 * 1000 // Socket超时
            // With one request at a time and no retries, a failed put surfaces at once as an
            // exception in uploadToPath.
            it.maxConcurrentRequest = 1 // 最大并发请求数
            it.maxErrorRetry = 0 // 失败后最大重试次数
        }
        val credentialProvider = CredentialProvider()
        oss = OSSClient(context, UploadMgr.instance.getEndpoint(), credentialProvider, conf)
    }

    suspend fun uploadFile(type: Int, file: File, callback: CloudMgr.UploadCallback?): String? {
        val fileDestUrl = CloudPaths.buildFileDestPath(type, file.name)
        VLog.debug(CloudMgr.TAG, "准备上传，fileDestUrl = $fileDestUrl")
        return uploadToPath(type, fileDestUrl, file, callback)
    }

    suspend fun uploadWithName(
        file: File,
        model: String,
        uuid: String,
        callback: CloudMgr.UploadCallback?,
    ): String? {
        val fileDestUrl = CloudPaths.buildAudioPath(model, uuid, file.name)
        VLog.debug(CloudMgr.TAG, "准备上传，fileDestUrl = $fileDestUrl")
        return uploadToPath(4, fileDestUrl, file, callback)
    }

    /**
     * The type picks both the bucket and the CDN host of the returned url. The key is sent without
     * the host, and only the returned and reported path carries it.
     */
    suspend fun uploadToPath(
        type: Int,
        remotePath: String,
        file: File,
        callback: CloudMgr.UploadCallback?,
    ): String? {

        val localPath = file.absolutePath

        if (!file.exists()) {
            callback?.onFailure(null)
            VLog.debug(CloudMgr.TAG, "上传失败，文件不存在:$localPath")
            return null
        }

        val bucket = UploadMgr.instance.getBucket(type)
        val cdnRemotePath = CloudPaths.prefixWithBucket(type, remotePath)

        val put = PutObjectRequest(bucket, remotePath, localPath)
        put.setProgressCallback { request, currentSize, totalSize ->
            callback?.onProgress(
                localPath,
                currentSize,
                totalSize
            )
        }
        VLog.debug(CloudMgr.TAG, "开始上传，$localPath")
        callback?.onStart(localPath)
        return try {
            // runBlocking holds the calling thread until putObject returns, so success is reported
            // only after the put finishes. Any exception that putObject throws lands in the catch
            // below.
            runBlocking {
                val task = async { oss?.putObject(put) }
                task.await()
                VLog.debug(
                    CloudMgr.TAG,
                    "上传成功，localPath = $localPath，remotePath = $cdnRemotePath"
                )
                callback?.onSuccess(localPath, cdnRemotePath)
                cdnRemotePath
            }
        } catch (e: Exception) {
            callback?.onFailure(e)
            VLog.debug(
                CloudMgr.TAG,
                "上传失败，exception = $e"
            )
            null
        }
    }
}
