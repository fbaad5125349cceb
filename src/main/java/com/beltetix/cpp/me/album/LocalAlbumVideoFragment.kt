/*
 * Supplies the video album screen, backed by a fragment-scoped LocalAlbumVideoViewModel. It posts
 * itself on the init_view_finish LiveEventBus channel once its data is initialised, and posts null
 * on that channel before the view is destroyed.
 */
package com.beltetix.cpp.me.album

import androidx.fragment.app.viewModels
import com.beltetix.cpp.me.album.viewmodel.LocalAlbumVideoViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import albumtype.AlbumType
import app.res.StringIds

/**
 * @desc 本地视频相册
 */
class LocalAlbumVideoFragment : AlbumFragment() {
    private val albumViewModel by viewModels<LocalAlbumVideoViewModel>()

    override fun provideViewModel() = albumViewModel

    override fun initData() {
        super.initData()
        // The post comes after super.initData(), so listeners only receive this fragment after the
        // base setup has run.
        LiveEventBus.get<AlbumFragment?>("init_view_finish").post(this)
    }

    override fun onDestroyView() {
        // Null is posted before super.onDestroyView(), so listeners on the channel stop seeing
        // this fragment before its view is torn down.
        LiveEventBus.get<AlbumFragment?>("init_view_finish").post(null)
        super.onDestroyView()
    }

    override fun getEmptyText(): String = getString(StringIds.tips_no_video)

    override fun getType(): AlbumType = AlbumType.VIDEO
}
