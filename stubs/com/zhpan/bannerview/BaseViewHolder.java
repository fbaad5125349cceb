// Stand-in for BannerViewPager (com.zhpan.bannerview), not served by any registry: called members only.
package com.zhpan.bannerview;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/** Holder of one banner page. */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) { super(itemView); }
}
