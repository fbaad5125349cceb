// Stand-in for XUpdate (com.xuexiang.xupdate), not served by any registry: called members only.
package com.xuexiang.xupdate;

import android.content.Context;

public final class XUpdate {
    private XUpdate() {}

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }
}
