/*
 * Downloads remote images and videos into a temporary directory once storage permission is
 * granted, showing an XPopup loading dialog whose title tracks progress, and passes each finished
 * file to AlbumUtils.addToLocalAlbum. startDownload handles one file: it asks PetDataRepo whether
 * a record with the same file name exists, checks the target path's kind, then runs HttpDownloader
 * with a listener that retitles the dialog and dismisses it 500 ms after a stop, an error or a
 * finish. downloadBatch filters a list the same way through PetDataRepo.isMediaExist and downloads
 * the remaining files one after another under a shared "done/total" dialog. It then calls the
 * caller's action on the main thread a second after the loop ends. getLocalFilePath and
 * isLocalFileExists map a remote path to a file name under the app data directory.
 */
package app.util2

import app.download.DownloadListener
import app.download.DownloadException
import android.content.Context
import app.bean2.FileDownload2AlbumBean
import app.common.VLog
import app.download.HttpDownloader
import app.drawable.StringResIds
import app.file.StoragePaths2
import app.file.FileUtils
import com.lxj.xpopup.XPopup
import app.protocol.executeIo
import app.protocol.executeMain
import app.res.StringIds
import app.util.PermissionUtils
import com.beltetix.cpp.pet.data.PetDataRepo
import common.ui.showRes
import common.ui.showText
import kotlinx.coroutines.delay
import java.io.File

/**
 * 下载视频、图片文件
 */
object LocalAlbumDownloadUtils {
    /**
     * Delegates with video = false, so the existence lookup uses queryImageByName and the kind
     * check uses FileUtils.isImageFile.
     */
    fun downloadImage(context: Context, imageRemotePath: String, showTips: Boolean = false) {
        startDownload(context, imageRemotePath, false, showTips)
    }

    /**
     * Same path as downloadImage with video = true, which selects queryVideoByName and
     * FileUtils.isVideoFile.
     */
    fun downloadVideo(context: Context, videoRemotePath: String, showTips: Boolean = false) {
        startDownload(context, videoRemotePath, true, showTips)
    }

    fun startDownload(
        context: Context,
        remotePath: String,
        video: Boolean,
        showTips: Boolean
    ) {
        // Nothing runs unless permission is granted; the dialog is built here with the title at
        // "0%", but it is shown only after the duplicate check passes.
        PermissionUtils.requestStoragePermission(context, onGranted = {
            val builder = XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asLoading(context.getString(StringResIds.common_download_progress_format, "0%"))
            val name = FileUtils.getNameFromPath(remotePath)
            //记录文件大小，用来计算进度
            var downloadTargetSize = 0L

            executeIo {
                // The lookup is by file name only, so a remote path whose name matches a stored
                // record counts as already downloaded.
                val exists = if (video) {
                    PetDataRepo.queryVideoByName(name) != null
                } else {
                    PetDataRepo.queryImageByName(name) != null
                }
                // On a duplicate the user gets a tip and the coroutine returns before the dialog
                // is shown, so no popup is left to dismiss.
                if (exists) {
                    showRes(if (video) StringIds.tips_video_exit_album_check else StringIds.tips_pic_exit_album_check)
                    return@executeIo
                }
                executeMain {
                    builder?.show()
                }
                // The temp directory string is joined directly to the file name, and this one path
                // serves both as the download target and as the input to the kind check.
                val targetPath = StoragePaths2.tempDir() + name
                //判定文件格式是否有效
                val isFileValid =
                    (video && FileUtils.isVideoFile(targetPath)) || (!video && FileUtils.isImageFile(
                        targetPath
                    ))
                // The path is tested with isVideoFile or isImageFile to match the requested kind;
                // a mismatch, such as video = true for a path isVideoFile rejects, takes the
                // failure branch without any network request.
                if (isFileValid) {
                    VLog.debug("DownloadUtils", "targetPath = $targetPath")

                    // The listener closes over builder and downloadTargetSize, so onStart must
                    // report a length before onProgress can show a non-zero percentage.
                    val listener = object : DownloadListener {
                        override fun onStart(targetContentLength: Long) {
                            // onProgress divides by this value; it stays 0 if onStart never runs
                            // or reports 0.
                            downloadTargetSize = targetContentLength
                            VLog.debug("DownloadUtils", "${targetPath}-> Start -> $targetContentLength")
                        }

                        // onStop, onError and onFinish all end the same way: a new title, then a
                        // dismissal after 500 ms on the main thread.
                        override fun onStop(message: String) {
                            VLog.debug("DownloadUtils", "${targetPath}-> Stopped -> $message")
                            executeMain {
                                builder?.setTitle(context.getString(StringResIds.common_download_stop))
                                builder?.delayDismiss(500)
                            }
                        }

                        override fun onError(e: DownloadException) {
                            VLog.debug("DownloadUtils", "${targetPath}-> Error -> $e")
                            executeMain {
                                builder?.setTitle(context.getString(StringResIds.common_download_fail))
                                builder?.delayDismiss(500)
                            }
                        }

                        override fun onFinish(filePath: String?) {
                            VLog.debug("DownloadUtils", "${targetPath}-> Finish -> $filePath")
                            executeMain {
                                builder?.setTitle(context.getString(StringResIds.common_download_finish))
                                builder?.delayDismiss(500)
                            }
                            // A null filePath still closes the dialog as finished but adds nothing
                            // to the album; the album insert runs in its own executeIo block.
                            filePath?.let {
                                executeIo {
                                    AlbumUtils.addToLocalAlbum(File(it))
                                }
                            }
                        }

                        override fun onProgress(currentDownloadSize: Long) {
                            VLog.debug(
                                "DownloadUtils",
                                "${targetPath}-> DownloadSize -> $currentDownloadSize"
                            )
                            // A zero total gives 0% instead of a division by zero; for example 500
                            // of 2000 bytes gives 0.25, shown as "25%", and because toInt
                            // truncates, 0.999 shows as "99%".
                            val currentPercent =
                                if (downloadTargetSize == 0L) 0.0f else currentDownloadSize.toFloat() / downloadTargetSize.toFloat()
                            val currentText = ((currentPercent * 100).toInt()).toString() + "%"
                            executeMain {
                                builder?.setTitle(
                                    context.getString(
                                        StringResIds.common_download_progress_format,
                                        currentText
                                    )
                                )
                            }
                        }

                        // Returning false means this listener never asks HttpDownloader to cancel.
                        override fun isCancelled(): Boolean {
                            return false
                        }
                    }

                    try {
                        HttpDownloader().download(
                            remotePath,
                            File(targetPath),
                            listener,
                            false
                        )
                    } catch (tr: Throwable) {
                        // Exceptions thrown by download are logged and shown as a failure; the
                        // popup is then dismissed as in onError.
                        VLog.error("DownloadUtils", "文件下载出错，error = $tr")
                        showRes(StringResIds.common_download_fail)
                        executeMain {
                            builder?.setTitle(context.getString(StringResIds.common_download_fail))
                            builder?.delayDismiss(500)
                        }
                    }
                } else {
                    // The dialog was already shown above, so an invalid path is logged, reported
                    // as a toast, and the dialog is retitled as failed and dismissed.
                    VLog.error("DownloadUtils", "文件非法，下载失败，remotePath = $remotePath")
                    showRes(StringResIds.common_download_fail_illegal)
                    executeMain {
                        builder?.setTitle(context.getString(StringResIds.common_download_fail))
                        builder?.delayDismiss(500)
                    }
                }
            }
        })
    }

    /**
     * The whole list runs in one executeIo coroutine with one dialog whose title counts files;
     * afterDownloadAction runs after the loop whatever the outcomes, but not when the early return
     * below is taken.
     */
    fun downloadBatch(
        context: Context,
        beanList: List<FileDownload2AlbumBean>,
        afterDownloadAction: () -> Unit
    ) {
        PermissionUtils.requestStoragePermission(context, onGranted = {
            executeIo {
                //除去已入库的文件
                val realNeedDownloadList = mutableListOf<FileDownload2AlbumBean>()
                // Existence here is PetDataRepo.isMediaExist on the name, with no split between
                // image and video; for example 5 beans of which 2 are stored leave 3 to download.
                beanList.forEach {
                    val name = FileUtils.getNameFromPath(it.remotePath)
                    if (!PetDataRepo.isMediaExist(name)) {
                        realNeedDownloadList.add(it)
                    }
                }

                // Each listener captures this value to build titles like "2/3", and the dialog
                // starts at "0/3".
                val targetDownloadSize = realNeedDownloadList.size
                val builder = XPopup.Builder(context)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asLoading(
                        context.getString(
                            StringResIds.common_download_progress_format,
                            "0/$targetDownloadSize"
                        )
                    )
                // When every bean is already stored, the user is told so and the coroutine returns
                // before the dialog is shown and before afterDownloadAction runs.
                if (realNeedDownloadList.isNullOrEmpty()) {
                    showText("所选内容均已存在，请到相册中查看")
                    return@executeIo
                }
                // Beans are handled in list order, and the loop moves to the next one once
                // HttpDownloader.download returns or throws.
                realNeedDownloadList.forEachIndexed { index, downloadAlbumBean ->
                    val name = FileUtils.getNameFromPath(downloadAlbumBean.remotePath)
                    // The kind is decided from the remote path here, then targetPath is tested
                    // again with the matching check below.
                    val video = FileUtils.isVideoFile(downloadAlbumBean.remotePath)
                    // show is posted on every iteration, and the same builder is reused for the
                    // whole list.
                    executeMain {
                        builder?.show()
                    }
                    val targetPath = StoragePaths2.tempDir() + name
                    //判定文件格式是否有效
                    val isFileValid =
                        (video && FileUtils.isVideoFile(targetPath)) || (!video && FileUtils.isImageFile(
                            targetPath
                        ))
                    if (isFileValid) {
                        VLog.debug("DownloadUtils", "targetPath = $targetPath")

                        val listener = object : DownloadListener {
                            override fun onStart(targetContentLength: Long) {
                                VLog.debug(
                                    "DownloadUtils",
                                    "${targetPath}-> Start -> $targetContentLength"
                                )
                            }

                            override fun onStop(message: String) {
                                VLog.debug("DownloadUtils", "${targetPath}-> Stopped -> $message")
                                executeMain {
                                    builder?.setTitle(context.getString(StringResIds.common_download_stop))
                                    builder?.delayDismiss(500)
                                }
                            }

                            override fun onError(e: DownloadException) {
                                VLog.debug("DownloadUtils", "${targetPath}-> Error -> $e")
                                executeMain {
                                    builder?.setTitle(context.getString(StringResIds.common_download_fail))
                                    builder?.delayDismiss(500)
                                }
                            }

                            // The title shows index + 1, so finishing the first of three sets
                            // "1/3"; it reflects list position, so an earlier failed file still
                            // counts toward the number.
                            override fun onFinish(filePath: String?) {
                                VLog.debug("DownloadUtils", "${targetPath}-> Finish -> $filePath")
                                executeMain {
                                    builder?.setTitle(
                                        context.getString(
                                            StringResIds.common_download_progress_format,
                                            "${index + 1}/$targetDownloadSize"
                                        )
                                    )
                                }
                                // Unlike the single-file path, the bean is passed along with the
                                // file so the album entry can use its data.
                                filePath?.let {
                                    executeIo {
                                        AlbumUtils.addToLocalAlbum(File(it), downloadAlbumBean)
                                    }
                                }
                            }

                            override fun onProgress(currentDownloadSize: Long) {
                                VLog.debug(
                                    "DownloadUtils",
                                    "${targetPath}-> DownloadSize -> $currentDownloadSize"
                                )
                            }

                            override fun isCancelled(): Boolean {
                                return false
                            }
                        }

                        // A thrown exception only produces a toast and a log line; the dialog is
                        // neither retitled nor dismissed here, and the loop continues.
                        try {
                            HttpDownloader().download(
                                downloadAlbumBean.remotePath,
                                File(targetPath),
                                listener,
                                false
                            )
                        } catch (tr: Throwable) {
                            showRes(StringResIds.common_download_fail)
                            VLog.error("DownloadUtils", "文件下载出错，error = $tr")
                        }
                    } else {
                        VLog.error(
                            "DownloadUtils",
                            "文件非法，下载失败，remotePath = ${downloadAlbumBean.remotePath}"
                        )
                        showRes(StringResIds.common_download_fail_illegal)
                    }
                }
                // Reached after every remaining bean has been tried, whatever the outcome of each.
                VLog.debug("DownloadUtils", "下载完成")
                executeMain {
                    builder?.setTitle(context.getString(StringResIds.common_download_finish))
                    builder?.delayDismiss(1000)
                }

                // Waits as long as the 1000 ms dismissal before invoking afterDownloadAction on
                // the main thread.
                delay(1000)
                executeMain {
                    afterDownloadAction.invoke()
                }
            }
        })
    }

    /**
     * Null or empty gives ""; otherwise the name from FileUtils.getNameFromPath is appended
     * directly to StoragePaths2.appDataDir(), so remote paths that differ only before the name map
     * to the same local file.
     */
    fun getLocalFilePath(remotePath: String?): String {
        if (remotePath.isNullOrEmpty()){
            return ""
        }
        val name=FileUtils.getNameFromPath(remotePath)
        return StoragePaths2.appDataDir()+name
    }

    /**
     * Null or empty returns false without touching the file system; otherwise the result is
     * whether the file at getLocalFilePath exists.
     */
    fun isLocalFileExists(remotePath: String?): Boolean {
        if (remotePath.isNullOrEmpty()){
            return false
        }
        val path=getLocalFilePath(remotePath)
        return !remotePath.isNullOrEmpty() && File(path).exists()
    }
}
