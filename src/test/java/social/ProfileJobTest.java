/*
 * Edits alice's profile from the me tab and checks that each change lands in her user record on
 * the stub server, read back as JSON text by SocialApp.profile. The avatar and the cover go
 * through the gallery and crop screens played by pickAndCropPhoto. The nickname and signature go
 * through their own screens, opened for a result by forResult. A second test sends a signature the
 * backend refuses and expects the app's sensitive-word tip, with the profile left unchanged.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.Wait.waitFor;

import android.graphics.Color;
import android.widget.EditText;

import app.drawable.StringResIds;
import app.res.StringIds;
import app.res.ViewIds;
import com.beltetix.cpp.home.MainActivity;
import com.beltetix.cpp.me.user.NicknameEditActivity;
import com.beltetix.cpp.me.user.SignatureActivity;
import com.beltetix.cpp.me.user.UserInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import start.StartRunner;

/** From the me tab a user edits the profile (avatar, nickname, signature) and changes the page cover. */
@RunWith(StartRunner.class)
public class ProfileJobTest {

    @Rule
    public final SocialApp app = new SocialApp();

    @Test
    public void editProfileAndCover() {
        app.login("alice", "Alice");
        MainActivity main = app.meTab();
        UserInfoActivity info = openProfile(main);

        SocialApp.tap(info.findViewById(ViewIds.iv_avatar_edit));
        SocialApp.tap(SocialApp.text(info, info.getString(StringResIds.common_album)));
        // The photo file is named from the colour, so this blue avatar and the red cover later are
        // written to different files.
        SocialApp.pickAndCropPhoto(info, Color.BLUE);
        // A /cdn/ URL in the profile marks the avatar as uploaded, and the object-store key check
        // ties it to that upload.
        waitFor("the avatar is uploaded and saved", () -> app.profile("alice").contains("/cdn/"));
        assertTrue("the avatar is in the object store", app.server.objects.keySet().stream().anyMatch(k -> app.profile("alice").contains(k)));
        waitFor("the app says so", () -> info.getString(StringIds.tips_modify_success).equals(SocialApp.toast()));

        SocialApp.tapRow(info, ViewIds.nickname);
        SocialApp.forResult(info, NicknameEditActivity.class, n -> {
            ((EditText) n.findViewById(ViewIds.et_input)).setText("Alicia");
            SocialApp.tap(n.findViewById(ViewIds.tv_save));
        });
        waitFor("the nickname is saved", () -> app.profile("alice").contains("\"nickname\":\"Alicia\""));
        sign(info, "Walks at dawn");
        // whatsup is the server's field that holds the signature.
        waitFor("the signature is saved", () -> app.profile("alice").contains("\"whatsup\":\"Walks at dawn\""));

        // Main is resumed as on a return from the profile screen; the me tab must then show both
        // new values.
        SocialApp.resume(main);
        waitFor("the me tab shows the new name and signature",
                () -> SocialApp.text(main, "Alicia") != null && SocialApp.text(main, "Walks at dawn") != null);
        SocialApp.tap(main.findViewById(ViewIds.tv_change_bg));
        SocialApp.pickAndCropPhoto(main, Color.RED);
        // The cover is only checked to be saved as an http URL.
        waitFor("the cover is uploaded and saved", () -> app.profile("alice").contains("\"cover\":\"http"));
    }

    @Test
    public void aSignatureTheBackendRefusesShowsTheAppsTip() {
        app.login("alice", "Alice");
        UserInfoActivity info = openProfile(app.meTab());
        // The test expects the backend to refuse this signature, so the tip shows and the profile
        // keeps no trace of the word.
        sign(info, "a badword here");
        waitFor("the app's tip", () -> info.getString(StringResIds.common_sensitive_word_modify_tips).equals(SocialApp.toast()));
        assertTrue(!app.profile("alice").contains("badword"));
    }

    private static UserInfoActivity openProfile(MainActivity main) {
        android.widget.TextView follows = main.findViewById(ViewIds.tv_follow_content);
        // A follow count with text stands for the me tab having loaded the profile, and only then
        // is edit tapped.
        waitFor("the me tab has the profile", () -> follows.getText().length() > 0);
        SocialApp.tap(main.findViewById(ViewIds.tv_edit));
        return SocialApp.next(main, UserInfoActivity.class);
    }

    private static void sign(UserInfoActivity info, String text) {
        SocialApp.tapRow(info, ViewIds.signature);
        // forResult finds the signature screen the row asked for, fills it in and saves it,
        // asserts that it closes, and hands its result back to the profile screen.
        SocialApp.forResult(info, SignatureActivity.class, s -> {
            ((EditText) s.findViewById(ViewIds.et_input)).setText(text);
            SocialApp.tap(s.findViewById(ViewIds.tv_save));
        });
    }
}
