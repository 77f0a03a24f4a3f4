/*
 * Exercises the sitter's profile screen and its two toggle lists against the test backend.
 * openProfile signs a sitter up, opens the profile from the Others menu and keeps the id that
 * serverSitter and the SitterManager reads use. fillAndSave sets phone, birthday, nationality and
 * price, then saves. The photo tests answer the camera or gallery request through Robolectric's
 * result queue. The toggle tests find rows by name with row(), tap them one at a time and compare
 * the server's lists, including one tap made while the backend is stopped.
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
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allevex.android.BackendTestBase;
import com.allevex.android.R;
import com.allevex.android.network.dto.LanguageDto;
import com.allevex.android.network.dto.ServiceDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.service.manager.SitterManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The sitter's profile. Fields saved with the price in cents on the server, the main
 * language, the photo from the camera, services and other languages ticked and unticked.
 */
public class SitterProfileTest extends HomeScreenTestBase {

    /**
     * Set by openProfile and read by every server check, so openProfile runs first in each test.
     */
    private int mSitterId;

    private void openProfile() {
        mSitterId = signUpSitter("sam@example.com").getId();
        startSitterHome();
        openOthersTab();
        clickMenuRow(R.string.other_profile);
        waitForScreen(MyProfileSitterFragment.class);
        // The form loads asynchronously; the signed-up first name and a hidden loader mark the
        // server's data as shown.
        waitUntil(() -> "Sam".equals(text(view(R.id.edit_text_firstname))) && loaderHidden());
    }

    private SitterDto serverSitter() {
        return BackendTestBase.<SitterDto>await(l -> new SitterManager(app()).getSitter(mSitterId, l));
    }

    private void fillAndSave() {
        setText(view(R.id.edit_text_phone), "0698765432");
        // GregorianCalendar months are zero-based, so month 1 is February and the text is 20
        // February 1995 in the screen's date format.
        setText(view(R.id.edit_text_birthday), new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
                .format(new GregorianCalendar(1995, 1, 20).getTime()));
        view(R.id.edit_text_nationality).performClick();
        idle();
        MaterialDialog nationality = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Index 1 is the entry the test later expects to find as "GB" on the server.
        nationality.setSelectedIndex(1);
        nationality.getActionButton(DialogAction.POSITIVE).performClick();
        // The price is typed in currency units and the server stores cents, so "12.5" becomes
        // 1250.
        setText(view(R.id.edit_text_price), "12.5");
        shadowOf(mActivity).clickMenuItem(R.id.action_save);
        idle();
        // No toast is awaited here; the hidden loader marks the end of the save.
        waitUntil(this::loaderHidden);
    }

    @Test
    public void fieldsPriceInCentsAndMainLanguageAreSaved() {
        openProfile();
        fillAndSave();

        SitterDto saved = serverSitter();
        assertEquals("0698765432", saved.getPhone());
        assertEquals("GB", saved.getNationality());
        assertEquals(1250, saved.getPrice().intValue());
        // The field shows the cents converted back: 1250 / 100 = 12.5.
        assertEquals("12.5", text(view(R.id.edit_text_price)));

        view(R.id.edit_text_main_language).performClick();
        idle();
        MaterialDialog languages = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog lists localized names; item 1, "Anglais", is stored under language id 2.
        assertEquals("Anglais", languages.getItems().get(1).toString());
        languages.setSelectedIndex(1);
        languages.getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil(() -> "Anglais".equals(text(view(R.id.edit_text_main_language))) && loaderHidden());
        assertEquals(Long.valueOf(2), serverSitter().getMainLanguage().getId());
        // Saving the language alone must leave the previously saved price unchanged.
        assertEquals("the price is kept when the language is saved", 1250, serverSitter().getPrice().intValue());
    }

    @Test
    public void photoFromTheCameraIsUploaded() throws Exception {
        openProfile();
        // The camera permission is granted along with storage, so the camera entry goes straight
        // to the capture intent.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        view(R.id.avatar).performClick();
        idle();
        pickInBottomSheet(R.id.camera);
        ShadowActivity.IntentForResult request = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        // the camera writes its picture where the app asked
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Robolectric launches no camera, so the test writes the JPEG itself. It goes into the
        // app's Pictures/AlleVex folder under the last segment of the EXTRA_OUTPUT Uri, the file
        // the app reads after the result.
        File photo = new File(new File(app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "AlleVex"),
                output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A capture result carries no data Intent; the app reads the picture from the file it
        // asked for.
        shadowOf(mActivity).receiveResult(request.intent, Activity.RESULT_OK, null);

        assertTrue("the upload is under way", !loaderHidden());
        waitUntil(this::loaderHidden);
        SitterDto sitter = serverSitter();
        assertNotNull(sitter.getAvatar());
        // The uploaded name is the one the app generated for the capture file, which starts with
        // "IMG_".
        assertTrue(sitter.getPictureFileName().startsWith("IMG_"));
    }

    /**
     * The picked photo is left as it was; a gallery item that can't be read changes nothing; one
     * with no file path is still uploaded.
     */
    @Test
    public void galleryPhotoKeepsThePickedFileAndSurvivesOddItems() throws Exception {
        openProfile();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Three picks on one profile, in order. The unreadable item comes first, so the avatar is
        // still null. The pathless one follows, then a plain file Uri whose name becomes the
        // picture name.
        pickFromGallery(notAPicture());
        assertNull(serverSitter().getAvatar());

        pickFromGallery(pathlessGalleryItem(jpeg(new File(app().getCacheDir(), "kept.jpg"))));
        assertNotNull(serverSitter().getAvatar());

        File picked = jpeg(new File(app().getCacheDir(), "picked.jpg"));
        byte[] original = Files.readAllBytes(picked.toPath());
        pickFromGallery(Uri.fromFile(picked));
        assertEquals("picked.jpg", serverSitter().getPictureFileName());
        // The picked file's bytes are compared with those read before the pick.
        assertArrayEquals(original, Files.readAllBytes(picked.toPath()));
    }

    /** A failed add leaves the row unticked, so the next tap adds again. */
    @Test
    public void aFailedServiceChangeLeavesTheRowAsItWas() {
        openProfile();
        view(R.id.edit_text_services).performClick();
        waitForScreen(ServicesFragment.class);
        // Eight service rows and a hidden loader mean the list and the sitter's current choices
        // are loaded.
        waitUntil(() -> childCount(view(R.id.service_container)) == 8 && loaderHidden());

        // With the backend stopped, the add request fails.
        mServer.stop();
        row(R.id.service_container, "Cooking").performClick();
        waitUntil(this::loaderHidden);
        View cooking = row(R.id.service_container, "Cooking");
        // The selection tag stays false and the icon keeps R.drawable.ic_coche_grisfondblanc, so
        // the row looks as it did before the failed call.
        assertEquals(false, cooking.getTag(R.id.is_service_selected));
        assertEquals(R.drawable.ic_coche_grisfondblanc,
                shadowOf(((ImageView) cooking.findViewById(R.id.icon_add)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void servicesAndOtherLanguagesAreTickedAndUnticked() {
        openProfile();

        view(R.id.edit_text_services).performClick();
        ServicesFragment services = waitForScreen(ServicesFragment.class);
        waitUntil(() -> childCount(view(R.id.service_container)) == 8 && loaderHidden());
        row(R.id.service_container, "Cooking").performClick();
        // Each tap waits for its toast and the loader before the next one, so every toggle acts on
        // the row's state after the previous call.
        waitForToast(R.string.sitter_service_add);
        waitUntil(this::loaderHidden);
        List<ServiceDto> mine = await(l -> new SitterManager(app()).getServices(mSitterId, l));
        assertEquals(1, mine.size());
        assertEquals("Cooking", mine.get(0).getName());
        // Ticking a service keeps all eight rows; the list is not narrowed to the chosen ones.
        assertEquals(8, childCount(view(R.id.service_container)));

        row(R.id.service_container, "Cooking").performClick();
        waitForToast(R.string.sitter_service_remove);
        waitUntil(this::loaderHidden);
        assertEquals(0, BackendTestBase.<List<ServiceDto>>await(l -> new SitterManager(app()).getServices(mSitterId, l)).size());
        row(R.id.service_container, "Bath time").performClick();
        waitForToast(R.string.sitter_service_add);
        waitUntil(this::loaderHidden);
        back();

        waitForScreen(MyProfileSitterFragment.class);
        // Back on the profile, the services summary uses the localized label, "Bain" for the row
        // named "Bath time".
        waitUntil(() -> text(view(R.id.my_services)).contains("Bain") && loaderHidden());
        view(R.id.edit_text_others_languages).performClick();
        waitForScreen(OthersLanguagesFragment.class);
        // Ten language rows. Spanish and German are added, then Spanish is removed, so only
        // German, id 4, is left on the server.
        waitUntil(() -> childCount(view(R.id.language_container)) == 10 && loaderHidden());
        row(R.id.language_container, "Spanish").performClick();
        waitForToast(R.string.sitter_language_add);
        waitUntil(this::loaderHidden);
        row(R.id.language_container, "German").performClick();
        waitForToast(R.string.sitter_language_add);
        waitUntil(this::loaderHidden);
        row(R.id.language_container, "Spanish").performClick();
        waitForToast(R.string.sitter_language_remove);
        waitUntil(this::loaderHidden);
        List<LanguageDto> languages = await(l -> new SitterManager(app()).getLanguages(mSitterId, l));
        assertEquals(1, languages.size());
        assertEquals(Long.valueOf(4), languages.get(0).getId());
        back();
        waitForScreen(MyProfileSitterFragment.class);
        // The profile's languages summary shows the remaining language as "Allemand".
        waitUntil(() -> text(view(R.id.my_languages)).contains("Allemand") && loaderHidden());
    }

    /** The row of a toggle list whose name is the given one. */
    private View row(int container, String name) {
        // Rows are matched by the text of their R.id.name view, and the first match wins. A
        // missing name fails the test with an AssertionError that names it.
        ViewGroup rows = view(container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView label = rows.getChildAt(i).findViewById(R.id.name);
            if (name.equals(label.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }
}
