package social;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import app.res.ViewIds;
import app.route.intents.PageRouter;
import com.beltetix.cpp.home.MainActivity;
import com.beltetix.cpp.pet.story.StoryDetailNewActivity;

import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import start.StartRunner;

/** S4, S6 and S12: a story opened from the square and favourited there; its author deletes it from its page. */
@RunWith(StartRunner.class)
public class StoryDetailJobTest {

    @Rule
    public final SocialApp app = new SocialApp();

    @Test
    public void openAStoryFromTheSquareAndFavouriteIt() {
        long id = app.post("bob", "Bob walks the dog", 4, "Shanghai");
        app.login("alice", "Alice");
        MainActivity main = app.petTab();
        SocialApp.waitFor("the square lists the story", () -> SocialApp.text(main, "Bob walks the dog") != null);
        SocialApp.tap(SocialApp.text(main, "Bob walks the dog"));
        StoryDetailNewActivity detail = SocialApp.next(main, StoryDetailNewActivity.class);
        SocialApp.waitFor("the story's page", () -> SocialApp.text(detail, "Bob walks the dog") != null
                && SocialApp.text(detail, "Bob") != null);

        TextView favourite = detail.findViewById(ViewIds.tv_favorite);
        SocialApp.tap(favourite);
        SocialApp.waitFor("the favourite is kept and shown", () -> favourite.isSelected()
                && app.server.storyFavourites.getOrDefault(id, Set.of()).contains("alice"));
    }

    @Test
    public void theAuthorDeletesTheStory() {
        long id = app.post("bob", "Bob walks the dog", 4, "Shanghai");
        app.login("bob", "Bob");
        StoryDetailNewActivity detail = SocialApp.open(StoryDetailNewActivity.class, PageRouter.MediaRoutes.INSTANCE.scrollPosition(id, 0, false).getIntent());
        SocialApp.waitFor("the story's page", () -> SocialApp.text(detail, "Bob walks the dog") != null);
        SocialApp.tap(detail.findViewById(ViewIds.iv_more));
        SocialApp.tap(popup(detail, ViewIds.tv_delete));
        SocialApp.tap(popup(detail, ViewIds.tv_confirm));
        SocialApp.waitFor("the story is gone and its page closes", () -> !app.server.stories.containsKey(id) && detail.isFinishing());
        assertFalse(app.server.stories.containsKey(id));
    }

    /** The view with id in the popup shown last. */
    private static android.view.View popup(Activity a, int id) {
        android.view.ViewGroup decor = (android.view.ViewGroup) a.getWindow().getDecorView();
        return decor.getChildAt(decor.getChildCount() - 1).findViewById(id);
    }
}
