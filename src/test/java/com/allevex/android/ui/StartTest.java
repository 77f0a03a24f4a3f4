/*
 * Drives MainActivity's start against the test server and follows the activity it starts. Without
 * a session it goes straight to AccueilActivity. With a stored parent or sitter session it fetches
 * the profile again and opens the matching home. A failed fetch keeps it on screen, and a session
 * that holds only a token falls back to the welcome screen. Two tests move through the welcome
 * screen's fragments with its buttons, one of them across a recreation of the activity.
 */
package com.allevex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.allevex.android.BackendTestBase;
import com.allevex.android.R;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.realm.User;
import com.allevex.android.ui.accueil.AccueilActivity;
import com.allevex.android.ui.common.WebViewAccueilFragment;
import com.allevex.android.ui.home.HomeParentActivity;
import com.allevex.android.ui.home.HomeSitterActivity;
import com.allevex.android.ui.login.LoginFragment;
import com.allevex.android.ui.registration.RegisterChoiceFragment;
import com.allevex.android.ui.registration.RegisterFragment;
import com.allevex.android.ui.search.SearchFragment;
import com.allevex.android.ui.tutorial.TutorialPageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, without and with a stored session.
 */
public class StartTest extends UiTestBase {

    @Test
    public void withoutSessionTheTutorialLeadsToLoginAndRegistration() {
        // Without a session the decision is made during setup: the activity is already finishing
        // and AccueilActivity is queued, so nextStarted needs no wait.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        AccueilActivity accueil = follow(nextStarted(main), AccueilActivity.class);

        assertTrue(accueil.getFragment() instanceof TutorialPageFragment);
        assertEquals("Log in", ((TextView) accueil.findViewById(R.id.button_auth)).getText().toString());
        assertEquals(View.GONE, accueil.findViewById(R.id.toolbar).getVisibility());

        // click runs the main looper, so the fragment transaction is committed before the next
        // assertion.
        click(accueil, R.id.button_auth);
        assertTrue(accueil.getFragment() instanceof LoginFragment);
        assertEquals(View.VISIBLE, accueil.findViewById(R.id.toolbar).getVisibility());
        assertEquals("Log in", ((TextView) accueil.findViewById(R.id.toolbar_title)).getText().toString());

        // The toolbar's back button returns to the tutorial, whose other button opens registration.
        click(accueil, R.id.toolbar_back);
        assertTrue(accueil.getFragment() instanceof TutorialPageFragment);
        click(accueil, R.id.button_register);
        assertTrue(accueil.getFragment() instanceof RegisterChoiceFragment);
        assertTrue(accueil.findViewById(R.id.button_register_parent).isShown());
        assertTrue(accueil.findViewById(R.id.button_register_sitter).isShown());

        // Registration's terms link opens the terms in the web view.
        click(accueil, R.id.button_register_parent);
        // The terms link sits on the parent registration form. The loaded URL is compared with the
        // string resource, not a literal.
        click(accueil, R.id.cgu);
        assertTrue(accueil.getFragment() instanceof WebViewAccueilFragment);
        assertEquals(accueil.getString(R.string.other_cgu_url),
                shadowOf((WebView) accueil.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void withParentSessionTheProfileIsFetchedAgainAndParentHomeOpens() {
        // Signs up on the server and stores the session locally, so MainActivity starts with a
        // full parent session.
        ParentDto parent = signUpParent("anne@example.com");
        // Changed on the server after the session was stored: the start must read it again.
        BackendTestBase.<ParentDto>await(l -> new ParentManager(app()).updateParent(parent.getId(), "Martin", "Annie", null, null, null, null, l));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With a session, the start waits for a network reply, so awaitStarted polls until an
        // activity is queued.
        HomeParentActivity home = follow(awaitStarted(main), HomeParentActivity.class);

        assertTrue(main.isFinishing());
        // The progress bar shown during the fetch must be hidden again before leaving.
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
        // "Annie" is the first name set by the update, so the stored user was replaced by the
        // fetched profile. The token stays the one from sign-up.
        assertEquals("Annie", ((com.allevex.android.realm.Parent) app().getAuthUser()).getFirstname());
        assertEquals(parent.getAuthToken(), app().getLoggedUserSession().getToken());
        assertTrue(home.getFragment() instanceof SearchFragment);
    }

    @Test
    public void withSitterSessionSitterHomeOpens() {
        SitterDto sitter = signUpSitter("sam@example.com");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeSitterActivity home = follow(awaitStarted(main), HomeSitterActivity.class);

        // The stored user and the opened home both report the sitter type, and the id is the one
        // the server assigned at sign-up.
        assertEquals(User.TYPE_SITTER, app().getAuthUser().getType());
        assertEquals(sitter.getId(), app().getAuthUser().getId());
        assertEquals(User.TYPE_SITTER, home.getType());
    }

    @Test
    public void failedFetchHidesTheProgressBarAndStaysOnStart() {
        signUpParent("anne@example.com");
        // With the server stopped after the session is stored, the profile fetch fails before any
        // response.
        mServer.stop();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The hidden progress bar marks the end of the failed fetch. Only then are the missing
        // started activity and the toast checked.
        waitUntil(() -> main.findViewById(R.id.progressBar).getVisibility() == View.GONE);

        assertNull(nextStarted(main));
        assertFalse(main.isFinishing());
        // Only the presence of a toast is checked, not its text.
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tokenOnlySessionOpensTheWelcomeScreen() {
        // What a login leaves stored when the profile fetch after it fails.
        app().createUser("token");

        // The decision again completes within setup, so the started activity is read at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(main.isFinishing());
        follow(nextStarted(main), AccueilActivity.class);
    }

    @Test
    public void recreatedWelcomeScreenKeepsTheShownScreenAndBackStack() {
        // Keeps the controller so the same activity can be recreated with its saved state, as on
        // rotation.
        ActivityController<AccueilActivity> controller = Robolectric.buildActivity(AccueilActivity.class).setup();
        click(controller.get(), R.id.button_register);
        click(controller.get(), R.id.button_register_parent);
        click(controller.get(), R.id.cgu);

        // recreate saves state, destroys the activity and builds a new one from that state. idle
        // lets the restored fragments settle.
        AccueilActivity accueil = controller.recreate().get();
        idle();

        assertTrue(accueil.getFragment() instanceof WebViewAccueilFragment);
        // Back from the restored terms page returns to the registration form, so the back stack
        // survived the recreation, not just the top fragment.
        click(accueil, R.id.toolbar_back);
        assertTrue(accueil.getFragment() instanceof RegisterFragment);
    }
}
