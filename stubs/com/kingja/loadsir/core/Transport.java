// Stand-in for LoadSir (com.kingja.loadsir), not served by any registry: called members only.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

/** Changes a callback's view (LoadService.setCallBack). */
public interface Transport {
    void order(Context context, View view);
}
