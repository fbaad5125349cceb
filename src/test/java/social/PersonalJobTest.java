package social;

import static start.Wait.waitFor;
import android.content.Intent;
import android.widget.TextView;

import app.res.StringIds;
import app.res.ViewIds;
import app.route.intents.PageRouter;
import com.beltetix.cpp.home.MainActivity;
import com.beltetix.cpp.pet.PersonalActivity;
import com.beltetix.cpp.pet.story.FollowFansActivity;

import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import start.StartRunner;

/** P3–P7: a user's page from a story, with their creations; follow and report there; their fans and my followings. */
@RunWith(StartRunner.class)
public class PersonalJobTest {

    @Rule
    public final SocialApp app = new SocialApp();

    @Test
    public void userPageFollowThenFansAndFollowings() throws Exception {
        app.post("bob", "Bob walks the dog", 4, "Shanghai");
        app.login("alice", "Alice");
        MainActivity main = app.petTab();
        waitFor("the square lists the story", () -> SocialApp.text(main, "Bob walks the dog") != null);
        SocialApp.tap(SocialApp.near(SocialApp.text(main, "Bob walks the dog"), ViewIds.iv_avatar));
        PersonalActivity page = SocialApp.next(main, PersonalActivity.class);
        waitFor("bob's page with his creations", () -> SocialApp.text(page, "Bob") != null
                && SocialApp.text(page, "Bob walks the dog") != null);

        TextView follow = page.findViewById(ViewIds.tv_follow);
        SocialApp.tap(follow);
        waitFor("alice follows bob", () -> app.server.follows.getOrDefault("alice", Set.of()).contains("bob"));
        waitFor("the page shows it", follow::isSelected);

        SocialApp.tap(page.findViewById(ViewIds.iv_top_right_btn));
        SocialApp.tap(page.getWindow().getDecorView().findViewById(ViewIds.ll_report_container));
        waitFor("bob is reported", () -> app.profile("bob").contains("\"reports\":1")
                && page.getString(StringIds.tips_reported_successfully).equals(SocialApp.toast()));

        SocialApp.tap(page.findViewById(ViewIds.tv_fans_content));
        FollowFansActivity fans = SocialApp.next(page, FollowFansActivity.class);
        waitFor("alice among bob's fans", () -> SocialApp.text(fans, "Alice") != null);

        Intent mine = PageRouter.MediaRoutes.INSTANCE.followPage("alice", true).getIntent();
        FollowFansActivity followings = SocialApp.open(FollowFansActivity.class, mine);
        waitFor("bob among alice's followings", () -> SocialApp.text(followings, "Bob") != null);
    }
}
