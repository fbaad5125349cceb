package events

import com.beltetix.common.database.entities.VFile

/** Sticky "image_video_data" payload: the local album files and the one to open first. */
data class ImageVideoDataEvent(val position: Int, val files: List<VFile>)
