package app.push.notification;

import com.beltetix.cpp.me.push.adapter.notification.NotificationQuoteProvider;

import app.message.DevicePushType;
import app.res.DrawableIds;

/**
 * Its type id comes from getShareReject2; shown with the share icon.
 */
public final class QuoteShareThirdProvider extends NotificationQuoteProvider {
    /**
     * Read once per instance and returned unchanged by h().
     */
    public final int typeId = DevicePushType.INSTANCE.getShareReject2();

    @Override
    public int h() {
        return typeId;
    }

    @Override
    public int getIconRes() {
        return DrawableIds.ic_push_share;
    }
}
