/*
 * Overrides loadMedia to post an empty list to files inside launch.
 */
package com.beltetix.cpp.me.album.viewmodel

class RoiAlbumViewModel : AlbumViewModel() {
    override fun loadMedia() {
        launch {
            files.postValue(emptyList())
        }
    }
}
