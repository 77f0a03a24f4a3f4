/*
 * Exercises the parent's profile screen against the test backend. openProfile signs a parent up,
 * walks from Home to Others to Profile and waits for the loaded form. It keeps the parent id in
 * mParentId so that serverParent can fetch what the server really stored. fillAndSave is the
 * shared step that sets the required fields and saves. The tests then compare the server copy with
 * what was typed, check a refused save, answer the avatar's gallery request through Robolectric's
 * result queue, and add and delete a child through the add dialog.
 */
package com.allevex.android.ui.others;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allevex.android.BackendTestBase;
import com.allevex.android.R;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.service.manager.ParentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The parent's profile. Fields edited and saved, an empty required field refused, the photo
 * changed from a gallery result, a child added (first name and birthday required) and deleted.
 */
public class ParentProfileTest extends HomeScreenTestBase {

    /**
     * Set by openProfile and read by serverParent, so openProfile must run first in each test.
     */
    private int mParentId;

    private MyProfileParentFragment openProfile() {
        mParentId = signUpParent("anne@example.com").getId();
        startParentHome();
        openOthersTab();
        clickMenuRow(R.string.other_profile);
        MyProfileParentFragment profile = waitForScreen(MyProfileParentFragment.class);
        // The form is filled asynchronously. Waiting for the signed-up first name and a hidden
        // loader means the server's copy is on screen before any field is edited.
        waitUntil(() -> "Anne".equals(text(view(R.id.edit_text_firstname))) && loaderHidden());
        return profile;
    }

    /**
     * Reads the parent back through ParentManager, blocking in await until the listener answers,
     * so assertions see the server state rather than the form.
     */
    private ParentDto serverParent() {
        return BackendTestBase.<ParentDto>await(l -> new ParentManager(app()).getParent(mParentId, l));
    }

    /**
     * Produces the text the date fields show, in the default locale, so typed dates match what the
     * screen parses. Calendar months are zero-based: shown(1985, Calendar.JUNE, 14) is 14 June
     * 1985, which the server stores as "1985-06-14".
     */
    private static String shown(int year, int month, int day) {
        return new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
                .format(new GregorianCalendar(year, month, day).getTime());
    }

    private void fillAndSave() {
        setText(view(R.id.edit_text_lastname), "Durand");
        setText(view(R.id.edit_text_phone), "0612345678");
        setText(view(R.id.edit_text_birthday), shown(1985, Calendar.JUNE, 14));
        view(R.id.edit_text_nationality).performClick();
        // idle() lets the click open the nationality dialog before it is read as the latest
        // dialog.
        idle();
        MaterialDialog nationality = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Index 0 is the entry the test later expects to find as "FR" on the server.
        nationality.setSelectedIndex(0);
        nationality.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        shadowOf(mActivity).clickMenuItem(R.id.action_save);
        // The profile_update toast marks a finished save; the server reads in the tests rely on
        // it.
        waitForToast(R.string.profile_update);
    }

    @Test
    public void fieldsAreSavedAndAnEmptyRequiredFieldIsRefused() {
        openProfile();
        fillAndSave();

        ParentDto saved = serverParent();
        assertEquals("Durand", saved.getLastname());
        assertEquals("0612345678", saved.getPhone());
        assertEquals("FR", saved.getNationality());
        assertEquals("1985-06-14", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(saved.getBirthday()));
        // The saved nationality also reaches the locally stored user, not only the server.
        assertEquals("FR", app().getAuthUser().getNationality());

        // The phone is emptied while the last name changes, so a refused save shows on the server:
        // the last name must stay "Durand".
        setText(view(R.id.edit_text_phone), "");
        setText(view(R.id.edit_text_lastname), "Other");
        shadowOf(mActivity).clickMenuItem(R.id.action_save);
        idle();
        // The message is the not-empty rule formatted with the phone label.
        assertEquals(String.format(mActivity.getString(R.string.validation_rule_not_empty),
                mActivity.getString(R.string.phone)), toast());
        assertEquals("Durand", serverParent().getLastname());
    }

    @Test
    public void photoFromTheGalleryIsUploaded() throws Exception {
        openProfile();
        // Storage permissions are granted up front so the avatar's pick flow goes straight to the
        // gallery.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picked = new File(app().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A small real JPEG gives the upload a decodable image; its bytes are kept to compare
            // the file afterwards.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        byte[] original = Files.readAllBytes(picked.toPath());

        view(R.id.avatar).performClick();
        idle();
        pickInBottomSheet(R.id.gallery);
        // Robolectric records the pick request instead of opening a gallery, and receiveResult
        // answers it with the file's Uri, as a gallery would.
        ShadowActivity.IntentForResult request = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, request.intent.getData());
        shadowOf(mActivity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));

        // Checked right after the result: the upload runs asynchronously and shows the loader
        // until it ends.
        assertTrue("the upload is under way", !loaderHidden());
        waitUntil(this::loaderHidden);
        ParentDto parent = serverParent();
        assertNotNull(parent.getAvatar());
        assertEquals("picked.jpg", parent.getPictureFileName());
        // The app must not rewrite the chosen file while preparing the upload.
        assertArrayEquals("the picked photo is left as it was", original, Files.readAllBytes(picked.toPath()));
    }

    /** A gallery item that can't be read changes nothing; one with no file path is still uploaded. */
    @Test
    public void galleryItemsUnreadableOrWithoutPath() throws Exception {
        openProfile();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        pickFromGallery(notAPicture());
        // The unreadable item sends nothing, so the avatar stays null.
        assertNull(serverParent().getAvatar());

        pickFromGallery(pathlessGalleryItem(jpeg(new File(app().getCacheDir(), "kept.jpg"))));
        assertNotNull(serverParent().getAvatar());
    }

    @Test
    public void childIsAddedWithFirstNameAndBirthdayThenDeleted() {
        openProfile();
        // The profile is saved with its required fields before the child is added.
        fillAndSave();
        View children = view(R.id.container_children);
        assertEquals(0, childCount(children));

        view(R.id.add_child).performClick();
        idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        View form = dialog.getCustomView();
        View add = dialog.getActionButton(DialogAction.POSITIVE);

        // The empty form is submitted first. The first name is checked before the birthday, each
        // with its own not-empty message.
        add.performClick();
        idle();
        assertEquals(String.format(mActivity.getString(R.string.validation_rule_not_empty),
                mActivity.getString(R.string.firstname)), toast());
        setText(form.findViewById(R.id.edit_text_firstname), "Lou");
        add.performClick();
        idle();
        assertEquals(String.format(mActivity.getString(R.string.validation_rule_not_empty),
                mActivity.getString(R.string.birthday)), toast());
        assertTrue("the dialog stays open while the form is incomplete", dialog.isShowing());

        setText(form.findViewById(R.id.edit_text_birthday), shown(2015, Calendar.MARCH, 5));
        setText(form.findViewById(R.id.edit_text_allergies), "peanuts");
        add.performClick();
        // Adding sends the child to the server and then lists it; the row shows its position "1"
        // and the first name.
        waitUntil(() -> childCount(children) == 1);
        View row = ((android.view.ViewGroup) children).getChildAt(0);
        assertEquals("Lou", text(row.findViewById(R.id.firstname)));
        assertEquals("1", text(row.findViewById(R.id.number)));
        ParentDto withChild = serverParent();
        assertEquals(1, withChild.getChildren().size());
        assertEquals("peanuts", withChild.getChildren().get(0).getAllergies());

        row.findViewById(R.id.icon_delete).performClick();
        // Waits both for the row to go and for the loader to hide, so the server read below
        // follows the finished delete.
        waitUntil(() -> childCount(children) == 0 && loaderHidden());
        assertEquals(0, serverParent().getChildren().size());
    }
}
