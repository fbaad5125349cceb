package com.beltetix.cpp.me.push.adapter.notification;

import app.push.notification.MediaQuoteWarningProvider;
import app.push.notification.QuoteWarningProvider;
import app.push.notification.SimpleDeviceProvider;
import app.push.notification.QuoteWarningPrimaryProvider;
import app.push.notification.QuoteWarningSecondaryProvider;
import app.push.notification.QuoteChildLockProvider;
import app.push.notification.SimpleDeviceAltProvider;
import app.push.notification.QuoteShareProvider;
import app.push.notification.QuoteDesiccantProvider;
import app.push.notification.QuoteShareAltProvider;
import app.push.notification.QuoteWarningTertiaryProvider;
import app.push.notification.QuoteFoodSurplusProvider;
import app.push.notification.RoiProvider;
import app.push.notification.QuoteDeviceProvider;
import app.push.notification.QuoteWarningQuaternaryProvider;
import app.push.notification.ShareQuoteProvider;
import app.push.notification.QuoteShareThirdProvider;
import app.push.notification.QuoteShareFourthProvider;
import app.push.notification.QuoteStorageErrorProvider;
import app.push.notification.QuoteShareFifthProvider;

import com.beltetix.cpp.me.push.adapter.PushMultiAdapter;
import com.beltetix.cpp.me.push.adapter.UnknownProvider;

/**
 * Each notification provider type is handed to s0 exactly once, with UnknownProvider first and the
 * rest in a fixed sequence. Nothing is passed in from outside, so this constructor alone decides
 * the set; a new provider type needs its own s0 call here.
 */
public final class NotificationAdapter extends PushMultiAdapter {

    public NotificationAdapter() {
        s0(new UnknownProvider());
        s0(new QuoteWarningQuaternaryProvider());
        s0(new QuoteDeviceProvider());
        s0(new MediaQuoteWarningProvider());
        s0(new RoiProvider());
        s0(new QuoteWarningPrimaryProvider());
        s0(new QuoteFoodSurplusProvider());
        s0(new QuoteWarningTertiaryProvider());
        s0(new QuoteWarningSecondaryProvider());
        s0(new QuoteStorageErrorProvider());
        s0(new QuoteWarningProvider());
        s0(new QuoteChildLockProvider());
        s0(new QuoteShareAltProvider());
        s0(new QuoteDesiccantProvider());
        s0(new SimpleDeviceProvider());
        s0(new ShareQuoteProvider());
        s0(new QuoteShareFifthProvider());
        s0(new SimpleDeviceAltProvider());
        s0(new QuoteShareThirdProvider());
        s0(new QuoteShareFourthProvider());
        s0(new QuoteShareProvider());
    }

}
