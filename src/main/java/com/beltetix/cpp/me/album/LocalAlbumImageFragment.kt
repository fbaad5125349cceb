/*
 * Supplies the image album screen: it creates a LocalAlbumImageViewModel scoped to this fragment,
 * hands it to AlbumFragment through provideViewModel, and reports the IMAGE type and the
 * no-picture empty text.
 */
package com.beltetix.cpp.me.album

import androidx.fragment.app.viewModels
import com.beltetix.cpp.me.album.viewmodel.LocalAlbumImageViewModel
import albumtype.AlbumType
import app.res.StringIds

/**
 * @desc 本地图片相册
 */
class LocalAlbumImageFragment : AlbumFragment() {

    private val albumViewModel by viewModels<LocalAlbumImageViewModel>()

    override fun provideViewModel() = albumViewModel

    override fun getEmptyText() = getString(StringIds.empty_album_no_pic)

    override fun getType(): AlbumType = AlbumType.IMAGE
}
