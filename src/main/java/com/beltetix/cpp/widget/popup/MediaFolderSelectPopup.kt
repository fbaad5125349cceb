package com.beltetix.cpp.widget.popup

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import app.bean.MediaFolderSelectBean
import app.bean2.MediaBean
import app.res.LayoutIds
import app.util.ScreenUtils
import com.beltetix.cpp.databinding.PopupMediaFolderSelectBinding
import com.beltetix.cpp.pet.adapter.MediaFolderSelectAdapter
import com.beltetix.cpp.pet.viewmodel.MediaSelectViewModel
import com.lxj.xpopup.core.AttachPopupView

/**
 * 相册文件夹选择弹窗，支持单选和多选
 */
class MediaFolderSelectPopup(context: Context) : AttachPopupView(context) {

    /**
     * Folder name mapped to its media, one row per entry in map order. Without it, onCreate() leaves the
     * folder list empty.
     */
    private var folderMap: Map<String, List<MediaBean>>? = null

    private var viewModel: MediaSelectViewModel? = null

    /**
     * Selects single (false) or multiple selection in the adapter. It is read once in onCreate(), so
     * changing it afterwards does not affect an adapter that already exists.
     */
    private var multiSelect = false

    private val bindingLazy = lazy {
        PopupMediaFolderSelectBinding.bind(popupImplView)
    }

    override fun onCreate() {
        super.onCreate()
        bindingLazy.value.run {
            folderMap?.let { folderMap ->
                val mediaFolderSelectAdapter = MediaFolderSelectAdapter(viewModel,multiSelect)
                with(rvFolder) {
                    layoutManager = LinearLayoutManager(this@MediaFolderSelectPopup.context)
                    adapter = mediaFolderSelectAdapter
                    mediaFolderSelectAdapter.setList(folderMap.map { folder ->
                        MediaFolderSelectBean(folder.key, folder.value)
                    })
                }
            }
        }
    }

    fun setFolderMap(folderMap: Map<String, List<MediaBean>>): MediaFolderSelectPopup {
        this.folderMap = folderMap
        return this
    }

    fun setViewModel(viewModel: MediaSelectViewModel?): MediaFolderSelectPopup {
        this.viewModel = viewModel
        return this
    }

    /**
     * Chainable like the other setters; call it before the popup is shown.
     */
    fun setMultiSelect(multiSelect:Boolean): MediaFolderSelectPopup{
        this.multiSelect = multiSelect
        return this
    }


    override fun getImplLayoutId(): Int {
        return LayoutIds.popup_media_folder_select
    }

    /**
     * Half the screen height at full width, e.g. a 1080×2340 screen gives 1080×1170.
     */
    override fun getPopupHeight(): Int {
        return ScreenUtils.getScreenHeight(context) / 2
    }

    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth(context)
    }

}
