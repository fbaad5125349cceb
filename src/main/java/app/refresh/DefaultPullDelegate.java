/*
 * Decides whether a view can still scroll up or down for the refresh layout. A delegate, once set,
 * answers both checks; otherwise SmartUtil decides using the stored pull point, and the downward
 * check also uses the enabled flag.
 */
package app.refresh;

import android.graphics.PointF;
import android.view.View;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class DefaultPullDelegate implements ScrollBoundaryDecider {
    public ScrollBoundaryDecider delegate;
    public PointF pullPoint;
    public boolean enabled = true;

    @Override
    public boolean canScrollUp(View view) {
        if (delegate != null) {
            return delegate.canScrollUp(view);
        } else {
            return SmartUtil.canScrollUp(view, pullPoint);
        }
    }

    @Override
    public boolean canScrollDown(View view) {
        if (delegate != null) {
            return delegate.canScrollDown(view);
        } else {
            return SmartUtil.canScrollDown(view, pullPoint, enabled);
        }
    }
}
