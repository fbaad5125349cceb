// Stand-in for BannerViewPager (com.zhpan.bannerview), not served by any registry: called members only.
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a banner: one layout per view type, bindData per page with its real position and the
 * page count. When looping, adapter positions wrap round the data.
 */
public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    static final int LOOPS = 1000;
    protected List<T> mList = new ArrayList<>();
    boolean canLoop;
    BannerViewPager.OnPageClickListener pageClickListener;

    public abstract int getLayoutId(int viewType);

    protected abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);

    protected int getViewType(int position) { return 0; }

    public List<T> getData() { return mList; }

    void setData(List<T> list) {
        mList = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    int realPosition(int position) { return mList.isEmpty() ? 0 : position % mList.size(); }

    @Override
    public int getItemCount() { return canLoop && mList.size() > 1 ? mList.size() * LOOPS : mList.size(); }

    @Override
    public int getItemViewType(int position) { return getViewType(realPosition(position)); }

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return new BaseViewHolder<>(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        int real = realPosition(position);
        bindData(holder, mList.get(real), real, mList.size());
        if (pageClickListener != null) holder.itemView.setOnClickListener(v -> pageClickListener.onPageClick(v, real));
    }
}
