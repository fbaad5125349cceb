/*
 * Robolectric tests of following, built on the SocialApp rule, which gives each test a server, a
 * login and tab launchers. It also provides view helpers: text finds a view by its text, near
 * finds a sibling view by id, tap clicks, and next opens the started activity. Each test seeds
 * posts or follows in app.server, logs in, opens a tab, and polls with Wait.waitFor until the
 * server's follows or the view text change. following opens the pet tab on its second pager page,
 * where the suggestions and the following feed live. fansPage picks the fans list by
 * FollowFansFragment.getFollowPage being false.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static start.Wait.waitFor;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.drawable.ColorRes;
import app.drawable.StringResIds;
import app.res.StringIds;
import app.res.ViewIds;
import com.beltetix.cpp.home.MainActivity;
import com.beltetix.cpp.pet.story.FollowFansActivity;
import com.beltetix.cpp.pet.story.FollowFansFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import start.StartRunner;

/** A suggested user followed from the Following tab; their stories fill that tab; unfollow; a follow back. */
@RunWith(StartRunner.class)
public class FollowJobTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets its own SocialApp.
     */
    @Rule
    public final SocialApp app = new SocialApp();

    @Test
    public void followSuggestedUserThenSeeTheirStories() throws Exception {
        // Bob's story exists before alice logs in, so it can show in her feed once she follows
        // him.
        app.post("bob", "Bob walks the dog", 4, "Shanghai");
        app.login("alice", "Alice");
        MainActivity main = following();
        View suggestions = main.findViewById(ViewIds.rv_referrer);
        waitFor("Bob is suggested", () -> SocialApp.text(suggestions, "Bob") != null);
        SocialApp.tap(followButton(suggestions));
        // getOrDefault keeps the poll from failing with a null while alice still has no follows
        // entry.
        waitFor("alice follows bob", () -> app.server.follows.getOrDefault("alice", Set.of()).contains("bob"));
        // the list rebinds the row on change, so the button is looked up again
        waitFor("the button shows it", () -> {
            TextView button = followButton(suggestions);
            // Selected is how the button marks the followed state.
            return button != null && button.isSelected();
        });

        // A new MainActivity is opened so the feed loads after the follow is on the server.
        MainActivity again = following();
        View feed = again.findViewById(ViewIds.rv_story);
        waitFor("bob's story in the following feed", () -> SocialApp.text(feed, "Bob walks the dog") != null);

        // The same button toggles, so a second tap unfollows bob.
        SocialApp.tap(followButton(suggestions));
        waitFor("alice unfollows bob", () -> !app.server.follows.get("alice").contains("bob"));
    }

    /** A fan follows back from her fans list on the me tab; the two follow each other. */
    @Test
    public void followBackFromMyFans() {
        // Seeding alice following bob makes alice one of bob's fans.
        app.server.follows.computeIfAbsent("alice", k -> ConcurrentHashMap.newKeySet()).add("bob");
        app.login("bob", "Bob");
        MainActivity main = app.meTab();
        SocialApp.tap(main.findViewById(ViewIds.tv_fans_content));
        FollowFansActivity fans = SocialApp.next(main, FollowFansActivity.class);
        waitFor("alice among bob's fans", () -> SocialApp.text(fans, "Alice") != null);
        assertEquals("the fans tab stands out", fans.getColor(ColorRes.common_text_primary_color),
                SocialApp.text(fans, fans.getString(StringResIds.common_fans)).getCurrentTextColor());
        // tv_btn next to Alice's name is the follow-back button on her row.
        SocialApp.tap(SocialApp.near(SocialApp.text(fans, "Alice"), ViewIds.tv_btn));
        waitFor("bob follows alice", () -> app.server.follows.getOrDefault("bob", Set.of()).contains("alice"));
        String each = fans.getString(StringIds.label_each_follow);
        waitFor("the row says they follow each other",
                () -> each.contentEquals(SocialApp.<TextView>near(SocialApp.text(fans, "Alice"), ViewIds.tv_btn).getText()));
    }

    /** A fans list longer than two pages loads its second page and the footer closes again. */
    @Test
    public void fansListLoadsMore() {
        // 21 fans fill two 10-row pages plus one more, so a second page must be asked for.
        for (int i = 0; i < 21; i++) app.server.follows.computeIfAbsent("fan" + i, k -> ConcurrentHashMap.newKeySet()).add("bob");
        app.login("bob", "Bob");
        MainActivity main = app.meTab();
        SocialApp.tap(main.findViewById(ViewIds.tv_fans_content));
        FollowFansActivity fans = SocialApp.next(main, FollowFansActivity.class);
        waitFor("the first page", () -> fansPage(fans) != null
                && ((RecyclerView) fansPage(fans).findViewById(ViewIds.recycler_view)).getAdapter().getItemCount() == 10);
        SmartRefreshLayout layout = fansPage(fans).findViewById(ViewIds.refresh_layout);
        // Fans requests are counted before loading more, so only a new request satisfies the wait.
        long pages = app.server.log.stream().filter(e -> e.contains("attention/fans")).count();
        layout.autoLoadMore();
        waitFor("the second page is asked for", () -> app.server.log.stream().filter(e -> e.contains("attention/fans")).count() > pages);
        // The state returns to None once the second page's load has finished.
        waitFor("the footer closes", () -> layout.getState() == RefreshState.None);
    }

    /** The view of the fans tab's list, once it is made. */
    private static View fansPage(FollowFansActivity fans) {
        // The first fans fragment with a view is returned, or null while none has one.
        return fans.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FollowFansFragment && !((FollowFansFragment) f).getFollowPage())
                .map(Fragment::getView).filter(v -> v != null).findFirst().orElse(null);
    }

    /**
     * Returns null while Bob's row is not bound, which lets callers poll.
     */
    private static TextView followButton(View suggestions) {
        TextView name = SocialApp.text(suggestions, "Bob");
        return name == null ? null : SocialApp.near(name, ViewIds.tv_btn);
    }

    private MainActivity following() {
        MainActivity main = app.petTab();
        ((ViewPager2) main.findViewById(ViewIds.vp_pet)).setCurrentItem(1, false);
        SocialApp.idle();
        assertNotNull(main.findViewById(ViewIds.rv_referrer));
        return main;
    }
}
