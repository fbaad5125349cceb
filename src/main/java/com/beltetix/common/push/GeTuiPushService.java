/*
 * Extends the SDK's PushService unchanged, adding no fields or overrides.
 */
package com.beltetix.common.push;

import com.igexin.sdk.PushService;

public final class GeTuiPushService extends PushService {
}
