/*
 * Lays a row child and a menu child side by side and reveals the menu by scrolling the whole
 * layout right by up to the menu's width, so scrollX 0 is closed and scrollX equal to the menu
 * width is fully open. The nested RecyclerView listener turns horizontal drags into dragBy calls,
 * snaps the row open or shut on release, and remembers the row it last snapped open so that a
 * touch elsewhere closes it. setSwipeEnable and showConfirm let an adapter shut a row or swap its
 * menu items for a confirm item.
 */
package com.beltetix.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.drawable.IdRes2;

/**
 * A list row whose first child is the row and whose second child is a menu laid out to its right;
 * swiping left (or {@link #openMenu()}) slides the menu in, {@link #closeMenu()} slides it out.
 */
public class SwipeItemLayout extends ViewGroup {

    private boolean swipeEnable = true;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View main() {
        return getChildAt(0);
    }

    /**
     * With no second child the width is 0, so openMenu and dragBy leave the row closed.
     */
    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    public boolean isOpen() {
        // Any partial scroll, such as one in the middle of a drag, already counts as open.
        return getScrollX() > 0;
    }

    public void openMenu() {
        scrollTo(menuWidth(), 0);
    }

    public void closeMenu() {
        scrollTo(0, 0);
    }

    /** A row that can't be swiped keeps its menu shut. */
    public void setSwipeEnable(boolean enable) {
        swipeEnable = enable;
        if (!enable) closeMenu();
    }

    /** Shows the menu's confirm item (id swipe_confirm) with this text, in the place of the items beside it. */
    public void showConfirm(CharSequence text) {
        View confirm = findViewById(IdRes2.swipe_confirm);
        if (confirm == null) return;
        ViewGroup menu = (ViewGroup) confirm.getParent();
        // Every sibling, the confirm item included, is hidden first, and then only the confirm
        // item is shown again.
        for (int i = 0; i < menu.getChildCount(); i++) menu.getChildAt(i).setVisibility(View.GONE);
        if (confirm instanceof TextView) ((TextView) confirm).setText(text);
        confirm.setVisibility(View.VISIBLE);
    }

    /** Moves the menu by a drag of dx pixels (negative opens), kept between closed and open. */
    void dragBy(int dx) {
        // A leftward drag gives a negative dx and raises scrollX. With a menu of 200, scrollX 50
        // and dx -30 give 80, and dx -300 is held at 200.
        scrollTo(Math.max(0, Math.min(menuWidth(), getScrollX() - dx)), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The row is measured at exactly the layout's width, so the menu starts just past the
            // visible area. Menu children may be narrower (AT_MOST).
            int childWidth = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            // Heights are measured unconstrained, and the tallest child sets the layout's height
            // within the parent's spec via resolveSize.
            child.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child gets the layout's full height, and left accumulates, so the menu sits to
            // the right of the row until it is scrolled in.
            child.layout(left, 0, left + child.getMeasuredWidth(), getHeight());
            left += child.getMeasuredWidth();
        }
    }

    /** Lets a RecyclerView's rows be swiped open, and closes an open row when another is touched. */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        /**
         * The row under the current gesture if it can be swiped, else null; open is the row last
         * snapped open.
         */
        private SwipeItemLayout touched;
        private SwipeItemLayout open;
        private float downX, lastX, downY;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    View row = rv.findChildViewUnder(e.getX(), e.getY());
                    // A row with swipe disabled gives null here, so the moves and the release that
                    // follow are ignored for it.
                    touched = row instanceof SwipeItemLayout && ((SwipeItemLayout) row).swipeEnable ? (SwipeItemLayout) row : null;
                    // A down on any other row or on empty space closes the open row and intercepts
                    // the gesture, so the child views under it do not receive it.
                    if (open != null && open != touched) {
                        open.closeMenu();
                        open = null;
                        return true;
                    }
                    downX = lastX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // A drag starts only past the touch slop and when mostly horizontal, so
                    // vertical scrolling stays with the RecyclerView. lastX is reset so the slop
                    // distance does not jump the menu.
                    if (touched != null && !dragging && Math.abs(e.getX() - downX) > touchSlop
                            && Math.abs(e.getX() - downX) > Math.abs(e.getY() - downY)) {
                        dragging = true;
                        lastX = e.getX();
                    }
                    // Returning true hands the rest of the gesture to onTouchEvent.
                    return dragging;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (touched == null) return;
            if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                touched.dragBy((int) (e.getX() - lastX));
                lastX = e.getX();
            } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                // On release the row snaps open once at least half the menu shows: with a menu of
                // 200, scrollX 100 opens and 99 closes. A zero-width menu always closes.
                if (touched.getScrollX() * 2 >= touched.menuWidth() && touched.menuWidth() > 0) {
                    touched.openMenu();
                    open = touched;
                } else {
                    touched.closeMenu();
                    // open is cleared only when it pointed at this row, so another open row stays
                    // recorded.
                    if (open == touched) open = null;
                }
                dragging = false;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
