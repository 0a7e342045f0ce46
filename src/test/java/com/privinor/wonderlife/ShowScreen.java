/*
 * Drives the app from its launcher activity through a scripted run and reports the final screen.
 * show() prepares the backend and preferences, starts the launch intent, then runs each step from
 * the show.steps property followed by settle(). settle() advances the main looper and keeps the
 * activity stack in step with what the app starts and finishes. The field top always holds the
 * activity at the head of stack, and start and settle update both together. At the end root()
 * picks the showing dialog or the top activity's window, and its tree is printed and then drawn to
 * a PNG.
 */
package com.privinor.wonderlife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the program as Android does: the manifest's launcher activity, with the backend
 * stand-in running, then follows the activities it opens. Optional steps (-Dshow.steps, separated
 * by ';'): "tap:<text>", "type:<id name>=<text>", "wait:<seconds>", "back", "reply:<text>" (the
 * service desk's reply to the logged-in user's chat). -Dshow.first=true
 * starts as a first launch; -Dshow.zone=<id> as the launch of a user of that zone (its ad). At the end it prints the visible view tree of the screen on top and
 * writes it to target/screenshots/show.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowScreen {

    /**
     * The activity whose window is printed and that the "back" step goes to; it equals
     * stack.peek().get() after start or settle.
     */
    private Activity top;
    /**
     * Controllers of the activities opened so far, newest first, kept so that a covered activity
     * can be restarted and resumed when the one above it finishes.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void show() throws Exception {
        // The backend is started before the launcher activity, since requests may go out during
        // its setup.
        TestSupport.backend();
        // Boolean.getBoolean is false when the property is absent, so by default this is a later
        // launch and the first-launch flow is skipped.
        if (!Boolean.getBoolean("show.first")) {
            AppContext.putBooleanPref("IsFirstLaunch", false);
        }
        AppContext.putIntPref("zone_id", Integer.getInteger("show.zone", 0));
        // The manifest's launcher entry gives this intent, so the run begins where a home-screen
        // tap would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        top = start(launch);
        // Two seconds of app time let the launcher's delays and first answers play out, and follow
        // any activity they open.
        settle(2);
        // An absent property gives one empty step, which is skipped; "tap:Login; wait:3" gives
        // "tap:Login" and " wait:3", trimmed to "wait:3".
        for (String step : System.getProperty("show.steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            } else if (step.startsWith("tap:")) {
                TestSupport.press(root(), step.substring(4));
            } else if (step.startsWith("type:")) {
                // Splits only at the first '=', so the text may hold '=': "type:et_reg_mobile=a=b"
                // gives the name et_reg_mobile and the text "a=b".
                String[] kv = step.substring(5).split("=", 2);
                // The id name is resolved at run time in the app's package, while the field is
                // searched in root(), which may be a dialog's window.
                int id = top.getResources().getIdentifier(kv[0], "id", top.getPackageName());
                ((EditText) root().findViewById(id)).setText(kv[1]);
            } else if (step.startsWith("wait:")) {
                // These seconds come on top of the two that every step gets afterwards.
                settle(Integer.parseInt(step.substring(5)));
            } else if (step.equals("back")) {
                // If this finishes the activity, the settle below pops it and resumes the one
                // beneath.
                top.onBackPressed();
            } else if (step.startsWith("reply:")) {
                // The reply is made outside the app for the user id the app holds now, and
                // deskReplies' result is printed.
                System.out.println("== desk reply: " + ChatPushTest.deskReplies(AppContext.userId, step.substring(6)));
            }
            // Every step is followed by two seconds, so its requests, delays and any activity it
            // opens are settled before the next step.
            settle(2);
        }
        System.out.println("== " + top.getClass().getSimpleName()
                + (ShadowToast.getTextOfLatestToast() != null ? "   last toast: " + ShadowToast.getTextOfLatestToast() : ""));
        print(root(), "");
        View root = root();
        // A view that was never laid out has zero size, and a bitmap needs at least 1x1, hence the
        // minimum of 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // Real pixels are drawn because the class runs in native graphics mode.
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/show.png");
        // Creates target/screenshots when it is absent, relative to the run's working directory.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== screenshot: " + out.getAbsolutePath());
    }

    /**
     * Builds the activity class named by the intent's component and takes it through create, start
     * and resume with that intent. Any activity below is paused and stopped first, as Android does
     * when a new one covers it.
     */
    private Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        // push puts the controller at the head, so the peek below returns it.
        stack.push(Robolectric.buildActivity(type, intent).setup());
        return stack.peek().get();
    }

    /** Lets time pass (the app's delays, network answers), following each activity it opens. */
    private void settle(int seconds) throws ClassNotFoundException {
        // seconds * 10 rounds of 100 ms of looper time, so settle(2) runs 20 rounds; the 30 ms
        // real sleep gives network threads time to answer between rounds.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // getNextStartedActivity takes the intent off the queue, so each start is followed
            // once; an intent with no component is passed over.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                top = start(next);
            }
            // Reports pages in the top activity's web views as loaded, so code waiting for
            // onPageFinished goes on.
            TestSupport.finishWebPages(top.getWindow().getDecorView());
            // Unwinds finished activities until a live one is on top; the last entry is never
            // popped, so top stays set.
            while (top.isFinishing() && stack.size() > 1) {
                stack.pop().pause().stop().destroy();
                top = stack.peek().restart().resume().get();
            }
        }
    }

    /** The showing dialog's window, else the top activity's. */
    private View root() {
        // The latest dialog is still returned after it is dismissed, hence the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            return dialog.getWindow().getDecorView();
        }
        return top.getWindow().getDecorView();
    }

    /**
     * Prints one line per visible view, indented two spaces per level, such as TextView #title
     * "Hi" [0,48 360x56]. A view that is not VISIBLE is skipped together with its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                // an id made at runtime has no name
            }
        }
        // Text wins; the hint is printed only when the text is empty.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            line.append(" hint \"").append(((TextView) view).getHint()).append('"');
        }
        int[] at = new int[2];
        // Fills at[0] with x and at[1] with y.
        view.getLocationOnScreen(at);
        line.append(" [").append(at[0]).append(',').append(at[1]).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
