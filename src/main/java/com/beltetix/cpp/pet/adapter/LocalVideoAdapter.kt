/*
 * Lists local videos, each with a thumbnail, its duration, a full-screen button and a
 * single-choice select icon. Selection runs through selectItem, which clears every selected item,
 * flips the tapped one and reports the new choice to the callback set by setSelectAction, or null
 * after a deselect. The full-screen button shows a loading dialog and copies the video's URI to a
 * temp file on the IO dispatcher. It then opens the media page with that path on the main thread.
 */
package com.beltetix.cpp.pet.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import app.bean.LocalVideoBean
import app.file.StoragePaths
import app.file.StoragePaths2
import app.file.FileUtils
import app.popup.LoadingDialogHelper
import app.protocol.choose
import app.protocol.startIntent
import app.res.DrawableIds
import app.route.intents.PageRouter
import app.util.TimeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemLocalVideoBinding
import common.ui.placeholder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocalVideoAdapter(context: Context) :
    BaseQuickAdapter<LocalVideoBean, LocalVideoAdapter.LocalVideoHolder>(0) {
    /**
     * Receives the current selection, with null meaning nothing is selected; until setSelectAction
     * is called, changes are not reported.
     */
    private var selectAction: ((LocalVideoBean?) -> Unit)? = null
    /**
     * Created on first use with the constructor's context.
     */
    private val loadingDialog: LoadingDialogHelper by lazy {
        LoadingDialogHelper.create(context)
    }

    override fun convert(holder: LocalVideoHolder, item: LocalVideoBean) {
        // The position is looked up from the item at bind time and captured by the select click
        // listener.
        holder.updateView(item, getItemPosition(item))
    }

    override fun onCreateDefViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LocalVideoHolder {
        return LocalVideoHolder(
            ItemLocalVideoBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }

    /**
     * wasSelected must be read before the loop, because the loop also resets this item when it was
     * selected. Example: with item 2 selected, tapping item 2 clears it and then sets it to !true,
     * so nothing is selected and the callback gets null. Tapping item 4 instead clears item 2 and
     * selects item 4.
     */
    private fun selectItem(data: LocalVideoBean, position: Int) {
        val wasSelected = data.isSelected
        //保证只有一个被选中
        this.data.forEachIndexed { index, videoBean ->
            if (videoBean.isSelected) {
                videoBean.isSelected = false
                notifyItemChanged(index)
            }
        }
        data.isSelected = !wasSelected
        notifyItemChanged(position)
        selectAction?.invoke(choose(wasSelected, null, data))
    }

    /**
     * Returns this adapter so the call can be chained after construction.
     */
    fun setSelectAction(selectAction: (LocalVideoBean?) -> Unit): LocalVideoAdapter {
        this.selectAction = selectAction
        return this
    }

    inner class LocalVideoHolder(private val binding: ItemLocalVideoBinding) :
        BaseViewHolder(binding.root) {
        fun updateView(data: LocalVideoBean, position: Int) {
            // Items without a URI string do not open the player.
            val uri = data.uriStr?.let { Uri.parse(it) }
            Glide.with(binding.thumbIcon.context).load(data.uriStr)
                .apply(placeholder(DrawableIds.ic_media_cover_default)).into(binding.thumbIcon)
            binding.durationText.text = TimeUtils.formatMillis(data.duration)
            binding.fullScreenIcon.setOnClickListener {
                if (uri == null) return@setOnClickListener
                loadingDialog.showWithDelay()
                MainScope().launch(Dispatchers.IO) {
                    // If copyUriTo yields no file, no page opens, but the dialog is still
                    // dismissed below.
                    val fileName = "copy_extract_" + FileUtils.getFileName(uri)
                    val file = StoragePaths.copyUriTo(uri, StoragePaths2.tempDir(), fileName)
                    withContext(Dispatchers.Main) {
                        file?.path?.let { path ->
                            // 跳转媒体播放页
                            context.startIntent(PageRouter.MediaRoutes.pathCreateTime(path, data.createTime * 1000L))
                        }
                        loadingDialog.dismiss()
                    }
                }
            }
            //点击母体和勾选按钮都能选中
            binding.root.setOnClickListener { binding.selectIcon.performClick() }
            binding.selectIcon.setOnClickListener {
                selectItem(data, position)
            }
            // Mirrors isSelected, which selectItem changes before notifyItemChanged triggers a
            // rebind.
            binding.selectIcon.isSelected = data.isSelected
        }
    }
}
