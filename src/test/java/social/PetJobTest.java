/*
 * Takes a pet through its life on the server's pets map. The pet is added from the me tab, opened
 * again to edit its weight, and then deleted. Two refusals are also checked: saving a pet the
 * server no longer has, and typing a second dot in the weight. Forms are filled through SocialApp
 * helpers that tap a row's inner layout, pick and crop a generated photo, and hand a sub-screen's
 * result back. The local helpers save, confirm and choose each end by tapping the popup's confirm
 * button, which is found from the window's decor view.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.Wait.waitFor;

import android.app.Activity;
import android.graphics.Color;
import android.widget.EditText;

import app.drawable.StringResIds;
import app.res.StringIds;
import app.res.ViewIds;
import com.beltetix.cpp.home.MainActivity;
import com.beltetix.cpp.me.user.NicknameEditActivity;
import com.beltetix.cpp.me.user.PetInfoEditActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import start.StartRunner;

/** From the me tab a user adds a pet, sees it listed, edits and deletes it. */
@RunWith(StartRunner.class)
public class PetJobTest {

    @Rule
    public final SocialApp app = new SocialApp();

    @Test
    public void addListEditAndDeleteAPet() {
        app.login("alice", "Alice");
        MainActivity main = app.meTab();
        SocialApp.tap(main.findViewById(ViewIds.iv_pet_add));
        PetInfoEditActivity add = SocialApp.next(main, PetInfoEditActivity.class);
        // The empty form is saved first, and the app must refuse it with the pet avatar tip.
        save(add);
        assertEquals(add.getString(StringIds.tips_please_pet_avatar), SocialApp.toast());

        SocialApp.tap(add.findViewById(ViewIds.iv_avatar_edit));
        SocialApp.tap(SocialApp.text(add, add.getString(StringResIds.common_album)));
        // pickAndCropPhoto writes a green 120 by 120 PNG and answers the gallery request with it.
        // It then presses done on the crop screen.
        SocialApp.pickAndCropPhoto(add, Color.GREEN);
        SocialApp.tapRow(add, ViewIds.nickname);
        // The nickname screen is opened from the form's request for a result, filled with Rex and
        // saved, and its result is handed back to the form.
        SocialApp.forResult(add, NicknameEditActivity.class, n -> {
            ((EditText) n.findViewById(ViewIds.et_input)).setText("Rex");
            SocialApp.tap(n.findViewById(ViewIds.tv_save));
        });
        choose(add, ViewIds.sex, add.getString(StringIds.label_brother));
        ((EditText) add.findViewById(ViewIds.et_weight)).setText("4.5");
        // Birthday and arrival date keep the picker's default value and are only confirmed.
        SocialApp.tapRow(add, ViewIds.birthday);
        confirm(add);
        SocialApp.tapRow(add, ViewIds.arrive_home_date);
        confirm(add);
        choose(add, ViewIds.sterilization, add.getString(StringIds.label_sterilization));
        save(add);
        waitFor("the pet is added and the screen closes", add::isFinishing);
        // before() cleared the pets map, so the single value is the pet just added. Its JSON text
        // must carry the typed nickname, the weight and an avatar URL under /cdn/.
        String pet = String.valueOf(app.server.pets.values().iterator().next());
        assertTrue(pet, pet.contains("\"nickname\":\"Rex\"") && pet.contains("\"weight\":4.5") && pet.contains("/cdn/"));
        // The avatar URL must contain a key of the server's object store, which shows it came from
        // an upload.
        assertTrue("the avatar is in the object store", app.server.objects.keySet().stream().anyMatch(k -> pet.contains(k)));

        // openPet pauses and resumes main, as on a return from the form, then waits for the pet's
        // card.
        PetInfoEditActivity edit = openPet(main, "Rex");
        assertEquals("4.5", ((EditText) edit.findViewById(ViewIds.et_weight)).getText().toString());
        ((EditText) edit.findViewById(ViewIds.et_weight)).setText("5.2");
        save(edit);
        waitFor("the pet is saved", edit::isFinishing);
        // The weight 5.2 must now appear among the server's pets.
        assertTrue(String.valueOf(app.server.pets.values()).contains("\"weight\":5.2"));

        PetInfoEditActivity delete = openPet(main, "Rex");
        SocialApp.tap(delete.findViewById(ViewIds.tv_delete));
        confirm(delete);
        waitFor("the pet is deleted", delete::isFinishing);
        // Delete asks for confirmation in a popup; once confirmed, the server holds no pet.
        assertTrue(app.server.pets.isEmpty());
        SocialApp.resume(main);
        waitFor("the me tab lists no pet", () -> SocialApp.text(main, "Rex") == null);
    }

    @Test
    public void savingAPetDeletedElsewhereShowsTheAppsTip() {
        alicesPetTom(3.0);
        // The pet is already on the server and alice is logged in before Main is built.
        MainActivity main = app.meTab(); // the pet is listed from the first load on (a later reload may answer first)
        PetInfoEditActivity edit = openPet(main, "Tom");
        // The pet disappears on the server while its form is open, so the save asks about a pet
        // the backend no longer has.
        app.server.pets.clear();
        save(edit);
        waitFor("the app's tip", () -> edit.getString(StringIds.tips_pet_no_exit).equals(SocialApp.toast()));
        // On this failure the form stays open rather than closing.
        assertFalse("the user stays on the screen", edit.isFinishing());
    }

    /** Editing the weight: a dot typed before the one the weight has is refused. */
    @Test
    public void aSecondDotInTheWeightIsRefused() {
        alicesPetTom(4.5);
        EditText weight = openPet(app.meTab(), "Tom").findViewById(ViewIds.et_weight);
        // Index 1 sits between the 4 and the existing dot, so if accepted the text would read
        // "4..5"; the field must keep "4.5".
        weight.getText().insert(1, ".");
        assertEquals("4.5", weight.getText().toString());
    }

    /** Alice, logged in, with her pet Tom of the given weight on the server. */
    @SuppressWarnings("unchecked")
    private void alicesPetTom(double weight) {
        ((java.util.Map<Long, Object>) (java.util.Map<?, ?>) app.server.pets).put(7L, app.json("{\"id\":7,\"owner\":\"alice\",\"nickname\":\"Tom\","
                + "\"avatar\":\"http://x/a.png\",\"sex\":1,\"weight\":" + weight + ",\"birthDay\":0,\"rearingDay\":0,\"sterilized\":1}"));
        // Tom is stored under id 7 with owner alice before she logs in. The map is cast because
        // its values are the server's own Gson objects.
        app.login("alice", "Alice");
    }

    /** Back on the me tab, the user taps the pet's card. */
    private static PetInfoEditActivity openPet(MainActivity main, String name) {
        // Pausing and resuming main stands for coming back from a screen that covered it.
        SocialApp.resume(main);
        waitFor("the me tab lists " + name, () -> SocialApp.text(main, name) != null);
        SocialApp.tap(SocialApp.text(main, name));
        return SocialApp.next(main, PetInfoEditActivity.class);
    }

    private static void save(Activity a) {
        // save taps the save button and then the confirm button of the popup it raises.
        SocialApp.tap(a.findViewById(ViewIds.tv_save));
        confirm(a);
    }

    /** Taps the confirm button of the popup shown. */
    private static void confirm(Activity a) {
        // The popup's button is looked up from the decor view, not from the content layout.
        SocialApp.tap(a.getWindow().getDecorView().findViewById(ViewIds.tv_confirm));
    }

    private static void choose(Activity a, int row, String item) {
        // choose opens a row's picker, taps the item by its text and confirms the choice.
        SocialApp.tapRow(a, row);
        SocialApp.tap(SocialApp.text(a, item));
        confirm(a);
    }
}
