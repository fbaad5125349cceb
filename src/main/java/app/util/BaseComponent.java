package app.util;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.bean2.CommonTab;

import java.util.List;

/**
 * What a build variant of the app supplies: the main screen's tabs, the push state for feedback
 * reports, the analytics set-up and whether it is a debug build.
 */
public abstract class BaseComponent {

    /** The main screen's tabs in order; the device tab's fragment comes from the caller. */
    public abstract List<CommonTab> createTabs(Fragment deviceFragment);

    public abstract String getPushInfo();

    public abstract void initUmeng(Context context);

    public abstract boolean isDebug();
}
