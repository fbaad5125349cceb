/*
 * Describes one item type in a list: its layout id, which items it matches, and how it binds an
 * item to a ViewHolder.
 */
package adapter;

import com.lxj.easyadapter.ViewHolder;

public interface ItemDelegate<T> {
    int getLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
