/*
 * Drives the login screens the way a user does: from the tutorial's log-in button to the choice
 * screen, then on to the e-mail form, which submit fills and sends. Where a login should succeed,
 * the account is first created on the test backend through ParentManager or SitterManager and
 * awaited, so the server knows the credentials before the form goes out. Each test then checks
 * several sides of the outcome: the toast, the loader's visibility, the fragment on screen,
 * whether another activity was started, and the session and user the app stored.
 */
package com.allevex.android.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.allevex.android.BackendTestBase;
import com.allevex.android.R;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.realm.User;
import com.allevex.android.ui.UiTestBase;
import com.allevex.android.ui.accueil.AccueilActivity;
import com.allevex.android.ui.home.HomeParentActivity;
import com.allevex.android.ui.home.HomeSitterActivity;
import com.allevex.android.ui.search.SearchFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in by email, recover a password, and sign in with Facebook (which ends in the stand-in's
 * cancel path).
 */
public class LoginTest extends UiTestBase {

    /** Tutorial → "Log in": the login choice screen. */
    private static AccueilActivity openLogin() {
        AccueilActivity accueil = startAccueil();
        click(accueil, R.id.button_auth);
        // Asserting the fragment here stops the test at the step that went wrong, before a later
        // lookup of a view on the wrong screen fails less clearly.
        assertTrue(accueil.getFragment() instanceof LoginFragment);
        return accueil;
    }

    /** The login choice screen's e-mail button: the e-mail form. */
    private static AccueilActivity openMailLogin() {
        AccueilActivity accueil = openLogin();
        click(accueil, R.id.button_auth_email);
        assertTrue(accueil.getFragment() instanceof LoginWithMailFragment);
        return accueil;
    }

    /**
     * Both fields are typed before the submit click, so each call replaces what an earlier submit
     * left in the form; an empty string is sent as it is.
     */
    private static void submit(AccueilActivity accueil, String email, String password) {
        type(accueil, R.id.edit_text_email, email);
        type(accueil, R.id.edit_text_password, password);
        click(accueil, R.id.button_auth_submit);
    }

    /**
     * The cast means the id must name a TextView on the current screen.
     */
    private static String text(AccueilActivity accueil, int id) {
        return ((TextView) accueil.findViewById(id)).getText().toString();
    }

    @Test
    public void parentLogsInByEmailAndParentHomeOpens() {
        // The returned ParentDto carries the auth token and id that the stored session and user
        // must match once the login succeeds.
        ParentDto parent = BackendTestBase.<ParentDto>await(l -> new ParentManager(app()).createParent("anne@example.com", "Anne", "Martin", "password1", l));
        AccueilActivity accueil = openMailLogin();

        submit(accueil, "anne@example.com", "password1");
        // The server's answer comes back asynchronously, so the test waits for the started intent;
        // follow is given the home class the login is expected to open.
        HomeParentActivity home = follow(awaitStarted(accueil), HomeParentActivity.class);

        assertTrue(accueil.isFinishing());
        // The token, the user type and the user id must all come from the created parent: the
        // parent type is what leads to the parent home.
        assertEquals(parent.getAuthToken(), app().getLoggedUserSession().getToken());
        assertEquals(User.TYPE_PARENT, app().getAuthUser().getType());
        assertEquals(parent.getId(), app().getAuthUser().getId());
        assertEquals("anne@example.com", app().getLoggedUserSession().getParent().getEmail());
        assertTrue(home.getFragment() instanceof SearchFragment);
    }

    @Test
    public void wrongPasswordStaysOnLoginAndSitterGetsSitterHome() {
        SitterDto sitter = BackendTestBase.<SitterDto>await(l -> new SitterManager(app()).createSitter("sam@example.com", "Sam", "Lee", "password1", l));
        AccueilActivity accueil = openMailLogin();

        // An empty password is refused before any request is made, which is why the toast is
        // checked at once with no wait.
        submit(accueil, "sam@example.com", "");
        assertEquals("Password must not be empty.", ShadowToast.getTextOfLatestToast());

        submit(accueil, "sam@example.com", "password2");
        // The loader shows until the server's refusal comes back.
        waitUntil(() -> accueil.findViewById(R.id.main_loader).getVisibility() == View.GONE);
        // No activity was started after the refusal and no session is stored, so a wrong password
        // leaves the app logged out.
        assertNull(nextStarted(accueil));
        assertTrue(accueil.getFragment() instanceof LoginWithMailFragment);
        assertNull(app().getLoggedUserSession());

        // The same form with the right password: the sitter's id routes to the sitter home.
        submit(accueil, "sam@example.com", "password1");
        follow(awaitStarted(accueil), HomeSitterActivity.class);
        assertEquals(User.TYPE_SITTER, app().getAuthUser().getType());
        assertEquals(sitter.getId(), app().getAuthUser().getId());
    }

    @Test
    public void refusedOrFailedLoginIsShownToTheUser() {
        AccueilActivity accueil = openMailLogin();

        // No account exists in this test, so the server refuses these credentials; counting toasts
        // tells each answer apart.
        submit(accueil, "sam@example.com", "password2");
        waitUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Wrong email or password.", ShadowToast.getTextOfLatestToast());

        // With the server stopped the request fails instead of being refused; the second toast's
        // text is not checked, only that the loader is hidden again and nothing was stored.
        mServer.stop();
        submit(accueil, "sam@example.com", "password2");
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(View.GONE, accueil.findViewById(R.id.main_loader).getVisibility());
        assertTrue(accueil.getFragment() instanceof LoginWithMailFragment);
        assertNull(app().getLoggedUserSession());
    }

    @Test
    public void facebookSignInEndsCancelledWithNothingStored() {
        AccueilActivity accueil = openLogin();

        click(accueil, R.id.button_auth_facebook);

        // These checks run right after the click with no wait: a cancelled Facebook sign-in leaves
        // the choice screen, starts nothing and stores no session.
        assertEquals(View.GONE, accueil.findViewById(R.id.main_loader).getVisibility());
        assertTrue(accueil.getFragment() instanceof LoginFragment);
        assertNull(nextStarted(accueil));
        assertNull(app().getLoggedUserSession());
    }

    @Test
    public void recoveringAPasswordToastsTheServerMessage() {
        BackendTestBase.<ParentDto>await(l -> new ParentManager(app()).createParent("anne@example.com", "Anne", "Martin", "password1", l));
        AccueilActivity accueil = openMailLogin();

        click(accueil, R.id.button_lost_password);
        // The lost-password button turns the same form into recovery mode: the submit label
        // changes and the password block is hidden.
        assertEquals("Send me a new password", text(accueil, R.id.button_auth_submit));
        assertEquals(View.GONE, accueil.findViewById(R.id.bloc_password).getVisibility());

        type(accueil, R.id.edit_text_email, "anne@example.com");
        click(accueil, R.id.button_auth_submit);
        // The recovery answer is asynchronous, so the test waits for any toast before reading it.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("An email to reset your password has been sent to anne@example.com.", ShadowToast.getTextOfLatestToast());
        // Back in login mode, password field shown again.
        assertEquals("Log in", text(accueil, R.id.button_auth_submit));
        assertEquals(View.VISIBLE, accueil.findViewById(R.id.bloc_password).getVisibility());
        assertNull(app().getLoggedUserSession());
    }

    @Test
    public void recoveryRefusesABadOrUnknownEmail() {
        AccueilActivity accueil = openMailLogin();
        click(accueil, R.id.button_lost_password);

        // "anne" is not an address, so it is refused locally with a toast and the loader never
        // shows.
        type(accueil, R.id.edit_text_email, "anne");
        click(accueil, R.id.button_auth_submit);
        assertEquals("Email is not a valid e-mail address.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, accueil.findViewById(R.id.main_loader).getVisibility());

        // A well-formed but unknown address reaches the server; its "Not Found" answer is the
        // second toast, and the form stays in recovery mode.
        type(accueil, R.id.edit_text_email, "nobody@example.com");
        click(accueil, R.id.button_auth_submit);
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());
        // Still asking for the e-mail to recover.
        assertEquals("Send me a new password", text(accueil, R.id.button_auth_submit));
        assertEquals(View.GONE, accueil.findViewById(R.id.main_loader).getVisibility());
    }
}
