/*
 * Album tab for the EVENT type: it uses a fragment-scoped LocalAlbumEventViewModel, shows the
 * empty-event text, and reloads on action events of that type.
 */
package com.beltetix.cpp.me.album

import albumtype.AlbumType
import androidx.fragment.app.viewModels
import com.beltetix.cpp.me.album.viewmodel.LocalAlbumEventViewModel
import app.drawable.StringResIds

class LocalAlbumEventFragment : AlbumFragment() {
    private val eventViewModel by viewModels<LocalAlbumEventViewModel>()
    override fun provideViewModel() = eventViewModel

    override fun getEmptyText(): String {
        return getString(StringResIds.common_empty_event)
    }

    override fun getType(): AlbumType = AlbumType.EVENT
}
