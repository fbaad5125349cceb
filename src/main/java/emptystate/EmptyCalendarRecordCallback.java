/*
 * Supplies LayoutIds.empty_calendar_record as the view LoadSir inflates for this state.
 */
package emptystate;

import com.kingja.loadsir.callback.Callback;

import app.res.LayoutIds;

public final class EmptyCalendarRecordCallback extends Callback {
    @Override
    public int onCreateView() {
        return LayoutIds.empty_calendar_record;
    }
}
