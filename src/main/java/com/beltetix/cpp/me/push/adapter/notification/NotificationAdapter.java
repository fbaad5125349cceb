/*
 * Registers the notification item providers that this push adapter draws on, by handing one new
 * instance of each provider class to the PushMultiAdapter base through addItemProvider as soon as
 * the adapter is built. The class adds no fields or methods of its own, so all state and all
 * lookup of providers live in the base class.
 */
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
 * Each notification provider type is added exactly once, with UnknownProvider first and the
 * rest in a fixed sequence. Nothing is passed in from outside, so this constructor alone decides
 * the set; a new provider type needs its own addItemProvider call here.
 */
public final class NotificationAdapter extends PushMultiAdapter {

    /**
     * Each provider is created with new inside this constructor, so two NotificationAdapter
     * instances never share provider objects. The calls run in the order written, which is
     * therefore the order in which the base receives them.
     */
    public NotificationAdapter() {
        addItemProvider(new UnknownProvider());
        addItemProvider(new QuoteWarningQuaternaryProvider());
        addItemProvider(new QuoteDeviceProvider());
        addItemProvider(new MediaQuoteWarningProvider());
        addItemProvider(new RoiProvider());
        addItemProvider(new QuoteWarningPrimaryProvider());
        addItemProvider(new QuoteFoodSurplusProvider());
        addItemProvider(new QuoteWarningTertiaryProvider());
        addItemProvider(new QuoteWarningSecondaryProvider());
        addItemProvider(new QuoteStorageErrorProvider());
        addItemProvider(new QuoteWarningProvider());
        addItemProvider(new QuoteChildLockProvider());
        addItemProvider(new QuoteShareAltProvider());
        addItemProvider(new QuoteDesiccantProvider());
        addItemProvider(new SimpleDeviceProvider());
        addItemProvider(new ShareQuoteProvider());
        addItemProvider(new QuoteShareFifthProvider());
        addItemProvider(new SimpleDeviceAltProvider());
        addItemProvider(new QuoteShareThirdProvider());
        addItemProvider(new QuoteShareFourthProvider());
        addItemProvider(new QuoteShareProvider());
    }

}
