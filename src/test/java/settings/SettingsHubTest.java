/*
 * Drives the me tab by taps. The settings list is laid out so its rows exist, and their titles are
 * checked in order. Help and feedback then leads to the feedback action, and the settings icon
 * leads through Settings to the language list. Each later screen is built from the intent the
 * previous one started.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ViewIds;
import com.beltetix.cpp.home.MainActivity;
import com.beltetix.cpp.me.feedback.HelpAndFeedbackActivity;
import com.beltetix.cpp.me.setting.LanguageSettingActivity;
import com.beltetix.cpp.me.setting.SettingActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The me tab's entries, the settings hub and the help hub they lead to. */
public class SettingsHubTest extends SettingsTestBase {

    @Test
    public void meTabOpensSettingsThenLanguage() {
        MainActivity main = meTab();
        RecyclerView rows = main.findViewById(ViewIds.rv_setting);
        // Measuring and laying out makes the list bind its rows; index 4 below is the fifth title,
        // Help and feedback.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(ViewIds.tv_title)).getText().toString());
        }
        assertEquals(List.of("Album", "Setting shared device", "Cloud storage", "Pet calendar", "Help and feedback", "About"), titles);

        HelpAndFeedbackActivity help = tapTo(main, rows.getChildAt(4));
        help.findViewById(ViewIds.feedback_table_row).performClick();
        // Only the started intent's action is checked; the feedback screen itself is not built.
        assertEquals("com.beltetix.cpp.action.FEEDBACK_PAGE", shadowOf(help).getNextStartedActivity().getAction());

        SettingActivity settings = tapTo(main, main.findViewById(ViewIds.iv_me_setting));
        ViewGroup language = settings.findViewById(ViewIds.div_language);
        assertEquals(android.view.View.VISIBLE, language.getVisibility()); // the phone is set outside mainland China
        LanguageSettingActivity page = tapTo(settings, language.getChildAt(0));
        assertTrue(page.findViewById(ViewIds.rv_language) != null);
    }
}
