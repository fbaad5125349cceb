// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: called members only.
package com.lxj.xpopup.photoview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/** An image view with a zoom scale (applied to the view; 1 = not zoomed). */
public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context) { super(context); }

    public PhotoView(Context context, AttributeSet attrs) { super(context, attrs); }

    public float getScale() { return getScaleX(); }

    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}
