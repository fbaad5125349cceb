/*
 * Shows video folders in a full-width attached popup, half the screen tall, for choosing the
 * source video of sound extraction. setFolderMap and setViewModel store their values and return
 * the popup for chaining. onCreate() then turns each folder entry into an ExtractSelectVideoBean
 * and hands the list and the view model to ExtractSelectVideoAdapter. Both setters must run before
 * onCreate(), since it reads the fields only once.
 */
package com.beltetix.cpp.widget.popup

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import app.bean.ExtractSelectVideoBean
import app.bean.LocalVideoBean
import app.res.LayoutIds
import app.util.ScreenUtils
import com.beltetix.cpp.databinding.PopupExtractMusicSelectBinding
import com.beltetix.cpp.pet.adapter.ExtractSelectVideoAdapter
import com.beltetix.cpp.pet.viewmodel.VideoEditViewModel
import com.lxj.xpopup.core.AttachPopupView

/**
 * 视频提取声音-视频文件夹选择弹窗
 */
class ExtractSelectVideoPopup(context: Context) : AttachPopupView(context) {

    /**
     * Folder name mapped to its videos; each entry becomes one row. If it is never set, onCreate() binds
     * no adapter at all.
     */
    private var folderMap: Map<String, List<LocalVideoBean>>? = null

    /**
     * May stay null; it is passed unchanged to the adapter.
     */
    private var viewModel: VideoEditViewModel? = null

    private val bindingLazy = lazy {
        PopupExtractMusicSelectBinding.bind(popupImplView)
    }

    override fun onCreate() {
        super.onCreate()
        bindingLazy.value.run {
            folderMap?.let { folderMap ->
                val extractSelectVideoAdapter = ExtractSelectVideoAdapter(viewModel)
                with(rvFolder) {
                    layoutManager = LinearLayoutManager(this@ExtractSelectVideoPopup.context)
                    adapter = extractSelectVideoAdapter
                    // Rows follow the map's iteration order, one bean per folder name with its
                    // video list.
                    extractSelectVideoAdapter.setList(folderMap.map { folder ->
                        ExtractSelectVideoBean(folder.key, folder.value)
                    })
                }
            }
        }
    }

    fun setFolderMap(folderMap: Map<String, List<LocalVideoBean>>): ExtractSelectVideoPopup {
        this.folderMap = folderMap
        return this
    }

    fun setViewModel(viewModel: VideoEditViewModel?): ExtractSelectVideoPopup {
        this.viewModel = viewModel
        return this
    }

    override fun getImplLayoutId(): Int {
        return LayoutIds.popup_extract_music_select
    }

    /**
     * Half of the screen height; for example, a 1920 px screen gives a 960 px popup.
     */
    override fun getPopupHeight(): Int {
        return ScreenUtils.getScreenHeight(context) / 2
    }

    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth(context)
    }

}
