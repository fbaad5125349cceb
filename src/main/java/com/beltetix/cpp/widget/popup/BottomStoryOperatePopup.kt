package com.beltetix.cpp.widget.popup

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import app.drawable.StringResIds
import app.prefs.AccountPrefs
import app.protocol.choose
import app.res.LayoutIds
import com.beltetix.cpp.databinding.PopupBottomStoryOperateBinding
import com.beltetix.cpp.pet.data.StoryBean
import com.lxj.xpopup.core.BottomPopupView

/**
 * Bottom sheet with save, favorite, report and delete actions for one story. Which rows appear
 * depends on the state set through configure.
 */
class BottomStoryOperatePopup(context: Context) : BottomPopupView(context) {

    private val binding by lazy { PopupBottomStoryOperateBinding.bind(popupImplView) }

    private var saveAction: (() -> Unit)? = null

    private var favoriteAction: (() -> Unit)? = null

    private var reportAction: (() -> Unit)? = null

    private var deleteAction: (() -> Unit)? = null

    private var isSelfStory: Boolean = false

    private var isFavorited: Boolean = false

    private var canSave: Boolean = false

    /**
     * The views take the flags held when this runs, so configure has to be called first for them
     * to apply.
     */
    override fun onCreate() {
        super.onCreate()
        binding.run {
            // downloadText shows only when canSave is true, and it runs the save action.
            downloadText.run {
                isVisible = canSave
                setOnClickListener(::onSaveClicked)
            }
            favoriteText.run {
                text = context.getString(isFavorited.choose(StringResIds.common_un_favorite, StringResIds.common_favorite))
                setOnClickListener(::onFavoriteClicked)
            }
            // The report row and its divider are hidden for the viewer's own story. deleteText
            // shows only in that case.
            reportDivider.isVisible = !isSelfStory
            reportContainer.run {
                isVisible = !isSelfStory
                setOnClickListener(::onReportClicked)
            }
            deleteText.run {
                isVisible = isSelfStory
                setOnClickListener(::onDeleteClicked)
            }
            cancelText.setOnClickListener(::onCancelClicked)
        }
    }

    override fun getImplLayoutId(): Int = LayoutIds.popup_bottom_story_operate

    fun configure(
        storyBean: StoryBean,
        canSave: Boolean,
        saveAction: (() -> Unit)?,
        favoriteAction: (() -> Unit)?,
        reportAction: (() -> Unit)?,
        deleteAction: (() -> Unit)?
    ): BottomStoryOperatePopup {
        isSelfStory = AccountPrefs.instance.matchesLastUsername(storyBean.user?.username)
        // A null enshrineByMe counts as not favorited, so the label offers to favorite.
        isFavorited = storyBean.enshrineByMe ?: false
        this.canSave = canSave
        this.saveAction = saveAction
        this.favoriteAction = favoriteAction
        this.reportAction = reportAction
        this.deleteAction = deleteAction
        return this
    }

    /**
     * Each handler runs its action, if one is set, before dismiss(). A null action still reaches dismiss().
     */
    private fun onSaveClicked(view: View) {
        saveAction?.invoke()
        dismiss()
    }

    private fun onFavoriteClicked(view: View) {
        favoriteAction?.invoke()
        dismiss()
    }

    private fun onReportClicked(view: View) {
        reportAction?.invoke()
        dismiss()
    }

    private fun onDeleteClicked(view: View) {
        deleteAction?.invoke()
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

}
