package app.push.notification;

import com.beltetix.cpp.me.push.adapter.notification.NotificationQuoteProvider;

import app.message.DevicePushType;
import app.res.DrawableIds;

/**
 * Its type id comes from getLessFoodSurplus2, with its own dedicated food surplus icon.
 */
public final class QuoteFoodSurplusProvider extends NotificationQuoteProvider {
    /**
     * Read once per instance and returned unchanged by h().
     */
    public final int typeId = DevicePushType.INSTANCE.getLessFoodSurplus2();

    @Override
    public int h() {
        return typeId;
    }

    @Override
    public int getIconRes() {
        return DrawableIds.ic_less_food_surplus;
    }
}
