/*
 * Drives the resident's customer-service chat and the push handling end to end under Robolectric:
 * each test logs a resident in through MainActivity, acts on the real screens, then checks both
 * the widgets and the rows the backend stored. The static helpers push and deskReplies play the
 * two outside parties. push builds the nested extras JSON, delivers it through JPushInterface and,
 * when asked, fires the shown notification's content intent. deskReplies posts a desk reply over
 * HTTP and returns the raw answer body. Most app work ends only after queued tasks run, so the
 * tests idle the looper or poll with advanceUntil between steps and use the backend's request log
 * to know what the app has already asked.
 */
package com.privinor.wonderlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.privinor.wonderlife.bean.Chat;
import com.privinor.wonderlife.fragment.ChatNewFragment;
import com.privinor.wonderlife.fragment.CommunityDetailFragment;
import com.privinor.wonderlife.fragment.EventDetailFragment;
import com.privinor.wonderlife.fragment.GeneralActivity;
import com.privinor.wonderlife.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.circle.CircleMessageFragment;
import backend.Backend;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

/**
 * The customer-service chat (history, a question, a picture, the service desk's live reply) and
 * the pushes the app handles (shown and delivered through the JPush stand-in to
 * PushMessageService, opened by a tap), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPushTest extends AppTestCase {

    @Before
    public void setUp() {
        // Called for its side effect of readying the shared backend before each test; the
        // IsFirstLaunch pref is set false before any activity is built, so every test starts from
        // the same launch state.
        TestSupport.backend();
        AppContext.putBooleanPref("IsFirstLaunch", false);
    }

    @Test
    public void theChatShowsItsHistoryAndSendsAQuestionAndAPicture() throws Exception {
        MainActivity main = CommunityTest.mainAs("13800000001");
        // The log length is taken now so the later awaitAnswer looks only at requests made after
        // this point, not at the ones the login made.
        int since = TestSupport.backend().log.size();
        // The home entry is found by its label text; clickable returns the view that takes the
        // tap, and the new screen is then taken from the started intent by followStarted.
        TestSupport.clickable(TestSupport.findByText(main.getWindow().getDecorView(), "在线咨询")).performClick();
        GeneralActivity screen = TestSupport.followStarted(GeneralActivity.class);
        assertEquals(ChatNewFragment.class, screen.getFragmentClass());
        ChatNewFragment chat = (ChatNewFragment) CommunityTest.topFragment(screen);
        // History loads asynchronously; waiting for at least two rows makes sure index 1, the
        // service's earlier reply, exists before it is read.
        TestSupport.advanceUntil(() -> chat.adapter.getData().size() >= 2);
        assertEquals("您好，维修师傅今天下午两点到。", ((Chat) chat.adapter.getData().get(1)).getContent());
        // before is the adapter index the next sent message will take, since a sent message is
        // appended at the end.
        int before = chat.adapter.getData().size();

        chat.etInput.setText("请问停车费怎么交？");
        // Typing text is what makes the send button visible; the assertion guards that the click
        // below hits a shown button.
        assertEquals(View.VISIBLE, chat.btnSend.getVisibility());
        chat.btnSend.performClick();
        // The message is added to the list at once, before the server answers, so it is read at
        // index before and only its status is polled.
        Chat sent = (Chat) chat.adapter.getData().get(before);
        assertEquals("请问停车费怎么交？", sent.getContent());
        // Status 1 is reached only after the send completes, and the input is expected to be
        // cleared by then.
        TestSupport.advanceUntil(() -> sent.getStatus() == 1);
        assertEquals("", chat.etInput.getText().toString());
        assertNotNull(TestSupport.backend().find("chats", o -> Backend.intOf(o, "uid") == 101
                && "请问停车费怎么交？".equals(Backend.strOf(o, "content"))));

        Thread.sleep(1100); // a chat's id is its second: a later message gets its own
        // Storage permissions are granted first so tapping the add button goes straight to its
        // choice dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chat.ivAdd.performClick();
        CommunityTest.idle();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Choosing the first entry of the dialog makes the screen start a chooser for a result,
        // checked below.
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        CommunityTest.idle();
        File file = new File(screen.getFilesDir(), "chat.png");
        // A real 8x8 PNG is written so the app gets a file it can decode when the picked Uri comes
        // back.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The chooser was started for a result; it is answered with RESULT_OK and the file's Uri,
        // as a picker app would.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, asked.intent.getAction());
        shadowOf(screen).receiveResult(asked.intent, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(file)));
        CommunityTest.idle();
        // The picture bubble is the last row; type 3 marks it, and the backend row of that type
        // stores an upload path as its content.
        Chat picture = (Chat) chat.adapter.getData().get(chat.adapter.getData().size() - 1);
        assertEquals(3, picture.getType());
        TestSupport.advanceUntil(() -> picture.getStatus() == 1);
        JsonObject stored = TestSupport.backend().find("chats", o -> Backend.intOf(o, "uid") == 101 && Backend.intOf(o, "type") == 3);
        assertTrue(Backend.strOf(stored, "content").startsWith("upload/talk"));

        // The service desk answers over the chat's open socket: the reply shows at once as the
        // service's bubble; seen there, it is not counted unread when home comes back (the
        // opened chat read the earlier one); and the chat opened again still lists it.
        TestSupport.awaitAnswer(since, "websocket/channel_user/101");
        String answer = "停车费可在物业服务中心缴纳。";
        // The exact body returned by deskReplies shows the server accepted the reply.
        assertEquals("{\"code\":1,\"message\":\"成功\"}", deskReplies(101, answer));
        View shown = screen.getWindow().getDecorView();
        TestSupport.waitUntil(() -> TestSupport.findByText(shown, answer) != null);
        // Only the resident's own bubbles have a sending progress.
        assertNull(((View) TestSupport.findByText(shown, answer).getParent()).findViewById(R.id.progress_load));
        screen.finish();
        // finish alone leaves the activity alive under Robolectric; destroyFinished runs its
        // teardown before home is checked.
        TestSupport.destroyFinished(screen);
        // The Supplier finds the badge again on every call, so each check reads the view home
        // shows at that moment.
        java.util.function.Supplier<View> badge = () -> TestSupport.clickable(
                TestSupport.findByText(main.getWindow().getDecorView(), "在线咨询")).findViewById(R.id.tv_badge);
        // Before home is resumed, the badge still shows the count it had when the chat was opened.
        assertEquals(View.VISIBLE, badge.get().getVisibility());
        // Pausing and resuming home makes it ask for the unread count again; the badge must then
        // hide.
        CommunityTest.lastMain.pause().resume();
        TestSupport.advanceUntil(() -> badge.get().getVisibility() != View.VISIBLE);
        TestSupport.clickable(TestSupport.findByText(main.getWindow().getDecorView(), "在线咨询")).performClick();
        ChatNewFragment reopened = (ChatNewFragment) CommunityTest.topFragment(TestSupport.followStarted(GeneralActivity.class));
        // The reopened chat reloads its history; the answer must be there with a non-zero
        // reply_id, as the row the desk sent.
        TestSupport.advanceUntil(() -> reopened.adapter.getData().stream().anyMatch(c -> answer.equals(((Chat) c).getContent())
                && ((Chat) c).getReply_id() != 0));
    }

    @Test
    public void aChatPushRefreshesTheHomeBadgeAndItsTapOpensTheChat() throws Exception {
        // A desk reply made before home loads gives the resident at least one unread reply, so the
        // badge is visible at its first check.
        deskReplies(101, "您好，电梯已经修好了。");
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TestSupport.logIn(main, "13800000001", "123456");
        // Pause and resume after login make home ask for its counts now that a user is known.
        controller.pause().resume();

        // Once every answer the resume asked for has reached home, the service answers: one more
        // unread reply, then the push.
        java.util.function.Supplier<TextView> badge = () -> TestSupport.clickable(
                TestSupport.findByText(main.getWindow().getDecorView(), "在线咨询")).findViewById(R.id.tv_badge);
        TestSupport.awaitAnswers();
        assertEquals(View.VISIBLE, badge.get().getVisibility());
        // The expected text is the current count plus one; for example, a badge of 1 must become 2
        // after the next reply and push.
        String unread = String.valueOf(Integer.parseInt(badge.get().getText().toString()) + 1);
        deskReplies(101, "停车费可以在生活缴费里交。");
        // A type 5 push that is shown but not tapped must by itself make home refresh the badge;
        // there is no resume between.
        push(5, 0, false);
        TestSupport.advanceUntil(() -> unread.contentEquals(badge.get().getText()));

        // The same push type, tapped this time, opens the chat screen.
        push(5, 0, true);
        GeneralActivity screen = TestSupport.awaitStarted(GeneralActivity.class);
        assertEquals(ChatNewFragment.class, screen.getFragmentClass());
        // The chat read, home shows no unread replies when it comes back.
        ChatNewFragment chat = (ChatNewFragment) CommunityTest.topFragment(screen);
        TestSupport.advanceUntil(() -> chat.adapter.getData().stream().anyMatch(c -> "停车费可以在生活缴费里交。".equals(((Chat) c).getContent())));
        screen.finish();
        // After the chat has read the replies, resuming home must hide the badge.
        controller.pause().resume();
        TestSupport.advanceUntil(() -> badge.get().getVisibility() != View.VISIBLE);
    }

    @Test
    public void pushesSetTheVerificationAndOpenTheirScreensOrTheMainOne() throws Exception {
        CommunityTest.mainAs("13800000001");
        // Pushes of type 9 and 8 set both AppContext.authStatus and the stored status pref, to 0
        // and 2; each is polled because the push is handled asynchronously.
        push(9, 0, false);
        TestSupport.advanceUntil(() -> AppContext.authStatus == 0);
        assertEquals(0, app.base.BaseApplication.getPrefInt("status"));
        push(8, 0, false);
        TestSupport.advanceUntil(() -> AppContext.authStatus == 2);
        assertEquals(2, app.base.BaseApplication.getPrefInt("status"));

        // Tapped pushes carrying an id open their detail screens with that id in the intent's id
        // extra.
        push(27, 7, true);
        GeneralActivity event = TestSupport.awaitStarted(GeneralActivity.class);
        assertEquals(EventDetailFragment.class, event.getFragmentClass());
        assertEquals(7, event.getIntent().getIntExtra("id", 0));

        push(10, 1002, true);
        GeneralActivity post = TestSupport.awaitStarted(GeneralActivity.class);
        assertEquals(CommunityDetailFragment.class, post.getFragmentClass());
        assertEquals(1002, post.getIntent().getIntExtra("id", 0));

        push(30, 2, true);
        assertEquals(CircleMessageFragment.class, TestSupport.awaitStarted(GeneralActivity.class).getFragmentClass());

        // An unknown type falls back to MainActivity, started from the application context and so
        // carrying FLAG_ACTIVITY_NEW_TASK.
        push(99, 0, true);
        TestSupport.advanceUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Extras without wl_data must start nothing and leave the status at 2 from the earlier
        // push.
        NotificationMessage broken = new NotificationMessage("m", "t", "c", "{\"other\":1}");
        JPushInterface.deliverNotification(RuntimeEnvironment.getApplication(), broken, true);
        CommunityTest.idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(2, AppContext.authStatus);
    }

    /**
     * Plays the push server: a notification with {"wl_data": {"info": {type, id}}}, which is then
     * shown in the shade; when {@code open}, a tap on it.
     */
    static void push(int type, int id, boolean open) throws Exception {
        // The info object is written into extras as a string, so the app must parse wl_data as
        // JSON text a second time rather than read a nested object.
        JsonObject info = new JsonObject();
        info.addProperty("type", type);
        info.addProperty("id", id);
        JsonObject data = new JsonObject();
        data.add("info", info);
        JsonObject extras = new JsonObject();
        extras.addProperty("wl_data", data.toString());
        // The message id is type-based, so the pushes of one test differ by type; the shade's
        // notification is looked up by the id assigned on delivery.
        NotificationMessage message = new NotificationMessage("msg" + type, "智慧生活", "新消息", extras.toString());
        // The last argument is false here; any opening comes only from sending the content intent
        // below.
        JPushInterface.deliverNotification(RuntimeEnvironment.getApplication(), message, false);
        CommunityTest.idle();
        Notification shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .getNotification(message.notificationId);
        assertEquals("智慧生活", shadowOf(shown).getContentTitle().toString());
        assertEquals("新消息", shadowOf(shown).getContentText().toString());
        if (open) {
            // Sending the PendingIntent plays the user's tap; idling lets the started activity be
            // recorded.
            shown.contentIntent.send();
            CommunityTest.idle();
        }
    }

    /** Plays the property's service desk: its reply to the user's chat. */
    static String deskReplies(int uid, String content) throws Exception {
        // The reply goes as a form with uid and content; the call blocks the test thread until the
        // answer arrives.
        okhttp3.Request request = new okhttp3.Request.Builder().url("http://wuyeapi.propertyhub.example/api/chat/reply")
                .post(new okhttp3.FormBody.Builder().add("uid", String.valueOf(uid)).add("content", content).build()).build();
        // try-with-resources closes the response once the body string has been read and returned.
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
