package app.push.notification;

import com.beltetix.cpp.me.push.adapter.notification.NotificationQuoteProvider;

import app.message.DevicePushType;
import app.res.DrawableIds;

/**
 * Its type id comes from getLessFoodSurplus, with its own dedicated food surplus icon.
 */
public final class QuoteFoodSurplusProvider extends NotificationQuoteProvider {
    /**
     * Read once per instance and returned unchanged by itemType().
     */
    public final int typeId = DevicePushType.INSTANCE.getLessFoodSurplus();

    @Override
    public int itemType() {
        return typeId;
    }

    @Override
    public int getIconRes() {
        return DrawableIds.ic_less_food_surplus;
    }
}
