/*
 * Album view model whose media load always posts an empty list.
 */
package com.beltetix.cpp.me.album.viewmodel

/**
 * 本地相册VM
 */
class LocalAlbumMixedViewModel: AlbumViewModel() {

    override fun loadMedia() {
        launch {
            files.postValue(emptyList())
        }

    }
}
