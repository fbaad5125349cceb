package com.beltetix.cpp.pet.videoedit

import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.bean.LocalMusicBean
import com.beltetix.common.base.ui.BaseFragment
import com.beltetix.common.widget.SwipeItemLayout
import com.beltetix.common.widget.recyclerview.decoration.LastRowDecoration
import com.beltetix.cpp.databinding.FragmentLocalMusicBinding
import com.beltetix.cpp.pet.adapter.LocalMusicAdapter
import com.beltetix.cpp.pet.viewmodel.VideoEditViewModel
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import emptystate.EmptyLocalMusicCallback
import app.protocol.choose
import app.protocol.dpToPx
import app.common.FileUtils2
import callback.LoadingCallback
import pet.media.PetMediaUtils
import app.enums.MusicType
import pet.PetStore
import app.util.MediaUtils

class LocalMusicFragment : BaseFragment<FragmentLocalMusicBinding>() {

    private val musicDatabase by lazy { PetStore.instance }
    private val viewModel: VideoEditViewModel by viewModels(ownerProducer = { requireActivity() })
    /**
     * The OFTEN flag is evaluated when the adapter is first used in initData, so changing playMode
     * later does not affect it.
     */
    private val musicAdapter by lazy { LocalMusicAdapter(this, viewModel,playMode == MusicType.OFTEN) }
    private var loadService: LoadService<*>? = null
    private var playMode: MusicType? = null


    override fun initData() {
        val ctx = context ?: return
        loadService = LoadSir.Builder()
            .addCallback(LoadingCallback())
            .addCallback(EmptyLocalMusicCallback())
            .build()
            .register(binding.rvSingle)

        binding.rvSingle.addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(ctx))
        binding.rvSingle.layoutManager = LinearLayoutManager(ctx)
        binding.rvSingle.adapter = musicAdapter

        if(playMode != null && playMode != MusicType.OFTEN) {
            binding.tvMusicCopyright.visibility = View.VISIBLE
            binding.rvSingle.addItemDecoration(
                LastRowDecoration(spanCount = 1, paddingBottom = 40.dpToPx())
            )
        }
    }

    override fun bindEvents() {
        // 常用音乐在 onResume 中加载，其余类型在此加载
        if (playMode != MusicType.OFTEN) {
            loadMusicList()
        }
    }

    override fun onResume() {
        // For OFTEN, this runs on every resume, including the first one.
        if(playMode == MusicType.OFTEN) {
            loadMusicList()
        }
        super.onResume()
    }

    fun loadMusicList() {
        val ctx = context ?: return
        val mode = playMode 



        // For example, mode null maps MediaUtils audio into beans, mode OFTEN reads PetStore, and
        // any other mode fetches the default list for that type.
        val  allMusicList = when (mode) {
            null -> {
                MediaUtils.getAudios(ctx).map { LocalMusicBean().fillFrom(it) }
            }
            MusicType.OFTEN -> {
                musicDatabase.ensureLocalMusic()
            }
            else -> {
                PetMediaUtils.getDefaultMusicByType(ctx, mode)
            }
        }

        // On a null or empty result, the empty state is shown and the adapter keeps whatever list
        // it had before.
        if (!allMusicList.isNullOrEmpty()) {
            loadService?.showSuccess()
        } else {
            loadService?.showCallback(EmptyLocalMusicCallback::class.java)
            return
        }

        // Device audio and OFTEN items always count as downloaded. Typed default items count as
        // downloaded only if a file exists at their localPath, so an item whose file is missing
        // gets false.
        allMusicList.forEach {
            it.isDownload = (
                (mode == null).choose(
                    true,
                    (mode == MusicType.OFTEN).choose(
                        true,
                        FileUtils2.isFileExists(it.localPath)
                    )
                )
            )
        }

        musicAdapter.setList(allMusicList)
    }

    /**
     * Returns the mode given to setPlayMode, or null if it was never set.
     */
    fun getPlayMode(): MusicType? {
        return playMode
    }

    /**
     * 设置播放模式
     */
    fun setPlayMode(mode: MusicType?) {
        this.playMode = mode
    }
}
