/*
 * Copies media from content Uris into a temp folder, passes the copy to media helpers (VideoLib,
 * MediaEditor, MediaMerger, VideoZipper) and returns the output path, deleting the copy once the
 * helper is done. The crop and concat functions are suspend but block inside runBlocking until the
 * output is written. Output names come from a prefix plus a timestamp to the second. Music
 * extraction chains a naming dialog, an optional loading dialog and an IO coroutine that reports
 * through callbacks. Default music beans are built from three parallel resource arrays for each
 * MusicType.
 */
package pet.media

import android.app.Activity
import android.content.Context
import android.net.Uri
import app.bean.LocalMusicBean
import app.common.FileUtils2
import app.common.VLog
import app.drawable.StringResIds
import app.file.StoragePaths
import app.file.StoragePaths2
import app.file.FileUtils
import app.popup.LoadingDialogHelper
import app.popup.PopupDialogs
import app.protocol.StringUtils
import app.protocol.choose
import app.protocol.chooseLazy
import app.protocol.executeMain
import app.protocol.getTypedResourceIds
import app.drawable.ArrayRes2
import app.res.StringIds
import app.enums.MusicType
import app.util.MediaEditor
import app.util.MediaMerger
import app.util.MediaUtils
import app.util.TimeUtils
import app.video.VideoZipper
import com.bririrex.app.sdk.utils.video.VideoLib
import common.ui.showText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

private const val TAG = "LocalMediaUtils"

/**
 * 媒体工具
 * 切割音乐/切割视频/合成视频/提取音乐/压缩视频/拼接音乐
 */
object PetMediaUtils {

    /**
     * Builds the extract-folder path for a name; the naming dialog uses it to test whether a name
     * is taken, and extractMusicFromVideo builds the same path inline.
     */
    private fun buildM4aPath(name: String): String =
        StoragePaths2.extractDir() + "$name.m4a"

    /**
     * Loops the copied track enough times to approach targetDuration and returns the merged file's
     * path, or null when either argument is null.
     */
    suspend fun concatMusic(musicUri: Uri?, targetDuration: Long?): String? {
        if (musicUri == null || targetDuration == null) {
            VLog.d(TAG, "裁剪视频，参数有空值")
            return null
        }

        var mergeResult = ""
        val tempDir = StoragePaths2.tempDir()

        // Blocks the calling thread until the merge is done and the temp copy is deleted.
        runBlocking {
            val ext = FileUtils.getUriExtension(musicUri)
            val copiedName = "music_${TimeUtils.formatDate(System.currentTimeMillis(), "yyyyMMdd_HHmmss")}$ext"
            val copiedFile = StoragePaths.copyUriTo(musicUri, tempDir, copiedName)
            // originPath is empty when the copy returned null.
            val originPath = copiedFile?.path.orEmpty()
            // Only the prefix changes, so the merged file keeps the source extension and
            // container.
            val mergeName = copiedName.replace("music_", "music_concat_")
            val mergePath = "$tempDir$mergeName"
            FileUtils2.createParentDirs(mergePath)

            val mergeResultAsync = async {
                val list = ArrayList<String>()
                val duration = MediaUtils.getAudioDuration(originPath)
                // One copy when the length is unknown (0 or less) or already long enough;
                // otherwise floor division, e.g. length 30000 and target 100000 give 3 copies
                // totalling 90000, so the result can fall short of the target.
                val count = if (duration <= 0 || duration >= targetDuration) {
                    1
                } else {
                    targetDuration / duration
                }.toInt()
                for (i in 0 until count) {
                    list.add(originPath)
                }
                MediaMerger.mergeMediaFiles(list, mergePath)
                mergePath
            }
            mergeResult = mergeResultAsync.await()
            // The copy is deleted only after await, because the merge reads from it.
            copiedFile?.delete()
        }

        return mergeResult
    }

    /**
     * Cuts the span between startTime and endTime, both in ms, into a temp file and returns its
     * path; returns null on a null argument or when endTime is not after startTime.
     */
    suspend fun cropMusic(musicUri: Uri?, startTime: Long?, endTime: Long?): String? {
        if (musicUri == null || startTime == null || endTime == null) {
            VLog.d(TAG, "裁剪音乐，参数有空值")
            return null
        }
        if (endTime <= startTime) {
            VLog.d(TAG, "起始/结束时间非法")
            return null
        }

        var croppedMusicPath = ""
        val tempDir = StoragePaths2.tempDir()

        runBlocking {
            val ext = FileUtils.getUriExtension(musicUri)
            val copiedName = "music_${TimeUtils.formatDate(System.currentTimeMillis(), "yyyyMMdd_HHmmss")}$ext"
            val copiedFile = StoragePaths.copyUriTo(musicUri, tempDir, copiedName)
            val originPath = copiedFile?.path.orEmpty()

            // .m4a sources go through VideoLib.splitAudio and keep .m4a; any other extension goes
            // through MediaEditor.cutAudio and its output is renamed to .aac.
            val srcIsM4a = ext == ".m4a"
            val croppedName = copiedName
                .replace("music_", "music_cropped_")
                .replace(ext, if (srcIsM4a) ".m4a" else ".aac")
            croppedMusicPath = "$tempDir$croppedName"
            FileUtils2.createParentDirs(croppedMusicPath)

            val cropAsync = async {
                // VideoLib gets whole seconds via integer division: startTime 2500 and endTime
                // 7900 give start 2.0 and duration 7 − 2.0 = 5.0. MediaEditor gets the raw ms
                // values.
                val start = (startTime / 1000).toFloat()
                val duration = (endTime / 1000) - start
                if (srcIsM4a) {
                    VideoLib.getInstance().splitAudio(start, duration, originPath, croppedMusicPath)
                } else {
                    MediaEditor.cutAudio(originPath, croppedMusicPath, startTime, endTime)
                }
                croppedMusicPath
            }
            croppedMusicPath = cropAsync.await()
            // Deleted after the cut has finished reading it.
            copiedFile?.delete()
        }
        return croppedMusicPath
    }

    /**
     * Cuts a video to the given ms range, optionally strips its audio, and returns the resulting
     * path; returns null on a null argument or an empty or reversed range.
     */
    suspend fun cropVideo(videoUri: Uri?, startTime: Long?, endTime: Long?, cropMute: Boolean): String? {
        if (videoUri == null || startTime == null || endTime == null) {
            VLog.d(TAG, "裁剪视频，参数有空值")
            return null
        }
        // endTime is an end position in ms, not a length.
        if (endTime <= startTime) {
            VLog.d(TAG, "起始/结束时间非法")
            return null
        }

        var finalPath = ""
        val tempDir = StoragePaths2.tempDir()

        runBlocking {
            val ext = FileUtils.getUriExtension(videoUri)
            val copiedName = "video_${TimeUtils.formatDate(System.currentTimeMillis(), "yyyyMMdd_HHmmss")}$ext"
            val copiedFile = StoragePaths.copyUriTo(videoUri, tempDir, copiedName)
            val originPath = copiedFile?.path.orEmpty()
            // Two outputs are named: the cut result and, for the mute step, a second file derived
            // from it.
            val croppedName = copiedName.replace("video_", "video_cropped_")
            val finalName = copiedName.replace("video_", "video_final_")
            val croppedPath = "$tempDir$croppedName"
            finalPath = "$tempDir$finalName"
            FileUtils2.createParentDirs(croppedPath)
            FileUtils2.createParentDirs(finalPath)

            val result = async {
                // The length is end minus start in whole seconds. startTime 2000 and endTime 7000
                // split 5 s starting at 2 s.
                VideoLib.getInstance().splitVideo(
                    (startTime / 1000).toFloat(),
                    (endTime / 1000 - startTime / 1000).toFloat(),
                    originPath,
                    croppedPath
                )
                // Muting writes a new file from the cut one; without muting, finalPath is pointed
                // at the cut file and the video_final_ name is never written.
                if (cropMute) {
                    VideoLib.getInstance().muteVideo(croppedPath, finalPath)
                } else {
                    finalPath = croppedPath
                }
                finalPath
            }
            finalPath = result.await()
            // Removes the temp copy once the split and the optional mute have returned.
            copiedFile?.delete()
        }

        return finalPath
    }

    /**
     * Returns at once; the naming dialog, then the copy and extraction on Dispatchers.IO in scope,
     * run later. A null Uri returns without calling either callback.
     */
    fun extractMusicFromVideo(
        context: Context,
        videoUri: Uri?,
        scope: CoroutineScope = MainScope(),
        successCallback: (() -> Unit)? = null,
        failCallback: (() -> Unit)? = null
    ) {
        if (videoUri == null) {
            return
        }
        showSaveNameDialog(context) { inputName ->
            var loadingDialog: LoadingDialogHelper? = null
            // A loading dialog is only created for an Activity context; other contexts run without
            // one.
            if (context is Activity) {
                loadingDialog = LoadingDialogHelper.create(context)
            }
            loadingDialog?.showWithDelay()
            scope.launch(Dispatchers.IO) {
                val videoFile = StoragePaths.copyUriToFile(videoUri, StoragePaths2.tempDir())
                // On copy failure the dialog is dismissed on the main thread, while failCallback
                // is invoked from the IO coroutine.
                if (videoFile == null) {
                    executeMain {
                        loadingDialog?.dismiss()
                    }
                    failCallback?.invoke()
                    return@launch
                }
                videoFile?.let { file ->
                    val inputPath = file.path.orEmpty()
                    // Uses the same extract-folder path that the naming dialog checked for a
                    // clash.
                    val outputPath = StoragePaths2.extractDir() + inputName + ".m4a"
                    // The callbacks run on whatever thread MediaEditor.process reports on; only
                    // the dialog dismissal is moved to main via executeMain. The temp copy is
                    // deleted after success or failure.
                    MediaEditor.process(context, inputPath, outputPath) { result, msg ->
                        if (result) {
                            successCallback?.invoke()
                        } else {
                            showText("提取失败")
                            VLog.e(TAG, msg)
                            failCallback?.invoke()
                        }
                        executeMain {
                            loadingDialog?.dismiss()
                        }
                        file.delete()
                    }
                }
            }
        }
    }

    /**
     * Removes every bean for which isSameMusic matches the target, using the iterator so removal
     * during the loop is allowed; an empty list is left unchanged.
     */
    fun MutableList<LocalMusicBean>.removeMatchingBeans(targetBean: LocalMusicBean) {
        val iterator = iterator()
        while (iterator.hasNext()) {
            val bean = iterator.next()
            if (bean.isSameMusic(targetBean)) {
                iterator.remove()
            }
        }
    }

    /**
     * Prefills the dialog with oldName or, when it is null or empty, with the first free
     * date-based name; positiveAction receives the confirmed name only when it differs from
     * oldName.
     */
    fun showSaveNameDialog(context: Context, oldName: String? = null, positiveAction: (String) -> Unit) {
        var finalName = oldName
        val date = TimeUtils.formatDate(System.currentTimeMillis(), "yyyyMMdd")
        if (oldName.isNullOrEmpty()) {
            // 自动命名 yyyyMMdd-1/2/3/4......
            var count = 1
            // Tries date-1, date-2 and so on until no .m4a of that name exists in the extract
            // folder; if -1 and -2 exist, the prefill is date-3.
            do {
                finalName = date + "-" + count
                val checkPath = buildM4aPath(finalName)
                count++
            } while (FileUtils2.exists(checkPath))
        }
        val title = context.getString(StringIds.extract_music_dialog_title)
        val hint = context.getString(StringIds.extract_music_dialog_hint)
        // Input must be non-empty and must not name an existing .m4a, unless it equals oldName;
        // input is capped at 10 characters.
        PopupDialogs.showJudgeEdit(
            context,
            title = title,
            inputContent = finalName.orEmpty(),
            hint = hint,
            judgeMap = mapOf(
                { input: String -> input.isNotEmpty() } to context.getString(StringIds.extract_music_dialog_empty),
                { input: String -> input == oldName || !FileUtils2.exists(buildM4aPath(input)) } to context.getString(StringResIds.common_file_has_same_name)
            ),
            onConfirm = { inputName ->
                if (inputName != oldName) {
                    // Confirming the unchanged old name does nothing.
                    positiveAction(inputName)
                }
            },
            maxLength = 10
        )
    }

    /**
     * Joins the lists in the order DYNAMIC, REJOICE, LEISURE; within each part, only the last bean
     * has isEnd set.
     */
    fun getAllDefaultMusic(context: Context, sdkType: Int = 0): List<LocalMusicBean> {
        val result = ArrayList<LocalMusicBean>()
        result.addAll(getDefaultMusicByType(context, MusicType.DYNAMIC, sdkType))
        result.addAll(getDefaultMusicByType(context, MusicType.REJOICE, sdkType))
        result.addAll(getDefaultMusicByType(context, MusicType.LEISURE, sdkType))
        return result
    }

    /**
     * Reads the cover, name and path arrays for one type and pairs their entries by index; any
     * other type yields an empty list.
     */
    fun getDefaultMusicByType(context: Context, type: MusicType, sdkType: Int = 0): List<LocalMusicBean> {
        val bravoPlatform = sdkType == 0
        val resources = context.resources
        val (coverResId, nameResId, pathResId) = when (type) {
            MusicType.DYNAMIC -> Triple(ArrayRes2.local_default_music_dynamic_cover, ArrayRes2.local_default_music_dynamic_name, ArrayRes2.local_default_music_dynamic_path)
            MusicType.LEISURE -> Triple(ArrayRes2.local_default_music_leisure_cover, ArrayRes2.local_default_music_leisure_name, ArrayRes2.local_default_music_leisure_path)
            MusicType.REJOICE -> Triple(ArrayRes2.local_default_music_rejoice_cover, ArrayRes2.local_default_music_rejoice_name, ArrayRes2.local_default_music_rejoice_path)
            else -> Triple(0, 0, 0)
        }
        if (coverResId == 0 || nameResId == 0 || pathResId == 0) {
            return emptyList()
        }

        val coverResIds = context.getTypedResourceIds(coverResId)
        val names = resources.getStringArray(nameResId).toList()
        val paths = resources.getStringArray(pathResId).toList()
        // The loop count comes from choose, given bravoPlatform, the cover count and sdkType.
        // Names and paths are read with getOrNull, so a shorter array gives a null name or an
        // empty path instead of throwing.
        val end = choose(bravoPlatform, coverResIds.size, sdkType)
        val result = ArrayList<LocalMusicBean>()
        for (index in 0 until end) {
            val isLast = (index == end - 1)
            val path = paths.getOrNull(index).orEmpty()
            // An http path maps to musicDir plus its last segment and is kept as remotePath, so a
            // path ending in /song.mp3 becomes musicDir + song.mp3. Any other path is appended to
            // musicDir unchanged and has no remotePath.
            val isHttpUrl = path.startsWith("http")
            val musicPath = StoragePaths2.musicDir() +
                choose(
                    isHttpUrl,
                    path.substring(path.lastIndexOf("/") + 1, path.length),
                    path
                )
            // exists sets isDownload and decides whether the duration is probed; a missing file
            // gets duration 0 without being read.
            val exists = FileUtils2.exists(musicPath)
            val bean = LocalMusicBean(
                name = names.getOrNull(index),
                imgSrcId = coverResIds.getOrNull(index) ?: 0,
                uriStr = StringUtils.toUriString(musicPath),
                localPath = musicPath,
                remotePath = choose(isHttpUrl, path, null),
                duration = chooseLazy(
                    exists,
                    { MediaUtils.getAudioDuration(musicPath) },
                    { 0L }
                ),
                musicType = type,
                isEnd = isLast,
                isDownload = exists
            )
            result.add(bean)
        }
        return result
    }

    /**
     * Replaces a video's audio with newAudioFile and returns the output path once zipVideoAndAudio
     * returns. Returns an empty string when either file is missing or mergeDuration is negative.
     */
    suspend fun synthesizeVideo(originVideoFile: String, newAudioFile: String, mergeDuration: Long, deleteOldAudio: Boolean, dropFrame: Boolean): String {
        if (!FileUtils2.exists(originVideoFile) || !FileUtils2.exists(newAudioFile)) {
            VLog.e(TAG, "源文件参数错误")
            return ""
        }
        if (mergeDuration < 0) {
            VLog.e(TAG, "时长错误")
            return ""
        }

        val outputDir = StoragePaths2.tempDir()
        val outputName = "synthesis_${TimeUtils.formatDate(System.currentTimeMillis(), "yyyyMMdd_HHmmss")}.mp4"
        val outputPath = "$outputDir$outputName"
        return runBlocking {
            withContext(Dispatchers.IO) {
                val originVideoRes = MediaUtils.getVideoWidthAndHeight(originVideoFile)
                // Passes the source size as "WxH", e.g. 1920 and 1080 become "1920x1080", so the
                // output keeps the source resolution.
                val wXh = "${originVideoRes.first}x${originVideoRes.second}"
                // zipVideo passes its mute flag in the same argument slot that receives
                // deleteOldAudio here.
                VideoZipper.getInstance().zipVideoAndAudio(originVideoFile, outputPath, newAudioFile, mergeDuration.toFloat(), dropFrame, false, deleteOldAudio, wXh, null)
            }
            outputPath
        }
    }

    /**
     * Re-encodes a video with no new audio (null audio and 0f duration) and returns the output
     * path; returns an empty string when the source file is missing.
     */
    suspend fun zipVideo(originVideoFile: String, mute: Boolean, dropFrame: Boolean): String? {
        if (!FileUtils2.exists(originVideoFile)) {
            VLog.e(TAG, "源文件参数错误")
            return ""
        }
        val outputDir = StoragePaths2.tempDir()
        val outputName = "zip_${TimeUtils.formatDate(System.currentTimeMillis(), "yyyyMMdd_HHmmss")}.mp4"
        val outputPath = "$outputDir$outputName"
        return runBlocking {
            withContext(Dispatchers.IO) {
                val originVideoRes = MediaUtils.getVideoWidthAndHeight(originVideoFile)
                val wXh = "${originVideoRes.first}x${originVideoRes.second}"
                VideoZipper.getInstance().zipVideoAndAudio(originVideoFile, outputPath, null, 0f, dropFrame, false, mute, wXh, null)
                outputPath
            }
        }
    }

}
