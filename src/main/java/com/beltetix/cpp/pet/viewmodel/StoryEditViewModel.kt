/*
 * Holds the draft of a story (text, topics, picked media, comment permission, location) in
 * LiveData, uploads the picked images or video to cloud storage, and then publishes the story
 * through PetDataRepo. Derived MediatorLiveData values recompute the text length and the "has
 * topics" and "has images" flags from the draft. uploadImages and uploadVideo each show a loading
 * popup, upload the media, and build a request body from buildStoryCreateBody's shared fields plus
 * media-specific ResObj entries. They then hand the popup and body to publishStory, which
 * dismisses the popup and reports the outcome through toasts and publishSuccessLiveData.
 * uploadVideo reads coverPathLiveData when it runs, so the cover that loadCover posts should be
 * present by then.
 */
package com.beltetix.cpp.pet.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.context.AppContext
import app.cloud.CloudMgr
import app.common.FileUtils2
import app.common.VLog
import app.drawable.StringResIds
import app.inittask.LocationTask
import app.util.MediaUtils
import com.lxj.xpopup.XPopup
import app.res.StringIds
import storage.CacheBitmap
import app.file.StoragePaths2
import text.ContentUtils
import app.quality.VideoQuality2
import com.beltetix.common.base.mvvm.BaseViewModel
import com.beltetix.common.bean.LocationInfo
import com.beltetix.common.data.CommonDataRepo
import com.beltetix.cpp.pet.data.PetDataRepo
import com.beltetix.cpp.pet.data.ResObj
import com.beltetix.cpp.pet.data.StoryCreateBody
import com.beltetix.cpp.pet.data.TopicSimpleBean
import com.lxj.xpopup.impl.LoadingPopupView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

class StoryEditViewModel : BaseViewModel() {

    //瞬间的内容，用户输入的内容
    val contentLiveData by lazy {
        MutableLiveData<String>()
    }

    /**
     * 瞬间的内容长度
     */
    val contentLengthLiveData: MediatorLiveData<Int> by lazy {
        // The length is recomputed on every content change, and null content counts as 0. As with
        // any MediatorLiveData, the source is only followed while this LiveData has an active
        // observer.
        MediatorLiveData<Int>().apply {
            this.addSource(contentLiveData) {
                this.value = it?.length ?: 0
            }
        }
    }

    //话题列表
    val topicsLiveData by lazy {
        MutableLiveData<List<TopicSimpleBean>>()
    }

    val topicsNotEmptyLiveData: MediatorLiveData<Boolean> by lazy {
        MediatorLiveData<Boolean>().apply {
            this.addSource(topicsLiveData) {
                // A list that is null or has never been set yields false, the same as an empty
                // list.
                this.value = (it?.size ?: 0) > 0
            }
        }
    }

    //图片列表
    val imagesLiveData by lazy {
        MutableLiveData<List<Uri>>()
    }

    val imagesNotEmptyLiveData: MediatorLiveData<Boolean> by lazy {
        MediatorLiveData<Boolean>().apply {
            this.addSource(imagesLiveData) {
                // A list that is null or has never been set yields false, so the UI treats "no
                // images picked" and "empty list" alike.
                this.value = (it?.size ?: 0) > 0
            }
        }
    }

    //是否允许评论
    val commentAllowedLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    //分享渠道
    val shareChannelLiveData by lazy {
        MutableLiveData<Int>()
    }

    //视频封面存储地址
    val coverPathLiveData by lazy {
        MutableLiveData<String>()
    }

    //发布瞬间成功的动作通知
    val publishSuccessLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    //定位到的当前的地址
    val locationLiveData by lazy {
        MutableLiveData<LocationInfo>()
    }

    //POI列表
    val poiListLiveData by lazy {
        MutableLiveData<List<LocationInfo>>()
    }

    /**
     * 生成视频的封面图
     */
    fun loadCover(videoUri: Uri?) {
        // A null Uri does nothing, and coverPathLiveData keeps its previous value.
        videoUri?.let {
            launch {
                val bmp = MediaUtils.getVideoThumbnail(it)
                bmp?.let { bmp ->
                    val file = CacheBitmap.saveToFile(
                            bmp,
                            StoragePaths2.videoCoverPath()
                    )
                    // postValue lets this update run from whatever thread the launched block uses.
                    // If saving the bitmap fails and returns null, a null path is posted, and a
                    // later video cover upload then gets no local path.
                    coverPathLiveData.postValue(file?.path)
                }
            }

        }
    }

    /**
     * 定位并更新POI列表
     */
    fun locate() {
        val task = LocationTask()
        launch {
            // A null location gives an empty list, and a found location gives a one-item list.
            // locationLiveData is not changed here; it only holds what the user picks.
            val list = listOfNotNull(task.locate(false))
            poiListLiveData.postValue(list)
        }
    }

    fun buildStoryCreateBody(): StoryCreateBody {
        // Missing content is formatted as an empty string, so the body always carries a
        // description.
        val content = ContentUtils.format(contentLiveData.value ?: "")

        // Comments are allowed unless the user has explicitly switched them off. This maps to
        // permissionType 0 for allowed and 1 for disallowed below.
        val allowComment = commentAllowedLiveData.value ?: true

        //话题
        val topicIds = topicsLiveData.value?.map {
            it.topicId
        }

        // With no picked location, both cityName and location are sent as null.
        val locationInfo = locationLiveData.value
        val city = locationInfo?.city
        val address = locationInfo?.formatAddress()
        return StoryCreateBody(
                des = content,
                permissionType = if (allowComment) {
                    0
                } else {
                    1
                },
                topics = topicIds,
                cityName = city,
                location = address,

                )
    }

    //图片上传完毕，构造发布对象
    private suspend fun genImageStoryCreateBody(list: List<Pair<Uri, String>>): StoryCreateBody {
        // The shared fields come first; the fields below add one image ResObj per uploaded URL, in
        // upload order.
        val commonBody = buildStoryCreateBody()
        val resObjList = ArrayList<ResObj>()
        list.forEach {
            val url = it.second
            // Queries the remote URL with the average-colour suffix and reads its "RGB" field,
            // falling back to an empty string when the query or field is missing.
            val avgColor = let {
                val urlWithImageTag = url + IMG_TAG
                val res = CommonDataRepo.queryImageAve(urlWithImageTag)
                res?.get("RGB")?.asString ?: ""
            }
            val imageInfo = let {
                val urlWithImageTag = url + IMG_INFO_TAG
                CommonDataRepo.queryImageInfo(urlWithImageTag)
            }

            // Remote image info is preferred. If either dimension is missing, both are read from
            // the local Uri, so 1080 wide with no height falls back entirely to the local size.
            val width = (imageInfo?.width?.toString() ?: "")
            val height = (imageInfo?.height?.toString() ?: "")
            val widthAndHeight = if (!width.isNullOrEmpty() && !height.isNullOrEmpty()) {
                width to height
            } else {
                MediaUtils.getImageSize(AppContext.getContext(), it.first).run {
                    this.first.toString() to this.second.toString()
                }
            }
            // The type 1 image entry is named after the remote URL's file name.
            val resObj = ResObj(
                    FileUtils2.getFileName(it.second),
                    it.second,
                    type = 1,
                    resWidth = widthAndHeight.first,
                    resHeight = widthAndHeight.second,
                    averageColor = avgColor,
            )

            resObjList.add(resObj)
        }
        return commonBody.apply {
            // The last uploaded image becomes the cover; an empty list gives an empty cover path,
            // and contentType 0 marks an image story.
            coverPath = list.lastOrNull()?.second ?: ""
            this.resObjList = resObjList
            contentType = 0
        }
    }

    /**
     * The popup is dismissed on the main thread once the request returns, before any toast.
     * publishSuccessLiveData gets res.isSuccess whatever the error code. Code 0 and a few specific
     * codes get their own messages, and every other code gets the generic failure toast.
     */
    private fun publishStory(view: LoadingPopupView, body: StoryCreateBody) {
        launch {
            val res = PetDataRepo.createStory(body)
            withContext(Dispatchers.Main) {
                view.dismiss()
            }
            publishSuccessLiveData.postValue(res.isSuccess)
            when (res.errorCode) {
                0 -> {
                    showToast(StringIds.tips_publish_success)
                }

                629139 -> {

                    showToast(StringResIds.common_sensitive_word_publish_tips)
                }

                65586 -> {
                    showToast(StringResIds.common_banned_words_modify_tips)
                }

                196612 -> {
                    showToast(StringIds.tips_no_frequent_sharing)
                }

                else -> {
                    showToast(StringIds.tips_publish_fail)
                }
            }
        }
    }

    //上传图片并且发布
    fun uploadImages(context: Context) {
        // The list is copied so that edits to imagesLiveData during the upload do not change what
        // is uploaded or the total.
        val list = imagesLiveData.value?.toList() ?: emptyList()
        val total = list.size
        val imgList = ArrayList<Pair<Uri, String>>()
        // An empty or missing image list shows a content error and uploads nothing.
        if (list.isNotEmpty()) {
            val view =
                    XPopup.Builder(context)
                            .isDestroyOnDismiss(true)
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .isViewMode(true)
                            .asLoading(context.getString(StringIds.tips_upload_current_progress, "0/$total"))
            view.show()
            // Images are uploaded one at a time on IO in list order. Each emits its local Uri with
            // the returned URL, which may be null or empty on failure.
            flow {
                list.forEachIndexed { _, uri ->
                    //1：图片存储空间，2：视频存储空间
                    val url = CloudMgr.upload(
                            1,
                            localUri = uri
                    )
                    emit(uri to url)
                }
            }
                    .flowOn(Dispatchers.IO)
                    .onEach {
                        // Only successful uploads advance the progress title; with three images
                        // and the second failing, the title shows 1/3 and then 2/3.
                        if (!it.second.isNullOrEmpty()) {
                            imgList.add(it.first to it.second!!)
                            view.setTitle(
                                    context.getString(
                                        StringIds.tips_upload_current_progress,
                                            "${imgList.size}/${total}"
                                    )
                            )
                        } else {
                            VLog.error("StoryEditViewModel", "上传文件错误 $it")

                        }
                    }
                    .onCompletion {
                        // Publishing requires every image to have uploaded; two of three
                        // succeeding shows the upload error and closes the popup without
                        // publishing.
                        if (imgList.size < total) {
                            showToast(StringIds.tips_error_upload_process)
                            view.dismiss()
                            return@onCompletion
                        }
                        // Building the body makes two remote queries per image, so it runs on
                        // Default. The popup is left open for publishStory to dismiss.
                        val body =
                                withContext(Dispatchers.Default) {
                                    genImageStoryCreateBody(
                                            imgList
                                    )
                                }
                        publishStory(view, body)
                    }.flowOn(Dispatchers.Main)
                    .launchIn(viewModelScope)
        } else {
            showToast(StringIds.tips_content_error)
        }
    }

    //上传视频并且发布
    fun uploadVideo(context: Context, isCompressed: Boolean) {
        // The video is the last entry of imagesLiveData. A missing or empty list gives null, which
        // is handled inside the coroutine by closing the popup and showing a resource error.
        val videoUri = imagesLiveData.value?.lastOrNull()
        val view =
                XPopup.Builder(context).isDestroyOnDismiss(true).dismissOnBackPressed(false).dismissOnTouchOutside(false).isViewMode(true).asLoading()
        view.show()
        launch {
            videoUri ?: let {
                withContext(Dispatchers.Main) {
                    view.dismiss()
                }
                showToast(StringIds.tips_video_resource_exception)
                return@launch
            }
            val coverPath: String? = coverPathLiveData.value
            // The cover goes to image storage (1) and the video to video storage (2), uploaded one
            // after the other.
            val coverRemotePath = CloudMgr.upload(
                    1,
                    localPath = coverPath
            )
            val videoRemotePath = CloudMgr.upload(
                    2,
                    localUri = videoUri
            )
            // Both remote paths must be non-empty to publish; otherwise the popup is closed, an
            // error toast is shown and both paths are logged.
            if (!videoRemotePath.isNullOrEmpty() && !coverRemotePath.isNullOrEmpty()) {

                // Duration, quality and size come from the local video, not from the uploaded
                // copy.
                val duration = MediaUtils.getVideoDuration(context, videoUri)
                val videoQuality = MediaUtils.getVideoQuality(context, videoUri)
                val widthAndHeight = MediaUtils.getVideoWidthAndHeight(context, videoUri)
                publishStory(view, buildVideoStoryBody(
                        videoRemotePath,
                        coverRemotePath,
                        duration,
                        isCompressed,
                        videoQuality to widthAndHeight
                ))
            } else {
                withContext(Dispatchers.Main) {
                    view.dismiss()
                }
                showToast(StringIds.tips_error_upload_process)
                VLog.error(
                        "StoryEditViewModel",
                        "上传过程出错，coverRemotePath = $coverRemotePath，videoRemotePath = $videoRemotePath"
                )
            }

        }

    }

    /**
     * qualityAndSize is quality paired with (width, height); for example, q to (1920 to 1080)
     * gives resWidth "1920" and resHeight "1080". The body carries a single type 2 ResObj, uses
     * the remote cover as coverPath, and marks contentType 1 for video.
     */
    private fun buildVideoStoryBody(
        videoRemotePath: String,
        coverRemotePath: String,
        duration: Long,
        isCompressed: Boolean,
        qualityAndSize: Pair<VideoQuality2, Pair<Int, Int>>
    ): StoryCreateBody {
        val commonBody = buildStoryCreateBody()
        val resObj = ResObj(
                FileUtils2.getFileName(videoRemotePath),
                videoRemotePath,
                thumbPath = coverRemotePath,
                duration = duration,
                isCompressed = isCompressed,
                type = 2,
                resHeight = qualityAndSize.second.second.toString(),
                resWidth = qualityAndSize.second.first.toString(),
                quality = qualityAndSize.first.value(),
        )
        return commonBody.apply {
            coverPath = coverRemotePath
            resObjList = listOf(resObj)
            contentType = 1
        }
    }

    companion object {
        /**
         * These suffixes are appended to an uploaded image URL to query its average colour and its
         * size information.
         */
        private const val IMG_TAG = "@imageAve"

        private const val IMG_INFO_TAG = "@info"
    }
}
