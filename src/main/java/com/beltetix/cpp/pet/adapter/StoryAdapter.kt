/*
 * Renders a feed of stories in one RecyclerView, picking one of three row layouts per item: text
 * only, a single image or video cover, or a three-column image grid. getItemType maps each
 * StoryBean to a view type, and the provider registered for that type inflates its binding and
 * binds it through the shared bindHeader and bindFooter helpers. Likes, favourites, shares,
 * reports, deletes and view counts are passed to the StoryViewModel. A DiffUtil callback matches
 * items by id and sends a payload when the media is unchanged, so holders can skip reloading
 * images and click handlers. Comment rows and grid cells use their own nested adapters.
 */
package com.beltetix.cpp.pet.adapter

import app.prefs.AccountPrefs
import android.annotation.SuppressLint
import android.graphics.Color
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.common.widget.recyclerview.decoration.GridSpacingItemDecoration
import com.beltetix.cpp.databinding.ItemImageMultiChildBinding
import com.beltetix.cpp.databinding.ItemStoryCommentBinding
import com.beltetix.cpp.databinding.ItemStoryImageMultiBinding
import com.beltetix.cpp.databinding.ItemStoryImageSingleBinding
import com.beltetix.cpp.databinding.ItemStoryTextBinding
import com.beltetix.cpp.databinding.PartStoryFooterBinding
import com.beltetix.cpp.databinding.PartStoryHeaderBinding
import com.beltetix.cpp.pet.data.CommentBean
import com.beltetix.cpp.pet.data.ResObj
import com.beltetix.cpp.pet.data.StoryBean
import com.beltetix.cpp.pet.viewmodel.StoryViewModel
import app.drawable.ColorRes
import app.protocol.choose
import app.protocol.dpToPx
import app.protocol.startIntent
import app.util2.LocalAlbumDownloadUtils
import app.util2.PopupHelper
import app.cache.LocationHolder
import app.popup.PopupDialogs
import app.res.DrawableIds
import app.res.StringIds
import app.route.intents.PageRouter
import common.ui.applyPlaceholder
import common.ui.loadCDN
import common.ui.loadInto
import common.ui.showText
import app.util.CDNMapMgr
import app.util.CountFormatter
import app.util.RecyclerClickUtils
import app.util.TimeUtils

/**
 * Story 列表适配器
 *
 * 使用 BaseProviderMultiAdapter + ItemProvider:
 * - StoryTextProvider (纯文本)
 * - StoryImageSingleProvider (单图/视频封面)
 * - StoryImageMultiProvider (多图 3 列网格)
 */
class StoryAdapter(
    private val lifecycle: Lifecycle,
    private val viewModel: StoryViewModel
) : BaseProviderMultiAdapter<StoryBean>() {

    /**
     * Bounds in pixels used by applyMediaSize. The longer side of a single image or video cover is
     * clamped between dpToPx(200) and dpToPx(300).
     */
    private val minWidth = dpToPx(200).toDouble()
    private val minHeight = dpToPx(200).toDouble()
    private val maxWidth = dpToPx(300).toDouble()
    private val maxHeight = dpToPx(300).toDouble()
    /**
     * Read once, on first use, from the cached location, then kept for the adapter's lifetime; it
     * is empty when no location is held. bindHeader compares each story's city against it.
     */
    private val cityName by lazy {
        LocationHolder.instance.location?.city ?: ""
    }

    init {
        // 注册 ItemProvider
        addItemProvider(StoryTextProvider())
        // The three providers declare itemViewType 0, 1 and 2, which must match the values
        // returned by getItemType.
        addItemProvider(StoryImageSingleProvider())
        addItemProvider(StoryImageMultiProvider())

        // Items are matched by id only. Because areContentsTheSame returns false, every surviving
        // id is re-bound on each diff, and getChangePayload decides whether that rebind is full or
        // partial.
        setDiffCallback(object : DiffUtil.ItemCallback<StoryBean>() {
            override fun areItemsTheSame(oldItem: StoryBean, newItem: StoryBean): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: StoryBean, newItem: StoryBean): Boolean {
                return false
            }

            // 媒体相同时只做局部刷新
            override fun getChangePayload(oldItem: StoryBean, newItem: StoryBean): Any? {
                // A non-null payload makes the provider's payload convert run, and each holder
                // then skips its full-bind block. A null payload gives a full rebind.
                return oldItem.judgeSameMedia(newItem).choose("partial_refresh", null)
            }
        })
    }

    /**
     * Worked cases: contentType -1 gives 0 (text); contentType 0 with 3 resources gives 2 (grid);
     * contentType 0 with exactly 1 resource gives 1. Because the test is size != 1, contentType 0
     * with no resources also gives 2. A position outside the list falls back to type 0.
     */
    override fun getItemType(data: List<StoryBean>, position: Int): Int {
        val item = data.getOrNull(position) ?: return 0
        val contentType = item.contentType

        // -1 为纯文本; 0 且不止一张为多图; 其余为单图/视频
        return when {
            contentType == -1 -> 0
            contentType == 0 && item.resObjList.size != 1 -> 2
            else -> 1
        }
    }

    /**
     * 按首个资源的原始宽高设置 view 尺寸:
     *   - 宽 > 高: width 落在 [min, max] 内, height 按比例
     *   - 宽 <= 高: height 落在 [min, max] 内, width 按比例
     *   - 任一边缺失 (==0) → 默认 16:9 占位
     */
    private fun View.applyMediaSize(bean: StoryBean) {
        val lp: ViewGroup.LayoutParams = layoutParams
        val res = bean.resObjList.firstOrNull()
        // Dimensions arrive as strings; a missing or non-numeric value becomes 0.0 and so selects
        // the 16:9 fallback. For example, with maxWidth 600px this sets 600 by 337.
        val rawW = res?.resWidth?.toDoubleOrNull() ?: 0.0
        val rawH = res?.resHeight?.toDoubleOrNull() ?: 0.0
        when {
            rawW == 0.0 || rawH == 0.0 -> {
                lp.width = maxWidth.toInt()
                lp.height = (maxWidth * 9 / 16).toInt()
            }
            // Landscape example with min 400px and max 600px: a 1080x720 source clamps the width
            // to 600, and the height becomes 600*720/1080 = 400. A 500x300 source keeps a width of
            // 500 and a height of 300.
            rawW > rawH -> {
                lp.width = Math.max(Math.min(maxWidth, rawW), minWidth).toInt()
                lp.height = (lp.width * rawH / rawW).toInt()
            }
            else -> {
                // Portrait or square example with the same bounds: a 300x350 source raises the
                // height to the 400 minimum, and the width becomes 400*300/350 = 342. The other
                // side is not clamped, so extreme ratios can go past the bounds.
                lp.height = Math.max(Math.min(maxHeight, rawH), minHeight).toInt()
                lp.width = (lp.height * rawW / rawH).toInt()
            }
        }
        layoutParams = lp
    }

    /**
     * Binds the avatar, name, time/location line, description, topic tags and the overflow menu.
     * onMoreClick is what the menu's save entry runs, and each provider supplies its own action.
     */
    @SuppressLint("SetTextI18n")
    private fun bindHeader(
        binding: PartStoryHeaderBinding,
        bean: StoryBean,
        onMoreClick: (() -> Unit)? = null,
    ) {
        binding.avatar.loadCDN(bean.user?.avatar) {
            applyPlaceholder(app.drawable.DrawableIds.ic_avatar_default)
        }
        // The username is read when the click happens. Without one, the tap only shows an error
        // toast instead of opening the profile.
        binding.avatar.setOnClickListener {
            val userName = bean.user?.username
            if (!userName.isNullOrEmpty()) {
                context.startIntent(
                    PageRouter.MediaRoutes.usernameIntent(userName)
                )
            } else {
                showText(context.getString(StringIds.tips_use_info_error))
            }
        }

        binding.tvNickname.setEmojiStr(bean.displayName)

        // This local shadows the adapter's cityName field. The separator and city are appended
        // only when the story has a city, e.g. "2h ago · Paris" or just "2h ago".
        val cityName = bean.cityName ?: ""
        binding.tvTimeAndLocation.text = TimeUtils.formatRelativeTime(context, bean.commitDate) +
                (cityName.isEmpty()).choose("", " · $cityName")

        val des = bean.des
        binding.tvContent.isVisible = !des.isNullOrEmpty()
        binding.tvContent.setEmojiStr(des)

        val topics = bean.topics
        val beanCityName = bean.cityName
        // The story's city is passed as an extra tag only when it equals the device's current city
        // held in this.cityName. Otherwise null is passed and only the topics are shown.
        binding.topicTagView.setTags(
            topics,
            (beanCityName == this.cityName).choose(beanCityName, null),
            textColor = Color.parseColor("#4D4D4D"),
        )

        // The favourite state is captured at bind time, so the collect action toggles based on
        // that snapshot. A later change takes effect in the menu only after the item is re-bound.
        val id = bean.id
        val isEnshrine = bean.enshrineByMe ?: false

        binding.ivMore.setOnClickListener {
            PopupHelper.showStoryOperate(
                context, bean, true,
                saveListener = { onMoreClick?.invoke() },
                collectListener = {
                    if (isEnshrine) viewModel.unFavoriteStory(id) else viewModel.favoriteStory(id)
                },
                reportListener = {
                    PopupHelper.showReportDialog(context) { reason ->
                        viewModel.reportStory(id, reason)
                    }
                },
                deleteListener = {
                    PopupDialogs.showConfirmDialog(
                        context,
                        context.getString(StringIds.tips_confirm_delete_story),
                        positiveAction = { viewModel.deleteStory(id) },
                    )
                },
            )
        }
    }

    private fun bindFooter(binding: PartStoryFooterBinding, bean: StoryBean) {
        // The "all comments" link shows only when the count is above two. A count of exactly 2
        // hides it.
        binding.tvAllComments.isVisible = bean.commentCount > 2
        binding.tvBySame.isVisible = false
        val id = bean.id

        // A count of zero or less shows an empty label instead of "0". The comment and like counts
        // below follow the same rule.
        binding.tvShare.text = (bean.shareCount <= 0).choose("", CountFormatter.formatCount(context, bean.shareCount))
        binding.tvShare.setOnClickListener {
            // The share count is sent to the view model only on successful upload and only when a
            // logged-in username is available. Cancel and error just show a toast.
            PopupHelper.showStoryShare(context, bean,
                uploadSuccessListener = {
                    AccountPrefs.instance.user?.username?.let { username ->
                        viewModel.shareCount(username, id)
                    }
                },
                uploadCancelListener = { showText(context.getString(StringIds.tips_use_cancel)) },
                errorListener = { showText(context.getString(StringIds.tips_share_fail)) },
            )
        }

        binding.tvComment.text = (bean.commentCount <= 0).choose("", CountFormatter.formatCount(context, bean.commentCount))
        binding.tvComment.setOnClickListener {
            context.startIntent(
                PageRouter.MediaRoutes.scrollPosition(id, scrollToComment = true)
            )
        }
        // "全部评论" 与评论条目点击都转交评论按钮处理
        binding.tvAllComments.setOnClickListener { binding.tvComment.performClick() }

        binding.tvLike.text = (bean.favCount <= 0).choose("", CountFormatter.formatCount(context, bean.favCount))
        binding.tvLike.isSelected = bean.favByMe == true
        // favByMe is read from the bound bean when clicked, so the like toggle follows the data
        // from the last bind, not the button's selected state.
        binding.tvLike.setOnClickListener {
            if (bean.favByMe == true) {
                viewModel.unlikeStory(id)
            } else {
                viewModel.likeStory(id)
            }
        }

        // A fresh comment adapter is created on every footer bind, including payload rebinds, and
        // tapping any comment row acts like tapping the comment button.
        val commentAdapter = StoryCommentAdapter()
        commentAdapter.setOnItemClickListener { _, _, _ -> binding.tvComment.performClick() }
        binding.rvComments.layoutManager = LinearLayoutManager(context)
        binding.rvComments.adapter = commentAdapter
        commentAdapter.setList(bean.comments)
    }

    companion object {}

    /**
     * 文本类 Provider (类型 0)
     */
    inner class StoryTextProvider : BaseItemProvider<StoryBean>() {
        /**
         * This value must equal the 0 returned by getItemType for text stories.
         */
        override val itemViewType: Int = 0
        /**
         * The view comes from the binding inflated in onCreateViewHolder, not from this layout id.
         */
        override val layoutId: Int = 0

        override fun convert(helper: BaseViewHolder, item: StoryBean) {
            (helper as? TextHolder)?.bindStory(item)
        }

        override fun convert(helper: BaseViewHolder, item: StoryBean, payloads: List<Any>) {
            (helper as? TextHolder)?.bindStory(item, payloads)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextHolder {
            val binding = ItemStoryTextBinding.inflate(LayoutInflater.from(context), parent, false)
            return TextHolder(binding)
        }

        inner class TextHolder(private val binding: ItemStoryTextBinding) : BaseViewHolder(binding.root) {
            /**
             * When payloads is null or empty, this is a full bind and the row click is attached.
             * With a payload, only header and footer text and state are refreshed.
             */
            fun bindStory(bean: StoryBean, payloads: List<Any>? = null) {
                bindHeader(binding.header, bean)
                // 仅完整绑定时设置点击事件
                if (payloads.isNullOrEmpty()) {
                    binding.root.setOnClickListener {
                        context.startIntent(
                            PageRouter.MediaRoutes.scrollPosition(bean.id)
                        )
                    }
                }
                bindFooter(binding.footer, bean)
            }
        }
    }

    /**
     * 单图/视频 Provider (类型 1)
     */
    inner class StoryImageSingleProvider : BaseItemProvider<StoryBean>() {
        override val itemViewType: Int = 1
        override val layoutId: Int = 0

        override fun convert(helper: BaseViewHolder, item: StoryBean) {
            (helper as? ImageSingleHolder)?.bindStory(item)
        }

        override fun convert(helper: BaseViewHolder, item: StoryBean, payloads: List<Any>) {
            (helper as? ImageSingleHolder)?.bindStory(item, payloads)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageSingleHolder {
            val binding = ItemStoryImageSingleBinding.inflate(LayoutInflater.from(context), parent, false)
            return ImageSingleHolder(binding)
        }

        inner class ImageSingleHolder(private val binding: ItemStoryImageSingleBinding) : BaseViewHolder(binding.root) {
            fun bindStory(bean: StoryBean, payloads: List<Any>? = null) {
                // contentType 1 is treated as video. A video shows its thumbnail as the cover,
                // while an image uses the same remote URL for both cover and preview.
                val isVideo = bean.contentType == 1
                val res = bean.resObjList.first()
                val storyId = bean.id
                val imageUrl = CDNMapMgr.instance.mapUrl(res.remotePath)
                val coverUrl = isVideo.choose(CDNMapMgr.instance.mapUrl(res.thumbPath), imageUrl)

                // For video, the menu's save action downloads the remote file URL. For an image,
                // it counts a view and opens a full-screen preview whose own download action saves
                // the image shown.
                if (isVideo) {
                    bindHeader(binding.header, bean) { LocalAlbumDownloadUtils.downloadImage(context, imageUrl) }
                } else {
                    bindHeader(binding.header, bean) {
                        viewModel.addViewCount(storyId)
                        PopupDialogs.showImage(context, binding.body.ivImg, coverUrl) {
                            LocalAlbumDownloadUtils.downloadImage(context, it)
                        }
                    }
                }

                // 仅完整绑定时刷新媒体与点击事件
                if (payloads.isNullOrEmpty()) {
                    // Sizing must happen before loading so the image request sees the final layout
                    // size. All of this is skipped on a payload rebind, so the already loaded
                    // image stays in place.
                    binding.body.ivImg.applyMediaSize(bean)
                    binding.body.ivPlay.isVisible = isVideo
                    binding.body.ivImg.loadInto(coverUrl, res.averageColor, DrawableIds.bg_load_story_empty)
                    // A tap on the image is routed to the row click, so both count a view and open
                    // the story at its default position.
                    binding.body.ivImg.setOnClickListener { binding.root.performClick() }
                    binding.root.setOnClickListener {
                        viewModel.addViewCount(storyId)
                        context.startIntent(
                            PageRouter.MediaRoutes.scrollPosition(storyId)
                        )
                    }
                }

                // The hot icon is used only above 100,000 views: a count of 100,000 keeps the
                // normal icon, and 100,001 switches.
                binding.viewCount.countText.setCompoundDrawablesWithIntrinsicBounds(
                    (bean.showViewedCount > 100_000).choose(DrawableIds.ic_view_count_hot, DrawableIds.ic_view_count), 0, 0, 0
                )
                binding.viewCount.countText.text = CountFormatter.formatCount(binding.viewCount.countText.context, bean.showViewedCount)
                bindFooter(binding.footer, bean)
            }
        }
    }

    /**
     * 多图 Provider (类型 2)
     */
    inner class StoryImageMultiProvider : BaseItemProvider<StoryBean>() {
        override val itemViewType: Int = 2
        override val layoutId: Int = 0

        override fun convert(helper: BaseViewHolder, item: StoryBean) {
            (helper as? ImageMultiHolder)?.bindStory(item)
        }

        override fun convert(helper: BaseViewHolder, item: StoryBean, payloads: List<Any>) {
            (helper as? ImageMultiHolder)?.bindStory(item, payloads)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageMultiHolder {
            val binding = ItemStoryImageMultiBinding.inflate(LayoutInflater.from(context), parent, false)
            return ImageMultiHolder(binding)
        }

        inner class ImageMultiHolder(private val binding: ItemStoryImageMultiBinding) : BaseViewHolder(binding.root) {
            fun bindStory(bean: StoryBean, payloads: List<Any>? = null) {
                val rvImg = binding.body.recyclerView
                // The current grid adapter is looked up when the menu is used rather than at bind
                // time. A grid rebuilt by a later full bind is therefore still the one previewed.
                val reloadImg: () -> Unit = {
                    (rvImg.adapter as? ImageAdapter)?.loadPopupImages()
                }
                bindHeader(binding.header, bean, onMoreClick = reloadImg)

                // 仅完整绑定时重建图片列表与点击事件
                if (payloads.isNullOrEmpty()) {
                    val storyId = bean.id
                    // Each full bind replaces the grid adapter with a new one tied to this story's
                    // id.
                    val imageAdapter = ImageAdapter(viewModel, storyId)
                    rvImg.layoutManager = GridLayoutManager(context, 3)
                    rvImg.adapter = imageAdapter
                    rvImg.setHasFixedSize(true)
                    // The holder's RecyclerView is reused across binds, so the spacing decoration
                    // is added only once; adding it again would stack the gaps.
                    if (rvImg.itemDecorationCount == 0) {
                        rvImg.addItemDecoration(
                            GridSpacingItemDecoration(3, dpToPx(4), false)
                        )
                    }
                    imageAdapter.setList(bean.resObjList)
                    // 点击图片列表空白处等同点击整条
                    RecyclerClickUtils.attachClickListener(rvImg) { binding.root.performClick() }
                    binding.root.setOnClickListener {
                        viewModel.addViewCount(storyId)
                        context.startIntent(
                            PageRouter.MediaRoutes.scrollPosition(storyId)
                        )
                    }
                }

                binding.viewCount.countText.setCompoundDrawablesWithIntrinsicBounds(
                    (bean.showViewedCount > 100_000).choose(DrawableIds.ic_view_count_hot, DrawableIds.ic_view_count), 0, 0, 0
                )
                binding.viewCount.countText.text = CountFormatter.formatCount(binding.viewCount.countText.context, bean.showViewedCount)
                bindFooter(binding.footer, bean)
            }
        }
    }

    /**
     * 评论列表适配器
     */
    class StoryCommentAdapter : BaseQuickAdapter<CommentBean, StoryCommentAdapter.StoryCommentHolder>(0) {
        /**
         * The 0 layout id passed to the constructor is unused, because rows are inflated from the
         * binding in onCreateDefViewHolder.
         */
        override fun convert(holder: StoryCommentHolder, item: CommentBean) { holder.bind(item) }
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): StoryCommentHolder {
            val binding = ItemStoryCommentBinding.inflate(LayoutInflater.from(context), parent, false)
            return StoryCommentHolder(binding)
        }
        inner class StoryCommentHolder(private val binding: ItemStoryCommentBinding) : BaseViewHolder(binding.root) {
            fun bind(item: CommentBean) {
                // 昵称部分高亮显示
                val nickname = item.displayName
                // The text has the form "name: comment". The nickname is its prefix, which is why
                // the span is applied starting at offset 0.
                val text = "$nickname: ${item.comment}"
                val span = ForegroundColorSpan(ContextCompat.getColor(context, ColorRes.common_text_primary_color))
                binding.content.setStyledSpan(text, nickname, span, 0)
            }
        }
    }

    /**
     * 多图 ImageView 适配器（3 列网格）
     */
    class ImageAdapter(private val viewModel: StoryViewModel, private val storyId: Long) : BaseQuickAdapter<ResObj, ImageAdapter.ImageHolder>(0) {
        /**
         * Each cell loads its own image and opens the story at its own index.
         */
        override fun convert(holder: ImageHolder, item: ResObj) {
            val ivImg = holder.binding.ivMultiChild
            // The index is taken from the item's position when the cell is bound and used later as
            // the start page.
            val position = getItemPosition(item)
            ivImg.loadInto(
                CDNMapMgr.instance.mapUrl(item.remotePath),
                item.averageColor,
                DrawableIds.bg_load_story_empty,
            )
            ivImg.setOnClickListener {
                viewModel.addViewCount(storyId)
                context.startIntent(
                    PageRouter.MediaRoutes.scrollPosition(storyId, position)
                )
            }
        }

        /**
         * Cells are inflated from the binding, not from the layout id passed to the constructor.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
            val binding = ItemImageMultiChildBinding.inflate(LayoutInflater.from(context), parent, false)
            return ImageHolder(binding)
        }

        inner class ImageHolder(val binding: ItemImageMultiChildBinding) : BaseViewHolder(binding.root)

        /**
         * 从第一张图开始弹出大图预览, 翻页时同步更新对应的源 ImageView。
         */
        fun loadPopupImages() {
            /**
             * The preview is anchored on the first cell. If that cell has no attached holder, the
             * method returns without counting a view or opening anything.
             */
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(0) ?: return
            val holder = viewHolder as ImageHolder
            viewModel.addViewCount(storyId)
            val ivImg = holder.binding.ivMultiChild
            /**
             * The URL list is copied when the preview opens, so later changes to the adapter data
             * do not affect pages already shown.
             */
            val urls = data.toList().map { CDNMapMgr.instance.mapUrl(it.remotePath) }
            /**
             * While paging, the listener looks up the grid child at the page index and takes the
             * first child of its ConstraintLayout as the ImageView to update. If that view is not
             * found, the source view is left unchanged.
             */
            PopupDialogs.showImageList(
                context, ivImg, 0, urls,
                srcViewUpdateListener = { view, index ->
                    val parent = holder.itemView.parent
                    if (parent is RecyclerView) {
                        (parent.getChildAt(index) as? ConstraintLayout)
                            ?.getChildAt(0) as? ImageView
                    } else {
                        null
                    }?.let { view.updateSrcView(it) }
                },
                downloadAction = { LocalAlbumDownloadUtils.downloadImage(context, it) },
            )
        }
    }
}
