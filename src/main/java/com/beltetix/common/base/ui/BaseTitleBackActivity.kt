/*
 * An activity base that configures a shared title bar after BaseActivity.onCreate has inflated the
 * binding. It finds the back icon, the title text and the container by view tag, so a layout
 * missing any of them simply skips that part. Subclasses change the text, colors, icon, tint, back
 * visibility and click action by overriding the open getters, which are read once during onCreate.
 * setTitle and setTitleVisible change the title text later, and they do nothing if the layout has
 * no title tag. Color getters return resource IDs that are resolved through ContextCompat.
 */
package com.beltetix.common.base.ui

import app.drawable.ColorRes
import app.drawable.DrawableIds
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding

abstract class BaseTitleBackActivity<VB : ViewBinding> : BaseActivity<VB>() {

    /**
     * 标题文字
     */
    protected open fun getTitleText(): String = ""

    /**
     * 是否显示返回按钮
     */
    protected open fun isShowBack(): Boolean = true

    /**
     * Title 文字颜色
     */
    protected open fun getTitleTextColor(): Int = ColorRes.common_text_primary_color

    /**
     * Title 背景颜色
     */
    protected open fun getTitleBgColor(): Int = ColorRes.common_transparent_color

    protected open fun getBackIconId(): Int = DrawableIds.ic_common_back

    protected open fun getBackIconTintId(): Int? = ColorRes.common_black_color

    /**
     * By default this calls finish, which also plays BaseActivity's close animation.
     */
    protected open fun onBackClickListener(): (View) -> Unit = { finish() }

    fun setTitle(title: String) {
        // The view is looked up by tag on every call, and nothing happens if the tag is absent.
        binding.root.findViewWithTag<TextView>("common_title")?.text = title
    }

    fun setTitleVisible(isVisible: Boolean) {
        binding.root.findViewWithTag<TextView>("common_title")?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super must run first, because binding is only assigned inside BaseActivity.onCreate.
        super.onCreate(savedInstanceState)
        val backImageView = binding.root.findViewWithTag<ImageView>("common_back")
        val titleTextView = binding.root.findViewWithTag<TextView>("common_title")
        val titleContainer = binding.root.findViewWithTag<ViewGroup>("common_title_container")
        backImageView?.apply {
            // A null tint leaves the icon's own colors unchanged.
            getBackIconTintId()?.let { colorId ->
                setColorFilter(ContextCompat.getColor(this@BaseTitleBackActivity, colorId))
            }
            setOnClickListener(onBackClickListener())
            visibility = if (isShowBack()) View.VISIBLE else View.GONE
            setImageResource(getBackIconId())
        }
        titleTextView?.apply {
            text = getTitleText()
            // getTitleTextColor returns a resource ID, which is resolved to a color value here.
            setTextColor(ContextCompat.getColor(this@BaseTitleBackActivity, getTitleTextColor()))
        }
        titleContainer?.apply {
            // The default background is the transparent color resource.
            setBackgroundColor(
                ContextCompat.getColor(
                    this@BaseTitleBackActivity,
                    getTitleBgColor()
                )
            )
        }
    }
}
