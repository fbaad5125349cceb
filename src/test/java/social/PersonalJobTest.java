/*
 * Drives the app on Robolectric against the stub backend through a user's page and the creation
 * and favourite lists. SocialApp resets the backend before each test. Each test seeds stories or
 * favourites on the server, logs alice in and opens a screen. It then taps views found by their
 * text and opens each screen the app starts with SocialApp.next. Results are checked on the
 * server's maps and request log and on the shown views. These checks sit inside waitFor
 * conditions, because a screen fills in only after its requests are answered.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static start.Wait.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.drawable.ColorRes;
import app.drawable.StringResIds;
import app.res.StringIds;
import app.res.ViewIds;
import app.route.intents.PageRouter;
import com.beltetix.cpp.home.MainActivity;
import com.beltetix.cpp.pet.PersonalActivity;
import com.beltetix.cpp.pet.story.CreationFavoriteActivity;
import com.beltetix.cpp.pet.story.FollowFansActivity;
import com.beltetix.cpp.pet.story.StoryDetailNewActivity;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import start.StartRunner;

/** A user's page from a story, with their creations; follow and report there; their fans and my followings. */
@RunWith(StartRunner.class)
public class PersonalJobTest {

    /**
     * Before each test SocialApp clears stories, comments, follows and pets and registers alice
     * and bob. Afterwards it destroys, newest first, every screen it opened and clears the
     * logged-in user.
     */
    @Rule
    public final SocialApp app = new SocialApp();

    @Test
    public void userPageFollowThenFansAndFollowings() throws Exception {
        // Posted before login and before Main is built, so the square has the story to list on its
        // first load.
        app.post("bob", "Bob walks the dog", 4, "Shanghai");
        app.login("alice", "Alice");
        MainActivity main = app.petTab();
        waitFor("the square lists the story", () -> SocialApp.text(main, "Bob walks the dog") != null);
        // near climbs from the story's text view to the first parent that holds an iv_avatar,
        // which is that story's card, so the tap opens bob's page and not another author's.
        SocialApp.tap(SocialApp.near(SocialApp.text(main, "Bob walks the dog"), ViewIds.iv_avatar));
        PersonalActivity page = SocialApp.next(main, PersonalActivity.class);
        waitFor("bob's page with his creations", () -> SocialApp.text(page, "Bob") != null
                && SocialApp.text(page, "Bob walks the dog") != null);
        View tabs = page.findViewById(ViewIds.indicator);
        // The shown tab is told apart by its larger text size, so Creation must be the tab
        // selected on arrival.
        assertTrue("the shown tab stands out", SocialApp.text(tabs, page.getString(StringResIds.common_creation)).getTextSize()
                > SocialApp.text(tabs, page.getString(StringResIds.common_favorite)).getTextSize());

        TextView follow = page.findViewById(ViewIds.tv_follow);
        SocialApp.tap(follow);
        // getOrDefault with an empty set keeps the check false, rather than throwing, until alice
        // has any follow recorded.
        waitFor("alice follows bob", () -> app.server.follows.getOrDefault("alice", Set.of()).contains("bob"));
        // The button's selected state is how the page shows the follow; it is checked after the
        // server has the follow.
        waitFor("the page shows it", follow::isSelected);

        // The report entry belongs to the popup that the top right button opens, so it is searched
        // from the whole decor view and not from the content layout.
        SocialApp.tap(page.findViewById(ViewIds.iv_top_right_btn));
        SocialApp.tap(page.getWindow().getDecorView().findViewById(ViewIds.ll_report_container));
        // Both the report counter in bob's profile JSON and the toast text must show the report
        // before the wait ends.
        waitFor("bob is reported", () -> app.profile("bob").contains("\"reports\":1")
                && page.getString(StringIds.tips_reported_successfully).equals(SocialApp.toast()));

        SocialApp.tap(page.findViewById(ViewIds.tv_fans_content));
        FollowFansActivity fans = SocialApp.next(page, FollowFansActivity.class);
        waitFor("alice among bob's fans", () -> SocialApp.text(fans, "Alice") != null);

        // Alice's followings are opened straight from PageRouter's intent rather than by a tap;
        // open registers the screen so that after() destroys it.
        Intent mine = PageRouter.MediaRoutes.INSTANCE.followPage("alice", true).getIntent();
        FollowFansActivity followings = SocialApp.open(FollowFansActivity.class, mine);
        waitFor("bob among alice's followings", () -> SocialApp.text(followings, "Bob") != null);
    }

    /** From the me tab the user opens her creations, then her favourites, and a favourite's detail. */
    @Test
    public void myCreationsAndFavourites() {
        // Each user posts one story, so each list can be checked to include alice's story and to
        // leave out bob's, or the other way round.
        app.post("alice", "Alice's cat naps", 3, "Hangzhou");
        long bobs = app.post("bob", "Bob walks the dog", 4, "Shanghai");
        // Bob's story becomes alice's favourite directly on the server, keyed by the id that post
        // returned; computeIfAbsent creates the concurrent set the first time.
        app.server.storyFavourites.computeIfAbsent(bobs, k -> ConcurrentHashMap.newKeySet()).add("alice");
        app.login("alice", "Alice");
        MainActivity main = app.meTab();
        SocialApp.tap(main.findViewById(ViewIds.tv_publish_content));
        CreationFavoriteActivity creations = SocialApp.next(main, CreationFavoriteActivity.class);
        waitFor("her story among her creations", () -> SocialApp.text(creations, "Alice's cat naps") != null);
        assertNull(SocialApp.text(creations, "Bob walks the dog"));

        // Both lists are the same activity type. The first next already took the creations start
        // from main's queue, so this call returns the favourites start.
        SocialApp.tap(main.findViewById(ViewIds.tv_collect_content));
        CreationFavoriteActivity favourites = SocialApp.next(main, CreationFavoriteActivity.class);
        // the page selects its Favourites tab, but Robolectric leaves a smooth scroll started before the first layout unrun:
        // the user goes to Creations and back to Favourites
        assertEquals(1, ((ViewPager2) favourites.findViewById(ViewIds.view_pager)).getCurrentItem());
        // Going to Creation and back to Favourite lets the pager scroll to favourites after
        // layout, so that page loads and shows.
        SocialApp.tap(SocialApp.text(favourites, favourites.getString(StringResIds.common_creation)));
        SocialApp.tap(SocialApp.text(favourites, favourites.getString(StringResIds.common_favorite)));
        waitFor("bob's story among her favourites", () -> SocialApp.text(favourites, "Bob walks the dog") != null);
        assertNull(SocialApp.text(favourites, "Alice's cat naps"));
        // Tapping the favourite card must open the story's detail screen showing the same text.
        SocialApp.tap(SocialApp.text(favourites, "Bob walks the dog"));
        StoryDetailNewActivity detail = SocialApp.next(favourites, StoryDetailNewActivity.class);
        waitFor("its detail", () -> SocialApp.text(detail, "Bob walks the dog") != null);
    }

    /** Her favourites page is turned (the screen is recreated): the restored tab still lists her favourites. */
    @Test
    public void favouritesKeptWhenThePageIsRecreated() {
        long bobs = app.post("bob", "Bob walks the dog", 4, "Shanghai");
        app.server.storyFavourites.computeIfAbsent(bobs, k -> ConcurrentHashMap.newKeySet()).add("alice");
        app.login("alice", "Alice");
        // Built with its own controller rather than through SocialApp.open, so the test can
        // recreate it; the finally block must therefore destroy it itself.
        ActivityController<CreationFavoriteActivity> page = Robolectric.buildActivity(CreationFavoriteActivity.class,
                PageRouter.MediaRoutes.INSTANCE.creationPage(true).getIntent()).setup();
        try {
            SocialApp.idle();
            SocialApp.tap(SocialApp.text(page.get(), page.get().getString(StringResIds.common_favorite)));
            waitFor("bob's story among her favourites", () -> SocialApp.text(page.get(), "Bob walks the dog") != null);
            // On this page the chosen tab is told apart by the primary text colour, not by its
            // size.
            assertEquals("the chosen tab stands out", page.get().getColor(ColorRes.common_text_primary_color),
                    SocialApp.text(page.get(), page.get().getString(StringResIds.common_favorite)).getCurrentTextColor());
            // The log entries that contain enshrine/fragments are counted before the recreate, so
            // the wait below can tell a new favourites request from the earlier ones. For example,
            // 1 before means the log must reach 2.
            long asked = app.server.log.stream().filter(e -> e.contains("enshrine/fragments")).count();
            // After recreate, page.get() returns the new activity, which must load its lists again
            // from scratch.
            page.recreate();
            waitFor("the turned page asks for her favourites again", () -> app.server.log.stream().filter(e -> e.contains("enshrine/fragments")).count() > asked);
            waitFor("and lists them", () -> SocialApp.text(page.get(), "Bob walks the dog") != null);
        } finally {
            // This controller is not in SocialApp's opened list, so after() would leave it alive
            // into later tests.
            page.pause().stop().destroy();
        }
    }
}
