/*
 * Drives the reminder screens end to end under Robolectric against the BackendServer. Each test
 * logs in a fresh account and seeds pets and reminders, either straight into the server's maps or
 * through MeDataRepo. It then taps through the list, edit and calendar screens and checks both
 * what the views show and what the server stored. Screens are chained by taking each started
 * Intent from the previous activity's shadow with next and opening it with the imported open
 * helper. The static helpers find rows and text by walking view trees, and each waitFor gets a
 * seen supplier so a time-out reports the latest toast and the server's last requests.
 */
package reminders;

import static account.AccountJobsTest.open;
import static account.AccountJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Wait.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.prefs.AccountPrefs;
import app.drawable.IdRes2;
import app.res.ViewIds;
import app.route.intents.PageRouter;
import com.beltetix.common.database.entities.User;
import app.util.TimeUtils;
import com.beltetix.common.database.entities.EventItem;
import com.beltetix.cpp.home.MainActivity;
import com.beltetix.cpp.me.data.MeDataRepo;
import com.beltetix.cpp.me.data.UpdatePetInfoBody;
import com.beltetix.cpp.me.data.body.PetRemindEditBody;
import com.beltetix.cpp.me.remind.calendar.PetCalendarActivity;
import com.beltetix.cpp.me.remind.edit.PetRemindEditActivity;
import com.beltetix.cpp.me.remind.list.PetRemindActivity;

import com.google.gson.JsonObject;
import com.haibin.calendarview.CalendarView;

import java.io.IOException;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import start.StartRunner;
import stub.server.BackendServer;
import start.AppBackend;

/** The reminder jobs from the reminder list, its edit screen and the pet calendar. */
@RunWith(StartRunner.class)
public class ReminderJobsTest {

    /**
     * The single instance from BackendServer.instance(); each test adds its own account, pets and
     * reminders to it, so lookups filter by this test's phone.
     */
    private BackendServer server;
    /**
     * This test's random phone number, used as the user id, the name and the owner key for pets
     * and reminders.
     */
    private String phone;

    @Before
    public void logIn() throws IOException {
        server = BackendServer.instance();
        AppBackend.point();
        // The number is 137 plus a zero-padded 8-digit random number, so 42 gives 13700000042:
        // always 11 digits. A new account per test keeps other tests' reminders, owned by other
        // numbers, out of onlyReminder and the lists.
        phone = "137" + String.format("%08d", new Random().nextInt(100_000_000));
        server.addPhoneAccount(phone, "abc123");
        // The stored user carries the session the server opened for this password, so the app's
        // requests run as this account.
        AccountPrefs.Companion.getInstance().setUser(new User(phone, phone, "", server.openSession(phone, "abc123"), ""));
    }

    /**
     * One reminder's whole life through the UI: added from the pet card's list, checked on the
     * server and in the list, found on its day in the calendar, edited to another type with a
     * remark, marked done and deleted.
     */
    @Test
    public void reminderForAPetIsAddedShownOnItsDayEditedDoneAndDeleted() {
        UpdatePetInfoBody pet = addPet("Bobo");
        MainActivity main = open(MainActivity.class, new Intent());
        ((ViewPager2) main.findViewById(ViewIds.vp_main)).setCurrentItem(2, false); // the me tab lists the user's pets
        // The me tab's content arrives asynchronously, so the card is polled for rather than
        // looked up at once.
        waitFor(seen("the pet's card"), () -> main.findViewById(ViewIds.rll_upcoming_contain) != null);
        main.findViewById(ViewIds.rll_upcoming_contain).performClick(); // the pet card's reminders
        PetRemindActivity list = open(PetRemindActivity.class, next(main));
        assertTrue(shows(list.getWindow().getDecorView(), "Bobo")); // the list is this pet's
        list.findViewById(ViewIds.iv_add_remind).performClick();
        PetRemindEditActivity add = open(PetRemindEditActivity.class, next(list));
        RecyclerView contents = add.findViewById(ViewIds.rv_content);
        RecyclerView pets = add.findViewById(ViewIds.rv_pet);
        // Exactly 5 type rows (the four asserted next plus the custom entry) and the pet row must
        // both be bound before anything is tapped.
        waitFor(seen("the reminder types and the pets"), () -> contents.getChildCount() == 5 && row(pets, "Bobo") != null);
        assertEquals(List.of("Deworming", "Vaccination", "Bath", "Nail trimming", "自定义"), names(contents)); // the server's reminder types, then the custom one
        // Submitting before a type is picked must be refused with a toast and must leave the
        // screen open.
        add.findViewById(ViewIds.tv_add).performClick();
        waitFor(seen("no content: the app's message"), () -> "请选择内容".equals(toast()));
        // Child 0 is the first type, Deworming, which the later row lookups search for.
        contents.getChildAt(0).performClick();
        row(pets, "Bobo").performClick();
        add.findViewById(ViewIds.tv_add).performClick();
        // Success both finishes the edit screen and shows the created toast; waiting for both
        // keeps the list checks below from racing the save.
        waitFor(seen("added"), () -> add.isFinishing() && "新建待办成功".equals(toast()));
        // The server copy is read back so the pet id and the start time used later come from what
        // was stored, not from the UI.
        JsonObject saved = onlyReminder();
        assertEquals(pet.getId(), saved.get("petId").getAsLong());

        // The list activity is still alive behind the finished add screen and refreshes its own
        // rows.
        RecyclerView rows = list.findViewById(ViewIds.rv_remind);
        waitFor(seen("the reminder in the list"), () -> row(rows, "Deworming") != null && shows(rows, "Bobo")); // the pet's next reminder heads the list

        list.findViewById(ViewIds.tv_pet_calendar).performClick();
        PetCalendarActivity calendar = open(PetCalendarActivity.class, next(list));
        CalendarView month = calendar.findViewById(ViewIds.calendar_view);
        RecyclerView upcoming = calendar.findViewById(ViewIds.rv_upcoming);
        // The calendar does not start on the reminder's day by itself here, so the stored day is
        // tapped; tapDay expects that day to fall inside the current month's grid.
        tapDay(month, saved.get("startTime").getAsLong());
        // calendar_remind is the scheme the month view attaches to a day that holds a reminder.
        waitFor(seen("the reminder on its day"), () -> row(upcoming, "Deworming") != null && marks(month).contains("calendar_remind"));

        // Back on the list behind the calendar: tapping the row opens the edit screen for that
        // same reminder.
        row(rows, "Deworming").performClick();
        PetRemindEditActivity edit = open(PetRemindEditActivity.class, next(list));
        // More than one type row must be bound before child 2 exists to tap.
        waitFor(seen("the edit screen's types"), () -> ((RecyclerView) edit.findViewById(ViewIds.rv_content)).getChildCount() > 1);
        ((RecyclerView) edit.findViewById(ViewIds.rv_content)).getChildAt(2).performClick(); // the content is chosen again
        ((EditText) edit.findViewById(ViewIds.et_remark).findViewById(ViewIds.et_input)).setText("after dinner");
        edit.findViewById(ViewIds.tv_add).performClick();
        // The same finishing-and-toast pair as the add, with the edit's own message.
        waitFor(seen("edited"), () -> edit.isFinishing() && "编辑待办成功".equals(toast()));
        // onlyReminder asserts there is still exactly one reminder, so the edit updated it rather
        // than adding a second.
        assertEquals(pet.getId(), onlyReminder().get("petId").getAsLong()); // still this pet's

        // Child 2 is Bath, so the row changes type: the old label must be gone, not only the new
        // one present.
        waitFor(seen("the edited reminder in the list"), () -> row(rows, "Bath") != null && row(rows, "Deworming") == null);
        row(rows, "Bath").findViewById(ViewIds.tv_mark_complete).performClick();
        // Done moves the row into the done group, whose title counts it, and hides that row's
        // mark-complete button.
        waitFor(seen("done"), () -> "已完成待办".equals(toast()) && shows(rows, "Done (1)")
                && row(rows, "Bath").findViewById(ViewIds.tv_mark_complete).getVisibility() == View.GONE);

        // The row is kept in a local because the three taps below all act on views inside it.
        View done = row(rows, "Bath");
        done.findViewById(ViewIds.iv_more).performClick();
        done.findViewById(ViewIds.tv_delete).performClick();
        done.findViewById(IdRes2.swipe_confirm).performClick();
        // Once the only reminder is deleted, the list falls back to its empty-state text.
        waitFor(seen("deleted: the list's empty state"), () -> shows(list.getWindow().getDecorView(), "No add todo list")
                && "Delete succeeded".equals(toast()));
    }

    /**
     * A day's calendar content: a reminder at noon today and a small photo in the DCIM album show
     * on the selected day. A health record is then added through the empty record view's popup and
     * deleted again, followed by the reminder.
     */
    @Test
    public void calendarShowsTheDayWhereRecordsAreAddedAndDeleted() throws InterruptedException, IOException {
        PetRemindEditBody body = new PetRemindEditBody();
        // Noon today is the day start plus 12 hours of 3,600,000 ms, so the reminder lands on the
        // day the calendar opens on.
        body.setStartTime(TimeUtils.INSTANCE.getDayStart(System.currentTimeMillis()) + 12 * 3_600_000L);
        body.setRemark("yearly shot");
        body.setEventItem(new EventItem(0, "vaccine", "Vaccination", "10", null, null));
        UpdatePetInfoBody pet = addPet("Bobo");
        body.setPetId(pet.getId());
        // runBlocking with an empty context calls the suspend repository function from Java and
        // blocks until it returns, so the calendar's first load can see the reminder.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> MeDataRepo.INSTANCE.addPetRemind(body, c));
        // The photo goes into a cpp folder under the DCIM path, which is created first since it
        // may not exist yet.
        java.io.File photo = new java.io.File(new java.io.File(app.file.StoragePaths.INSTANCE.getDcimPath(), "cpp"), "bowl.jpg");
        photo.getParentFile().mkdirs();
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
            // An 8x8 bitmap written as a JPEG at quality 90 is a real image file, small enough for
            // a test.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // addToLocalAlbum is also a suspend call, run to completion before the calendar opens.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> app.util2.AlbumUtils.INSTANCE.addToLocalAlbum(photo, c)); // a photo taken today
        PageRouter.AccountRoutes.INSTANCE.petList(List.of(pet), null).getIntent(); // the pet card hands its pets on
        // The calendar is opened straight from the router's intent instead of through the reminder
        // list.
        PetCalendarActivity calendar = open(PetCalendarActivity.class, PageRouter.INSTANCE.remindCalendar().getIntent());
        CalendarView month = calendar.findViewById(ViewIds.calendar_view);
        RecyclerView upcoming = calendar.findViewById(ViewIds.rv_upcoming);
        waitFor(seen("today's reminder and mark"), () -> row(upcoming, "yearly shot") != null && marks(month).contains("calendar_remind")); // today is selected
        // media is read from the adapter once, so the wait below relies on the adapter keeping
        // this same list as it fills.
        List<?> media = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) calendar.findViewById(ViewIds.rv_album)).getAdapter()).getData();
        waitFor(seen("the day's album: only its real media"), () -> !media.isEmpty() // each at its own uri, no placeholder copies
                && media.stream().allMatch(m -> ((com.beltetix.cpp.me.remind.adapter.PetCalendarAlbumAdapter.PetCalendarMedia) m).getUriStr() != null));
        // Before any record is added, the selected day carries no record scheme.
        assertFalse(marks(month).contains("calendar_record"));
        assertFalse(marks(month).contains("calendar_alarm") || marks(month).contains("calendar_image")); // no alarms or images that day

        // The daily view holds both the empty-record prompt and, once a record exists, the
        // rv_record list searched below.
        View daily = calendar.findViewById(ViewIds.pet_daily_view);
        ((View) daily.findViewById(ViewIds.tv_des).getParent()).performClick(); // the empty record view adds one
        // The popup is looked up through the activity's decor view, where it is attached over the
        // calendar.
        View popup = calendar.getWindow().getDecorView();
        waitFor(seen("the record popup"), () -> popup.findViewById(ViewIds.rv_normal) != null
                && ((RecyclerView) popup.findViewById(ViewIds.rv_normal)).getChildCount() > 0);
        // As on the edit screen, adding before a pet is picked is refused with a toast.
        popup.findViewById(ViewIds.tv_add).performClick();
        waitFor(seen("no pet: the app's message"), () -> "Please select pet".equals(toast()));
        ((RecyclerView) popup.findViewById(ViewIds.rv_pet)).getChildAt(0).performClick();
        ((RecyclerView) popup.findViewById(ViewIds.rv_normal)).getChildAt(0).performClick();
        // With the first pet and the first common record type chosen, the same add button now
        // succeeds.
        popup.findViewById(ViewIds.tv_add).performClick();
        // A record adds the calendar_record scheme to the selected day and lists its type in the
        // daily view.
        waitFor(seen("the record on the day and its mark"), () -> shows(daily, "Vomiting") && marks(month).contains("calendar_record")
                && "添加成功".equals(toast()));

        // The record row is searched inside the daily view's own record list, not the upcoming
        // list.
        swipeDelete(row(daily.findViewById(ViewIds.rv_record), "Vomiting"));
        waitFor(seen("the record deleted"), () -> !shows(daily, "Vomiting") && "Delete succeeded".equals(toast()));
        swipeDelete(row(upcoming, "yearly shot"));
        // The reminder's deletion is checked only by its row disappearing; no toast is awaited for
        // it.
        waitFor(seen("the reminder deleted from the day"), () -> row(upcoming, "yearly shot") == null);
    }

    /**
     * Saving an edit in which only the remark changes must keep the reminder's type; the reminder
     * is seeded for noon tomorrow, 36 hours after today's start.
     */
    @Test
    public void editingOnlyTheRemarkSavesIt() throws InterruptedException {
        UpdatePetInfoBody pet = addPet("Bobo");
        addRemind(pet, TimeUtils.INSTANCE.getDayStart(System.currentTimeMillis()) + 36 * 3_600_000L, new EventItem(0, "deworm", "Deworming", "10", null, null));
        // The list is opened straight from the router with this pet preselected, skipping the me
        // tab.
        PetRemindActivity list = open(PetRemindActivity.class, PageRouter.AccountRoutes.INSTANCE.petList(List.of(pet), pet.getId()).getIntent());
        RecyclerView rows = list.findViewById(ViewIds.rv_remind);
        waitFor(seen("the reminder in the list"), () -> row(rows, "Deworming") != null);
        row(rows, "Deworming").performClick();
        PetRemindEditActivity edit = open(PetRemindEditActivity.class, next(list));
        // Both lists must be present before the opened reminder's own choices can be applied,
        // hence this wait followed by idling the main looper.
        waitFor(seen("the edit screen's types and pets"), () -> ((RecyclerView) edit.findViewById(ViewIds.rv_content)).getChildCount() == 5
                && row(edit.findViewById(ViewIds.rv_pet), "Bobo") != null);
        shadowOf(Looper.getMainLooper()).idle(); // the opened reminder is applied once both lists are in
        ((EditText) edit.findViewById(ViewIds.et_remark).findViewById(ViewIds.et_input)).setText("after dinner"); // only the remark
        edit.findViewById(ViewIds.tv_add).performClick();
        waitFor(seen("edited"), () -> edit.isFinishing() && "编辑待办成功".equals(toast()));
        // The server copy holds the new remark and still the original deworm code.
        assertEquals("after dinner", onlyReminder().get("remark").getAsString());
        assertEquals("deworm", onlyReminder().getAsJsonObject("eventItem").get("code").getAsString()); // its content kept
    }

    /**
     * Two reminders on consecutive days for one pet: the group titles count them, and the header
     * shows only the next one, and both follow a done and a delete.
     */
    @Test
    public void groupCountsAndTheHeaderFollowADoneAndADelete() throws InterruptedException {
        UpdatePetInfoBody pet = addPet("Bobo");
        // This is noon tomorrow; the bath reminder is 86,400,000 ms (one day) later, so Deworming
        // is the pet's next reminder.
        long tomorrow = TimeUtils.INSTANCE.getDayStart(System.currentTimeMillis()) + 36 * 3_600_000L;
        addRemind(pet, tomorrow, new EventItem(0, "deworm", "Deworming", "10", null, null)); // the pet's next: the header's
        addRemind(pet, tomorrow + 86_400_000L, new EventItem(0, "bath", "Bath", "10", null, null));
        PetRemindActivity list = open(PetRemindActivity.class, PageRouter.AccountRoutes.INSTANCE.petList(List.of(pet), pet.getId()).getIntent());
        RecyclerView rows = list.findViewById(ViewIds.rv_remind);
        // header searches inside rows for the nested horizontal list, so the next reminder is
        // checked there and not in the main rows.
        waitFor(seen("two new reminders, the next in the header"), () -> shows(rows, "New (2)") && header(rows) != null && shows(header(rows), "Deworming"));

        // Marking the later reminder done leaves Deworming as the next new one.
        row(rows, "Bath").findViewById(ViewIds.tv_mark_complete).performClick();
        waitFor(seen("one left new, one done"), () -> shows(rows, "New (1)") && shows(rows, "Done (1)"));
        // row searches from the end, so it finds the list row for Deworming rather than its copy
        // in the header.
        swipeDelete(row(rows, "Deworming"));
        waitFor(seen("the header drops the deleted reminder"), () -> "Delete succeeded".equals(toast()) && !shows(header(rows), "Deworming"));
    }

    /**
     * Stores a reminder with no remark for the pet through MeDataRepo, blocking in runBlocking
     * until the call returns.
     */
    private static void addRemind(UpdatePetInfoBody pet, long start, EventItem content) throws InterruptedException {
        PetRemindEditBody body = new PetRemindEditBody();
        body.setStartTime(start);
        body.setEventItem(content);
        body.setPetId(pet.getId());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> MeDataRepo.INSTANCE.addPetRemind(body, c));
    }

    /** The list's header: the horizontal row of each pet's next reminder. */
    private static RecyclerView header(ViewGroup v) {
        // Depth-first over v's children: a RecyclerView child is returned as it is, and any other
        // ViewGroup is searched in turn. The first hit in child order wins. v itself is never
        // returned, so passing the reminder list yields the list nested inside it.
        for (int i = 0; i < v.getChildCount(); i++) {
            View child = v.getChildAt(i);
            RecyclerView found = child instanceof RecyclerView ? (RecyclerView) child : child instanceof ViewGroup ? header((ViewGroup) child) : null;
            if (found != null) return found;
        }
        // Null when there is no nested list, for example before the header row is bound.
        return null;
    }

    /** A pet of the logged-in user, as the pet card hands it on. */
    private UpdatePetInfoBody addPet(String name) {
        // incrementAndGet gives every call a new id from the server's counter.
        long id = server.nextId.incrementAndGet();
        JsonObject pet = new JsonObject();
        pet.addProperty("id", id);
        pet.addProperty("nickname", name);
        // The owner is this test's phone, the same key onlyReminder filters reminders by.
        pet.addProperty("owner", phone);
        server.pets.put(id, pet);
        // Only the id and the name are set; every other field is passed as null.
        return new UpdatePetInfoBody(id, name, null, null, null, null, null, null);
    }

    /** The user's one reminder as the backend keeps it. */
    private JsonObject onlyReminder() {
        List<JsonObject> mine = new java.util.ArrayList<>();
        // Only this test's reminders count, since other accounts may have left theirs in the same
        // map.
        for (JsonObject r : server.reminds.values()) if (phone.equals(r.get("owner").getAsString())) mine.add(r);
        // Exactly one is required, so an edit that made a copy, or a save that never arrived,
        // fails here.
        assertEquals(1, mine.size());
        return mine.get(0);
    }

    /** Taps a day on the month view (its grid of 6 weeks starts on the Sunday before the 1st). */
    private static void tapDay(CalendarView calendar, long time) {
        // Child 1 of the CalendarView is taken as the month's day grid, and the taps below go to
        // it.
        View days = calendar.getChildAt(1);
        java.util.Calendar first = java.util.Calendar.getInstance(), day = java.util.Calendar.getInstance();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK is 1 for Sunday, so this backs up to the grid's first cell. If the 1st is a
        // Wednesday (4), it moves 3 days back to the Sunday before; if the 1st is a Sunday, it
        // stays put.
        first.add(java.util.Calendar.DAY_OF_MONTH, 1 - first.get(java.util.Calendar.DAY_OF_WEEK));
        day.setTimeInMillis(time);
        // i is the day's cell index counted from that Sunday, compared as local dates so the time
        // of day plays no part.
        int i = (int) ChronoUnit.DAYS.between(first.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(),
                day.toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
        // This is the centre of cell i in a 7x6 grid: i = 10 gives column 3 and row 1, so x is 3.5
        // cell widths and y is 1.5 cell heights.
        float w = days.getWidth() / 7f, h = days.getHeight() / 6f, x = (i % 7 + 0.5f) * w, y = (i / 7 + 0.5f) * h;
        // A down followed by an up at the same point makes a tap; both events use time 0 and no
        // meta state.
        days.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // The selected day-of-month must match the target, which catches a wrong cell or a grid
        // laid out with no size.
        assertEquals(day.get(java.util.Calendar.DAY_OF_MONTH), calendar.getSelectedCalendar().getDay());
    }

    /** The marks the month view draws on the selected day. */
    private static Set<String> marks(CalendarView calendar) {
        Set<String> types = new HashSet<>();
        // A day with no schemes can return null here, which yields an empty set.
        List<com.haibin.calendarview.Calendar.Scheme> schemes = calendar.getSelectedCalendar().getSchemes();
        if (schemes != null) for (com.haibin.calendarview.Calendar.Scheme s : schemes) types.add(s.getScheme());
        return types;
    }

    /** Opens a row's menu with "more", taps delete and confirms. */
    private static void swipeDelete(View row) {
        // Taps more, then delete, then the confirm button, all found inside the same row, with
        // nothing waited for between them.
        row.findViewById(ViewIds.iv_more).performClick();
        row.findViewById(IdRes2.tv_delete).performClick();
        row.findViewById(IdRes2.swipe_confirm).performClick();
    }

    /** The list row (or a calendar row) that shows text, or null. */
    private static View row(RecyclerView rows, String text) {
        // Only bound child views are scanned, and the last one showing the text is returned.
        for (int i = rows.getChildCount() - 1; i >= 0; i--) { // from the end: the list's header repeats the next reminder
            View row = rows.getChildAt(i);
            if (shows(row, text)) return row;
        }
        return null;
    }

    /** The reminder types the add screen offers, in order. */
    private static List<String> names(RecyclerView contents) {
        List<String> names = new java.util.ArrayList<>();
        // Reads the tv_remind_content label of every bound row, so the result covers only rows
        // that are laid out.
        for (int i = 0; i < contents.getChildCount(); i++) {
            names.add(((TextView) contents.getChildAt(i).findViewById(ViewIds.tv_remind_content)).getText().toString());
        }
        return names;
    }

    /**
     * True when v or any descendant is a TextView whose text equals the given text exactly;
     * contentEquals compares the CharSequence, so styled text still matches.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static Intent next(Activity from) {
        // Idling the main looper runs the click's queued work so the start has happened.
        // getNextStartedActivity then removes that intent from the shadow's queue, so each started
        // screen is taken once.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started", next);
        return next;
    }

    /** What a wait waits for, with the last toast and the backend's last requests. */
    private Supplier<String> seen(String what) {
        // Built as a supplier, so the message shows the toast and log at the time of failure.
        // subList keeps at most the last 6 entries, and Math.max avoids a negative start when the
        // log is shorter than that.
        return () -> what + "; toast " + toast() + "; server saw " + server.log.subList(Math.max(0, server.log.size() - 6), server.log.size());
    }
}
