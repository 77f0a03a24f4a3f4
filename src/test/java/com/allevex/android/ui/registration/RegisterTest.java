/*
 * Exercises the sign-up screens of AccueilActivity against a backend. Helpers walk from the
 * tutorial to the parent-or-sitter choice, then to the e-mail form, fill it, submit it and follow
 * the started home activity. A successful sign-up is checked three ways: the server accepts a
 * login with the same credentials, the stored session and auth user hold that type, id and token,
 * and the home opens on the user's own profile. The other tests check that invalid input, an
 * e-mail already in use, an unreachable server or a Facebook attempt leave the user on the
 * registration screens and store no session.
 */
package com.allevex.android.ui.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.allevex.android.BackendTestBase;
import com.allevex.android.R;
import com.allevex.android.network.dto.LoginDto;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.service.manager.LoginManager;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.realm.User;
import com.allevex.android.ui.UiTestBase;
import com.allevex.android.ui.accueil.AccueilActivity;
import com.allevex.android.ui.home.HomeActivity;
import com.allevex.android.ui.home.HomeParentActivity;
import com.allevex.android.ui.home.HomeSitterActivity;
import com.allevex.android.ui.others.MyProfileParentFragment;
import com.allevex.android.ui.others.MyProfileSitterFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Registration by email as a parent and as a sitter, and with Facebook (which ends in the
 * stand-in's cancel path).
 */
public class RegisterTest extends UiTestBase {

    /** Tutorial → "Sign up" → parent or sitter → the registration screen of that type. */
    private static AccueilActivity openRegister(int choiceButton) {
        AccueilActivity accueil = startAccueil();
        click(accueil, R.id.button_register);
        click(accueil, choiceButton);
        // The check confirms that the choice button led to the registration screen, so callers
        // start from a known fragment.
        assertTrue(accueil.getFragment() instanceof RegisterFragment);
        return accueil;
    }

    /** The registration screen's e-mail button, terms accepted: the form. */
    private static AccueilActivity openMailForm(int choiceButton) {
        AccueilActivity accueil = openRegister(choiceButton);
        // The e-mail button first shows a dialog, and the form fragment replaces the registration
        // screen only after that dialog is accepted.
        click(accueil, R.id.button_signin_email);
        acceptDialog();
        assertTrue(accueil.getFragment() instanceof RegisterWithMailFragment);
        return accueil;
    }

    /**
     * The names are fixed, so each call varies only the two e-mail fields and the two password
     * fields that the form compares.
     */
    private static void fill(Activity a, String email, String emailAgain, String password, String passwordAgain) {
        type(a, R.id.edit_text_firstname, "Anne");
        type(a, R.id.edit_text_lastname, "Martin");
        type(a, R.id.edit_text_email, email);
        type(a, R.id.edit_text_email_confirm, emailAgain);
        type(a, R.id.edit_text_password, password);
        type(a, R.id.edit_text_password_confirm, passwordAgain);
    }

    private static <T extends HomeActivity> T registerAndOpenHome(int choiceButton, String email, Class<T> home) {
        AccueilActivity accueil = openMailForm(choiceButton);
        fill(accueil, email, email, "password1", "password1");
        click(accueil, R.id.button_signin_submit);
        // Submitting starts an activity asynchronously; the intent it returns is what the new home
        // is built from by follow.
        Intent intent = awaitStarted(accueil);
        assertTrue(accueil.isFinishing());
        // A finished AccueilActivity and a "register" extra on the intent are what mark this as
        // the end of a sign-up rather than a login.
        assertTrue(intent.hasExtra("register"));
        return follow(intent, home);
    }

    private static void assertAccountAndSession(String email, int type) {
        // The login reuses "password1", the password registerAndOpenHome typed, so this check fits
        // only accounts made through that helper; a null message key means the server reported no
        // error.
        LoginDto login = BackendTestBase.<LoginDto>await(l -> new LoginManager(app()).login(email, "password1", l));
        assertNull(login.getMessageKey());
        // The session keeps the parent or the sitter according to type, so the e-mail is read from
        // the matching side; the auth user's id must equal parentId or sitterId from the login.
        assertEquals(email, type == User.TYPE_PARENT ? app().getLoggedUserSession().getParent().getEmail()
                : app().getLoggedUserSession().getSitter().getEmail());
        assertEquals(type, app().getAuthUser().getType());
        assertEquals(type == User.TYPE_PARENT ? login.getParentId() : login.getSitterId(), app().getAuthUser().getId());
        assertEquals(login.getAuthToken(), app().getLoggedUserSession().getToken());
    }

    private static void assertOnOwnProfile(HomeActivity home, String email) {
        TextView shown = home.getFragment().getView().findViewById(R.id.edit_text_email);
        // The profile fills its fields after its own request, so the e-mail field is polled until
        // it shows the registered address.
        waitUntil(() -> email.equals(shown.getText().toString()));
    }

    @Test
    public void parentRegistersByEmailAndLandsOnOwnProfile() {
        HomeParentActivity home = registerAndOpenHome(R.id.button_register_parent, "anne@example.com", HomeParentActivity.class);

        assertAccountAndSession("anne@example.com", User.TYPE_PARENT);
        assertTrue(home.getFragment() instanceof MyProfileParentFragment);
        assertOnOwnProfile(home, "anne@example.com");
    }

    @Test
    public void sitterRegistersByEmailAndLandsOnOwnProfile() {
        HomeSitterActivity home = registerAndOpenHome(R.id.button_register_sitter, "sam@example.com", HomeSitterActivity.class);

        assertAccountAndSession("sam@example.com", User.TYPE_SITTER);
        assertTrue(home.getFragment() instanceof MyProfileSitterFragment);
        assertOnOwnProfile(home, "sam@example.com");
    }

    @Test
    public void invalidFormsAreRefusedOnScreenAndCreateNoAccount() {
        // Each of the four forms below breaks exactly one rule and is refused on screen before any
        // account is made.
        AccueilActivity accueil = openMailForm(R.id.button_register_parent);

        // The two e-mails differ by their last part only, while the passwords match.
        fill(accueil, "anne@example.com", "anne@example.org", "password1", "password1");
        click(accueil, R.id.button_signin_submit);
        assertEquals("The two e-mail addresses are different.", ShadowToast.getTextOfLatestToast());

        fill(accueil, "anne@example.com", "anne@example.com", "password1", "password2");
        click(accueil, R.id.button_signin_submit);
        assertEquals("The two passwords are different.", ShadowToast.getTextOfLatestToast());

        // "anne" has no at sign, so only the e-mail format check can fail here.
        fill(accueil, "anne", "anne", "password1", "password1");
        click(accueil, R.id.button_signin_submit);
        assertEquals("Email is not a valid e-mail address.", ShadowToast.getTextOfLatestToast());

        // "short" is five characters, three below the eight required.
        fill(accueil, "anne@example.com", "anne@example.com", "short", "short");
        click(accueil, R.id.button_signin_submit);
        assertEquals("Password must be at least 8 characters long.", ShadowToast.getTextOfLatestToast());

        // Four toasts for four submits means each refusal gave exactly one message. A login for
        // that e-mail returning a message key shows that no account reached the server.
        assertEquals(4, ShadowToast.shownToastCount());
        assertNull(nextStarted(accueil));
        assertNull(app().getLoggedUserSession());
        assertNotNull(BackendTestBase.<LoginDto>await(l -> new LoginManager(app()).login("anne@example.com", "password1", l)).getMessageKey());

        // An e-mail the server already has: the refusal leaves the user on the form, nothing stored.
        BackendTestBase.<ParentDto>await(l -> new ParentManager(app()).createParent("taken@example.com", "Ann", "Other", "password1", l));
        // The address was created directly on the server just above, so this submit reaches the
        // server and is refused there.
        fill(accueil, "taken@example.com", "taken@example.com", "password1", "password1");
        click(accueil, R.id.button_signin_submit);
        // The refusal comes back asynchronously; the loader hiding marks that the reply was
        // handled before the toast is read.
        waitUntil(() -> accueil.findViewById(R.id.main_loader).getVisibility() == View.GONE);
        assertEquals("This email is already used.", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(accueil));
        assertTrue(accueil.getFragment() instanceof RegisterWithMailFragment);
        assertNull(app().getLoggedUserSession());
    }

    @Test
    public void refusedOrFailedSitterSignUpIsShownToTheUser() {
        // The account exists on the server before the form opens, so the first submit is refused
        // as a duplicate.
        BackendTestBase.<SitterDto>await(l -> new SitterManager(app()).createSitter("sam@example.com", "Sam", "Lee", "password1", l));
        AccueilActivity accueil = openMailForm(R.id.button_register_sitter);

        fill(accueil, "sam@example.com", "sam@example.com", "password1", "password1");
        click(accueil, R.id.button_signin_submit);
        // The toast is asynchronous; its count is polled, and that count of one is the base for
        // the failure step below.
        waitUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("This email is already used.", ShadowToast.getTextOfLatestToast());

        // With the server stopped, the next sign-up fails on the network. The test only requires a
        // second toast, a hidden loader and no navigation away from the form.
        mServer.stop();
        fill(accueil, "new@example.com", "new@example.com", "password1", "password1");
        click(accueil, R.id.button_signin_submit);
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(View.GONE, accueil.findViewById(R.id.main_loader).getVisibility());
        assertNull(nextStarted(accueil));
        assertTrue(accueil.getFragment() instanceof RegisterWithMailFragment);
    }

    @Test
    public void facebookRegistrationEndsCancelledWithNothingStored() {
        // Facebook is started from the registration screen itself, not from the e-mail form.
        AccueilActivity accueil = openRegister(R.id.button_register_sitter);

        click(accueil, R.id.button_signin_facebook);
        acceptDialog();

        // Straight after the dialog is accepted, the loader is already hidden and the registration
        // screen is still shown, with no activity started and no session.
        assertEquals(View.GONE, accueil.findViewById(R.id.main_loader).getVisibility());
        assertTrue(accueil.getFragment() instanceof RegisterFragment);
        assertNull(nextStarted(accueil));
        assertNull(app().getLoggedUserSession());
    }
}
