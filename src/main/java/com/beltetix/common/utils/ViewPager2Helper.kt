package com.beltetix.common.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * Each call to bind registers one more page callback on the ViewPager2, and nothing here removes
 * it. Binding the same pair twice drives the indicator twice per event.
 */
object ViewPager2Helper {

    /**
     * 禁用 ViewPager2 内部 RecyclerView 滑动到边缘时的 OverScroll 效果。
     *
     * @param vp 需要处理的 ViewPager2 实例。
     */
    fun disableOverScroll(vp: ViewPager2) {
        // 尝试查找 ViewPager2 内部的 RecyclerView
        (vp.getChildAt(0) as? RecyclerView)?.apply {
            // 在 RecyclerView 级别禁用 OverScroll
            overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    /**
     * 将 MagicIndicator 与 ViewPager2 进行绑定，使其状态同步。
     *
     * 使用方法：
     * ```kotlin
     * ViewPager2Helper.bind(magicIndicator, viewPager2)
     * ```
     *
     * @param magicIndicator 要绑定的 MagicIndicator 实例。
     * @param viewPager 需要绑定的 ViewPager2 实例。
     */
    @JvmStatic
    fun bind(magicIndicator: MagicIndicator, viewPager: ViewPager2) {
        // 禁用边缘 OverScroll 效果
        disableOverScroll(viewPager)
        // 注册 ViewPager2 的页面变化回调
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            /**
             * 页面的滚动状态变化时回调。
             */
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                magicIndicator.onPageScrollStateChanged(state)
            }

            /**
             * 页面滚动过程中回调，用于更新指示器位置。
             */
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Offsets are forwarded unchanged so the indicator follows a drag part-way. For
                // example, position 1 with offset 0.5 is halfway from page 1 to page 2.
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            /**
             * 页面切换完成后回调。
             */
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                magicIndicator.onPageSelected(position)
            }
        })
    }
}
