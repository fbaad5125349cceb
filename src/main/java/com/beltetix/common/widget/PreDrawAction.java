/*
 * Runs once before RegionSelectView's first draw, when its size is known, and sets the default
 * selection to a centered rectangle of half the width and half the height. For example, a 400 by
 * 200 view gets left 100, top 50, right 300 and bottom 150.
 */
package com.beltetix.common.widget;

import android.view.View;

import app.common.VLog;

public final class PreDrawAction implements Runnable {

    public final View view;

    public final RegionSelectView selectView;

    public PreDrawAction(View view, RegionSelectView selectView) {
        this.view = view;
        this.selectView = selectView;
    }

    @Override
    public final void run() {
        VLog.debug("SelectView", "doOnPreDraw");
        float w = selectView.getWidth();
        float h = selectView.getHeight();
        float quarterW = (w / 4);
        float quarterH = (h / 4);
        RegionSelectView.setSelLeft(selectView, quarterW);
        RegionSelectView.setSelTop(selectView, quarterH);
        RegionSelectView.setSelRight(selectView, quarterW * 3);
        RegionSelectView.setSelBottom(selectView, quarterH * 3);
    }
}
