package app.push.notification;

import com.beltetix.cpp.me.push.adapter.notification.NotificationQuoteProvider;

import app.message.DevicePushType;
import app.res.DrawableIds;

/**
 * Its type id comes from getDesiccant; only this provider uses the desiccant icon.
 */
public final class QuoteDesiccantProvider extends NotificationQuoteProvider {
    /**
     * Read once per instance and returned unchanged by itemType().
     */
    public final int typeId = DevicePushType.INSTANCE.getDesiccant();

    @Override
    public int itemType() {
        return typeId;
    }

    @Override
    public int getIconRes() {
        return DrawableIds.ic_push_desiccant;
    }
}
