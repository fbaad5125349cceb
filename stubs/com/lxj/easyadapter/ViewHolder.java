// Stand-in for EasyAdapter (com.lxj.easyadapter), not served by any registry: called members only.
package com.lxj.easyadapter;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/** Row holder of an EasyAdapter list. */
public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View convertView) { super(convertView); }
}
