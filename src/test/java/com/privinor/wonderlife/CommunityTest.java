package com.privinor.wonderlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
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
import com.privinor.wonderlife.image.picturespreviewer.PicturesPreviewer;
import com.privinor.wonderlife.main.CommunityFragment;
import com.privinor.wonderlife.main.MainActivity;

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
public class CommunityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        AppContext.putBooleanPref("IsFirstLaunch", false);
    }

    // ---- the circle ----

    @Test
    public void communityTabShowsFiveFeedsOfTheZoneAndAPraiseCanBeTakenBack() {
        MainActivity main = mainAs("13800000001");
        CommunityFragment community = communityTab(main);
        assertEquals(5, community.mTab.getTabCount());
        assertEquals("邻里求助", community.mTab.getTitleView(2).getText().toString());
        CircleFeedFragment all = feed(community, 0);
        TestSupport.advanceUntil(() -> all.adapter.getData().size() >= 4);
        assertBadge(community, unread(101));
        for (int id = 1; id <= 4; id++) {
            indexOf(all, id);
        }
        assertFalse(all.adapter.getData().stream().anyMatch(c -> ((Circle) c).getId() == 5));
        assertEquals(1, all.adapter.getHeaderLayoutCount());

        View item = rowView(all, indexOf(all, 3) + 1);
        assertEquals("点赞", ((TextView) item.findViewById(R.id.tvZan)).getText().toString());
        item.findViewById(R.id.li_zan).performClick();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) item.findViewById(R.id.tvZan)).getText().toString());
        TestSupport.advanceUntil(() -> praised(3, 101));

        item.findViewById(R.id.li_zan).performClick();
        confirm();
        assertEquals("取消点赞", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ((TextView) item.findViewById(R.id.tvZan)).getText().toString());
        TestSupport.advanceUntil(() -> !praised(3, 101));

        community.mViewPager.setCurrentItem(2);
        CircleFeedFragment help = feed(community, 2);
        TestSupport.advanceUntil(() -> help.adapter.getData().size() == 1);
        assertEquals(2, ((Circle) help.adapter.getData().get(0)).getId());
    }

    @Test
    public void aReplyToACommenterIsSentAndThePraisersAreListed() {
        MainActivity main = mainAs("13800000001");
        CircleFeedFragment all = feed(communityTab(main), 0);
        TestSupport.advanceUntil(() -> all.adapter.getData().size() >= 4);
        int row = indexOf(all, 2);
        all.onItemSelected(row, all.adapter.getData().get(row));
        GeneralActivity screen = TestSupport.followStarted(GeneralActivity.class);
        assertEquals(CircleDetailFragment.class, screen.getFragmentClass());
        CircleDetailFragment detail = (CircleDetailFragment) topFragment(screen);
        TestSupport.advanceUntil(() -> detail.adapter.getData().size() >= 1);

        detail.onItemSelected(0, detail.adapter.getData().get(0));
        assertEquals("回复老王", detail.etInput.getHint().toString());
        detail.etInput.setText("谢谢，马上来");
        assertEquals(View.VISIBLE, detail.btnSend.getVisibility());
        detail.btnSend.performClick();
        TestSupport.advanceUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(TestSupport.findByText(rowView(detail, detail.adapter.getData().size()), "回复老王：谢谢，马上来"));
        assertEquals("说说你的看法···", detail.etInput.getHint().toString());
        JsonObject reply = TestSupport.backend().find("circleComments", o -> "谢谢，马上来".equals(Backend.strOf(o, "content")));
        assertEquals(103, Backend.intOf(reply, "toUid"));
        assertNotNull(TestSupport.backend().find("circleMessages", o -> Backend.intOf(o, "toUid") == 103
                && Backend.intOf(o, "type") == 3 && "谢谢，马上来".equals(Backend.strOf(o, "content"))));

        screen.findViewById(R.id.lZan).performClick();
        CirclePraiseFragment praisers = (CirclePraiseFragment) topFragment(screen);
        TestSupport.advanceUntil(() -> praisers.adapter.getData().size() == 1);
        assertNotNull(TestSupport.findByText(praisers.getView(), "老王"));
    }

    @Test
    public void aPostWithAPictureIsPublishedAndHeadsTheFeed() throws Exception {
        MainActivity main = mainAs("13800000001");
        CommunityFragment community = communityTab(main);
        CircleFeedFragment all = feed(community, 0);
        TestSupport.advanceUntil(() -> all.adapter.getData().size() >= 4);
        community.getView().findViewById(R.id.btn_publish).performClick();
        assertNotNull(CommunityFragment.screenshot);
        GeneralActivity screen = TestSupport.followStarted(GeneralActivity.class);
        assertEquals(CircleChooseFragment.class, screen.getFragmentClass());
        screen.findViewById(R.id.l3).performClick();
        PublishPostFragment publish = (PublishPostFragment) topFragment(screen);
        assertEquals("邻里闲置", ((TextView) publish.getView().findViewById(R.id.tv_title)).getText().toString());

        publish.getView().findViewById(R.id.tv_right).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        publish.etContent.setText("九成新书桌，自提");
        attachPicture(screen, publish.getView());
        publish.getView().findViewById(R.id.tv_right).performClick();
        confirm();
        TestSupport.advanceUntil(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject post = TestSupport.backend().find("circles", o -> "九成新书桌，自提".equals(Backend.strOf(o, "content")));
        assertEquals(3, Backend.intOf(post, "type"));
        assertEquals(34, Backend.intOf(post, "zoneId"));
        assertTrue(post.getAsJsonArray("imgs").get(0).getAsString().startsWith("upload/"));

        TestSupport.advanceUntil(() -> ((Circle) all.adapter.getData().get(0)).getId() == Backend.intOf(post, "id"));
        assertEquals(1, ((Circle) all.adapter.getData().get(0)).getImgs().size());
    }

    @Test
    public void aUsersPageListsTheirPostsAndRepliesAndOnlyTheOwnerDeletes() {
        JsonObject mine = new JsonObject();
        mine.addProperty("zoneId", 34);
        mine.addProperty("uid", 101);
        mine.addProperty("type", 1);
        mine.addProperty("content", "这条帖子发错了");
        mine.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
        int id = Backend.intOf(TestSupport.backend().insert("circles", mine), "id");

        MainActivity main = mainAs("13800000001");
        CircleFeedFragment all = feed(communityTab(main), 0);
        TestSupport.advanceUntil(() -> all.adapter.getData().size() >= 5);
        rowView(all, indexOf(all, id) + 1).findViewById(R.id.ivAvatar).performClick();
        GeneralActivity screen = TestSupport.followStarted(GeneralActivity.class);
        assertEquals(UserIndexFragment.class, screen.getFragmentClass());
        UserIndexFragment index = (UserIndexFragment) topFragment(screen);
        TestSupport.advanceUntil(() -> "小张".contentEquals(index.tvName.getText()));
        CircleUserFragment own = (CircleUserFragment) page(index, 0);
        TestSupport.advanceUntil(() -> own.adapter.getData().size() >= 1);
        assertEquals(id, ((Circle) own.adapter.getData().get(0)).getId());
        View row = rowView(own, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.li_del).getVisibility());
        row.findViewById(R.id.li_del).performClick();
        confirm();
        TestSupport.advanceUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(own.adapter.getData().stream().anyMatch(c -> ((Circle) c).getId() == id));
        assertNull(TestSupport.backend().find("circles", o -> Backend.intOf(o, "id") == id));

        index.mViewPager.setCurrentItem(1);
        CircleUserFragment replied = (CircleUserFragment) page(index, 1);
        TestSupport.advanceUntil(() -> replied.adapter.getData().stream().anyMatch(c -> ((Circle) c).getId() == 1));
    }

    @Test
    public void anotherUsersPageHasNoDeleteAndTheServerRefusesIt() {
        MainActivity main = mainAs("13800000001");
        CircleFeedFragment all = feed(communityTab(main), 0);
        TestSupport.advanceUntil(() -> all.adapter.getData().size() >= 4);
        rowView(all, indexOf(all, 3) + 1).findViewById(R.id.tvName).performClick();
        GeneralActivity screen = TestSupport.followStarted(GeneralActivity.class);
        UserIndexFragment index = (UserIndexFragment) topFragment(screen);
        TestSupport.advanceUntil(() -> "老王".contentEquals(index.tvName.getText()));
        CircleUserFragment own = (CircleUserFragment) page(index, 0);
        TestSupport.advanceUntil(() -> own.adapter.getData().size() == 2);
        assertEquals(View.GONE, rowView(own, 0).findViewById(R.id.li_del).getVisibility());

        String[] answer = new String[1];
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
        assertEquals(0, com.google.gson.JsonParser.parseString(answer[0]).getAsJsonObject().get("code").getAsInt());
        assertNotNull(TestSupport.backend().find("circles", o -> Backend.intOf(o, "id") == 3));
    }

    @Test
    public void circleMessagesListTheUnreadThenMoveToHistory() {
        MainActivity main = mainAs("13800000121");
        CircleFeedFragment all = feed(communityTab(main), 0);
        TestSupport.advanceUntil(() -> all.adapter.getData().size() >= 4);
        all.onItemSelected(indexOf(all, 4), all.adapter.getData().get(indexOf(all, 4)));
        GeneralActivity post = TestSupport.followStarted(GeneralActivity.class);
        CircleDetailFragment detail = (CircleDetailFragment) topFragment(post);
        TestSupport.advanceUntil(() -> detail.getView().findViewById(R.id.tvContent) != null
                && "周六上午中心广场跳蚤市场，欢迎摆摊".contentEquals(((TextView) detail.getView().findViewById(R.id.tvContent)).getText()));
        detail.etInput.setText("我想摆个摊");
        detail.btnSend.performClick();
        TestSupport.advanceUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        MainActivity owner = mainAs("13800000001");
        CommunityFragment community = communityTab(owner);
        assertBadge(community, unread(101));
        community.getView().findViewById(R.id.btn_message).performClick();
        GeneralActivity screen = TestSupport.followStarted(GeneralActivity.class);
        assertEquals(CircleMessageFragment.class, screen.getFragmentClass());
        CircleMessageFragment unread = (CircleMessageFragment) topFragment(screen);
        TestSupport.advanceUntil(() -> unread.adapter.getData().size() >= 1);
        assertNotNull(TestSupport.findByText(unread.getView(), "我想摆个摊"));
        assertEquals(0, unread(101));

        screen.findViewById(R.id.tv_right).performClick();
        CircleMessageFragment history = (CircleMessageFragment) topFragment(screen);
        TestSupport.advanceUntil(() -> history.adapter.getData().size() >= 2);
        assertNotNull(TestSupport.findByText(history.getView(), "赞了你的帖子"));
        history.onItemSelected(0, history.adapter.getData().get(0));
        CircleDetailFragment opened = (CircleDetailFragment) topFragment(screen);
        TestSupport.advanceUntil(() -> opened.adapter.getData().size() >= 1);
    }

    // ---- helpers ----

    static MainActivity mainAs(String mobile) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.logIn(main, mobile, "123456");
        return main;
    }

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

    static CircleFeedFragment feed(CommunityFragment community, int which) {
        community.mViewPager.setCurrentItem(which);
        idle();
        for (Fragment f : community.getChildFragmentManager().getFragments()) {
            if (f instanceof CircleFeedFragment && f.getArguments().getInt("which", 0) == which) {
                return (CircleFeedFragment) f;
            }
        }
        throw new AssertionError("no feed " + which);
    }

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

    static int indexOf(BaseRecyclerFragment<?> list, int id) {
        List<?> data = list.adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (((com.privinor.wonderlife.bean.Base) data.get(i)).getId() == id) {
                return i;
            }
        }
        throw new AssertionError("no row " + id);
    }

    /** The row at an adapter position, scrolled into view. */
    static View rowView(BaseRecyclerFragment<?> list, int position) {
        list.mRecyclerView.scrollToPosition(position);
        idle();
        return list.layoutManager.findViewByPosition(position);
    }

    /** The community tab's badge shows the unread circle messages, or hides at none. */
    static void assertBadge(CommunityFragment community, int unread) {
        TestSupport.advanceUntil(() -> unread > 0 ? community.tvBadge.getVisibility() == View.VISIBLE
                && String.valueOf(unread).contentEquals(community.tvBadge.getText())
                : community.tvBadge.getVisibility() != View.VISIBLE);
    }

    static boolean praised(int circleId, int uid) {
        return TestSupport.backend().find("circlePraises",
                o -> Backend.intOf(o, "circleId") == circleId && Backend.intOf(o, "uid") == uid) != null;
    }

    static int unread(int uid) {
        return TestSupport.backend().select("circleMessages",
                o -> Backend.intOf(o, "toUid") == uid && Backend.intOf(o, "status") == 0).size();
    }

    /** The fragment on top of a GeneralActivity (added fragments stack over the first one). */
    static Fragment topFragment(GeneralActivity screen) {
        idle();
        List<Fragment> fragments = screen.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).getView() != null) {
                return fragments.get(i);
            }
        }
        return null;
    }

    /** Picks a small picture in the form's previewer, answering the picker as the system would. */
    static void attachPicture(GeneralActivity screen, View form) throws Exception {
        PicturesPreviewer previewer = form.findViewById(R.id.ph_previewer);
        int before = previewer.getImages();
        previewer.getChildAt(previewer.getChildCount() - 1).performClick();
        java.io.File file = new java.io.File(screen.getFilesDir(), "photo" + before + ".png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(screen).receiveResult(asked.intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(file)));
        idle();
        assertEquals(before + 1, previewer.getImages());
    }

    /** Presses the positive button of the dialog on top. */
    static void confirm() {
        idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
