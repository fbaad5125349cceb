/*
 * Supplies the signed-in account's avatar URL as a no-argument Kotlin function, so that a lazy
 * property can be built from it.
 */
package com.beltetix.cpp.me.push.adapter;

import account.AccountManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AvatarUrlProvider extends Lambda<String> implements Function0<String> {
    public static final AvatarUrlProvider INSTANCE = new AvatarUrlProvider();

    public AvatarUrlProvider() {
        super(0);
    }

    @Override
    public final String invoke() {
        // Reads the account manager singleton each time it runs; wrapped in a lazy value, it runs
        // once.
        return AccountManager.Companion.getInstance().getAvatar();
    }
}
