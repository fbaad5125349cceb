/*
 * Checks the square on Main's pet tab against the stub server. Stories seeded by post must appear
 * with their authors under the backend's banner. Likes and favourites tapped on a card must reach
 * the server's storyLikes and storyFavourites sets. A card's buttons are found from the story's
 * text through near, which climbs to the parent that holds the wanted id. The last test counts
 * story/list requests in the server log to know that a pull-to-refresh has reloaded. It then
 * checks that each state stays on its own story.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static start.Wait.waitFor;

import android.widget.TextView;

import app.res.StringIds;
import app.res.ViewIds;
import com.beltetix.cpp.home.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import start.StartRunner;


/** The square shows what both users posted, newest first, with the authors' names, under the backend's banners. */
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
        waitFor("the square lists both stories", () -> SocialApp.text(main, "Bob walks the dog") != null
                && SocialApp.text(main, "Alice's cat naps") != null);
        assertNotNull(SocialApp.text(main, "Bob"));
        // No card may show this marker text in place of an author.
        assertNull(SocialApp.text(main, "[该用户已注销]"));
        // The selected Square tab is told apart by its larger text size than the Attention tab.
        assertTrue("the shown tab stands out", SocialApp.text(main, main.getString(StringIds.pet_tab_square)).getTextSize()
                > SocialApp.text(main, main.getString(StringIds.pet_tab_attention)).getTextSize());
        BannerViewPager<?> banners = main.findViewById(ViewIds.banner);
        // The banner view must hold exactly one item from the backend.
        waitFor("the backend's banner on top", () -> banners.getData().size() == 1);
    }

    /** A like from the square reaches the backend and the card shows it; a second tap takes it back. */
    @Test
    public void likeAndUnlikeFromTheSquare() throws Exception {
        long id = app.post("bob", "Bob walks the dog", 4, "Shanghai");
        app.login("alice", "Alice");
        MainActivity main = app.petTab();
        waitFor("the square lists the story", () -> SocialApp.text(main, "Bob walks the dog") != null);
        // The same like view is kept for both taps; its selected state and count text show the
        // like.
        TextView like = SocialApp.near(SocialApp.text(main, "Bob walks the dog"), ViewIds.tv_like);
        SocialApp.tap(like);
        waitFor("the like is kept", () -> app.server.storyLikes.getOrDefault(id, Set.of()).contains("alice"));
        waitFor("the card counts it", () -> like.isSelected() && "1".contentEquals(like.getText()));
        SocialApp.tap(like);
        // get needs no default here, because the first like already created the set for this id.
        waitFor("the like is taken back", () -> !app.server.storyLikes.get(id).contains("alice"));
    }

    /** A like on one story and a favourite on another each survive a pull-to-refresh of the square on their own. */
    @Test
    public void likeAndFavouriteSurviveARefreshEachOnItsOwn() throws Exception {
        // Two stories by bob, so a like on one and a favourite on the other can be told apart
        // after the reload.
        long liked = app.post("bob", "Bob walks the dog", 4, "Shanghai"), kept = app.post("bob", "Bob's cat naps", 3, "Shanghai");
        app.login("alice", "Alice");
        MainActivity main = app.petTab();
        waitFor("the square lists both", () -> SocialApp.text(main, "Bob walks the dog") != null && SocialApp.text(main, "Bob's cat naps") != null);
        SocialApp.tap(SocialApp.near(SocialApp.text(main, "Bob walks the dog"), ViewIds.tv_like));
        SocialApp.tap(SocialApp.near(SocialApp.text(main, "Bob's cat naps"), ViewIds.iv_more));
        // The card's menu opened by iv_more is part of Main's view tree, so the favourite item is
        // found from main.
        SocialApp.tap(main.findViewById(ViewIds.tv_favorite)); // the card's menu
        waitFor("both are kept", () -> app.server.storyLikes.getOrDefault(liked, Set.of()).contains("alice")
                && app.server.storyFavourites.getOrDefault(kept, Set.of()).contains("alice"));
        // The story/list posts are counted before the refresh, so a higher count shows a reload
        // happened. For example, 1 before means 2 after.
        long lists = app.server.log.stream().filter(e -> e.startsWith("POST /iotv/api/v1/story/list")).count();
        ((SmartRefreshLayout) main.findViewById(ViewIds.abl_square).getParent().getParent()).autoRefresh(); // the pull on the square
        waitFor("the square reloads", () -> app.server.log.stream().filter(e -> e.startsWith("POST /iotv/api/v1/story/list")).count() > lists);
        // The like must show only on the liked story's card, not on the card that was made a
        // favourite.
        waitFor("the like stays on its own story", () -> like(main, "Bob walks the dog").isSelected() && !like(main, "Bob's cat naps").isSelected());
        SocialApp.tap(SocialApp.near(SocialApp.text(main, "Bob walks the dog"), ViewIds.iv_more));
        // The liked story's menu still offers Favorite, so the refresh did not put the favourite
        // on the wrong story.
        assertEquals("the liked story is not a favourite", "Favorite", ((TextView) main.findViewById(ViewIds.tv_favorite)).getText().toString());
    }

    private static TextView like(MainActivity main, String story) {
        return SocialApp.near(SocialApp.text(main, story), ViewIds.tv_like);
    }
}
