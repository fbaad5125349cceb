/*
 * Runs a two-tab local album screen, videos then images, with a selection mode for sharing or
 * deleting the chosen media. setupViews builds the tab navigator and the pager over shared
 * fragment instances. When a fragment arrives on the "init_view_finish" bus key, or a tab is
 * chosen, bindViewModel makes that fragment's AlbumViewModel the current one: it moves the three
 * LiveData observers onto it and rewires the edit-bar buttons. The observers then drive the title,
 * toolbar and bottom bar. Deletion runs on an IO coroutine, shows a loading dialog, ends selection
 * mode and reports the affected album type back to the view model.
 */
package com.beltetix.cpp.me.album

import launcher.IntentSenderLauncher
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.drawable.ColorRes
import app.drawable.StringResIds
import app.protocol.startIntent
import app.popup.LoadingDialogHelper
import app.popup.PopupDialogs
import app.res.StringIds
import app.bean2.CommonTab
import app.callback.BinaryCallback
import app.common.FileUtils2
import app.common.VLog
import app.ui.AbstractTabAdapter
import app.util.IndicatorFactory
import app.util2.AppTabs
import app.route.intents.PageRouter
import com.beltetix.common.utils.ViewPager2Helper
import common.ui.showText
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.database.entities.VFile
import com.beltetix.cpp.databinding.ActivityNewLocalAlbumBinding
import com.beltetix.cpp.databinding.ItemLocalAlbumTabBinding
import com.beltetix.cpp.me.album.viewmodel.AlbumViewModel
import com.beltetix.cpp.me.album.viewmodel.LocalAlbumImageViewModel
import com.beltetix.cpp.me.album.viewmodel.LocalAlbumVideoViewModel
import com.beltetix.cpp.pet.data.PetDataRepo
import com.jeremyliao.liveeventbus.LiveEventBus
import com.yalantis.ucrop.util.FileUtils
import albumtype.AlbumType
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator

class LocalAlbumActivity : BaseTitleBackActivity<ActivityNewLocalAlbumBinding>() {

    /**
     * The view model of the most recently bound tab. It stays null until the first bind, and while
     * it is null deleteFiles returns without asking the user anything.
     */
    private var viewModel: AlbumViewModel? = null
    /**
     * Used only on Android R and later, to show the system delete-consent prompt and pass its
     * result code back to deleteFiles.
     */
    private val intentSenderLauncher = IntentSenderLauncher(this)
    /**
     * Lazy, so the dialog is created only when a delete first runs.
     */
    private val loadingDialog by lazy {
        LoadingDialogHelper.create(this)
    }

    private fun deleteFiles(
        context: Context,
        files: List<Uri>
    ) {

        // An empty selection only shows a hint; no confirmation dialog appears.
        if (files.isEmpty()) {
            showText(getString(StringIds.tips_please_select_video_or_pic))
            return
        }

        // Captured in a local so the coroutine below keeps working on the view model that was
        // current at click time, even if another tab is bound while it runs.
        val viewModel = viewModel ?: return

        // The selection count is passed as a string argument, so 3 selected items fill the format
        // with "3".
        PopupDialogs.showConfirmDialog(
            context,
            content =
                getString(
                    StringIds.tips_confirm_delete_file_format,
                    files.size.toString()
                ),
            positiveAction = {

                launch(Dispatchers.IO) {
                    // The coroutine runs on IO, but dialogs must be touched on the main thread.
                    withContext(Dispatchers.Main) {
                        loadingDialog.showWithDelay()
                    }

                    // Before Android R each content Uri is resolved to a file path and deleted
                    // directly. Only the Uri string is known, so both the image and the video
                    // repository entries for it are removed.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R){
                        files.forEach { fileUri ->
                            val stringUri = fileUri.toString()
                            val path = FileUtils.getPath(context, fileUri)
                            FileUtils2.deleteFile(path)
                            PetDataRepo.deleteImageByUri(stringUri)
                            PetDataRepo.deleteVideoByUri(stringUri)
                        }
                    }else{
                        // Builds a system request covering every selected Uri. Its intent sender
                        // shows a single consent dialog for the whole batch.
                        val deleteRequest = MediaStore.createDeleteRequest(
                            contentResolver,
                            files
                        )
                        // Bridges the launcher's callback into the coroutine: the await below
                        // suspends this IO coroutine until a result code arrives.
                        val consentResult = CompletableDeferred<Int>()
                        try {
                            intentSenderLauncher.launch(
                                intent = deleteRequest.intentSender,
                                callback = BinaryCallback { resultCode, intent ->
                                    onDeleteResult(resultCode, intent)
                                    // Completing after onDeleteResult lets the coroutine resume
                                    // only once that handler has run.
                                    consentResult.complete(resultCode)
                                }
                            )
                        } catch (e: IntentSender.SendIntentException) {
                            VLog.error(tag, e)
                            // A failed send is treated as a cancel, so the await below still
                            // returns and no repository rows are touched.
                            consentResult.complete(Activity.RESULT_CANCELED)
                        }

                        // Repository rows are dropped only once the user has agreed to the delete.
                        if (consentResult.await() == Activity.RESULT_OK) {
                            files.forEach { fileUri ->
                                val stringUri = fileUri.toString()
                                PetDataRepo.deleteImageByUri(stringUri)
                                PetDataRepo.deleteVideoByUri(stringUri)
                            }
                        }
                    }

                    // Page index maps to album type by the tab order in setupViews: 0 is VIDEO, 1
                    // is IMAGE, and any other index gives EVENT.
                    val currentIndex =
                        binding.albumPager.currentItem

                    val albumType =
                        when (currentIndex) {
                            0 ->
                                AlbumType.VIDEO

                            1 ->
                                AlbumType.IMAGE

                            else ->
                                AlbumType.EVENT
                        }

                    // postValue is used because this line still runs on IO. The false value
                    // reaches editModeObserver on the main thread and restores the normal toolbar.
                    viewModel.selectionMode.postValue(false)

                    withContext(Dispatchers.Main) {

                        // Set with value, on the main thread, so the view model learns which album
                        // type the delete affected.
                        viewModel.actionEvents.value =
                            albumType

                        // Dismissed only after every branch above has finished, so the dialog
                        // covers the whole delete.
                        loadingDialog.dismiss()
                    }
                }
            }
        )
    }
    private fun onDeleteResult(resultCode: Int, intent: Intent?) {

    }


    // ======================================================================
    // 编辑模式 UI
    // ======================================================================

    private val selectAllObserver =
        Observer<Boolean> { selected ->

            updateSelectAllText(selected)
        }

    /**
     * The observers are kept as fields so bindViewModel can remove these exact instances from the
     * previous view model. A fresh lambda would not match and would stay attached.
     */
    private val selectedCountObserver =
        Observer<Int> { count ->

            updateSelectedCount(count)
        }

    private val editModeObserver =
        Observer<Boolean> { editing ->
            updateEditMode(editing)
        }

    /**
     * A null value counts as not editing. In edit mode the back bar and indicator become
     * INVISIBLE, so they keep their layout space, while the edit buttons and bottom bar appear and
     * the select icon is removed.
     */
    private fun updateEditMode(editing: Boolean?) {

        val isEditing =
            editing == true

        binding.titleBack.root.visibility =
            if (isEditing) View.INVISIBLE else View.VISIBLE

        binding.indicator.visibility =
            if (isEditing) View.INVISIBLE else View.VISIBLE

        binding.leftButtonText.visibility =
            if (isEditing) View.VISIBLE else View.GONE

        binding.rightButtonText.visibility =
            if (isEditing) View.VISIBLE else View.GONE

        binding.selectImage.visibility =
            if (isEditing) View.GONE else View.VISIBLE

        // Fills the title from the count already held by the view model, falling back to "0", so
        // it is right as soon as edit mode opens.
        binding.titleText.text =
            getString(
                StringIds.already_select_num_format,
                viewModel?.selectedCount?.value
                    ?.toString()
                    ?: "0"
            )

        binding.titleText.visibility =
            if (isEditing) View.VISIBLE else View.INVISIBLE

        // 选择模式下禁止切 tab
        binding.albumPager.isUserInputEnabled =
            !isEditing

        // 底部栏
        binding.bottomBar.visibility =
            if (isEditing) View.VISIBLE else View.GONE
    }

    /**
     * A null count is shown as 0.
     */
    private fun updateSelectedCount(count: Int?) {

        binding.titleText.text =
            getString(
                StringIds.already_select_num_format,
                (count ?: 0).toString()
            )
    }

    /**
     * When everything is selected, the left button offers to cancel select-all; otherwise it
     * offers select-all.
     */
    private fun updateSelectAllText(selected: Boolean?) {

        val textRes =
            if (selected == true) {
                StringResIds.common_cancel_select_all
            } else {
                StringResIds.common_select_all
            }

        binding.leftButtonText.text =
            getString(textRes)
    }

    // ======================================================================
    // Fragment init finish
    // ======================================================================

    private fun onInitViewFinish(fragment: AlbumFragment?) {

        // A null payload from the event bus is ignored.
        if (fragment == null) return

        bindViewModel(fragment.viewModel)
    }

    // ======================================================================
    // bind ViewModel
    // ======================================================================

    private fun bindViewModel(vm: AlbumViewModel?) {

        // Saved before the null check and the reassignment so its observers can be detached
        // further down.
        val oldViewModel = viewModel
        // A null view model leaves the current binding and listeners unchanged.
        if (vm == null) return

        viewModel = vm

        // --------------------------------------------------
        // 按钮点击
        // --------------------------------------------------

        binding.rightButtonText.setOnClickListener { view ->
            onRightButtonClick(vm, view)
        }
        // Each setOnClickListener replaces the previous listener, so after a rebind every button
        // acts on vm and not on the earlier view model.
        binding.selectImage.setOnClickListener { v ->

            onSelectIconClick(vm, v)
        }

        binding.leftButtonText.setOnClickListener { v ->

            onLeftButtonClick(vm, v)
        }
        binding.shareImage.visibility = if (AppTabs.isDebug()) View.GONE else View.VISIBLE

        binding.shareImage.setOnClickListener { v ->

            onShareClick(vm, v)
        }

        binding.deleteImage.setOnClickListener { v ->

            onDeleteClick(vm, v)
        }

        // --------------------------------------------------
        // LiveData observe
        // --------------------------------------------------

        if (oldViewModel != null) {

            // All three observers are detached from the old view model, so updates from a tab no
            // longer shown stop reaching the toolbar. Rebinding the same view model just removes
            // and re-adds them.
            oldViewModel.allSelected.removeObserver(
                selectAllObserver
            )

            oldViewModel.selectedCount.removeObserver(
                selectedCountObserver
            )

            oldViewModel.selectionMode.removeObserver(
                editModeObserver
            )
        }

        // Observing against the activity lifecycle means LiveData delivers any value it already
        // holds, so the toolbar takes on the new tab's state at once.
        vm.allSelected.observe(
            this,
            selectAllObserver
        )

        vm.selectedCount.observe(
            this,
            selectedCountObserver
        )

        vm.selectionMode.observe(
            this,
            editModeObserver
        )

        // Runs after the observers are attached, so the reset selection of the newly bound tab is
        // reflected in the title and buttons.
        vm.clearSelection()
    }

    private fun onRightButtonClick(
        vm: AlbumViewModel,
        view: View
    ) {

        // The right text button and the select icon both toggle selection mode. One is shown while
        // editing and the other while not.
        vm.toggleSelectionMode()

    }

    private fun onSelectIconClick(
        vm: AlbumViewModel,
        view: View
    ) {
        vm.toggleSelectionMode()
    }

    private fun onLeftButtonClick(
        vm: AlbumViewModel,
        view: View
    ) {

        // The left button is labelled by updateSelectAllText, so its meaning follows allSelected.
        vm.toggleAllSelected()
    }

    private fun onShareClick(
        vm: AlbumViewModel,
        view: View
    ) {

        // No selection value is treated as an empty list.
        val list =
            vm.selectedFiles.value ?: emptyList()

        if (list.isEmpty()) {

            showText(
                getString(
                    StringIds.tips_please_select_video_or_pic
                )
            )

            return
        }

        // More than 9 items is rejected, with a hint chosen by view model type. For example, 10
        // selected images give the image limit message with 9.
        if (list.size > 9) {

            val tips =
                when (vm) {

                    is LocalAlbumImageViewModel ->
                        getString(
                            StringIds.tips_share_select_limit_image,
                            9
                        )

                    is LocalAlbumVideoViewModel ->
                        getString(
                            StringIds.tips_share_select_limit_video,
                            1
                        )

                    else ->
                        getString(
                            StringIds.tips_select_content_many
                        )
                }

            showText(tips)
            return
        }

        // Any video in the selection limits sharing to that single video.
        val hasVideo =
            list.any {
                it.isVideo()
            }

        // Exactly one video is shared by opening the video route with its uri. A null uri does
        // nothing, but the method still returns.
        if (hasVideo && list.size == 1) {

            list.firstOrNull()
                ?.uri
                ?.let { uri ->
                    startIntent(PageRouter.MediaRoutes.videoUriIntent(uri))
                }

            return

        } else if (hasVideo && list.size > 1) {

            // Two to nine items that include a video are rejected with the one-video limit.
            showText(
                getString(
                    StringIds.tips_share_select_limit_video,
                    1
                )
            )

            return
        }

        // Only images reach this point. A null uri is passed as an empty string so the list keeps
        // one entry per selected item.
        startIntent(
            PageRouter.MediaRoutes.mediaUriList(
                mediaUriStrList = list.map { it.uri.orEmpty() },
                isVideo = false,
            )
        )


    }

    private fun onDeleteClick(
        vm: AlbumViewModel,
        view: View
    ) {

        // Selected items are turned into Uris here; the empty-list check happens in deleteFiles.
        val list =
            (vm.selectedFiles.value ?: emptyList())
                .map {
                    Uri.parse(it.uri.orEmpty())
                }


        deleteFiles(this, list)
    }

    // ======================================================================
    // setupViews
    // ======================================================================

    override fun setupViews() {

        // This order sets the pager indexes that deleteFiles maps back to album types.
        val tabs = listOf(
            CommonTab(
                titleResId = StringIds.local_album_tab_video,
                iconResId = Resources.ID_NULL,
                fragment = LocalAlbumVideoFragment()
            ),
            CommonTab(
                titleResId = StringIds.local_album_tab_image,
                iconResId = Resources.ID_NULL,
                fragment = LocalAlbumImageFragment()
            )
        )

        val commonNavigator =
            CommonNavigator(this)

        // With adjust mode off, the tabs keep their own width instead of being spread across the
        // navigator.
        commonNavigator.isAdjustMode =
            false

        commonNavigator.adapter =
            object : AbstractTabAdapter<ItemLocalAlbumTabBinding>(
                context = this,
                tabs = tabs
            ) {

                override fun getIndicator(context: Context): IPagerIndicator? {
                    return IndicatorFactory.create(context,
                        IndicatorFactory.IndicatorType.GRADIENT)
                }

                override fun getOnTabClick(): ((position: Int) -> Unit) {
                    // Moves the pager and binds the chosen fragment's view model. If that fragment
                    // has no view model yet, bindViewModel returns and the previous binding stays.
                    return { position:Int ->
                        binding.albumPager.currentItem = position
                        val fragment = tabs[position].fragment

                        if (fragment is AlbumFragment){
                            bindViewModel(fragment.viewModel)
                        }

                    }
                }

                override fun bindTab(
                    tab: CommonTab,
                    tabBinding: ItemLocalAlbumTabBinding
                ) {
                    tabBinding.tvTitle.text = getTabString(tab.titleResId)
                }

                override fun onTabSelected(
                    tabBinding: ItemLocalAlbumTabBinding,
                    index: Int,
                    total: Int
                ) {
                    tabBinding.tvTitle.setTextColor(ContextCompat.getColor(getContext(), ColorRes.common_text_primary_color))
                    // Selection runs the same handler as a click, so the pager and the view model
                    // binding follow the selected tab.
                    getOnTabClick()?.invoke(index)
                }

                override fun onTabDeselected(
                    tabBinding: ItemLocalAlbumTabBinding,
                    index: Int,
                    total: Int
                ) {
                    tabBinding.tvTitle.setTextColor(ContextCompat.getColor(getContext(), ColorRes.common_text_tertiary_color))
                }
            }

        binding.indicator.navigator =
            commonNavigator

        // A limit of 2 covers both pages, so both fragments stay created and keep their view model
        // state while the other tab is shown.
        binding.albumPager.offscreenPageLimit = 2

        binding.albumPager.adapter =
            object : FragmentStateAdapter(this) {

                override fun createFragment(position: Int): Fragment {
                    // Returns the same fragment instances held in tabs, so the fragments whose
                    // view models get bound are the ones on screen. An index outside the list gets
                    // an empty Fragment.
                    return tabs.getOrNull(position)?.fragment ?: Fragment()
                }

                override fun getItemCount(): Int =
                    tabs.size
            }

        ViewPager2Helper.bind(
            binding.indicator,
            binding.albumPager
        )

        // Every AlbumFragment arriving on this key is bound as it comes, so the last fragment to
        // report becomes the current view model.
        LiveEventBus.get<AlbumFragment>(
            "init_view_finish"
        ).observe(this) {
            onInitViewFinish(it)
        }
    }
}
