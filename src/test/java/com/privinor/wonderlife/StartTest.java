/*
 * Checks the launcher's first and later starts and the main screen for a logged-out user, on
 * AppTestCase's shared set-up. Each test builds an activity with Robolectric and follows the
 * activities it starts through TestSupport, which takes them from the application's queue of
 * started intents.
 */
package com.privinor.wonderlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.privinor.wonderlife.fragment.GeneralActivity;
import com.privinor.wonderlife.fragment.LoginFragment;
import com.privinor.wonderlife.main.MainActivity;
import com.privinor.wonderlife.main.ModuleFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.base.BaseApplication;

/**
 * The launcher's first and later starts, and the main screen's tabs for a logged-out user.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestCase {

    @Test
    public void firstLaunchAsksConsentThenShowsTheGuideThenTheMainScreen() {
        // On a first launch the consent dialog is shown during setup alone, so it is the latest
        // dialog.
        AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());

        // Accepting consent must dismiss the dialog and store that the first launch is over.
        consent.findViewById(R.id.win_sure).performClick();
        assertFalse(consent.isShowing());
        assertFalse(BaseApplication.getPrefBoolean("IsFirstLaunch", true));
        // peek leaves the intent queued, so this check consumes nothing.
        assertNull("no ad is asked for on a first launch", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Skipping the guide must start the main screen; followStarted fails the test if another
        // activity was started.
        start.findViewById(R.id.btn_guide_skip).performClick();
        assertNotNull(TestSupport.followStarted(MainActivity.class));
    }

    @Test
    public void laterLaunchWithNoServerOpensTheMainScreenAfterTwoSeconds() {
        // Runs with no http.proxyHost, and the earlier value is put back in finally so that later
        // tests still see it.
        String proxy = System.clearProperty("http.proxyHost");
        try {
            AppContext.putBooleanPref("IsFirstLaunch", false);
            Robolectric.buildActivity(AppStart.class).setup();
            // A later launch shows no consent dialog at all.
            assertNull(ShadowDialog.getLatestDialog());
            // awaitStarted moves the app's clock, so the two-second delay passes without a real
            // two-second wait.
            assertNotNull(TestSupport.awaitStarted(MainActivity.class));
        } finally {
            if (proxy != null) {
                System.setProperty("http.proxyHost", proxy);
            }
        }
    }

    @Test
    public void mainScreenShowsTheHomeTabAndSendsALoggedOutTapOnMineToLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets 100 ms of app time pass so that posted fragment work has run before the container
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(home instanceof ModuleFragment2);

        // With no user logged in, the mine tab must open the login screen.
        main.findViewById(R.id.tab_item_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GeneralActivity general = TestSupport.followStarted(GeneralActivity.class);
        // The login screen is a GeneralActivity hosting LoginFragment, and its mobile field and
        // login button show that the fragment's view is in place.
        assertEquals(LoginFragment.class, general.getFragmentClass());
        assertNotNull(general.findViewById(R.id.et_reg_mobile));
        assertNotNull(general.findViewById(R.id.btn_login));
    }
}
