/*
 * Covers logging out from the parent home screen and the handling of the push device token. The
 * instance-id service is started through its manifest action and stores the token. The home screen
 * sends it to the server and sets a preference flag, and a later refresh clears that flag. The
 * logout test checks that the session, the flag and the activity are all cleared.
 */
package com.allevex.android.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allevex.android.BackendTestBase;
import com.allevex.android.R;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.service.firebase.MyFirebaseInstanceIDService;
import com.allevex.android.ui.UiTestBase;
import com.allevex.android.ui.accueil.AccueilActivity;
import com.allevex.android.ui.others.OthersParentFragment;
import com.allevex.android.ui.tutorial.TutorialPageFragment;
import com.allevex.android.utils.SharedPreferencesManager;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Log out from the home screen; the device token stored by the instance-id service and sent once
 * by the home screen.
 */
public class HomeTest extends UiTestBase {

    private static boolean tokenSent() {
        // The flag defaults to false when the preference has never been written.
        return SharedPreferencesManager.getInstance().getBoolean(app(), SharedPreferencesManager.IS_DEVICE_TOKEN_SENT, false);
    }

    private static HomeParentActivity startParentHome() {
        HomeParentActivity home = Robolectric.buildActivity(HomeParentActivity.class).setup().get();
        idle();
        return home;
    }

    /** Starts the instance-id service the way the push client does: through its manifest action. */
    private static void refreshDeviceToken() {
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app().getPackageName());
        ResolveInfo info = app().getPackageManager().resolveService(event, 0);
        // Resolving the intent first proves the manifest routes the action to this service, not
        // just that the class can start.
        assertNotNull("no service for the instance-id event", info);
        assertEquals(MyFirebaseInstanceIDService.class.getName(), info.serviceInfo.name);
        // The service is created and given one start command, which stores the current token.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, event).create().startCommand(0, 1);
    }

    @Test
    public void parentLogsOutFromOthersTab() {
        signUpParent("anne@example.com");
        HomeParentActivity home = startParentHome();
        // Even the logout test waits for the token to be sent, so the home screen's send does not
        // run on after logout.
        waitUntil(HomeTest::tokenSent);

        AHBottomNavigation nav = home.findViewById(R.id.bottom_navigation);
        // Position 4 of the bottom navigation opens the others tab.
        nav.getViewAtPosition(4).performClick();
        idle();
        assertTrue(home.getFragment() instanceof OthersParentFragment);

        RecyclerView list = home.findViewById(R.id.other_recycler_view);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The list is scrolled to its end and laid out by hand so that the holder for the last row
        // exists to click.
        View logout = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
        assertEquals("Log out", ((TextView) logout.findViewById(R.id.view_holder_other_text_view)).getText().toString());
        logout.performClick();
        idle();

        assertTrue(home.isFinishing());
        assertNull(app().getLoggedUserSession());
        // Logging out also clears the sent flag, so the next login sends the token again.
        assertFalse(tokenSent());
        // The next activity started must be the welcome screen, which opens on the tutorial.
        AccueilActivity accueil = follow(nextStarted(home), AccueilActivity.class);
        assertTrue(accueil.getFragment() instanceof TutorialPageFragment);
    }

    @Test
    public void homeSendsTheStoredDeviceTokenOncePerToken() {
        refreshDeviceToken();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, SharedPreferencesManager.getInstance().getString(app(), SharedPreferencesManager.DEVICE_TOKEN, null));
        // Storing a token does not mark it as sent.
        assertFalse(tokenSent());

        ParentDto parent = signUpParent("anne@example.com");
        startParentHome();
        waitUntil(HomeTest::tokenSent);
        ParentDto onServer = BackendTestBase.<ParentDto>await(l -> new ParentManager(app()).getParent(parent.getId(), l));
        // The home screen sends the stored token with the device type "android".
        assertEquals(token, onServer.getDeviceId());
        assertEquals("android", onServer.getDeviceType());

        // Once sent, another start of the home screen sends nothing.
        BackendTestBase.<ParentDto>await(l -> new ParentManager(app()).updateDevice(parent.getId(), "other-device", "ios", l));
        startParentHome();
        // There is no event marking a send that never happens, so ten server round trips give any
        // late send time to land before the check.
        for (int i = 0; i < 10; i++) {
            BackendTestBase.<ParentDto>await(l -> new ParentManager(app()).getParent(parent.getId(), l));
        }
        assertEquals("other-device", BackendTestBase.<ParentDto>await(l -> new ParentManager(app()).getParent(parent.getId(), l)).getDeviceId());

        // A token refresh clears the mark, so the next home screen sends it again.
        refreshDeviceToken();
        // A refresh resets the flag, and the next start of the home screen sends the token again.
        assertFalse(tokenSent());
        startParentHome();
        waitUntil(HomeTest::tokenSent);
        assertEquals(token, BackendTestBase.<ParentDto>await(l -> new ParentManager(app()).getParent(parent.getId(), l)).getDeviceId());
    }
}
