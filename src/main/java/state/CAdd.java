package state;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kingja.loadsir.callback.Callback;

import app.drawable.LayoutRes2;
import app.res.ViewIds;

/**
 * LoadSir callback for an empty list that invites adding: the common_empty_btn_page layout with a
 * tip and a button text; a tap reloads through the registered listener.
 */
public final class CAdd extends Callback {
    private final String tips;
    private final String button;

    public CAdd(String tips, String button) {
        this.tips = tips;
        this.button = button;
    }

    @Override
    public int onCreateView() {
        return LayoutRes2.common_empty_btn_page;
    }

    @Override
    protected void onViewCreate(Context context, View view) {
        ((TextView) view.findViewById(ViewIds.tv_tips)).setText(tips);
        ((TextView) view.findViewById(ViewIds.tv_btn)).setText(button);
    }
}
