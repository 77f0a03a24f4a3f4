/*
 * Helpers for tests that start a home activity from the stored session and then reach screens by
 * taps, as a user would. startParentHome or startSitterHome sets mActivity, and the instance
 * helpers read it, so one of them must run first. After each simulated tap, idle runs the work
 * queued on the main looper; answers from the server are waited for with waitUntil on the screen
 * shown, the loader or a toast. Static helpers seed the backend with a finished sitting or a
 * completed sitter profile and prepare gallery picks: a JPEG file, a content item without a file
 * path, and a file that decodes to no image.
 */
package com.allevex.android.ui.others;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.allevex.android.BackendTestBase;
import com.allevex.android.R;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.network.service.manager.SittingManager;
import com.allevex.android.ui.home.HomeActivity;
import com.allevex.android.ui.home.HomeParentActivity;
import com.allevex.android.ui.home.HomeSitterActivity;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Screens reached the way a user reaches them: the home activity of the stored session,
 * its "Others" tab, then the rows and buttons of each screen.
 */
public abstract class HomeScreenTestBase extends BackendTestBase {

    /**
     * Index passed to the bottom navigation to select the "Others" tab.
     */
    protected static final int TAB_OTHERS = 4;

    /**
     * Null until one of the start methods runs; current, view, menuRow and the other instance
     * helpers dereference it.
     */
    protected HomeActivity mActivity;

    protected HomeActivity startParentHome() {
        // setup runs the activity through its creation lifecycle; idle then runs the tasks it
        // queued on the main looper, such as showing its first fragment.
        mActivity = Robolectric.buildActivity(HomeParentActivity.class).setup().get();
        idle();
        return mActivity;
    }

    protected HomeActivity startSitterHome() {
        mActivity = Robolectric.buildActivity(HomeSitterActivity.class).setup().get();
        idle();
        return mActivity;
    }

    /** Taps the "Others" tab of the bottom navigation. */
    protected void openOthersTab() {
        AHBottomNavigation nav = mActivity.findViewById(R.id.bottom_navigation);
        // Setting the current item goes through the navigation's selection as a tap would; idle
        // lets the resulting fragment change run.
        nav.setCurrentItem(TAB_OTHERS);
        idle();
    }

    protected static void idle() {
        // Runs the main looper's queued tasks; it does not wait for work on other threads, hence
        // the waitUntil calls.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Fragment current() {
        // The fragment in the R.id.content container, or null when none has been added yet.
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Waits until the screen shown is of the given class and returns it. */
    protected <T extends Fragment> T waitForScreen(Class<T> screen) {
        // Screens can change only after an asynchronous answer, so the class is polled rather than
        // checked once.
        waitUntil(() -> screen.isInstance(current()));
        return screen.cast(current());
    }

    protected <T extends View> T view(int id) {
        // A missing id fails here with the id in the message instead of a NullPointerException
        // further on.
        T v = current().getView().findViewById(id);
        assertNotNull("view not on screen: " + id, v);
        return v;
    }

    /** Taps the toolbar's back arrow. */
    protected void back() {
        mActivity.findViewById(R.id.toolbar_back).performClick();
        idle();
    }

    /** Lays the list out and returns the row whose label is the given string. */
    protected View menuRow(int labelRes) {
        RecyclerView list = view(R.id.other_recycler_view);
        // A RecyclerView that has not been measured and laid out has no child rows, so menuRow
        // lays the list out first; only rows that fit the laid-out height are searched.
        layout(list);
        String label = mActivity.getString(labelRes);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(R.id.view_holder_other_text_view);
            // contentEquals compares against the CharSequence the TextView holds, whether or not
            // it is a String.
            if (text != null && label.contentEquals(text.getText())) {
                return row;
            }
        }
        throw new AssertionError("no menu row " + label);
    }

    protected void clickMenuRow(int labelRes) {
        menuRow(labelRes).performClick();
        idle();
    }

    protected static void layout(View v) {
        // Width is fixed at 1080 and height capped at 4000; the layout uses at least 1920, so a
        // list measured 1200 tall is laid out 1920 tall and one measured 2500 keeps 2500.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, Math.max(v.getMeasuredHeight(), 1920));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with the given string. */
    protected void waitForToast(int res) {
        String text = mActivity.getString(res);
        try {
            // waitUntil's own failure is replaced by one naming the expected text and the last
            // toast shown.
            waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("expected the toast \"" + text + "\", last one: " + toast());
        }
    }

    protected static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    protected static void setText(View v, String s) {
        ((TextView) v).setText(s);
    }

    protected static int childCount(View v) {
        return ((ViewGroup) v).getChildCount();
    }

    /** Picks the entry with the given menu id in the bottom sheet on screen (camera or gallery). */
    protected static void pickInBottomSheet(int itemId) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet is the latest dialog shown; its first AdapterView, found depth-first in the
        // window's view tree, holds the entries.
        AdapterView<?> grid = find(sheet.getWindow().getDecorView(), AdapterView.class);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            // Entries are matched by menu item id; entries that are not MenuItems are skipped.
            if (item instanceof MenuItem && ((MenuItem) item).getItemId() == itemId) {
                grid.performItemClick(grid.getChildAt(i), i, grid.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no sheet entry " + itemId);
    }

    /** Taps the avatar, picks the gallery in the sheet and hands the screen the given item. */
    protected void pickFromGallery(Uri item) {
        view(R.id.avatar).performClick();
        idle();
        pickInBottomSheet(R.id.gallery);
        // The gallery pick starts an activity for result; the test takes that request and answers
        // it with RESULT_OK and the item as the data URI.
        ShadowActivity.IntentForResult request = shadowOf(mActivity).getNextStartedActivityForResult();
        shadowOf(mActivity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(item));
        // The screen shows its loader while it handles the picked image, so waiting for it to hide
        // marks the end of that work.
        waitUntil(this::loaderHidden);
    }

    /** A gallery item whose provider gives the image but no file path, as newer storage does. */
    protected Uri pathlessGalleryItem(File image) throws IOException {
        // The query for this content URI yields one row whose DATA column is null, so no file path
        // is found, while opening the URI reads the image file through the registered input
        // stream.
        Uri item = Uri.parse("content://media/external/images/media/7");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        row.setResults(new Object[][]{{null}});
        shadowOf(mActivity.getContentResolver()).setCursor(item, row);
        shadowOf(mActivity.getContentResolver()).registerInputStream(item, new FileInputStream(image));
        return item;
    }

    /** A gallery item that is no image: as on a device, it decodes to no bitmap. */
    protected static Uri notAPicture() throws IOException {
        // With invalid data no longer allowed, the shadow BitmapFactory decodes the text bytes
        // below to null instead of a placeholder bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File note = new File(app().getCacheDir(), "note.jpg");
        Files.write(note.toPath(), "not a picture".getBytes());
        return Uri.fromFile(note);
    }

    protected static File jpeg(File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // The file is written from a 40 by 30 bitmap compressed as JPEG at quality 90;
            // try-with-resources closes the stream even if compress throws.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    protected static <T> T find(View root, Class<T> type) {
        // Depth-first search: the root itself counts, children are visited in order, the first
        // match wins and null means none was found.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A sitting of the parent's, on a new main address, that the sitter applied to, was chosen
     * for and was paid in cash: finished, the sitter's wallet credited.
     */
    protected static SittingDto finishedSitting(ParentDto parent, SitterDto sitter, int cents) {
        // The parent comes back with its new main address, whose id is the address of the sitting.
        ParentDto withAddress = await(l -> new ParentManager(app()).postAddress(parent.getId(), "FR",
                "3 rue de la Paix", "75001", "Paris", null, l));
        long addressId = withAddress.getMainAddress().getId();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT);
        // The sitting starts one day ahead, 24 × 3600 × 1000 ms, and ends 3 hours later; the
        // pattern writes the zone offset and Locale.ROOT fixes the formatting.
        Date start = new Date(System.currentTimeMillis() + 24 * 3600 * 1000L);
        Date end = new Date(start.getTime() + 3 * 3600 * 1000L);
        SittingManager sittings = new SittingManager(app());
        SittingDto sitting = await(l -> sittings.postSitting(format.format(start), format.format(end),
                parent.getId(), addressId, 1, "Evening", false, false, false, null, null, "", l));
        // Apply, confirm, then pay in cash: each call is awaited so the next one sees the state
        // the previous one left.
        BackendTestBase.<SittingDto>await(l -> sittings.applySitting(sitting.getId(), sitter.getId(), "Hello", l));
        BackendTestBase.<SittingDto>await(l -> sittings.confirmSitter(sitting.getId(), parent.getId(), sitter.getId(), l));
        return await(l -> sittings.payinCash(sitting.getId(), parent.getId(), cents, l));
    }

    /** Fills the sitter's profile (birthday, nationality) on the server and in the stored session. */
    protected static SitterDto completeProfile(SitterDto sitter) {
        SitterDto filled = await(l -> new SitterManager(app()).updateSitter(sitter.getId(), null, null, null,
                null, "1990-04-02", "FR", null, l));
        // Storing the filled sitter with its auth token makes the session the home screen reads
        // match the server's profile.
        app().createUser(sitter.getAuthToken(), filled);
        return filled;
    }

    protected boolean loaderHidden() {
        // Any visibility other than VISIBLE counts as hidden, so GONE and INVISIBLE both end a
        // wait.
        return mActivity.findViewById(R.id.main_loader).getVisibility() != View.VISIBLE;
    }
}
