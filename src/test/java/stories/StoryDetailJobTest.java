package stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static start.Wait.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.drawable.IdRes2;
import app.drawable.StringResIds;
import app.res.StringIds;
import app.res.ViewIds;
import app.video.controller.VideoWindowController;
import com.beltetix.cpp.home.MainActivity;
import com.beltetix.cpp.pet.story.StoryDetailNewActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

import java.util.Map;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import social.SocialApp;
import start.StartRunner;

/** The story detail screen, opened from the square. */
@RunWith(StartRunner.class)
@SuppressWarnings("unchecked")
public class StoryDetailJobTest {

    @Rule
    public final SocialApp app = new SocialApp();

    /** A photo story opens from the square with its picture; the user favourites it. */
    @Test
    public void photoStoryOpensAndIsFavourited() throws Exception {
        long id = post("bob", "Bob's cat on the sofa", 0, "{\"type\":1,\"remotePath\":\"" + app.server.baseUrl() + "cdn/img/cat.png\"}");
        app.login("alice", "Alice");
        StoryDetailNewActivity detail = open("Bob's cat on the sofa");
        // One resource gives one banner item.
        assertEquals(1, ((BannerViewPager<?>) detail.findViewById(ViewIds.bvp_content)).getData().size());
        TextView favourite = detail.findViewById(ViewIds.tv_favorite);
        SocialApp.tap(favourite);
        waitFor("the favourite is kept", () -> app.server.storyFavourites.getOrDefault(id, Set.of()).contains("alice"));
        // Favouriting selects the bar item and shows a count of 1.
        waitFor("the bar counts it", () -> favourite.isSelected() && "1".contentEquals(favourite.getText()));
    }

    /** A comment on the story, then a reply to it, both listed under the story. */
    @Test
    public void commentAndReply() throws Exception {
        post("bob", "Bob walks the dog", -1, null);
        app.login("alice", "Alice");
        StoryDetailNewActivity detail = open("Bob walks the dog");
        // Opens the comment sheet; write then types through the input sheet.
        SocialApp.tap(detail.findViewById(ViewIds.tv_comment));
        write(detail, "What a good dog");
        waitFor("the comment is listed", () -> SocialApp.text(detail, "What a good dog") != null
                && String.valueOf(app.server.comments.values()).contains("What a good dog"));
        // Tapping a listed comment starts a reply to it.
        SocialApp.tap(SocialApp.text(detail, "What a good dog"));
        write(detail, "Thanks!");
        // listed matches only shown TextViews that are not inputs, so text left in an input cannot
        // satisfy the wait.
        waitFor("the reply is listed", () -> listed(detail.getWindow().getDecorView(), "Thanks!") != null);
        assertTrue(String.valueOf(app.server.comments.values()).contains("\"parentId\""));
        SocialApp.tap(listed(detail.getWindow().getDecorView(), "Thanks!")); // a reply to the reply lists at once under the same comment
        write(detail, "You're welcome");
        waitFor("the reply to the reply is kept", () -> String.valueOf(app.server.comments.values()).contains("You're welcome"));
        waitFor("and listed at once", () -> listed(detail.getWindow().getDecorView(), "You're welcome") != null);
    }

    /** The author deletes their own story from the detail's more menu. */
    @Test
    public void authorDeletesTheirStory() throws Exception {
        // The logged-in user is the story's author here.
        long id = post("alice", "Alice's old post", -1, null);
        app.login("alice", "Alice");
        StoryDetailNewActivity detail = open("Alice's old post");
        SocialApp.tap(detail.findViewById(ViewIds.iv_more));
        // last picks the shown tv_delete that comes latest in the tree, the menu's, over any
        // earlier one; the confirm view after it is found the same way.
        SocialApp.tap(last(detail.getWindow().getDecorView(), ViewIds.tv_delete));
        SocialApp.tap(last(detail.getWindow().getDecorView(), ViewIds.tv_confirm));
        waitFor("the story is gone", () -> !app.server.stories.containsKey(id));
        waitFor("the screen closes", detail::isFinishing);
    }

    /** The sheet shows the newest comments and loads older ones; a comment's further replies open in their own sheet. */
    @Test
    public void readMoreCommentsAndReplies() throws Exception {
        // Twelve top-level comments, 0 to 11, and five replies to Comment 0. comment dates each
        // one as now plus its id, so higher ids are newer and Comment 0 is the oldest.
        long story = post("bob", "Bob's busy story", -1, null);
        long first = comment(story, 0, "bob", "Comment 0");
        for (int i = 1; i < 12; i++) comment(story, 0, "bob", "Comment " + i);
        for (int i = 1; i <= 5; i++) comment(story, first, "bob", "Reply " + i);
        app.login("alice", "Alice");
        StoryDetailNewActivity detail = open("Bob's busy story");
        SocialApp.tap(detail.findViewById(ViewIds.tv_comment));
        RecyclerView list = (RecyclerView) last(detail.getWindow().getDecorView(), ViewIds.rv_comments);
        // Ten items make up the first page.
        waitFor("the newest ten comments", () -> list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) last(detail.getWindow().getDecorView(), ViewIds.refresh_layout)).autoLoadMore();
        // Loading more brings the other two, twelve in all, so the oldest comment sits at the last
        // position, 11.
        waitFor("the older ones load", () -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        waitFor("the oldest comment shows", () -> SocialApp.text(detail, "Comment 0") != null);
        // Comment 0's row shows only some of its five replies inline, so Reply 4 is absent.
        assertNull("three replies show under it", SocialApp.text(detail, "Reply 4"));
        // The "5 replies" label opens a sheet with all of Comment 0's replies.
        SocialApp.tap(SocialApp.text(detail, "5 replies"));
        waitFor("all its replies", () -> SocialApp.text(detail, "Reply 5") != null);
    }

    /** The user likes another's comment and deletes their own. */
    @Test
    public void likeACommentAndDeleteMine() throws Exception {
        long story = post("bob", "Bob's garden", -1, null);
        // One comment by another user to like, and one by the logged-in user to delete.
        long bobs = comment(story, 0, "bob", "Nice roses");
        long mine = comment(story, 0, "alice", "Oops, typo");
        app.login("alice", "Alice");
        StoryDetailNewActivity detail = open("Bob's garden");
        SocialApp.tap(detail.findViewById(ViewIds.tv_comment));
        waitFor("the comments", () -> SocialApp.text(detail, "Nice roses") != null);
        SocialApp.tap(SocialApp.near(SocialApp.text(detail, "Nice roses"), ViewIds.tv_like));
        waitFor("the like is kept", () -> app.server.commentLikes.getOrDefault(bobs, Set.of()).contains("alice"));
        // The like view is looked up again on every poll instead of being held from the tap.
        waitFor("the row counts it", () -> {
            TextView like = SocialApp.near(SocialApp.text(detail, "Nice roses"), ViewIds.tv_like);
            return like.isSelected() && "1".contentEquals(like.getText());
        });
        // A long press on the user's own comment brings up a confirm step; confirming deletes the
        // comment.
        longPress(SocialApp.text(detail, "Oops, typo"));
        SocialApp.tap(last(detail.getWindow().getDecorView(), ViewIds.tv_confirm));
        waitFor("the comment is deleted", () -> !app.server.comments.containsKey(mine));
        waitFor("and gone from the list", () -> SocialApp.text(detail, "Oops, typo") == null);
    }

    /** The user reports a story and then a comment, each with a reason, and is told it was reported. */
    @Test
    public void reportStoryAndComment() throws Exception {
        long story = post("bob", "Bob sells pills", -1, null);
        comment(story, 0, "bob", "Cheap pills here");
        app.login("alice", "Alice");
        StoryDetailNewActivity detail = open("Bob sells pills");
        // The toast text expected after each report.
        String reported = detail.getString(StringIds.tips_reported_successfully);
        SocialApp.tap(detail.findViewById(ViewIds.iv_more));
        // The report entry in the more menu opens the reason sheet.
        SocialApp.tap(last(detail.getWindow().getDecorView(), ViewIds.cl_report_container));
        chooseReason(detail);
        waitFor("the story report is taken", () -> reported.equals(SocialApp.toast()));
        // Clears recorded toasts so the comment report must raise its own toast instead of
        // matching the story report's.
        org.robolectric.shadows.ShadowToast.reset();
        SocialApp.tap(detail.findViewById(ViewIds.tv_comment));
        waitFor("the comments", () -> SocialApp.text(detail, "Cheap pills here") != null);
        // A long press on the comment offers the report entry.
        longPress(SocialApp.text(detail, "Cheap pills here"));
        SocialApp.tap(last(detail.getWindow().getDecorView(), ViewIds.tv_report));
        chooseReason(detail);
        waitFor("the comment report is taken", () -> reported.equals(SocialApp.toast()));
    }

    /** The user shares a photo story to WeChat; the share is sent and counted. */
    @Test
    public void shareAStory() throws Exception {
        long id = post("bob", "Bob's sunset", 0, "{\"type\":1,\"remotePath\":\"" + app.server.baseUrl() + "cdn/img/sun.png\"}");
        app.login("alice", "Alice");
        StoryDetailNewActivity detail = open("Bob's sunset");
        // Length of the share history before sharing; the new entry is the one at this index.
        int before = cn.sharesdk.framework.ShareSDK.getShareHistory().size();
        SocialApp.tap(detail.findViewById(ViewIds.tv_share));
        SocialApp.tap(last(detail.getWindow().getDecorView(), ViewIds.tv_wechat));
        waitFor("the share is sent", () -> cn.sharesdk.framework.ShareSDK.getShareHistory().size() > before);
        // The shared content names the story's /story/ path with its id.
        assertTrue(cn.sharesdk.framework.ShareSDK.getShareHistory().get(before).contains("/story/" + id));
        // one field, not the whole story: the server's thread may be adding another field while the test reads
        waitFor("the share is counted", () -> {
            com.google.gson.JsonElement count = app.server.stories.get(id).get("shareCount");
            return count != null && count.getAsInt() == 1;
        });
    }

    /** A video story plays in the detail. */
    @Test
    public void videoStoryPlays() throws Exception {
        app.server.objects.put("video/walk.mp4", java.nio.file.Files.readAllBytes(stubs.sdk.TinyMp4.make(false).toPath()));
        // contentType 1 marks a video story; its resource is type 2.
        post("bob", "Bob's dog video", 1, "{\"type\":2,\"remotePath\":\"" + app.server.baseUrl() + "cdn/video/walk.mp4\",\"duration\":1000}");
        app.login("alice", "Alice");
        StoryDetailNewActivity detail = open("Bob's dog video");
        waitFor("the video plays", () -> {
            // The player is searched for again on each poll, since it may not yet be in the tree.
            VideoWindowController player = find(detail.getWindow().getDecorView(), VideoWindowController.class);
            return player != null && player.isPlaying();
        });
    }

    /** A story deleted after the square listed it: the detail says so and closes when the user confirms. */
    @Test
    public void storyGoneMeanwhileClosesTheDetail() throws Exception {
        long id = post("bob", "Bob's short-lived post", -1, null);
        app.login("alice", "Alice");
        MainActivity main = app.petTab();
        waitFor("the square lists the story", () -> SocialApp.text(main, "Bob's short-lived post") != null);
        app.server.stories.remove(id);
        SocialApp.tap(SocialApp.text(main, "Bob's short-lived post"));
        StoryDetailNewActivity detail = SocialApp.next(main, StoryDetailNewActivity.class);
        // Waits for the app's deleted message, then confirms it.
        waitFor("the app says it is deleted", () -> SocialApp.text(detail, "资源已被删除") != null);
        SocialApp.tap(last(detail.getWindow().getDecorView(), ViewIds.tv_confirm));
        // Confirming closes the detail.
        assertTrue(detail.isFinishing());
    }

    /** A comment with a sensitive word is refused with the app's message and not kept. */
    @Test
    public void sensitiveCommentIsRefused() throws Exception {
        post("bob", "Bob's quiet post", -1, null);
        app.login("alice", "Alice");
        StoryDetailNewActivity detail = open("Bob's quiet post");
        SocialApp.tap(detail.findViewById(ViewIds.tv_comment));
        // The text holds the word this test expects the app to refuse.
        write(detail, "what a badword");
        String tip = detail.getString(StringResIds.common_sensitive_word_publish_tips);
        waitFor("the app's message", () -> tip.equals(SocialApp.toast()));
        assertTrue(app.server.comments.isEmpty());
    }

    long comment(long story, long parent, String owner, String text) {
        long id = app.server.nextId.incrementAndGet();
        ((Map<Long, Object>) (Map<?, ?>) app.server.comments).put(id, app.json("{\"id\":" + id + ",\"fragId\":" + story + ",\"parentId\":"
                + parent + ",\"owner\":\"" + owner + "\",\"comment\":\"" + text + "\",\"commitDate\":" + (System.currentTimeMillis() + id) + "}"));
        return id;
    }

    /** In the report sheet the user picks a reason and confirms. */
    static void chooseReason(StoryDetailNewActivity detail) {
        // Picks the ad and harassment reason by its label, then confirms in the sheet shown last.
        SocialApp.tap(SocialApp.text(detail, detail.getString(StringIds.label_ad_harassment)));
        SocialApp.tap(last(detail.getWindow().getDecorView(), ViewIds.tv_confirm));
    }

    /** A long press on view's row. */
    static void longPress(View view) {
        // Climbs from the text to the first long-clickable ancestor, the row. With none, the
        // topmost view reached gets the long press; the looper is then idled.
        View v = view;
        while (!v.isLongClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performLongClick();
        SocialApp.idle();
    }

    /**
     * Searches depth-first, parent before children, and returns the first view of the given type,
     * or null.
     */
    static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A story username posts: contentType -1 text, 0 photos, 1 video, with one resource. */
    long post(String username, String text, int contentType, String res) throws Exception {
        Object body = app.json("{\"des\":\"" + text + "\",\"contentType\":" + contentType + ",\"cityName\":\"\",\"topics\":[],"
                + "\"resobjs\":[" + (res == null ? "" : res) + "]}");
        Object story = app.server.getClass().getMethod("addStory", String.class, body.getClass()).invoke(app.server, username, body);
        // Reads the stored story's id field; its String.valueOf must be plain digits to parse as
        // the id.
        return Long.parseLong(String.valueOf(story.getClass().getMethod("get", String.class).invoke(story, "id")));
    }

    /** In the square the user taps the story; its detail opens and shows the text. */
    StoryDetailNewActivity open(String text) {
        // Opens the pet tab, waits for the square to list the text, taps it, takes the started
        // detail activity, and waits for that activity to show the text.
        MainActivity main = app.petTab();
        waitFor("the square lists the story", () -> SocialApp.text(main, text) != null);
        SocialApp.tap(SocialApp.text(main, text));
        StoryDetailNewActivity detail = SocialApp.next(main, StoryDetailNewActivity.class);
        waitFor("the detail shows the story", () -> SocialApp.text(detail, text) != null);
        return detail;
    }

    /** The user taps the comment box, types in the input sheet and sends. */
    static void write(StoryDetailNewActivity detail, String text) {
        View decor = detail.getWindow().getDecorView();
        // Tapping the comment box brings up the input sheet. The text goes into the last shown
        // et_input, the sheet's, before send is tapped.
        SocialApp.tap(decor.findViewById(ViewIds.et_input));
        ((EditText) last(decor, ViewIds.et_input)).setText(text);
        SocialApp.tap(last(decor, IdRes2.tv_send));
    }

    /** The shown row text (not an input) under root that reads text, or null. */
    static TextView listed(View root, String text) {
        // Matches a shown TextView that is not an EditText and whose text equals text exactly;
        // otherwise searches the children depth-first.
        if (root instanceof TextView && !(root instanceof EditText) && root.isShown() && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = listed(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The last view with id under root: the one in the popup shown last. */
    static View last(View root, int id) {
        // root is a candidate only if its id matches and it is shown. Any match found in the
        // children replaces it, and a later child's match replaces an earlier one, so with matches
        // in children 0 and 2, child 2's is returned.
        View found = root.getId() == id && root.isShown() ? root : null;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = last(((ViewGroup) root).getChildAt(i), id);
                if (v != null) found = v;
            }
        }
        return found;
    }
}
