/*
 * Tests the topic pages with a SocialApp rule that seeds stories on the backend and logs a user
 * in. Each test opens the pet tab, switches the square's pager to its topics page and taps a
 * topic, then waits for the topic's screen to list one seeded story and checks that another is
 * absent. The same-city test first gives the app a Hangzhou location, confirms the app's location
 * prompt, grants the permission through Robolectric, and waits for LocationHolder to hold a
 * location before it opens the topic titled with that city.
 */
package social;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static start.Wait.waitFor;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.cache.LocationHolder;
import app.res.StringIds;
import app.res.ViewIds;
import com.beltetix.cpp.home.MainActivity;
import com.beltetix.cpp.pet.TopicDetailActivity;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import start.StartRunner;

/** The square's topics; a topic's page lists the stories posted in it; the same-city topic those posted where the user is. */
@RunWith(StartRunner.class)
public class TopicJobTest {

    @Rule
    public final SocialApp app = new SocialApp();

    @Test
    public void topicPageListsItsStories() throws Exception {
        // Two stories by different users in different cities; only Alice's is expected on the
        // topic page, so Bob's shows what the page leaves out.
        app.post("alice", "Alice's cat naps", 3, "Hangzhou");
        app.post("bob", "Bob walks the dog", 4, "Shanghai");
        app.login("bob", "Bob");
        MainActivity main = topics();
        SocialApp.tap(SocialApp.text(main, "Cats at home"));
        TopicDetailActivity topic = SocialApp.next(main, TopicDetailActivity.class);
        waitFor("the topic's story", () -> SocialApp.text(topic, "Alice's cat naps") != null);
        assertNotNull(SocialApp.text(topic, "Alice"));
        assertNull(SocialApp.text(topic, "Bob walks the dog"));
    }

    /** The phone is in Hangzhou; on the pet tab the user lets the app locate it and opens the same-city topic. */
    @Test
    public void sameCityTopicListsTheStoriesPostedInTheUsersCity() throws Exception {
        // A location file in the app's files directory with Hangzhou coordinates, province and
        // city; the same-city title below is formatted from that city.
        try (FileWriter w = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "baidu_location.properties"))) {
            w.write("latitude=30.27\nlongitude=120.15\nprovince=Zhejiang\ncity=Hangzhou\n");
        }
        app.post("alice", "Alice's cat naps", 3, "Hangzhou");
        app.post("bob", "Bob walks the dog", 4, "Shanghai");
        app.login("bob", "Bob");
        MainActivity main = app.petTab();
        View decor = main.getWindow().getDecorView();
        waitFor("the app explains why it asks for the location", () -> decor.findViewById(ViewIds.tv_confirm) != null);
        SocialApp.tap(decor.findViewById(ViewIds.tv_confirm));
        // The request the activity made once the prompt was confirmed; its code and permissions
        // are echoed back below.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
        // Robolectric does not deliver the result itself, so the test calls the callback; a new
        // int array is all zeros, which is PERMISSION_GRANTED for each permission.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        waitFor("the app knows the city", () -> LocationHolder.getInstance().getLocationInfo() != null);

        // The title the app shows for the same-city topic, built from the same city.
        String sameCity = main.getString(StringIds.same_city_format, "Hangzhou");
        topics(main, sameCity);
        SocialApp.tap(SocialApp.text(main, sameCity));
        TopicDetailActivity city = SocialApp.next(main, TopicDetailActivity.class);
        waitFor("the story posted in Hangzhou", () -> SocialApp.text(city, "Alice's cat naps") != null);
        assertNull(SocialApp.text(city, "Bob walks the dog"));
    }

    private MainActivity topics() {
        MainActivity main = app.petTab();
        topics(main, "Cats at home");
        return main;
    }

    /** The square's Topics tab, once it lists topic. */
    private static void topics(MainActivity main, String topic) {
        // The Topics title appearing shows the square has rendered, so its pager exists before it
        // is switched.
        waitFor("the square opens", () -> SocialApp.text(main, "Topics") != null);
        ((ViewPager2) main.findViewById(ViewIds.vp_square)).setCurrentItem(3, false);
        // After the switch to page index 3 without animation, waits until the given topic's title
        // is shown.
        waitFor("the topics are listed", () -> SocialApp.text(main, topic) != null);
    }
}
