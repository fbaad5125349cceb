/*
 * A RecyclerView adapter that lists local music rows with name, duration, artist, cover and
 * download state. Tapping a row first downloads the file if it is missing, then moves one shared
 * MusicCropView into that row and publishes the choice to the view model's selectedMusic; the
 * "use" button publishes the clip range to usedMusic. The adapter watches the fragment lifecycle:
 * on resume it feeds playProgress into the crop view, and on pause it stops watching and clears
 * the selection. When showMore is set, a swipe menu offers rename (if showEdit) and remove.
 */
package com.beltetix.cpp.pet.adapter

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.transform.CircleCropTransformation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemLocalMusicBinding
import com.beltetix.cpp.pet.viewmodel.VideoEditViewModel
import com.beltetix.cpp.widget.musiccrop.MusicCropView
import app.bean.LocalMusicBean
import app.common.FileUtils2
import app.common.VLog
import app.download.DownloadListener
import app.download.HttpDownloader
import app.download.DownloadException
import app.protocol.choose
import app.protocol.executeIo
import app.protocol.executeMain
import pet.media.PetMediaUtils
import pet.PetStore
import app.res.DrawableIds
import app.drawable.ColorRes as RuleColorRes
import app.drawable.ColorRes
import app.drawable.StringResIds
import app.file.FileUtils
import app.util.TimeUtils
import java.io.File

class LocalMusicAdapter(private val fragment: Fragment, private val viewModel: VideoEditViewModel, private val showMore: Boolean = false, private val showEdit: Boolean = false) : BaseQuickAdapter<LocalMusicBean, LocalMusicAdapter.LocalMusicHolder>(0), DefaultLifecycleObserver {

    /**
     * A single crop view shared by every row; updateUI re-parents it into whichever row is
     * cropping, so only one row can show it at a time.
     */
    private val cropView: MusicCropView by lazy { MusicCropView(context) }

    /**
     * Default music list, used only to fill in a missing cover resource id by matching localPath.
     */
    private val musicList by lazy { PetMediaUtils.getAllDefaultMusic(context) }
    private val musicPlayer by lazy { PetStore.instance }

    /**
     * Kept as a field so that onPause removes the same observer instance that onResume added.
     */
    private val playObserver = Observer<Long> { t -> updateCropTime(t) }

    init {
        // Registers this adapter for onResume/onPause, which subscribe to and unsubscribe from
        // play progress.
        fragment.lifecycle.addObserver(this)
    }

    private fun updateCropTime(progress: Long) {
        cropView.updatePlayProgress(progress)
    }

    /**
     * Set by onPlayClick once a track is used; while true, onPause keeps the view model's
     * selectedMusic instead of clearing it.
     */
    var editMode = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocalMusicHolder {
        return LocalMusicHolder(ItemLocalMusicBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    private fun clearSelection() {
        // Resets isCropping on every bean and refreshes only the rows that changed, so afterwards
        // no row shows the crop view.
        data.forEachIndexed { index, musicBean -> if (musicBean.isCropping) { musicBean.isCropping = false; notifyItemChanged(index) } }
    }

    private fun toggleSelection(item: LocalMusicBean, position: Int) {
        // Read before clearSelection, which would reset it. If previous is false, other rows are
        // cleared, the music is selected and this row becomes cropping; if true, the selection is
        // cleared and the row closes.
        val previous = item.isCropping
        clearSelection()
        if (!previous) {
            selectMusic(item)
        } else {
            clearSelectedMusic()
        }
        item.isCropping = !previous
        // Rebinding runs updateUI, which adds or removes the crop view for this row.
        notifyItemChanged(position)
    }

    private fun selectMusic(item: LocalMusicBean) {
        viewModel.selectedMusic.setValue(item)
        // 延后到 cropView 的消息队列中再绑定
        cropView.post {
            initCropView()
        }
    }

    private fun initCropView() {
        cropView.bindViewModel(viewModel)
        VLog.debug("musicTest", "$cropView")
    }

    private fun clearSelectedMusic() {
        viewModel.selectedMusic.setValue(null)  // 使用 nullable 来清空选中的音乐
    }

    override fun onPause(owner: LifecycleOwner) {
        viewModel.playProgress.removeObserver(playObserver)
        if (!editMode) {
            clearSelectedMusic()
        }
        clearSelection()
    }

    override fun onResume(owner: LifecycleOwner) {
        // Observing with the fragment as owner ties delivery to the fragment's lifecycle as well
        // as to this resume/pause pairing.
        viewModel.playProgress.observe(fragment, playObserver)
    }

    override fun convert(holder: LocalMusicHolder, item: LocalMusicBean) {
        // The position is found by looking the bean up in data; bind passes it on to the click
        // handlers.
        holder.bind(item, getItemPosition(item))
    }

    /**
     * Does nothing when either path is null. The download runs on the IO executor, and every
     * callback is switched to the main thread because the callbacks touch views.
     */
    fun downloadMusic(localPath: String?, remotePath: String?, onStartCallback: (() -> Unit), onProgressCallback: ((Int) -> Unit), onErrorCallback: (() -> Unit), onFinishCallback: (() -> Unit)) {
        if (localPath != null && remotePath != null) {
            executeIo {
                VLog.debug("music_download", "remotePath = $remotePath")
                val listener = object : DownloadListener {
                    var startSize = 0L
                    override fun onStart(fileSize: Long) {
                        VLog.debug("music_download", "$remotePath-> Start -> $fileSize")
                        startSize = fileSize
                        executeMain { onStartCallback() }
                    }

                    override fun onProgress(progressSize: Long) {
                        VLog.debug("music_download", "$remotePath-> DownloadSize -> $progressSize")
                        // Percentage of the size reported in onStart, e.g. 500 of 2000 bytes gives
                        // 25; an unknown or zero size gives 0 and avoids dividing by zero.
                        val progress = if (startSize <= 0L) 0L else (progressSize * 100 / startSize)
                        executeMain { onProgressCallback(progress.toInt()) }
                    }

                    override fun onStop(progress: String) {
                        VLog.debug("music_download", "$remotePath-> Stopped -> $progress")
                    }

                    override fun onFinish(path: String) {
                        VLog.debug("music_download", "$remotePath-> Finish -> $path")
                        executeMain { onFinishCallback() }
                    }

                    override fun onError(errorInfo: DownloadException) {
                        VLog.debug("music_download", "$remotePath-> Error -> $errorInfo")
                        executeMain { onErrorCallback() }
                    }

                    // Always false, so a started download cannot be cancelled through this
                    // listener.
                    override fun isCancelled(): Boolean {
                        return false
                    }

                }
                HttpDownloader().download(remotePath, File(localPath), listener, false)
            }
        }
    }

    inner class LocalMusicHolder(val binding: ItemLocalMusicBinding) : BaseViewHolder(binding.root) {

        /**
         * Already downloaded rows toggle selection at once; otherwise the download runs first and
         * the finish callback completes the action.
         */
        fun downloadOrPlay(item: LocalMusicBean, position: Int, play: Boolean) {
            if (item.isDownload) {
                toggleSelection(item, position)
            } else {
                downloadMusic(item.localPath, item.remotePath, {
                    binding.ivDownload.visibility = View.GONE
                }, {
                    binding.downloadProgressView.progress = it
                }, {
                    // On error the progress resets and the download icon returns, so the user can
                    // tap again.
                    binding.downloadProgressView.progress = 0
                    binding.ivDownload.visibility = View.VISIBLE
                }, {
                    binding.downloadProgressView.progress = 100
                    // Marking the bean downloaded first lets the performClick below go down the
                    // "use" branch of onPlayClick instead of starting another download.
                    item.isDownload = true
                    if (play) {
                        binding.tvUse.performClick()
                    } else {
                        toggleSelection(item, position)
                    }
                })
            }
        }

        private fun loadCover(localMusicBean: LocalMusicBean) {
            // Shared request settings for both cover sources: circle crop, default image as
            // placeholder and on error, and the circle overlay shown only after a successful load.
            val builder: (ImageRequest.Builder.() -> Unit) = {
                transformations(CircleCropTransformation())
                placeholder(DrawableIds.ic_music_cover_default)
                error(DrawableIds.ic_music_cover_default)
                listener(object : ImageRequest.Listener {
                    override fun onStart(request: ImageRequest) {}

                    override fun onError(request: ImageRequest, throwable: Throwable) {
                        binding.ivMusicCircle.visibility = View.GONE
                    }

                    override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata) {
                        binding.ivMusicCircle.visibility = View.VISIBLE
                    }

                    override fun onCancel(request: ImageRequest) {}
                })
            }

            // 优先加载封面 uri
            localMusicBean.coverUriStr?.let { uri ->
                loadImage(uri, builder)
            } ?: run {
                // 没有封面 uri 时，使用资源图片
                if (localMusicBean.imgSrcId == 0) {
                    // Looked up only while the id is 0, and cached on the bean; it stays 0 when no
                    // default track has the same localPath.
                    localMusicBean.imgSrcId = musicList.find { it.localPath == localMusicBean.localPath }?.imgSrcId ?: 0
                }

                loadImage(localMusicBean.imgSrcId, builder)
            }
        }

        /**
         * The model is either the cover URI string or a drawable resource id; the caller's
         * settings are applied after data and target are set.
         */
        private fun loadImage(model: Any, builderAction: (ImageRequest.Builder.() -> Unit)) {
            val imageView = binding.ivMusicCover
            val loader = imageView.context.imageLoader
            val request = ImageRequest.Builder(imageView.context)
                .data(model)
                .target(imageView)
                .apply(builderAction)
                .build()
            loader.enqueue(request)
        }

        @SuppressLint("NotifyDataSetChanged")
        fun bind(localMusicBean: LocalMusicBean, position: Int) {
            binding.tvMusicName.text = localMusicBean.name
            // A zero or negative duration hides the duration label instead of showing a formatted
            // time.
            if (localMusicBean.duration<=0){
                binding.tvMusicDuration.visibility = View.GONE
            } else {
                binding.tvMusicDuration.visibility = View.VISIBLE
                binding.tvMusicDuration.text = TimeUtils.formatMillis(localMusicBean.duration)
            }
            binding.tvArtistName.text = localMusicBean.artist

            loadCover(localMusicBean)

            val isCropping = localMusicBean.isCropping
            binding.flCropViewContainer.isVisible = isCropping

            updateUI(localMusicBean, isCropping)

            updateDownloadStatus(localMusicBean)

            // 设置点击事件
            binding.tvUse.setOnClickListener { onPlayClick(localMusicBean, this@LocalMusicAdapter, this@LocalMusicHolder, position, it) }
            // Row taps only download or toggle; they never publish usedMusic.
            binding.root.setOnClickListener { onItemClick(this@LocalMusicHolder, localMusicBean, position, it) }
            binding.ivMore.isVisible = showMore

            if (showMore) {
                // Swiping is disabled on the cropping row so the swipe gesture does not compete
                // with the crop view inside it.
                binding.root.setSwipeEnable(!isCropping)
                binding.ivMore.setOnClickListener { onMoreClick(this@LocalMusicHolder, it) }
                binding.ivEdit.isVisible = showEdit
                if (showEdit) {
                    binding.ivEdit.setOnClickListener { onEditClick(this@LocalMusicAdapter, localMusicBean, this@LocalMusicHolder, position, it) }
                }
                binding.ivDelete.setOnClickListener { onDeleteClick(this@LocalMusicHolder, this@LocalMusicAdapter, it) }
                binding.swipeConfirm.setOnClickListener { onRemoveClick(this@LocalMusicAdapter, localMusicBean, position, this@LocalMusicHolder, it) }
            } else {
                // Without the more menu, swiping is always off.
                binding.root.setSwipeEnable(false)
            }
        }

        private fun updateUI(localMusicBean: LocalMusicBean, isCropping: Boolean) {
            if (isCropping) {
                (cropView.parent as? ViewGroup)?.removeView(cropView)
                binding.flCropViewContainer.addView(cropView)
                binding.tvMusicName.setTextColor(ContextCompat.getColor(context, RuleColorRes.color_F6C2A7))
                binding.tvArtistName.setTextColor(ContextCompat.getColor(context, RuleColorRes.color_F6C2A7))
            } else {
                binding.flCropViewContainer.removeView(cropView)
                binding.tvMusicName.setTextColor(ContextCompat.getColor(context, ColorRes.common_white_color))
                binding.tvArtistName.setTextColor(ContextCompat.getColor(context, RuleColorRes.gray_b1))
            }
        }

        private fun updateDownloadStatus(localMusicBean: LocalMusicBean) {
            // The progress bar and download icon are shown only for tracks that are not yet
            // downloaded.
            binding.downloadProgressView.visibility = if (!localMusicBean.isDownload) View.VISIBLE else View.GONE
            binding.ivDownload.visibility = if (!localMusicBean.isDownload) View.VISIBLE else View.GONE
        }

        private fun onPlayClick(localMusicBean: LocalMusicBean, adapter: LocalMusicAdapter, holder: LocalMusicHolder, position: Int, view: View) {
            if (localMusicBean.isDownload) {
                // 点击“使用音乐”
                editMode = true
                val liveData = adapter.viewModel.usedMusic
                // 判断是否裁剪功能还是原音频播放
                val startTime = choose(localMusicBean.isCropping, cropView.startTime.toLong(), 0L)
                var endTime = choose(localMusicBean.isCropping, cropView.endTime.toLong(), 0L)
                // An end of 0 falls back to the track length, capped at 30 s: a 45000 ms track
                // gives 30000, and an unknown length gives 5000.
                if (endTime == 0L) {
                    val songDuration = adapter.viewModel.musicDuration.value ?: 5000L
                    val audioMaxDuration = 30 * 1000L
                    endTime = songDuration.coerceAtMost(audioMaxDuration)
                }
                localMusicBean.startTime = startTime
                localMusicBean.endTime = endTime
                Log.d("LocalMusicAdapter", "startTime = $startTime，endTime = $endTime")
                // Start and end are written to the bean before it is published, so observers of
                // usedMusic read the chosen range.
                liveData.value = localMusicBean
            } else {
                holder.downloadOrPlay(localMusicBean, position, true)
            }
        }

        private fun onItemClick(holder: LocalMusicHolder, localMusicBean: LocalMusicBean, position: Int, it: View) {
            holder.downloadOrPlay(localMusicBean, position, false)
        }

        private fun onMoreClick(holder: LocalMusicHolder, view: View) {
            holder.binding.root.openMenu()
        }

        private fun onEditClick(adapter: LocalMusicAdapter, localMusicBean: LocalMusicBean, holder: LocalMusicHolder, position: Int, view: View) {
            // The dialog callback receives the new name as it. The copy is taken before any
            // change, so the view model and store receive the old values to find the entry.
            PetMediaUtils.showSaveNameDialog(adapter.context, localMusicBean.name) {
                val copy = localMusicBean.copy()
                localMusicBean.localPath?.let { path ->
                    val oldName = localMusicBean.name
                    val oldUri = localMusicBean.uriStr
                    val newPath = FileUtils.renameFile(File(path), it)
                    localMusicBean.name = it
                    localMusicBean.localPath = newPath
                    // The other holders are updated only when both the old name and URI are
                    // non-empty; the new URI is the old one with the old name text replaced by the
                    // new name.
                    if (!oldName.isNullOrEmpty() && !oldUri.isNullOrEmpty()) {
                        val newUri = oldUri.replace(oldName, it)
                        localMusicBean.uriStr = newUri
                        // A failed rename (null path) is passed on as an empty string.
                        adapter.viewModel.renameMusic(copy, it, newPath ?: "", newUri)
                        adapter.viewModel.renameOftenUseMusic(copy, it, newPath ?: "", newUri)
                        adapter.musicPlayer.updateLocalMusic(copy, it, newPath ?: "", newUri)
                    }
                    adapter.notifyItemChanged(position)
                }
            }
            // Closes the swipe menu right away, without waiting for the dialog to be answered.
            holder.binding.root.closeMenu()
        }

        private fun onDeleteClick(holder: LocalMusicHolder, adapter: LocalMusicAdapter, view: View) {
            // Only shows the confirm step; the actual removal happens in onRemoveClick when
            // swipeConfirm is tapped.
            holder.binding.root.showConfirm(adapter.context.getString(StringResIds.common_confirm_delete_wrap))
        }

        private fun onRemoveClick(adapter: LocalMusicAdapter, localMusicBean: LocalMusicBean, position: Int, holder: LocalMusicHolder, it: View) {
            // In edit mode, the file itself is deleted and the extracted-music list is rescanned.
            // Otherwise the entry is only removed from the often-used list and from this adapter.
            if (adapter.showEdit) {
                FileUtils2.deleteFile(localMusicBean.localPath)
                adapter.viewModel.scanExtractMusic(false)
            } else {
                val oftenUseList = adapter.musicPlayer.oftenUseMusicList.toMutableList()
                // The row position is used as the index into the store's often-used list, so the
                // two lists must be in the same order.
                oftenUseList.removeAt(position)
                adapter.viewModel.setOftenUse(localMusicBean)
                adapter.musicPlayer.oftenUseMusicList = oftenUseList
                adapter.data.remove(localMusicBean)
                adapter.notifyDataSetChanged()
            }
            // Runs in both branches, after the removal.
            adapter.viewModel.recordRecentMusic(localMusicBean)
            holder.binding.root.closeMenu()
        }
    }

}
