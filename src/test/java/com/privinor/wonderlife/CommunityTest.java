/*
 * Drives the app's community and Mine screens under Robolectric as a logged-in resident, and
 * checks both what the views show and what records the backend holds afterwards. Each test starts
 * a MainActivity through mainAs, which logs in by mobile number and first tears down the previous
 * main screen. It then navigates with real clicks, picks up each screen opened by startActivity
 * with TestSupport.followStarted, and finds its visible fragment with topFragment. Asynchronous
 * loads are awaited by polling a condition with TestSupport.advanceUntil, while idle drains the
 * main looper after synchronous clicks. Tests share the static lastMain controller and the backend
 * returned by TestSupport.backend(), whose tables they seed and query directly.
 */
package com.privinor.wonderlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;

import com.privinor.wonderlife.bean.Mine;
import com.privinor.wonderlife.bean.Notice;
import com.privinor.wonderlife.fragment.CommentListFragment;
import com.privinor.wonderlife.fragment.CommunityDetailFragment;
import com.privinor.wonderlife.fragment.HouseFragment;
import com.privinor.wonderlife.fragment.SettingFragment;
import com.privinor.wonderlife.fragment.UserPostsIndexFragment;
import com.privinor.wonderlife.fragment.VoteDetailFragment;
import com.privinor.wonderlife.fragment.WebFragment;
import com.privinor.wonderlife.fragment.point.MyFragment;
import com.privinor.wonderlife.main.ModuleFragment2;

import app.feature.CommunityListFragment;
import app.feature.CommunityListFragment2;
import app.feature.RepairListFragment;
import app.feature.UserCommunityListFragment;
import app.util.NavHelper;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.Circle;
import com.privinor.wonderlife.fragment.GeneralActivity;
import com.privinor.wonderlife.fragment.circle.CircleChooseFragment;
import com.privinor.wonderlife.fragment.circle.CircleDetailFragment;
import com.privinor.wonderlife.fragment.circle.PublishPostFragment;
import com.privinor.wonderlife.fragment.circle.UserIndexFragment;
import com.privinor.wonderlife.main.CommunityFragment;
import com.privinor.wonderlife.main.MainActivity;
import com.privinor.wonderlife.view.EmptyLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.circle.CircleFeedFragment;
import app.circle.CircleMessageFragment;
import app.circle.CirclePraiseFragment;
import app.circle.CircleUserFragment;
import backend.Backend;

/**
 * The community jobs (the circle: feed, praise, post detail, publishing, a user's page and the
 * circle messages; the older community posts, votes and notice comments), each run from the main
 * screen of a logged-in resident through the app's own screens, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest extends AppTestCase {

    /**
     * Runs before every test, so each one starts with the backend touched and the first-launch
     * preference cleared.
     */
    @Before
    public void setUp() {
        // Touches the backend before any screen is built; the result is not kept, because every
        // helper fetches it again through TestSupport.backend() when it reads or seeds records.
        TestSupport.backend();
        // Stores false for IsFirstLaunch before MainActivity is built, so every test starts as a
        // returning user whatever an earlier test left in preferences.
        AppContext.putBooleanPref("IsFirstLaunch", false);
    }

    // ---- the circle ----

    @Test
    public void communityTabShowsFiveFeedsOfTheZoneAndAPraiseCanBeTakenBack() {
        // The later praise and unread checks use uid 101 for the user logged in with this mobile
        // number.
        MainActivity main = mainAs("13800000001");
        CommunityFragment community = communityTab(main);
        // The tab at index 2 is the one whose feed is checked at the end of this test, and it is
        // expected to hold only post 2.
        assertEquals(5, community.mTab.getTabCount());
        assertEquals("邻里求助", community.mTab.getTitleView(2).getText().toString());
        CircleFeedFragment all = feed(community, 0);
        // Feeds load asynchronously, so the test polls until at least the four expected posts have
        // arrived before it inspects rows.
        TestSupport.advanceUntil(() -> all.adapter.getData().size() >= 4);
        // The expected badge is the count of status-0 messages for uid 101, read from the backend
        // at this moment; a count of zero means the badge must be hidden.
        assertBadge(community, unread(101));
        // indexOf throws an AssertionError for a missing id, so this loop on its own asserts that
        // posts 1 to 4 are all in the feed.
        for (int id = 1; id <= 4; id++) {
            indexOf(all, id);
        }
        // Post 5 must not appear in this feed, although posts 1 to 4 do.
        assertFalse(all.adapter.getData().stream().anyMatch(c -> ((Circle) c).getId() == 5));
        // The single header shifts each row by one, which is why the row views below are fetched
        // at indexOf(...) + 1.
        assertEquals(1, all.adapter.getHeaderLayoutCount());

        // For example, if post 3 sits at data index 2, its view is at adapter position 3, just
        // below the header.
        View item = rowView(all, indexOf(all, 3) + 1);
        assertEquals("点赞", ((TextView) item.findViewById(R.id.tvZan)).getText().toString());
        // The toast and the count change right after the click, as the asserts that follow show,
        // while the praise record reaches the backend later and is polled for.
        item.findViewById(R.id.li_zan).performClick();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) item.findViewById(R.id.tvZan)).getText().toString());
        // Waits until the backend holds a praise of post 3 by uid 101.
        TestSupport.advanceUntil(() -> praised(3, 101));

        // A second tap on a post that is already praised asks for confirmation; confirm presses
        // the dialog's positive button before the undo takes effect.
        item.findViewById(R.id.li_zan).performClick();
        confirm();
        assertEquals("取消点赞", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ((TextView) item.findViewById(R.id.tvZan)).getText().toString());
        // The undo removes the backend record too, which the test polls for in the same way.
        TestSupport.advanceUntil(() -> !praised(3, 101));

        // Selects the third tab, whose feed is expected to list only post 2.
        community.mViewPager.setCurrentItem(2);
        CircleFeedFragment help = feed(community, 2);
        TestSupport.advanceUntil(() -> help.adapter.getData().size() == 1);
        assertEquals(2, ((Circle) help.adapter.getData().get(0)).getId());
    }

    @Test
    public void aReplyToACommenterIsSentAndThePraisersAreListed() {
        // Opens post 2 by calling onItemSelected directly with its data row, rather than by
        // tapping its view.
        MainActivity main = mainAs("13800000001");
        CircleFeedFragment all = feed(communityTab(main), 0);
        TestSupport.advanceUntil(() -> all.adapter.getData().size() >= 4);
        int row = indexOf(all, 2);
        all.onItemSelected(row, all.adapter.getData().get(row));
        // followStarted yields the GeneralActivity that the selection started, and its fragment
        // class tells which screen it hosts.
        GeneralActivity screen = TestSupport.followStarted(GeneralActivity.class);
        assertEquals(CircleDetailFragment.class, screen.getFragmentClass());
        CircleDetailFragment detail = (CircleDetailFragment) topFragment(screen);
        // Comments load after the screen opens, so the test waits for at least one before
        // selecting it.
        TestSupport.advanceUntil(() -> detail.adapter.getData().size() >= 1);

        // Selecting comment 0 makes it the reply target, and the input hint names that comment's
        // author, 老王.
        detail.onItemSelected(0, detail.adapter.getData().get(0));
        assertEquals("回复老王", detail.etInput.getHint().toString());
        detail.etInput.setText("谢谢，马上来");
        // The send button must be visible once the input holds text.
        assertEquals(View.VISIBLE, detail.btnSend.getVisibility());
        detail.btnSend.performClick();
        TestSupport.advanceUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The position equals the data size because one header precedes the comments, so with 3
        // comments, position 3 is the last one, the reply just sent.
        assertNotNull(TestSupport.findByText(rowView(detail, detail.adapter.getData().size()), "回复老王：谢谢，马上来"));
        // After a successful send the reply target is cleared and the hint goes back to its
        // default.
        assertEquals("说说你的看法···", detail.etInput.getHint().toString());
        int mine = detail.adapter.getData().size() - 1;
        // Selecting the user's own comment sets no reply target, so the hint stays at its default.
        detail.onItemSelected(mine, detail.adapter.getData().get(mine));
        assertEquals("说说你的看法···", detail.etInput.getHint().toString());
        // The stored reply carries toUid 103, the author of the comment it answers.
        JsonObject reply = TestSupport.backend().find("circleComments", o -> "谢谢，马上来".equals(Backend.strOf(o, "content")));
        assertEquals(103, Backend.intOf(reply, "toUid"));
        // Sending also stores a type-3 message to uid 103 with the same content.
        assertNotNull(TestSupport.backend().find("circleMessages", o -> Backend.intOf(o, "toUid") == 103
                && Backend.intOf(o, "type") == 3 && "谢谢，马上来".equals(Backend.strOf(o, "content"))));

        // The praise area opens the praiser list, which is stacked on this same screen.
        screen.findViewById(R.id.lZan).performClick();
        CirclePraiseFragment praisers = (CirclePraiseFragment) topFragment(screen);
        // Post 2 has exactly one praiser, and that row shows 老王.
        TestSupport.advanceUntil(() -> praisers.adapter.getData().size() == 1);
        assertNotNull(TestSupport.findByText(praisers.getView(), "老王"));
    }

    @Test
    public void aPostWithAPictureIsPublishedAndHeadsTheFeed() throws Exception {
        MainActivity main = mainAs("13800000001");
        CommunityFragment community = communityTab(main);
        CircleFeedFragment all = feed(community, 0);
        TestSupport.advanceUntil(() -> all.adapter.getData().size() >= 4);
        // Tapping publish must leave a non-null static screenshot on CommunityFragment and start
        // the category chooser.
        community.getView().findViewById(R.id.btn_publish).performClick();
        assertNotNull(CommunityFragment.screenshot);
        GeneralActivity screen = TestSupport.followStarted(GeneralActivity.class);
        assertEquals(CircleChooseFragment.class, screen.getFragmentClass());
        // The l3 choice leads to a publish screen titled 邻里闲置, and the post saved from it carries
        // type 3.
        screen.findViewById(R.id.l3).performClick();
        PublishPostFragment publish = (PublishPostFragment) topFragment(screen);
        assertEquals("邻里闲置", ((TextView) publish.getView().findViewById(R.id.tv_title)).getText().toString());

        // Submitting with no content shows a dialog instead of sending, and the test dismisses it
        // before filling the form.
        publish.getView().findViewById(R.id.tv_right).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        publish.etContent.setText("九成新书桌，自提");
        // attachPicture adds one picture to the form, which is later checked as the post's single
        // image.
        TestSupport.attachPicture(screen, publish.getView());
        // With content and a picture, submitting asks for confirmation first.
        publish.getView().findViewById(R.id.tv_right).performClick();
        confirm();
        // The publish screen finishes itself after a successful submit, so waiting on isFinishing
        // waits for the whole upload-and-save flow.
        TestSupport.advanceUntil(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject post = TestSupport.backend().find("circles", o -> "九成新书桌，自提".equals(Backend.strOf(o, "content")));
        assertEquals(3, Backend.intOf(post, "type"));
        // The post is saved in zone 34, the same zone used when posts are seeded in the tests
        // below.
        assertEquals(34, Backend.intOf(post, "zoneId"));
        // The picture's saved path begins with upload/, which shows it went through the upload
        // before the post record was written.
        assertTrue(post.getAsJsonArray("imgs").get(0).getAsString().startsWith("upload/"));

        // The feed refreshes without any action from the test, which waits until the new post's id
        // heads it.
        TestSupport.advanceUntil(() -> ((Circle) all.adapter.getData().get(0)).getId() == Backend.intOf(post, "id"));
        assertEquals(1, ((Circle) all.adapter.getData().get(0)).getImgs().size());
    }

    @Test
    public void aUsersPageListsTheirPostsAndRepliesAndOnlyTheOwnerDeletes() {
        // Seeds a post by uid 101 in zone 34, with the current time in seconds, so that it joins
        // the feed as a fifth row.
        JsonObject mine = new JsonObject();
        mine.addProperty("zoneId", 34);
        mine.addProperty("uid", 101);
        mine.addProperty("type", 1);
        mine.addProperty("content", "这条帖子发错了");
        mine.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
        // insert returns the stored record, and its id is the one the backend assigned.
        int id = Backend.intOf(TestSupport.backend().insert("circles", mine), "id");

        MainActivity main = mainAs("13800000001");
        CircleFeedFragment all = feed(communityTab(main), 0);
        // Five rows are expected: the four seeded posts seen above plus this one.
        TestSupport.advanceUntil(() -> all.adapter.getData().size() >= 5);
        // The avatar sits in the row at indexOf + 1 because of the feed's header.
        rowView(all, indexOf(all, id) + 1).findViewById(R.id.ivAvatar).performClick();
        GeneralActivity screen = TestSupport.followStarted(GeneralActivity.class);
        assertEquals(UserIndexFragment.class, screen.getFragmentClass());
        UserIndexFragment index = (UserIndexFragment) topFragment(screen);
        // The page is ready once the name 小张, the name of uid 101, shows in the header.
        TestSupport.advanceUntil(() -> "小张".contentEquals(index.tvName.getText()));
        // Page 0 lists the user's own posts, and the newly seeded post is expected first.
        CircleUserFragment own = (CircleUserFragment) page(index, 0);
        TestSupport.advanceUntil(() -> own.adapter.getData().size() >= 1);
        assertEquals(id, ((Circle) own.adapter.getData().get(0)).getId());
        // The user's post list has no header, so position 0 is data row 0.
        View row = rowView(own, 0);
        // The delete control is visible because the page belongs to the logged-in user.
        assertEquals(View.VISIBLE, row.findViewById(R.id.li_del).getVisibility());
        row.findViewById(R.id.li_del).performClick();
        confirm();
        TestSupport.advanceUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(own.adapter.getData().stream().anyMatch(c -> ((Circle) c).getId() == id));
        // The post is removed from the backend too, not only from the list.
        assertNull(TestSupport.backend().find("circles", o -> Backend.intOf(o, "id") == id));

        // Page 1 lists posts the user took part in, and post 1 is expected among them.
        index.mViewPager.setCurrentItem(1);
        CircleUserFragment replied = (CircleUserFragment) page(index, 1);
        TestSupport.advanceUntil(() -> replied.adapter.getData().stream().anyMatch(c -> ((Circle) c).getId() == 1));
    }

    @Test
    public void anotherUsersPageHasNoDeleteAndTheServerRefusesIt() {
        MainActivity main = mainAs("13800000001");
        CircleFeedFragment all = feed(communityTab(main), 0);
        TestSupport.advanceUntil(() -> all.adapter.getData().size() >= 4);
        // Tapping the name, as well as the avatar, opens the author's page; here the author of
        // post 3 is 老王.
        rowView(all, indexOf(all, 3) + 1).findViewById(R.id.tvName).performClick();
        GeneralActivity screen = TestSupport.followStarted(GeneralActivity.class);
        UserIndexFragment index = (UserIndexFragment) topFragment(screen);
        TestSupport.advanceUntil(() -> "老王".contentEquals(index.tvName.getText()));
        CircleUserFragment own = (CircleUserFragment) page(index, 0);
        // 老王 has exactly two posts, and waiting for both ensures row 0 is laid out.
        TestSupport.advanceUntil(() -> own.adapter.getData().size() == 2);
        // On another user's page the delete control is gone.
        assertEquals(View.GONE, rowView(own, 0).findViewById(R.id.li_del).getVisibility());

        // The one-element array lets the anonymous callback hand the response back to the test.
        String[] answer = new String[1];
        // Calls the delete API directly, without the UI, to see how the server answers a request
        // for someone else's post.
        app.api.ApiRequests2.deleteCircle(3).enqueue(new app.util.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                answer[0] = response;
            }

            @Override
            public void onEmptyResponse() {
            }
        });
        TestSupport.advanceUntil(() -> answer[0] != null);
        // The answer carries code 0, and post 3 is still stored, so the server did not delete it.
        assertEquals(0, com.google.gson.JsonParser.parseString(answer[0]).getAsJsonObject().get("code").getAsInt());
        assertNotNull(TestSupport.backend().find("circles", o -> Backend.intOf(o, "id") == 3));
    }

    @Test
    public void circleMessagesListTheUnreadThenMoveToHistory() {
        // A second resident comments on post 4, and that comment should reach uid 101 as an unread
        // message.
        MainActivity main = mainAs("13800000121");
        CircleFeedFragment all = feed(communityTab(main), 0);
        TestSupport.advanceUntil(() -> all.adapter.getData().size() >= 4);
        all.onItemSelected(indexOf(all, 4), all.adapter.getData().get(indexOf(all, 4)));
        GeneralActivity post = TestSupport.followStarted(GeneralActivity.class);
        CircleDetailFragment detail = (CircleDetailFragment) topFragment(post);
        // Waits for the post body text, so the comment is sent only after the post has loaded.
        TestSupport.advanceUntil(() -> detail.getView().findViewById(R.id.tvContent) != null
                && "周六上午中心广场跳蚤市场，欢迎摆摊".contentEquals(((TextView) detail.getView().findViewById(R.id.tvContent)).getText()));
        detail.etInput.setText("我想摆个摊");
        detail.btnSend.performClick();
        TestSupport.advanceUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        // mainAs destroys the commenter's main screen before logging in as 13800000001.
        MainActivity owner = mainAs("13800000001");
        CommunityFragment community = communityTab(owner);
        // The badge must match uid 101's unread count, which now includes the new comment.
        assertBadge(community, unread(101));
        community.getView().findViewById(R.id.btn_message).performClick();
        GeneralActivity screen = TestSupport.followStarted(GeneralActivity.class);
        assertEquals(CircleMessageFragment.class, screen.getFragmentClass());
        CircleMessageFragment unread = (CircleMessageFragment) topFragment(screen);
        // The unread list opens first and must show the comment text.
        TestSupport.advanceUntil(() -> unread.adapter.getData().size() >= 1);
        assertNotNull(TestSupport.findByText(unread.getView(), "我想摆个摊"));
        // Opening the list marks the messages read, so the backend count for uid 101 drops to
        // zero.
        assertEquals(0, unread(101));

        // The right-hand title button stacks the history list on the same screen, and topFragment
        // then returns it.
        screen.findViewById(R.id.tv_right).performClick();
        CircleMessageFragment history = (CircleMessageFragment) topFragment(screen);
        TestSupport.advanceUntil(() -> history.adapter.getData().size() >= 2);
        // The history holds at least two entries, praise notices among them.
        assertNotNull(TestSupport.findByText(history.getView(), "赞了你的帖子"));
        // Selecting a history entry opens that post's detail on the same screen.
        history.onItemSelected(0, history.adapter.getData().get(0));
        CircleDetailFragment opened = (CircleDetailFragment) topFragment(screen);
        TestSupport.advanceUntil(() -> opened.adapter.getData().size() >= 1);
    }


    // ---- the older community posts, votes and notice comments ----

    @Test
    public void myPostsOpenTheirDetailWhereALikeAndACommentReachTheServer() {
        // openFromMineHeader switches to the Mine tab and taps a header view, here the one that
        // opens the user's posts.
        MainActivity main = mainAs("13800000001");
        GeneralActivity screen = openFromMineHeader(main, R.id.l_feeds);
        assertEquals(UserPostsIndexFragment.class, screen.getFragmentClass());
        // Page 0 holds the posts the user published, and page 1 the posts the user joined.
        ListView published = postsPage(screen, 0);
        TestSupport.advanceUntil(() -> published.getAdapter() != null && published.getAdapter().getCount() >= 3);
        ListView joined = postsPage(screen, 1);
        TestSupport.advanceUntil(() -> TestSupport.findByText(joined, "三栋楼下捡到一串钥匙，请失主联系我") != null);

        // clickRow finds the row from a view inside it, so the post is tapped by its text.
        clickRow(published, TestSupport.findByText(published, "#邻里求助#小区东门的健身器材坏了一个，已经报修了"));
        CommunityDetailFragment detail = (CommunityDetailFragment) topFragment(screen);
        // Header views appear once the detail has loaded; before that, the like count cannot be
        // read.
        TestSupport.advanceUntil(() -> detail.listView.getHeaderViewsCount() > 0);
        assertFalse(detail.sbZan.isChecked());
        TextView likeCount = detail.listView.findViewById(R.id.tv_pro_title);
        // Strips every non-digit from the like text, so for example 有2个人点赞 gives 2.
        int likes = Integer.parseInt(likeCount.getText().toString().replaceAll("\\D", ""));
        detail.lZan.performClick();
        TestSupport.advanceUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.sbZan.isChecked());
        idle();
        // After the like, the text shows one more person, for example 有3个人点赞.
        assertNotNull(TestSupport.findByText(detail.listView, "有" + (likes + 1) + "个人点赞"));
        // Post 1001 is the one opened, and the like is stored as a favourite record of uid 101.
        assertNotNull(TestSupport.backend().find("feedFavorites", o -> Backend.intOf(o, "feedId") == 1001 && Backend.intOf(o, "uid") == 101));
        // A second tap only reports 已赞 through a toast.
        detail.lZan.performClick();
        assertEquals("已赞", ShadowToast.getTextOfLatestToast());

        // lSend opens an input dialog, which this test then fills and sends.
        detail.lSend.performClick();
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.et_input)).setText("已经修好了");
        input.findViewById(R.id.btn_send).performClick();
        // Waits for both the dialog to close and the comment to show in the list.
        TestSupport.advanceUntil(() -> !input.isShowing() && TestSupport.findByText(detail.listView, "已经修好了") != null);
        assertNotNull(TestSupport.backend().find("feedComments", o -> Backend.intOf(o, "feedId") == 1001
                && "已经修好了".equals(Backend.strOf(o, "content"))));
    }

    @Test
    public void aCollectedPostIsAmongTheFavouritesAndItsAuthorsPageOpens() {
        MainActivity main = mainAs("13800000001");
        GeneralActivity posts = openFromMineHeader(main, R.id.l_feeds);
        // The Mine header's post count must equal the number of feeds stored for uid 101.
        assertEquals(String.valueOf(TestSupport.backend().select("feeds", o -> Backend.intOf(o, "uid") == 101).size()),
                ((TextView) main.findViewById(R.id.tv_feeds)).getText().toString());
        // Keeps the favourites count shown before collecting, so the final check can expect
        // exactly one more.
        int collected = Integer.parseInt(((TextView) main.findViewById(R.id.tv_collects)).getText().toString());
        ListView joined = postsPage(posts, 1);
        TestSupport.advanceUntil(() -> TestSupport.findByText(joined, "三栋楼下捡到一串钥匙，请失主联系我") != null);
        clickRow(joined, TestSupport.findByText(joined, "三栋楼下捡到一串钥匙，请失主联系我"));
        CommunityDetailFragment detail = (CommunityDetailFragment) topFragment(posts);
        TestSupport.advanceUntil(() -> detail.listView.getHeaderViewsCount() > 0);
        // The detail's title shows the post's author, 老王.
        assertEquals("老王", ((TextView) detail.getView().findViewById(R.id.tv_title)).getText().toString());

        // The author's avatar opens their post list, which offers no 编辑 because it is not the
        // user's own.
        detail.getView().findViewById(R.id.iv_head_title).performClick();
        UserCommunityListFragment author = (UserCommunityListFragment) topFragment(posts);
        TestSupport.advanceUntil(() -> TestSupport.findByText(author.listView, "三栋楼下捡到一串钥匙，请失主联系我") != null);
        assertNull(TestSupport.findByText(author.getView(), "编辑"));

        // Seeds a post by uid 103 in zone 34; the feeds table takes create_at where circles took
        // createTime.
        JsonObject post = new JsonObject();
        post.addProperty("zoneId", 34);
        post.addProperty("uid", 103);
        post.addProperty("type", 0);
        post.addProperty("content", "有人丢了一把伞");
        post.addProperty("create_at", String.valueOf(System.currentTimeMillis() / 1000));
        int id = Backend.intOf(TestSupport.backend().insert("feeds", post), "id");
        Bundle args = new Bundle();
        args.putInt("id", id);
        // addFragment stacks a second detail, for the seeded id, on the same GeneralActivity, so
        // topFragment returns it.
        detail.addFragment(new CommunityDetailFragment(), args);
        CommunityDetailFragment other = (CommunityDetailFragment) topFragment(posts);
        TestSupport.advanceUntil(() -> other.listView.getHeaderViewsCount() > 0);
        // The icon opens a dialog of actions that includes 收藏.
        other.getView().findViewById(R.id.iv_icon).performClick();
        android.app.Dialog more = ShadowDialog.getLatestDialog();
        TestSupport.clickable(TestSupport.findByText(more.getWindow().getDecorView(), "收藏")).performClick();
        TestSupport.advanceUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // The favourites list must hold both the newly collected post and the post that was
        // already a favourite.
        GeneralActivity favourites = openFromMineHeader(main, R.id.l_collects);
        assertEquals(CommunityListFragment.class, favourites.getFragmentClass());
        ListView list = ((CommunityListFragment) topFragment(favourites)).listView;
        TestSupport.advanceUntil(() -> TestSupport.findByText(list, "有人丢了一把伞") != null
                && TestSupport.findByText(list, "三栋楼下捡到一串钥匙，请失主联系我") != null);

        // Home asks for the counts again; Mine's header then shows one more favourite.
        int since = TestSupport.backend().log.size();
        // The request log size kept just before lets awaitAnswer wait only for an indexNewV2
        // answer logged after this tap.
        main.findViewById(R.id.tab_item_index).performClick();
        TestSupport.awaitAnswer(since, "indexNewV2");
        main.findViewById(R.id.tab_item_mine).performClick();
        idle();
        // The header shows collected + 1, for example 4 before collecting and 5 now.
        assertEquals(String.valueOf(collected + 1), ((TextView) main.findViewById(R.id.tv_collects)).getText().toString());
    }

    @Test
    public void aVoteFromTheCommunityCardIsCastOnceAndThenShowsAsVoted() {
        MainActivity main = mainAs("13800000001");
        GeneralActivity screen = openFromMineHeader(main, R.id.l_feeds);
        ListView published = postsPage(screen, 0);
        TestSupport.advanceUntil(() -> TestSupport.findByText(published, "是否同意在地库增设电动车充电桩？") != null);
        // Climbs from the title text through its parents to the l_goto view, the card's clickable
        // container.
        View card = TestSupport.findByText(published, "是否同意在地库增设电动车充电桩？");
        while (card.getId() != R.id.l_goto) {
            card = (View) card.getParent();
        }
        card.performClick();
        VoteDetailFragment vote = (VoteDetailFragment) topFragment(screen);
        // The vote has three options, each a child of lViews.
        TestSupport.advanceUntil(() -> vote.lViews.getChildCount() == 3);
        // One resident has already voted before this user does.
        assertEquals("参与人数：1", vote.tvNum.getText().toString());
        // Voting with no option chosen shows a dialog and records nothing.
        vote.btnVote.performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // 不同意 is the second option: child 1 in lViews, and item 2 in the stored record.
        TestSupport.clickable(TestSupport.findByText(vote.lViews, "不同意")).performClick();
        vote.btnVote.performClick();
        confirm();
        // After confirming, the button text becomes 已投票 and the button stops taking clicks.
        TestSupport.advanceUntil(() -> "已投票".contentEquals(vote.btnVote.getText()));
        assertFalse(vote.btnVote.isClickable());
        assertEquals(2, Backend.intOf(TestSupport.backend().find("voteRecords",
                o -> Backend.intOf(o, "voteId") == 1 && Backend.intOf(o, "uid") == 101), "item"));

        // Opens the vote again in a new GeneralActivity, built from the same intent the app uses,
        // so its state has to come from the server.
        Bundle args = new Bundle();
        args.putInt("id", 1);
        GeneralActivity again = Robolectric.buildActivity(GeneralActivity.class,
                NavHelper.buildFragmentIntent(main, VoteDetailFragment.class, args)).setup().get();
        VoteDetailFragment voted = (VoteDetailFragment) topFragment(again);
        TestSupport.advanceUntil(() -> "参与人数：2".contentEquals(voted.tvNum.getText()));
        assertEquals("已投票", voted.btnVote.getText().toString());
        assertFalse(voted.btnVote.isClickable());
        // 不同意 has one of the two votes, so its result bar fills half of the row.
        idle();
        // Child 1 is the 不同意 row.
        View disagree = voted.lViews.getChildAt(1);
        int row = disagree.findViewById(R.id.fl_vote_bg).getWidth();
        assertTrue(row > 0);
        // For example, a 600-pixel row gives a 300-pixel bar, since the option holds one of the
        // two votes.
        assertEquals(row / 2, disagree.findViewById(R.id.v_select).getWidth());
    }

    @Test
    public void aCommentAndAReplyOnANoticeAreListedAfterSending() {
        MainActivity main = mainAs("13800000001");
        // Home is the fragment in main_container, and its list holds notices.
        ModuleFragment2 home = (ModuleFragment2) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        TestSupport.advanceUntil(() -> home.adapter.getData().size() >= 5);
        // Searches linearly for notice 25, the one whose comments are used.
        int row = 0;
        while (((Notice) home.adapter.getData().get(row)).getId() != 25) {
            row++;
        }
        // Opening the notice starts a GeneralActivity that hosts a WebFragment.
        home.onItemSelected(row, home.adapter.getData().get(row));
        GeneralActivity page = TestSupport.followStarted(GeneralActivity.class);
        assertEquals(WebFragment.class, page.getFragmentClass());
        // TestSupport.finishWebPages runs on the web pages in this window before the comment
        // control is tapped.
        TestSupport.finishWebPages(page.getWindow().getDecorView());
        page.findViewById(R.id.lComment).performClick();
        CommentListFragment comments = (CommentListFragment) topFragment(page);
        // The notice may have no comments yet, so the test waits for either the empty state or
        // loaded rows.
        TestSupport.advanceUntil(() -> comments.mErrorLayout.getErrorState() == EmptyLayout.NODATA || comments.adapter.getData().size() > 0);
        // Keeps the row count, so each later check expects one more than before.
        int before = comments.adapter.getData().size();

        // Sending empty input is refused with a toast, and nothing is added.
        comments.btnSend.performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        comments.etInput.setText("请问几点停水？");
        comments.btnSend.performClick();
        TestSupport.advanceUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The list grows by exactly one once the new comment is listed.
        TestSupport.advanceUntil(() -> comments.adapter.getData().size() == before + 1);
        // The new comment shows at position 0, so this list puts the newest first and has no
        // header.
        assertNotNull(TestSupport.findByText(rowView(comments, 0), "请问几点停水？"));

        // a reply names the author of the comment it answers
        int neighbour = 0;
        // Finds the comment written by 阿李, to use as the reply target.
        while (!"阿李".equals(((com.privinor.wonderlife.bean.CommentEntity.Comment) comments.adapter.getData().get(neighbour)).getName())) {
            neighbour++;
        }
        // Selecting that comment makes its author the reply target.
        comments.onItemSelected(neighbour, comments.adapter.getData().get(neighbour));
        comments.etInput.setText("我也想知道");
        comments.btnSend.performClick();
        TestSupport.advanceUntil(() -> comments.adapter.getData().size() == before + 2);
        // The reply is listed first and prefixed with the name of the author it answers.
        assertNotNull(TestSupport.findByText(rowView(comments, 0), "回复阿李：我也想知道"));
    }

    @Test
    public void aFurtherPageOfCommentsThatFailsKeepsTheListAndSaysSoInTheFooter() throws Exception {
        MainActivity main = mainAs("13800000001");
        // Seeds twenty type-1 comments by uid 101 on notice 25, so the first load shows exactly 20
        // rows and the footer offers another page.
        for (int i = 0; i < 20; i++) {
            JsonObject comment = new JsonObject();
            comment.addProperty("type", 1);
            comment.addProperty("fid", 25);
            comment.addProperty("uid", 101);
            comment.addProperty("name", "小张");
            comment.addProperty("content", "第" + i + "条");
            comment.addProperty("createTime", "1796090400");
            TestSupport.backend().insert("comments", comment);
        }
        Bundle args = new Bundle();
        args.putInt("id", 25);
        args.putInt("type", 1);
        // Opens the comment list directly, with the notice id and type it needs as arguments.
        GeneralActivity page = Robolectric.buildActivity(GeneralActivity.class,
                NavHelper.buildFragmentIntent(main, CommentListFragment.class, args)).setup().get();
        CommentListFragment comments = (CommentListFragment) topFragment(page);
        TestSupport.advanceUntil(() -> comments.adapter.getData().size() == 20);

        // While the try block runs, answerWith makes every unity/commentList request throw an
        // IOException; closing the block ends this.
        try (AutoCloseable down = TestSupport.answerWith("unity/commentList", r -> {
            throw new java.io.IOException("the server is down");
        })) {
            // Tapping the footer asks for the next page, and that request fails.
            comments.footerView.performClick();
            // The footer reports the failure and offers a retry.
            TestSupport.advanceUntil(() -> TestSupport.findByText(comments.footerView, "网络出错，点击重试") != null);
        }
        // The error stays in the footer: the page's error layout stays hidden and all 20 rows are
        // kept.
        assertEquals(EmptyLayout.HIDE_LAYOUT, comments.mErrorLayout.getErrorState());
        assertEquals(20, comments.adapter.getData().size());
    }

    // ---- the Mine tab ----

    @Test
    public void mineTabShowsThePointsAndItsRowsAndHeaderOpenTheirScreens() {
        MainActivity main = mainAs("13800000001");
        main.findViewById(R.id.tab_item_mine).performClick();
        idle();
        ListView rows = main.findViewById(R.id.listView);
        // Points show as the hint of the 我的积分 row once the Mine data loads; this user has 320.
        TestSupport.advanceUntil(() -> "320积分".equals(mineRow(rows, "我的积分").getHint()));
        assertNotNull(mineRow(rows, "圈子"));

        // For this user, 报修记录 opens the repair list; the user in the next test is sent to the
        // house screen instead.
        clickMineRow(rows, "报修记录");
        assertEquals(RepairListFragment.class, TestSupport.followStarted(GeneralActivity.class).getFragmentClass());
        // 圈子 opens the user's own circle page, which loads the name 小张.
        clickMineRow(rows, "圈子");
        GeneralActivity circle = TestSupport.followStarted(GeneralActivity.class);
        assertEquals(UserIndexFragment.class, circle.getFragmentClass());
        TestSupport.advanceUntil(() -> "小张".contentEquals(((UserIndexFragment) topFragment(circle)).tvName.getText()));
        clickMineRow(rows, "我的积分");
        assertEquals(MyFragment.class, TestSupport.followStarted(GeneralActivity.class).getFragmentClass());

        // The header's l_home opens the house screen, and btnClick opens settings.
        main.findViewById(R.id.l_home).performClick();
        assertEquals(HouseFragment.class, TestSupport.followStarted(GeneralActivity.class).getFragmentClass());
        main.findViewById(R.id.btnClick).performClick();
        assertEquals(SettingFragment.class, TestSupport.followStarted(GeneralActivity.class).getFragmentClass());
    }

    @Test
    public void aUserWithoutPointsSeesNoneAndAnUnverifiedOneIsSentToVerify() {
        // This resident has no points, and 报修记录 leads to HouseFragment rather than to the repair
        // list.
        MainActivity main = mainAs("13800000003");
        main.findViewById(R.id.tab_item_mine).performClick();
        idle();
        ListView rows = main.findViewById(R.id.listView);
        TestSupport.advanceUntil(() -> "0积分".equals(mineRow(rows, "我的积分").getHint()));
        clickMineRow(rows, "报修记录");
        assertEquals(HouseFragment.class, TestSupport.followStarted(GeneralActivity.class).getFragmentClass());
    }

    // ---- helpers ----

    static org.robolectric.android.controller.ActivityController<MainActivity> lastMain;

    /** A main screen logged in as the user; the one before it closes, as a relaunch would. */
    static MainActivity mainAs(String mobile) {
        // Ends the previous main screen in lifecycle order (pause, stop, destroy), as a relaunch
        // would; a screen already destroyed is skipped, so it is never destroyed twice.
        if (lastMain != null && !lastMain.get().isDestroyed()) {
            lastMain.pause().stop().destroy();
        }
        // setup runs create, start and resume, so the tabs exist before login.
        lastMain = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = lastMain.get();
        // Every test user logs in with the same password.
        TestSupport.logIn(main, mobile, "123456");
        return main;
    }

    /**
     * Taps the community tab, idles so its fragment is added, then takes the first
     * CommunityFragment from the activity's fragment manager, or fails.
     */
    static CommunityFragment communityTab(MainActivity main) {
        main.findViewById(R.id.tab_item_community).performClick();
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommunityFragment) {
                return (CommunityFragment) f;
            }
        }
        throw new AssertionError("no community tab");
    }

    /**
     * The child manager can hold several pages at once, so the feed is matched by its which
     * argument rather than by pager position.
     */
    static CircleFeedFragment feed(CommunityFragment community, int which) {
        community.mViewPager.setCurrentItem(which);
        idle();
        for (Fragment f : community.getChildFragmentManager().getFragments()) {
            // A missing which argument counts as 0, so such a fragment is treated as the first
            // feed.
            if (f instanceof CircleFeedFragment && f.getArguments().getInt("which", 0) == which) {
                return (CircleFeedFragment) f;
            }
        }
        throw new AssertionError("no feed " + which);
    }

    /**
     * Selects the page, then matches a child fragment whose type argument equals the index;
     * fragments without arguments are skipped.
     */
    static Fragment page(com.privinor.wonderlife.base.fragments.BaseViewPagerFragment2 pager, int index) {
        pager.mViewPager.setCurrentItem(index);
        idle();
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("type", 0) == index) {
                return f;
            }
        }
        throw new AssertionError("no page " + index);
    }

    /**
     * Returns the data index, not the adapter position, so callers add the header count
     * themselves; every item is treated as a Base to read its id.
     */
    static int indexOf(BaseRecyclerFragment<?> list, int id) {
        List<?> data = list.adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (((com.privinor.wonderlife.bean.Base) data.get(i)).getId() == id) {
                return i;
            }
        }
        throw new AssertionError("no row " + id);
    }

    /**
     * Opens the Mine tab, taps the given header view, and returns the GeneralActivity that the tap
     * started.
     */
    static GeneralActivity openFromMineHeader(MainActivity main, int id) {
        main.findViewById(R.id.tab_item_mine).performClick();
        idle();
        main.findViewById(id).performClick();
        return TestSupport.followStarted(GeneralActivity.class);
    }

    /** The list of the "我发布的" (0) or "我参与的" (1) page of my posts. */
    static ListView postsPage(GeneralActivity screen, int which) {
        ((UserPostsIndexFragment) topFragment(screen)).mBaseViewPager.setCurrentItem(which);
        // Lets the pager create the page before its fragment is searched for by its which
        // argument.
        idle();
        for (Fragment f : topFragment(screen).getChildFragmentManager().getFragments()) {
            if (f instanceof CommunityListFragment2 && f.getArguments().getInt("which") == which) {
                return ((CommunityListFragment2) f).listView;
            }
        }
        throw new AssertionError("no page " + which);
    }

    /** The Mine tab's row with that name, or null. */
    static Mine mineRow(ListView rows, String name) {
        // Scans every adapter item and ignores anything that is not a Mine.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof Mine && name.equals(((Mine) item).getName())) {
                return (Mine) item;
            }
        }
        return null;
    }

    static void clickMineRow(ListView rows, String name) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Compares by identity with the row that mineRow found, so the first matching row is
            // clicked; the click passes no view, only the position and id.
            if (rows.getAdapter().getItem(i) == mineRow(rows, name)) {
                rows.performItemClick(null, i, rows.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Taps the list row that holds the given view. */
    static void clickRow(android.widget.AbsListView list, View inRow) {
        // The child index is the position minus the first visible position, for example position 7
        // with 5 first visible gives child 2.
        int position = list.getPositionForView(inRow);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** The row at an adapter position, scrolled into view. */
    static View rowView(BaseRecyclerFragment<?> list, int position) {
        // Scrolls and idles so that a layout pass runs; without it, findViewByPosition would
        // return null for a row off screen.
        list.mRecyclerView.scrollToPosition(position);
        idle();
        return list.layoutManager.findViewByPosition(position);
    }

    /** The community tab's badge shows the unread circle messages, or hides at none. */
    static void assertBadge(CommunityFragment community, int unread) {
        // With unread above 0, the badge must be visible and show that number; with 0, any state
        // other than visible passes.
        TestSupport.advanceUntil(() -> unread > 0 ? community.tvBadge.getVisibility() == View.VISIBLE
                && String.valueOf(unread).contentEquals(community.tvBadge.getText())
                : community.tvBadge.getVisibility() != View.VISIBLE);
    }

    /**
     * True when the backend holds a praise of that post by that user.
     */
    static boolean praised(int circleId, int uid) {
        return TestSupport.backend().find("circlePraises",
                o -> Backend.intOf(o, "circleId") == circleId && Backend.intOf(o, "uid") == uid) != null;
    }

    /**
     * Counts the status-0 messages addressed to the user, the figure the badge is compared with.
     */
    static int unread(int uid) {
        return TestSupport.backend().select("circleMessages",
                o -> Backend.intOf(o, "toUid") == uid && Backend.intOf(o, "status") == 0).size();
    }

    /** The fragment on top of a GeneralActivity (added fragments stack over the first one). */
    static Fragment topFragment(GeneralActivity screen) {
        // Idles first so pending fragment transactions are applied; it then scans from the last
        // fragment and skips any without a view, and returns null if none has one.
        idle();
        List<Fragment> fragments = screen.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).getView() != null) {
                return fragments.get(i);
            }
        }
        return null;
    }

    /** Presses the positive button of the dialog on top. */
    static void confirm() {
        // Idles first so the dialog is showing; the latest dialog must be an androidx AlertDialog
        // for the cast and the button lookup to work.
        idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void idle() {
        // Runs the main-looper tasks that are due now; delayed posts are left for the polling in
        // TestSupport.advanceUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
