package reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AccountPrefs;
import app.drawable.IdRes2;
import app.res.ViewIds;
import app.route.intents.PageRouter;
import com.beltetix.common.database.entities.User;
import com.beltetix.cpp.me.remind.edit.PetRemindEditActivity;
import com.beltetix.cpp.me.remind.list.PetRemindActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import start.StartRunner;
import stub.server.BackendServer;

/** The reminder jobs from the reminder list, its edit screen and the pet calendar. */
@RunWith(StartRunner.class)
public class ReminderJobsTest {

    private BackendServer server;
    private String phone;

    @Before
    public void logIn() throws IOException {
        server = BackendServer.instance();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("config_info");
        dir.mkdirs();
        try (FileWriter w = new FileWriter(new File(dir, "config.info"))) {
            w.write("base_url=" + server.baseUrl() + "\n");
        }
        phone = "137" + String.format("%08d", new Random().nextInt(100_000_000));
        server.addPhoneAccount(phone, "abc123");
        AccountPrefs.Companion.getInstance().setUser(new User(phone, phone, "", server.openSession(phone, "abc123"), ""));
    }

    @Test
    public void reminderIsAddedEditedDoneAndDeleted() {
        PetRemindActivity list = open(PetRemindActivity.class,
                PageRouter.AccountRoutes.INSTANCE.petList(Collections.emptyList(), null).getIntent());
        list.findViewById(ViewIds.iv_add_remind).performClick();
        PetRemindEditActivity add = open(PetRemindEditActivity.class, next(list));
        RecyclerView contents = add.findViewById(ViewIds.rv_content);
        waitFor(() -> contents.getChildCount() > 1); // the type dictionary arrived (R7)
        add.findViewById(ViewIds.tv_add).performClick();
        waitFor(() -> "请选择内容".equals(toast()));
        contents.getChildAt(0).performClick();
        ((RecyclerView) add.findViewById(ViewIds.rv_pet)).getChildAt(0).performClick();
        add.findViewById(ViewIds.tv_add).performClick();
        waitFor(add::isFinishing);
        assertEquals("新建待办成功", toast());

        RecyclerView rows = list.findViewById(ViewIds.rv_remind);
        waitFor(() -> row(rows, "Deworming") != null);
        row(rows, "Deworming").performClick();
        PetRemindEditActivity edit = open(PetRemindEditActivity.class, next(list));
        waitFor(() -> ((RecyclerView) edit.findViewById(ViewIds.rv_content)).getChildCount() > 1);
        ((RecyclerView) edit.findViewById(ViewIds.rv_content)).getChildAt(2).performClick(); // the content is chosen again
        ((EditText) edit.findViewById(ViewIds.et_remark).findViewById(ViewIds.et_input)).setText("after dinner");
        edit.findViewById(ViewIds.tv_add).performClick();
        waitFor(edit::isFinishing);
        assertEquals("编辑待办成功", toast());

        waitFor(() -> row(rows, "Bath") != null && row(rows, "Deworming") == null);
        row(rows, "Bath").findViewById(ViewIds.tv_mark_complete).performClick();
        waitFor(() -> "已完成待办".equals(toast()));

        View done = row(rows, "Bath");
        done.findViewById(ViewIds.iv_more).performClick();
        done.findViewById(ViewIds.tv_delete).performClick();
        done.findViewById(IdRes2.swipe_confirm).performClick();
        waitFor(() -> shows(list.getWindow().getDecorView(), "No add todo list")); // the list's empty state
        assertEquals("Delete succeeded", toast());
    }

    /** The list row (or a calendar row) that shows text, or null. */
    private static View row(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (shows(row, text)) return row;
        }
        return null;
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started", next);
        return next;
    }

    private void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        assertTrue("done in time; toast " + toast() + "; server saw "
                + server.log.subList(Math.max(0, server.log.size() - 6), server.log.size()), done.getAsBoolean());
    }
}
