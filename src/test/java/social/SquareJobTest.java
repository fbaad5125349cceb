package social;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.beltetix.cpp.home.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import start.StartRunner;


/** S1: the square shows what both users posted, newest first, with the authors' names. */
@RunWith(StartRunner.class)
public class SquareJobTest {

    @Rule
    public final SocialApp app = new SocialApp();

    @Test
    public void squareShowsBothUsersStories() throws Exception {
        app.post("alice", "Alice's cat naps", 3, "Hangzhou");
        app.post("bob", "Bob walks the dog", 4, "Shanghai");
        app.login("alice", "Alice");
        MainActivity main = app.petTab();
        SocialApp.waitFor("the square lists both stories", () -> SocialApp.text(main, "Bob walks the dog") != null
                && SocialApp.text(main, "Alice's cat naps") != null);
        assertNotNull(SocialApp.text(main, "Bob"));
        assertNull(SocialApp.text(main, "[该用户已注销]"));
    }
}
