/*
 * Supplies LayoutIds.empty_calendar_upcoming as the view LoadSir inflates for this state.
 */
package emptystate;

import com.kingja.loadsir.callback.Callback;

import app.res.LayoutIds;

public final class EmptyCalendarUpcomingCallback extends Callback {
    @Override
    public int onCreateView() {
        return LayoutIds.empty_calendar_upcoming;
    }
}
