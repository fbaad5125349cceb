/*
 * Holds the state of a video editing screen and runs its background jobs. The jobs trim the video,
 * pick and crop background music, synthesize or compress the output, and save it to the album.
 * Music flows from playingMusic to currentMusic (only after bindLifecycle is called), then into
 * musicBean, which drives hasMusic, musicStartTime and musicEndTime; crop reads a snapshot of
 * these and reports through cropResult and resultPaths. Scanned videos go into videoList, which
 * folderMap groups by parent folder, and folderKey picks which group folderVideos shows. listLazy
 * keeps often-used entries ahead of other entries and is persisted through petStore, while
 * localMusicList keeps up to 10 recent entries.
 */
package com.beltetix.cpp.pet.viewmodel

import android.content.Context
import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.bean.LocalMusicBean
import app.bean.LocalVideoBean
import app.common.FileUtils2
import app.common.VLog
import app.drawable.StringResIds
import app.file.StoragePaths
import app.file.StoragePaths2
import app.util.MediaUtils
import app.util2.AlbumUtils
import app.enums.MusicType
import com.beltetix.common.base.mvvm.BaseViewModel
import pet.PetStore
import kotlinx.coroutines.Dispatchers
import pet.media.PetMediaUtils
import java.io.File

class VideoEditViewModel : BaseViewModel() {

    /**
     * Resolved on first access and then reused; selectMusic reads its oftenUseMusicList and writes
     * it back.
     */
    private val petStoreLazy by lazy {
        PetStore.instance
    }
    val petStore get() = petStoreLazy

    private val flagLazy by lazy {
        MutableLiveData<Boolean>()
    }
    val savingFlag get() = flagLazy

    /* 视频是否静音原声（裁剪时去掉原声） */
    val originMute = MutableLiveData<Boolean>()

    /* 是否保留画质（不压缩） */
    val keepQuality = MutableLiveData<Boolean>()

    /* 视频循环播放重新开始 */
    val replayVideo = MutableLiveData<Boolean>()

    /* 是否有原声 */
    val hasAudio = MutableLiveData<Boolean>()

    /* 是否正在合成 */
    val isLoading = MutableLiveData<Boolean>()

    /* 裁剪是否成功（裁剪音频延长是否成功） */
    val cropResult = MutableLiveData<Boolean>()

    /* 视频裁剪时间段起始时间 */
    val trimStart = MutableLiveData<Long>()

    /* 视频最小时长 */
    val minDuration = MutableLiveData<Long>()

    /* 视频裁剪时间段时间A */
    val timeA = MutableLiveData<Long>()

    /* 视频裁剪时间段时间B */
    val timeB = MutableLiveData<Long>()

    /**
     * The music used for synthesis and cropping; it is written by the bindLifecycle observer and
     * by cropMusic, and musicBean mirrors every change.
     */
    val currentMusic = MutableLiveData<LocalMusicBean>()

    /* 正在试听（编辑页选中）的音乐 */
    val playingMusic = MutableLiveData<LocalMusicBean?>()

    /* 更多音乐列表中选中的音乐 */
    val selectedMusic = MutableLiveData<LocalMusicBean?>()

    /* 更多音乐中"使用"的音乐 */
    val usedMusic = MutableLiveData<LocalMusicBean?>()

    /* 音乐播放进度、时长，播放到裁剪结束点，裁剪区间改变 */
    val playProgress = MutableLiveData<Long>()
    val musicDuration = MutableLiveData<Long>()
    val musicReachedEnd = MutableLiveData<Boolean>()
    val musicSeekEvent = MutableLiveData<Boolean>()

    /* 是否配了音乐 */
    val hasMusic = MutableLiveData<Boolean>()

    /* 音乐信息，初始化 currentMusic 时初始化相关数据 */
    val musicBean = MediatorLiveData<LocalMusicBean>().apply {
        // hasMusic becomes false only when a null is set on currentMusic, because this source
        // fires on every currentMusic change.
        addSource(currentMusic) {
            value = it
            hasMusic.value = it != null
        }
    }

    /* 音乐起始点，根据是否有 musicBeam 初始化 */
    val musicStartTime = MediatorLiveData<Long>().apply {
        addSource(musicBean) {
            // A missing bean or a missing startTime both give 0.
            value = it?.startTime ?: 0
        }
    }

    /* 音乐结束点，根据是否有 musicBeam 或 timeB 初始化 */
    val musicEndTime = MediatorLiveData<Long>().apply {
        // The end is capped so the music range is never longer than minDuration. Example: start
        // 2000, end 20000, minDuration 15000 gives 18000 > 15000, so the value is 17000; with end
        // 10000 the value stays 10000. Without an endTime the value is minDuration, or
        // Long.MAX_VALUE if minDuration is unset.
        addSource(musicBean) {
            if (it?.endTime == null) {
                value = minDuration.value ?: Long.MAX_VALUE
            } else {
                val start = it.startTime ?: 0L
                val end = it.endTime ?: 0L
                value = if (end - start > minDuration.value ?: 0L) {
                    start + (minDuration.value ?: 0L)
                } else {
                    it.endTime
                }
            }
        }
        // Only the trigger comes from timeB; its value is not used, and the cap is worked out
        // again from the current bean and minDuration. Unlike the musicBean source, a null endTime
        // is read as 0 here rather than replaced with minDuration.
        addSource(timeB) {
            if (it == null) return@addSource
            val music = musicBean.value ?: return@addSource
            val start = music.startTime ?: 0L
            value = if ((music.endTime ?: 0L) - start > minDuration.value ?: 0L) {
                start + (minDuration.value ?: 0L)
            } else {
                music.endTime
            }
        }
    }

    val videoDuration = MutableLiveData<Long>()

    /* 常用音乐 */
    private val listLazy by lazy {
        MutableLiveData<List<LocalMusicBean>>()
    }
    fun getOftenUseMusic(): MutableLiveData<List<LocalMusicBean>> = listLazy

    /* 最近使用音乐 */
    val localMusicList = MutableLiveData<List<LocalMusicBean>>()

    /* 视频合成裁剪结果 */
    val resultPaths = MutableLiveData<Pair<String, String?>>()

    /* 选择本地视频数据 */
    val selectedVideo = MutableLiveData<LocalVideoBean>()

    /* 本地视频数据列表 */
    val videoList = MutableLiveData<List<LocalVideoBean>>()

    /* 当前勾选的选项 */
    val folderKey = MutableLiveData<String>()

    /* 当前勾选的分组的视频列表 */
    val folderVideos = MediatorLiveData<List<LocalVideoBean>>().apply {
        // A key with no entry in folderMap leaves the previous list in place, as does calling this
        // before grouping has finished.
        addSource(folderKey) {
            val result = folderMap.value?.get(it)
            if (result != null) {
                value = result
            }
        }
    }

    /* 本地视频数据分组 */
    val folderMap: MediatorLiveData<Map<String, List<LocalVideoBean>>> = MediatorLiveData<Map<String, List<LocalVideoBean>>>().apply {
        // Grouping runs on the IO dispatcher and the result is posted, so folderMap updates after
        // videoList and not at the same moment. The map is a LinkedHashMap, so the all-videos
        // entry comes first and the folder groups follow in order of first appearance. A video
        // whose path has no parent folder is grouped under the empty-string key.
        addSource(videoList) { list ->
            launch(Dispatchers.IO) {
                val result = mutableMapOf(
                    "所有视频" to list
                )
                val map = mutableMapOf<String, MutableList<LocalVideoBean>>()
                list.forEach {
                    val path = StoragePaths.getPathFromUri(it.uriStr?.toUri())
                    val key = File(path).parentFile?.name ?: ""
                    map.getOrPut(key) {
                        mutableListOf()
                    }.add(it)
                }
                result.putAll(map)
                folderMap.postValue(result)
            }
        }
    }

    /* 本地音频数据列表，"选择音乐"页面 */
    val musicResult = MutableLiveData<List<LocalMusicBean>>()

    /* 含特定值的视频合成结果 */
    private val resultLazy by lazy {
        MutableLiveData<Pair<Int, String>>()
    }
    val imageResult get() = resultLazy

    /**
     * The image is added to the album only for a non-empty path with copyToDcim set. The pair
     * still reaches imageResult either way, which handleVideo also posts to.
     */
    fun handleImage(channel: Int, imagePath: String, copyToDcim: Boolean) {
        launch {
            if (imagePath.isNotEmpty() && copyToDcim) {
                /* 添加到本地相册 */
                AlbumUtils.addToLocalAlbum(File(imagePath))
            }
            // Posted even for an empty path, paired with channel so the caller can match the result to
            // its request.
            imageResult.postValue(channel to imagePath)
        }
    }

    /**
     * With an audio path the video is synthesized with that audio and duration; without one it is
     * only compressed, and a null from zipVideo becomes an empty string. Only a non-empty result
     * is added to the album.
     */
    fun handleVideo(
        channel: Int,
        videoPath: String,
        audioPath: String,
        duration: Long,
        isMute: Boolean,
        keepQuality: Boolean,
        copyToDcim: Boolean
    ) {
        launch {
            val resultPath = if (audioPath.isNotEmpty()) {
                PetMediaUtils.synthesizeVideo(videoPath, audioPath, duration, isMute, keepQuality)
            } else {
                PetMediaUtils.zipVideo(videoPath, isMute, keepQuality).orEmpty()
            }
            if (resultPath.isNotEmpty() && copyToDcim) {
                /* 添加到本地相册 */
                AlbumUtils.addToLocalAlbum(File(resultPath))
            }
            // An empty resultPath is still posted with its channel.
            imageResult.postValue(channel to resultPath)
        }
    }

    /**
     * Moves the bean to the front of the recent list and keeps at most 10 entries. Example: with
     * 10 entries and the bean at index 4, it is removed and reinserted at 0, so there are still
     * 10. A new bean in a full list makes 11, and take(10) drops the last one.
     */
    fun addRecentMusic(localMusicBean: LocalMusicBean) {
        val musicList = localMusicList.value?.toMutableList() ?: mutableListOf()
        with(PetMediaUtils) { musicList.removeMatchingBeans(localMusicBean) }
        musicList.add(0, localMusicBean)
        localMusicList.value = musicList.take(10)
    }

    /**
     * 选择当前音乐时处理"常用音乐"列表数据
     * @param context 上下文
     * @param musicBean 当前选中的音乐
     */
    fun selectMusic(context: Context, musicBean: LocalMusicBean? = null) {
        // The OFTEN type is set on the passed bean itself before either branch. On the first call
        // the list is built from the persisted often list, with the bean moved to the front, and
        // default music is appended. This branch neither writes petStore nor touches the recent
        // list.
        var list = listLazy.value?.toMutableList()
        musicBean?.musicType = MusicType.OFTEN
        if (list.isNullOrEmpty()) {
            var data: List<LocalMusicBean>
            if (musicBean == null) {
                data = petStore.oftenUseMusicList
            } else {
                data = listOf(musicBean) + petStore.oftenUseMusicList.filterNot { it.isSameMusic(musicBean) }
            }
            data.firstOrNull()?.isEnd = true
            data += PetMediaUtils.getAllDefaultMusic(context, 5)
            listLazy.value = data
        } else {
            // A null bean republishes the same contents, so observers are notified again.
            if (musicBean == null) {
                listLazy.value = list
                return
            }
            with(PetMediaUtils) { list.removeMatchingBeans(musicBean) }
            // recordRecentMusic removes the bean from the recent list, and addRecentMusic then
            // puts it back at the front, so the recent list ends with this bean first.
            recordRecentMusic(musicBean)
            list.add(0, musicBean)
            addRecentMusic(musicBean)
            // The list is split by type with order kept inside each part, so the newly inserted
            // bean leads the often part. Only this often part is persisted, and the first entry is
            // flagged isEnd before the often part is published ahead of the rest.
            val oftenList = ArrayList<LocalMusicBean>()
            list.forEach {
                if (it.musicType == MusicType.OFTEN) oftenList += it
            }
            val otherList = ArrayList<LocalMusicBean>()
            list.forEach {
                if (it.musicType != MusicType.OFTEN) otherList += it
            }
            oftenList.firstOrNull()?.isEnd = true
            petStore.oftenUseMusicList = oftenList
            listLazy.value = oftenList + otherList
        }
    }

    /**
     * 从最近使用音乐列表中移除该音乐
     */
    fun recordRecentMusic(bean: LocalMusicBean) {
        val list = localMusicList.value?.toMutableList() ?: mutableListOf()
        with(PetMediaUtils) { list.removeMatchingBeans(bean) }
        val data = list.take(10)
        localMusicList.value = data
    }

    /**
     * Only the recent list is searched. apply changes the matching bean in place, so any other
     * list holding the same instance also sees the new name and path.
     */
    fun renameMusic(
        originBean: LocalMusicBean,
        targetName: String,
        targetPath: String,
        targetUriStr: String,
    ) {
        val musicList = localMusicList.value?.toMutableList() ?: mutableListOf()
        val i = musicList.indexOfFirst {
            it.isSameMusic(originBean)
        }
        if (i != -1) {
            val originName = originBean.name
            val originUriStr = originBean.uriStr
            musicList[i] = musicList[i].apply {
                name = targetName
                localPath = targetPath
                // uriStr is replaced only when the original had both a name and a uri.
                if (!originName.isNullOrEmpty() && !originUriStr.isNullOrEmpty()) {
                    uriStr = targetUriStr
                }
            }
            localMusicList.value = musicList
        }
    }

    /**
     * 直接保存图片到本地相册
     * @param imagePath 图片地址
     */
    fun saveImageToAlbum(imagePath: String) {
        // Each call posts one value to savedResult: false for an empty path or when the album
        // insert returns no uri, and true otherwise. A toast is shown in every case.
        launch {
            if (imagePath.isEmpty()) {
                showToast(StringResIds.common_save_fail)
                VLog.debug(tag(), "直接保存图片，路径异常")
                savedResult.postValue(false)
                return@launch
            }
            val uri = AlbumUtils.addToLocalAlbum(File(imagePath))
            if (uri != null) {
                showToast(StringResIds.common_save_success)
                VLog.debug(tag(), "直接保存图片，保存成功")
                savedResult.postValue(true)
            } else {
                showToast(StringResIds.common_save_fail)
                VLog.debug(tag(), "直接保存图片，添加到相册时失败")
                savedResult.postValue(false)
            }
        }
    }

    /**
     * Written from both save methods with postValue, so observers get the result after the
     * background work ends.
     */
    val savedResult by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * 直接保存视频到本地相册
     * @param videoPath 视频地址
     * @param audioPath 未剪切的音频地址
     * @param audioDuration 音频时长
     * @param isMute 视频是否静音原声
     * @param keepQuality 是否保留画质（不压缩）
     */
    fun saveVideoToAlbum(
        videoPath: String,
        audioPath: String,
        audioDuration: Long,
        isMute: Boolean,
        keepQuality: Boolean,
    ) {
        // Builds the output the same way as handleVideo, but reports the outcome through a toast
        // and savedResult. An empty result stops before the album step and counts as a failure.
        launch {
            val resultPath = if (audioPath.isNotEmpty()) {
                PetMediaUtils.synthesizeVideo(
                    videoPath,
                    audioPath,
                    audioDuration,
                    isMute,
                    keepQuality
                )
            } else {
                PetMediaUtils.zipVideo(videoPath, isMute, keepQuality).orEmpty()
            }
            if (resultPath.isEmpty()) {
                showToastMessage("合成失败")
                VLog.debug(tag(), "直接保存视频，合成失败")
                savedResult.postValue(false)
                return@launch
            }

            val uri = AlbumUtils.addToLocalAlbum(File(resultPath))
            if (uri != null) {
                showToast(StringResIds.common_save_success)
                VLog.debug(tag(), "直接保存视频，保存成功")
                savedResult.postValue(true)
            } else {
                showToast(StringResIds.common_save_fail)
                VLog.debug(tag(), "直接保存视频，添加到相册时失败")
                savedResult.postValue(false)
            }
        }
    }

    /**
     * 扫描本地所有视频
     * @param context 上下文
     */
    fun scanAllVideo(context: Context) {
        // The full list is posted straight to folderVideos so it shows before grouping ends.
        // Posting videoList starts the regrouping in folderMap.
        launch(Dispatchers.IO) {
            val data = MediaUtils.getVideos(context).map {
                LocalVideoBean().fillFrom(it)
            }
            folderVideos.postValue(data)
            videoList.postValue(data)
        }
    }

    /**
     * 扫描本地已提取的音乐
     * @param isInit 是否需要初始化音乐列表
     */
    fun scanExtractMusic(isInit: Boolean = true) {
        // Every scanned file is marked isDownload. The scan uses the extract directory with a
        // durationFrom of 1_000L.
        launch(Dispatchers.IO) {
            val extractMusic = MediaUtils.getAudioFiles(
                folderPath = StoragePaths2.extractDir(),
                durationFrom = 1_000L
            ).map {
                LocalMusicBean().fillFrom(it).apply {
                    isDownload = true
                }
            }
            /* 忽略更新列表后的重复 bean 实体对象 */
            val result = extractMusic.toMutableList()
            // On a rescan, each new bean that matches an existing entry in musicResult is replaced
            // by that existing instance. Example: if the old list holds song X with its fields
            // set, the rescanned X at index 2 is swapped back to that old object, so state kept on
            // it survives the refresh.
            if (!isInit) {
                /* 忽略重复音乐 */
                val musicList = musicResult.value ?: mutableListOf()
                result.forEachIndexed { index, music ->
                    val target = musicList.firstOrNull { musicBean ->
                        musicBean.isSameMusic(music)
                    }
                    if (target != null) result[index] = target
                }
                musicResult.postValue(result)
            } else {
                musicResult.postValue(result)
            }
        }
    }

    /**
     * 裁剪
     * @param videoUri 视频地址（uri）
     */
    fun crop(videoUri: Uri) {
        // Every value is read before launch, so changes made while the job runs do not affect this
        // crop.
        val mute = originMute.value ?: false
        val lastMusicTime = trimStart.value ?: 0L
        val videoTrimStart = timeA.value
        val videoTrimEnd = timeB.value
        val musicBean = musicBean.value
        val audioUri = musicBean?.uriStr?.toUri()
        val musicStart = musicStartTime.value
        val endTime = musicEndTime.value
        val minDuration = minDuration.value
        launch {
            val videoPath =
                PetMediaUtils.cropVideo(videoUri, videoTrimStart, videoTrimEnd, mute)
            // A null bean gives a null audioUri, and the music range comes from musicStartTime and
            // musicEndTime.
            val cropAudioPath = PetMediaUtils.cropMusic(audioUri, musicStart, endTime)
            val resultPath =
                PetMediaUtils.concatMusic(cropAudioPath?.let { Uri.fromFile(File(it)) }, minDuration)
            // The intermediate cropped audio is deleted after concatMusic has consumed it;
            // resultPath is the file handed on.
            FileUtils2.delete(cropAudioPath)
            // When the video crop yields no path, the failure is posted with an empty video path.
            if (videoPath != null) {
                // Reports failure only when no audio result was produced, original audio is
                // kept, minDuration is set, and trimStart equals minDuration.
                cropResult.postValue(!(resultPath == null && !mute && minDuration != null && lastMusicTime == minDuration))
                resultPaths.postValue(videoPath to resultPath)
            } else {
                cropResult.postValue(false)
                resultPaths.postValue("" to resultPath)
            }
        }
    }

    /**
     * 更新音频起始、结束时间暂时保存的列表音乐中
     * @param originBean 原 music bean 对象
     * @param startTime 起始时间
     * @param endTime 结束时间
     */
    fun updateTime(
        originBean: LocalMusicBean,
        startTime: Long,
        endTime: Long,
    ) {
        // A missing often list returns early, so the recent list is not updated either. The often
        // entry is changed in place without reassigning listLazy, so its observers are not
        // notified, while the recent list is republished.
        val musicListAll = listLazy.value ?: return
        var i = musicListAll.indexOfFirst {
            it.isSameMusic(originBean)
        }
        if (i != -1) {
            musicListAll[i].apply {
                this.startTime = startTime
                this.endTime = endTime
            }
        }

        val musicList = localMusicList.value?.toMutableList() ?: mutableListOf()
        i = musicList.indexOfFirst {
            it.isSameMusic(originBean)
        }
        if (i != -1) {
            musicList[i] = musicList[i].apply {
                this.startTime = startTime
                this.endTime = endTime
            }
            localMusicList.value = musicList
        }
    }

    /**
     * 重命名常用音乐
     * @param originBean 原始音乐对象
     * @param targetName 重命名后的名字
     * @param targetPath 重命名后的地址
     * @param targetUriStr 重命名后的 uri
     */
    fun renameOftenUseMusic(
        originBean: LocalMusicBean,
        targetName: String,
        targetPath: String,
        targetUriStr: String,
    ) {
        // Only entries of type OFTEN are searched. The list is rebuilt with often entries first,
        // and nothing is published when no match is found.
        val musicListAll = listLazy.value ?: return
        val musicList = musicListAll.filter {
            it.musicType == MusicType.OFTEN
        }.toMutableList()
        val recentList = musicListAll.filter {
            it.musicType != MusicType.OFTEN
        }

        val i = musicList.indexOfFirst {
            it.isSameMusic(originBean)
        }
        if (i != -1) {
            val originName = originBean.name
            val originUriStr = originBean.uriStr
            musicList[i] = musicList[i].apply {
                name = targetName
                localPath = targetPath
                if (!originName.isNullOrEmpty() && !originUriStr.isNullOrEmpty()) {
                    uriStr = targetUriStr
                }
            }
            listLazy.value = musicList + recentList
        }
    }

    /**
     * 将音乐从常用音乐列表中移除
     * @param bean 音乐对象
     */
    fun setOftenUse(bean: LocalMusicBean) {
        // Despite its name, this removes the bean from the often entries, flags the new first
        // entry isEnd and republishes often entries before the rest. petStore is not written here.
        val musicListAll = listLazy.value ?: return
        val musicList = musicListAll.filter {
            it.musicType == MusicType.OFTEN
        }.toMutableList()
        val recentList = musicListAll.filter {
            it.musicType != MusicType.OFTEN
        }
        with(PetMediaUtils) { musicList.removeMatchingBeans(bean) }
        musicList.firstOrNull()?.isEnd = true
        listLazy.value = musicList + recentList
    }

    /**
     * 编辑页试听的音乐即合成所用的音乐（暂停、打开更多音乐时试听停止，所用音乐不变）
     */
    fun bindLifecycle(owner: LifecycleOwner) {
        // Must be called with the screen's owner before playingMusic can drive synthesis. A null,
        // set when preview stops, leaves currentMusic unchanged, so the music used for output
        // stays the same.
        playingMusic.observe(owner) { if (it != null) currentMusic.value = it }
    }

    /**
     * 使用"更多音乐"中选用的音乐：加入常用音乐并试听
     */
    fun applyMusic(context: Context, musicBean: LocalMusicBean?) {
        // selectMusic runs first, so the bean is already typed OFTEN and placed in the lists
        // before playingMusic changes. playingMusic then sets currentMusic through the
        // bindLifecycle observer, if one is bound.
        musicBean ?: return
        selectMusic(context, musicBean)
        playingMusic.value = musicBean
    }

    /**
     * 裁剪音乐：保存起止时间，当前音乐按新区间循环、合成
     */
    fun cropMusic(localMusicBean: LocalMusicBean, startTimeMs: Long, endTimeMs: Long) {
        // Saves the range in both lists, then reassigns the changed current bean so musicBean
        // fires again and the start and end are recomputed. Example: cropping to 5000–30000 with
        // minDuration 15000 gives a musicEndTime of 20000.
        updateTime(localMusicBean, startTimeMs, endTimeMs)
        val current = musicBean.value
        if (current != null && current.isSameMusic(localMusicBean)) {
            currentMusic.value = current.apply {
                startTime = startTimeMs
                endTime = endTimeMs
            }
        }
    }

}
