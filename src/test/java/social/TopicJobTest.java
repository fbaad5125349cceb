package social;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.viewpager2.widget.ViewPager2;

import app.res.ViewIds;
import com.beltetix.cpp.home.MainActivity;
import com.beltetix.cpp.pet.TopicDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import start.StartRunner;

/** S2: the square's topics; a topic's page lists the stories posted in it. */
@RunWith(StartRunner.class)
public class TopicJobTest {

    @Rule
    public final SocialApp app = new SocialApp();

    @Test
    public void topicPageListsItsStories() throws Exception {
        app.post("alice", "Alice's cat naps", 3, "Hangzhou");
        app.post("bob", "Bob walks the dog", 4, "Shanghai");
        app.login("bob", "Bob");
        MainActivity main = app.petTab();
        SocialApp.waitFor("the square opens", () -> SocialApp.text(main, "Topics") != null);
        ((ViewPager2) main.findViewById(ViewIds.vp_square)).setCurrentItem(3, false);
        SocialApp.waitFor("the topics are listed", () -> SocialApp.text(main, "Cats at home") != null);
        SocialApp.tap(SocialApp.text(main, "Cats at home"));
        TopicDetailActivity topic = SocialApp.next(main, TopicDetailActivity.class);
        SocialApp.waitFor("the topic's story", () -> SocialApp.text(topic, "Alice's cat naps") != null);
        assertNotNull(SocialApp.text(topic, "Alice"));
        assertNull(SocialApp.text(topic, "Bob walks the dog"));
    }
}
