/*
 * Full-screen popup that hosts a TimeFormatFragment inside its layout's fl_more_music container.
 * The caller must set fragmentManager before the popup is created. onCreate then adds the
 * fragment, creating it once and passing this popup to it, and getTargetFormat reads the chosen
 * format back from it.
 */
package com.beltetix.cpp.widget.popup;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beltetix.cpp.R;
import com.beltetix.cpp.common.TimeFormatFragment;
import com.lxj.xpopup.impl.FullScreenPopupView;

/**
 * 时间单位模式弹窗
 */
public final class TimeFormatPopup extends FullScreenPopupView {

    /**
     * Fragment管理器
     */
    public FragmentManager fragmentManager;

    public TimeFormatFragment timeFormatFragment;

    public TimeFormatPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Without a manager the popup opens with its container empty.
        if (fragmentManager == null) return;

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (timeFormatFragment == null) {
            timeFormatFragment = new TimeFormatFragment();
            timeFormatFragment.setPopup(this);
        }
        transaction.add(R.id.fl_more_music, timeFormatFragment, "time_format_fragment");
        // commit schedules the add rather than running it at once.
        transaction.commit();
    }

    /**
     * Returns null until the fragment has been created in onCreate().
     */
    public final String getTargetFormat() {
        return timeFormatFragment != null ? timeFormatFragment.getSelectedFormat() : null;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_more_music;
    }

}
