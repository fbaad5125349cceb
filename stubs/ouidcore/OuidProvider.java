// Stand-in for the phone vendors' OUID identifier service (package ouidcore), which no registry
// serves: called members only. This host has no vendor identifier service, so OUID is unsupported
// and no identifier is handed out.
package ouidcore;

import android.content.Context;

public class OuidProvider {
    public static final class Holder {
        public static final OuidProvider INSTANCE = new OuidProvider();
    }

    public boolean isSupported(Context context) {
        return false;
    }

    public String getId(Context context, String type) {
        return null;
    }
}
