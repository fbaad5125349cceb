/*
 * Feeds ViewPager2 pages from a caller-assigned fragment list, one page per list entry at the same
 * index.
 */
package com.beltetix.common.base.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Adapter for ViewPager2
 */
public final class CommonFragmentStateAdapter extends FragmentStateAdapter {
    /**
     * Must be assigned before the pager asks for its item count.
     */
    public List<Fragment> fragments;

    @Override
    public Fragment createFragment(final int position) {
        final Fragment fragment = CollectionsKt.getOrNull(fragments, position);
        // An out-of-range index or a null entry yields a new empty Fragment instead of throwing.
        return fragment != null ? fragment : new Fragment();
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    protected CommonFragmentStateAdapter(final Fragment fragment) {
        super(fragment);
    }
}
