/*
 * A base class whose @Before method resets the process-wide state listed in its Javadoc and whose
 * @After method drains pending answers and empties the default EventBus; it reaches private static
 * fields through reflection, and JUnit runs the subclasses' own @Before methods after
 * freshStatics.
 */
package com.privinor.wonderlife;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Map;

/**
 * What every app test shares: each starts from what a new process would have, for the statics a
 * previous test in this JVM may have left, and what a process keeps, and from the stand-in's seed
 * data. ButterKnife's click debounce re-enables itself through a main-looper post, which
 * Robolectric drops between tests; the parcel countdown screen keeps its last instance; the chat
 * client keeps the socket and screen of a chat left open, and connects it on a task thread, so it
 * is closed once that task is done; AppSettings holds the pictures folder of the first test in
 * this JVM, so this test's external files (where the camera and crop write) are put back there.
 * After each test, the answers to its requests reach its own screens, and the screens it left
 * behind stop listening to the app's EventBus, which outlives a test, so that the next test's
 * events reach only its own.
 */
public abstract class AppTestCase {

    @Before
    public void freshStatics() throws Exception {
        // Reseeded first, so that a subclass's own setup already finds the seed data.
        TestSupport.reseedBackend();
        String pictures = app.core.AppSettings.PICTURES_DIR_PATH;
        Field externalFiles = org.robolectric.shadows.ShadowEnvironment.class.getDeclaredField("EXTERNAL_FILES_DIR");
        externalFiles.setAccessible(true);
        // Keeps the part of PICTURES_DIR_PATH before "/Android/data/"; indexOf returns -1 if that
        // segment is missing, and substring then throws.
        externalFiles.set(null, Paths.get(pictures.substring(0, pictures.indexOf("/Android/data/"))));
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        com.privinor.wonderlife.fragment.ExpressClockActivity.instance = null;
        java.util.concurrent.ThreadPoolExecutor tasks = (java.util.concurrent.ThreadPoolExecutor) app.core.TaskExecutor.getExecutor();
        // The chat client is closed only once the task pool is idle, since it connects on a task
        // thread.
        TestSupport.waitUntil(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
        app.util.ChatClient.getInstance(null).close();
        app.util.ChatClient.getInstance(null).destroy();
    }

    @After
    public void releaseEventBus() throws Exception {
        // Answers still pending reach their screens before those screens stop listening.
        TestSupport.awaitAnswers();
        EventBus bus = EventBus.getDefault();
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        // The keys are copied first because unregister removes entries from the very map being
        // walked.
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(bus)).keySet())) {
            bus.unregister(subscriber);
        }
    }
}
