package app.push.notification;

import com.beltetix.cpp.me.push.adapter.notification.NotificationQuoteProvider;

import app.message.DevicePushType;
import app.res.DrawableIds;

/**
 * Its type id comes from getChildLockTouch2; only this provider uses the child lock icon.
 */
public final class QuoteChildLockProvider extends NotificationQuoteProvider {
    /**
     * Read once per instance and returned unchanged by h().
     */
    public final int typeId = DevicePushType.INSTANCE.getChildLockTouch2();

    @Override
    public int h() {
        return typeId;
    }

    @Override
    public int getIconRes() {
        return DrawableIds.ic_push_child_lock;
    }
}
