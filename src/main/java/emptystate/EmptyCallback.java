package emptystate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kingja.loadsir.callback.Callback;

import app.drawable.LayoutRes2;
import app.res.ViewIds;

/**
 * LoadSir callback for a list with nothing in it: the common_empty layout with the given text.
 */
public final class EmptyCallback extends Callback {
    private final String text;

    public EmptyCallback(String text) {
        this.text = text;
    }

    @Override
    public int onCreateView() {
        return LayoutRes2.common_empty;
    }

    @Override
    protected void onViewCreate(Context context, View view) {
        ((TextView) view.findViewById(ViewIds.tv_content)).setText(text);
    }
}
