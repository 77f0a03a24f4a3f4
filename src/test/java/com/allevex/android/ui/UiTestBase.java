package com.allevex.android.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allevex.android.BackendTestBase;
import com.allevex.android.ui.accueil.AccueilActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Steps the screen tests share: start the logged-out screen, click and type like the user, accept
 * the terms dialog, read the activity the screen starts.
 */
public abstract class UiTestBase extends BackendTestBase {

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** AccueilActivity as MainActivity opens it without a session: the tutorial. */
    protected static AccueilActivity startAccueil() {
        AccueilActivity activity = Robolectric.buildActivity(AccueilActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view on screen for id " + id, view);
        assertTrue(view.performClick());
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Presses "accept" on the dialog on screen. */
    protected static void acceptDialog() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        assertTrue(dialog.isShowing());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the screen to start an activity and returns its intent. */
    protected static Intent awaitStarted(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return nextStarted(activity);
    }

    protected static <T extends Activity> T follow(Intent intent, Class<T> type) {
        assertNotNull("no activity started", intent);
        assertTrue("started " + intent.getComponent().getClassName(),
                intent.getComponent().getClassName().equals(type.getName()));
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }
}
