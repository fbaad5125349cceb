/*
 * Shows story cards for a user's creations or favorites, with each image height taken from the
 * first resource's aspect ratio. The diff callback matches items by id and never reports equal
 * contents, so every matched item is rebound. When the media is unchanged it is rebound with the
 * "partial_refresh" payload, and bindItem then skips resizing, image loading and the click
 * listener. Avatar and nickname are hidden when isOwnProfile is true.
 */
package com.beltetix.cpp.pet.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import app.context.AppContext
import app.protocol.choose
import app.protocol.dpToPx
import app.protocol.startIntent
import app.res.DrawableIds
import app.res.StringIds
import app.route.intents.PageRouter
import app.util.CDNMapMgr
import app.util.CountFormatter
import app.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemCreationAndFavoriteBinding
import com.beltetix.cpp.pet.data.StoryBean
import com.beltetix.cpp.pet.viewmodel.UserDataViewModel
import app.drawable.DrawableIds as CommonDrawableIds
import common.ui.applyPlaceholder
import common.ui.loadCDN
import common.ui.loadInto
import kotlin.math.min

class CreationAndFavoriteAdapter(
    private val viewModel: UserDataViewModel,
    /**
     * 是否是自己的个人信息页面
     */
    private val isOwnProfile: Boolean
) : BaseQuickAdapter<StoryBean, CreationAndFavoriteAdapter.FollowAndFansHolder>(0) {

    /**
     * The bounds are in pixels. The maximum caps tall images, and the minimum is used only when a
     * resource's size is missing or zero.
     */
    private val maxImageHeight: Double = 300.dpToPx().toDouble()
    private val minImageHeight: Double = 170.dpToPx().toDouble()
    /**
     * Half the screen width minus 24dp, computed once when the adapter is built, from the
     * application context.
     */
    private val imageWidth: Int = (ScreenUtils.getScreenWidth(AppContext.getContext()) - (24.dpToPx())) / 2

    init {
        setDiffCallback(object : DiffUtil.ItemCallback<StoryBean>() {
            override fun areItemsTheSame(oldItem: StoryBean, newItem: StoryBean): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: StoryBean, newItem: StoryBean): Boolean {
                // Always false, so DiffUtil dispatches a change for every item whose id survives.
                return false
            }

            override fun getChangePayload(oldItem: StoryBean, newItem: StoryBean): Any? {
                // With a null payload RecyclerView does a full bind; with the string, bindItem
                // takes the partial path.
                return if (oldItem.judgeSameMedia(newItem)) {
                    "partial_refresh"
                } else {
                    null
                }
            }
        })
    }

    companion object

    /**
     * Width is fixed and height follows the source ratio. Example: imageWidth 500, source
     * 1000x2000 gives 1000, which is capped at 300dp (900 px at density 3). A 1000x400 source
     * gives 200 and is not raised to the minimum.
     */
    fun setImageSize(imageView: ImageView, item: StoryBean) {
        val params: ViewGroup.LayoutParams = imageView.layoutParams
        val resObj = item.resObjList.firstOrNull()

        val sourceWidth: Double = resObj?.resWidth?.toDoubleOrNull() ?: 0.0//原始宽度
        var sourceHeight: Double = resObj?.resHeight?.toDoubleOrNull() ?: 0.0
        params.width = imageWidth
        // Computed before the zero check. Doubles make a zero width produce Infinity or NaN rather
        // than throw, and that value is then discarded.
        val resultHeight = imageWidth * sourceHeight / sourceWidth

        if (sourceWidth == 0.0 || sourceHeight == 0.0) {//宽高无效时使用最小高度
            params.height = minImageHeight.toInt()
        } else {
            params.height = min(maxImageHeight, resultHeight).toInt()
        }

        imageView.layoutParams = params

    }

    override fun convert(holder: FollowAndFansHolder, item: StoryBean) {
        bindItem(item, holder)
    }

    override fun convert(holder: FollowAndFansHolder, item: StoryBean, payloads: List<Any>) {
        bindItem(item, holder, payloads)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): FollowAndFansHolder {
        val binding = ItemCreationAndFavoriteBinding.inflate(LayoutInflater.from(context), parent, false)

        return FollowAndFansHolder(binding.root)
    }

    /**
     * With null or empty payloads it does a full bind. With any payload it only refreshes the
     * text, icons and visibility below.
     */
    fun bindItem(item: StoryBean, holder: FollowAndFansHolder, payloads: List<Any>? = null) {
        item.run {

            val user = item.user
            // contentType 1 marks a video, which loads its thumbPath and shows the play icon;
            // other types load remotePath. A missing resource maps an empty string.
            val isVideo = item.contentType == 1
            val resItem = this.resObjList.firstOrNull()
            val binding = holder.binding

            if (payloads.isNullOrEmpty()) {
                setImageSize(binding.ivPic, item)
                binding.ivPic.loadInto(
                    model = isVideo.choose(
                        CDNMapMgr.instance.mapUrl(resItem?.thumbPath ?: ""),
                        CDNMapMgr.instance.mapUrl(resItem?.remotePath ?: "")
                    ),
                    placeholderColor = resItem?.averageColor,
                    placeholderId = DrawableIds.bg_load_story_empty
                )
                // Reports a view for this story id, then opens the media page positioned at it.
                binding.root.setOnClickListener {
                    // 添加播放数量
                    viewModel.addViewCount(item.id)
                    this@CreationAndFavoriteAdapter.context.startIntent(
                        PageRouter.MediaRoutes.scrollPosition(item.id)
                    )
                }
            }

            binding.ivPlay.isVisible = isVideo
            binding.ivAvatar.isVisible = !isOwnProfile
            binding.tvNickname.isVisible = !isOwnProfile
            binding.ivPermission.isVisible = permissionType == 1

            // A null or empty des shows the "forgot to write a description" prompt instead.
            binding.tvContent.setEmojiStr(
                des.isNullOrEmpty()
                    .choose(
                        this@CreationAndFavoriteAdapter.context.getString(StringIds.tips_forget_write_dec),
                        item.des
                    )
            )

            binding.ivAvatar.loadCDN(user?.avatar) {
                applyPlaceholder(CommonDrawableIds.ic_avatar_default)
            }

            binding.tvNickname.setEmojiStr(user?.nickname ?: "")
            // Counts of 1000 or more show as "999+", and 999 shows as "999".
            binding.tvLike.text = (favCount > 999).choose("999+", favCount.toString())
            binding.tvComment.text = (commentCount > 999).choose("999+", commentCount.toString())

            binding.tvViewCount.run {
                // The hot icon appears only above 100000; exactly 100000 keeps the normal icon.
                val isHot = showViewedCount > 100000
                setCompoundDrawablesWithIntrinsicBounds(
                    isHot.choose(
                        DrawableIds.ic_view_count_hot,
                        DrawableIds.ic_view_count
                    ), 0, 0, 0
                )
                text = CountFormatter.formatCount(context, showViewedCount)
            }

            // A null status counts as false, so only status 0 shows tvStatus.
            val statusSuccess = status?.let {
                status == 0
            } ?: false
            binding.tvStatus.isVisible = statusSuccess
        }
    }

    /** Takes the cell's view, the constructor BRVAH also calls for the empty view. */
    class FollowAndFansHolder(view: View) : BaseViewHolder(view) {
        /**
         * Binds lazily on first access, reusing the views already inflated into this holder's
         * view.
         */
        val binding by lazy { ItemCreationAndFavoriteBinding.bind(view) }
    }
}
