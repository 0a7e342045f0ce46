package com.privinor.wonderlife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * What the tests share: the backend stand-in, running the main looper until something has
 * happened, following the activities the app starts, and finding views by their text.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static Backend backend() {
        try {
            return Backend.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Has the stand-in answer path with route instead of its own route, until the returned handle
     * is closed.
     */
    @SuppressWarnings("unchecked")
    public static AutoCloseable answerWith(String path, Backend.Route route) throws Exception {
        java.lang.reflect.Field field = Backend.class.getDeclaredField("routes");
        field.setAccessible(true);
        java.util.Map<String, Backend.Route> routes = (java.util.Map<String, Backend.Route>) field.get(backend());
        Backend.Route own = routes.put(path, route);
        return () -> routes.put(path, own);
    }

    /**
     * Puts the stand-in's tables back as its seed file (stubs/data/backend.json) gives them and
     * forgets the SMS codes it sent, so that a test starts from the seed data whatever ran before
     * it in this JVM.
     */
    public static void reseedBackend() throws java.io.IOException {
        Backend backend = backend();
        try (java.io.Reader in = new java.io.InputStreamReader(Backend.class.getResourceAsStream("/backend.json"),
                java.nio.charset.StandardCharsets.UTF_8)) {
            com.google.gson.JsonObject seed = com.google.gson.JsonParser.parseReader(in).getAsJsonObject();
            synchronized (backend) {
                for (String table : new java.util.ArrayList<>(backend.db.keySet())) {
                    backend.db.remove(table);
                }
                seed.entrySet().forEach(table -> backend.db.add(table.getKey(), table.getValue()));
                backend.smsCodes.clear();
            }
        }
    }

    /**
     * Runs the main looper (and real time, for network answers) until the condition holds. The
     * looper runs first, as it would between two taps of a person.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until every request the app has sent is answered and each answer has reached the
     * screen: the app's HTTP client (behind its Retrofit service) has no call under way or
     * queued, and the main looper has run what the answers posted.
     */
    public static void awaitAnswers() {
        Object service = java.lang.reflect.Proxy.getInvocationHandler(AppContext.getApiService());
        okhttp3.Dispatcher calls;
        try {
            java.lang.reflect.Field retrofit = service.getClass().getDeclaredField("this$0");
            retrofit.setAccessible(true);
            calls = ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) retrofit.get(service)).callFactory()).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        waitUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Lets the app's clock and real time (network answers) run until the condition holds. */
    public static void advanceUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Waits until the app has asked the stand-in for the path since the log had the given size,
     * and the answers have reached the screen.
     */
    public static void awaitAnswer(int since, String path) {
        waitUntil(() -> backend().log.subList(since, backend().log.size()).stream().anyMatch(p -> p.endsWith("/" + path)));
        awaitAnswers();
    }

    /** Advances time until the app starts an activity, and starts it. */
    public static <T extends Activity> T awaitStarted(Class<T> type) {
        Intent[] next = new Intent[1];
        advanceUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null);
        return followStarted(type);
    }

    /** Starts the next activity the app asked for, or returns null when it asked for none. */
    public static <T extends Activity> T followStarted(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        if (!type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next.getComponent().getClassName());
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        started.put(controller.get(), controller);
        return controller.get();
    }

    private static final java.util.Map<Activity, ActivityController<?>> started = new java.util.WeakHashMap<>();

    /**
     * Pauses, stops and destroys an activity that the app started and that has finished, as
     * Android does.
     */
    public static void destroyFinished(Activity activity) {
        started.get(activity).pause().stop().destroy();
    }

    /**
     * Logs in through the app's own login screen, opened as a gated tap opens it, once the
     * answers the app asked for before have come, and returns that screen once it has finished
     * or shown its answer and the answers that this asked for have come.
     */
    public static com.privinor.wonderlife.fragment.GeneralActivity logIn(Activity from, String mobile, String password) {
        awaitAnswers();
        app.util.NavHelper.startLogin(from);
        com.privinor.wonderlife.fragment.GeneralActivity login = followStarted(com.privinor.wonderlife.fragment.GeneralActivity.class);
        ((TextView) login.findViewById(R.id.et_reg_mobile)).setText(mobile);
        ((TextView) login.findViewById(R.id.et_reg_pwd)).setText(password);
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        login.findViewById(R.id.btn_login).performClick();
        advanceUntil(() -> login.isFinishing() || (org.robolectric.shadows.ShadowDialog.getLatestDialog() != before
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()));
        awaitAnswers();
        return login;
    }

    private static final java.util.Map<android.webkit.WebView, String> loaded = new java.util.WeakHashMap<>();

    /**
     * Robolectric's WebView renders nothing; this tells each WebView's client that the page it
     * was last asked for has finished loading, as a real WebView would.
     */
    public static void finishWebPages(View root) {
        if (root instanceof android.webkit.WebView) {
            android.webkit.WebView web = (android.webkit.WebView) root;
            String url = shadowOf(web).getLastLoadedUrl();
            if (url != null && !url.equals(loaded.get(web)) && shadowOf(web).getWebViewClient() != null) {
                loaded.put(web, url);
                shadowOf(web).getWebViewClient().onPageFinished(web, url);
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                finishWebPages(((ViewGroup) root).getChildAt(i));
            }
        }
    }

    /**
     * Taps the view that shows the text as a finger would: its nearest clickable parent, or its
     * row when it sits in a list; then runs what the tap queued.
     */
    public static void press(View root, String text) {
        View view = findByText(root, text);
        org.junit.Assert.assertNotNull("nothing shows \"" + text + "\"", view);
        while (!view.isClickable() && view.getParent() instanceof View
                && !(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        if (!view.isClickable() && view.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view or its nearest clickable parent: what a finger on it would press. */
    public static View clickable(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The first visible view in the tree whose text equals the given one, or null. */
    public static View findByText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Picks a picture through the form's previewer: the app asks for a picture from the gallery,
     * which answers with a small image file.
     */
    public static void attachPicture(com.privinor.wonderlife.fragment.GeneralActivity screen, View form) throws Exception {
        com.privinor.wonderlife.image.picturespreviewer.PicturesPreviewer previewer = form.findViewById(R.id.ph_previewer);
        int before = previewer.getImages();
        previewer.getChildAt(previewer.getChildCount() - 1).performClick();
        java.io.File file = new java.io.File(screen.getFilesDir(), "photo" + before + ".png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        org.junit.Assert.assertEquals(android.content.Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(screen).receiveResult(asked.intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        org.junit.Assert.assertEquals(before + 1, previewer.getImages());
    }
}
