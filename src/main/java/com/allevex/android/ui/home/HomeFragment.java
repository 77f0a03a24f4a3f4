/*
 * Base for fragments shown inside HomeActivity. On each resume it pushes its title, menu, back
 * arrow and bottom navigation choices to the host, which resets them on every fragment switch;
 * subclasses supply these through the abstract getters. Helpers route the loader, validation
 * errors and user data through the host, most of them guarded by isAttached. The media helpers
 * create a timestamped picture file and keep its path in mFilePath.
 */
package com.allevex.android.ui.home;

import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.StringRes;
import android.support.v4.content.FileProvider;
import android.widget.EditText;

import com.allevex.android.R;
import com.allevex.android.ui.RealmFragment;
import com.allevex.android.utils.validator.InputValidator;
import com.facebook.FacebookSdk;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class HomeFragment extends RealmFragment {

    private static final Logger log = LoggerFactory.getLogger(HomeFragment.class);

    /**
     * Absolute path of the last image file created by getOutputMediaFile; null until one has been
     * created.
     */
    protected String mFilePath;

    @Override
    public void onResume() {
        super.onResume();
        // There is only a default branch, so every activity type gets the same setup.
        switch (getHomeActivity().getType()) {
            default:
                // A title id of 0 leaves the current toolbar title unchanged.
                if (getTitleResId() != 0)
                    getHomeActivity().setToolbarTitle(getTitleResId());
                getHomeActivity().setToolBarMenu(getMenuResId());
                // This only shows the arrow. Hiding it is left to switchFragment and
                // popFragmentBackStack, which hide it before the next fragment resumes.
                if (showToolbarBackButton())
                    getHomeActivity().showToolbarBackButton();
                if (showBottomNavigation())
                    getHomeActivity().showBottomNavigation();
                else
                    getHomeActivity().hideBottomNavigation();
        }
    }

    protected HomeActivity getHomeActivity() {
        return (HomeActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides any loader this fragment left showing, for example when its view is destroyed
        // while a request is still pending.
        hideLoader();
    }

    protected void hideLoader() {
        if (isAttached())
            getHomeActivity().hideLoader();
    }

    protected void showLoader() {
        if (isAttached())
            getHomeActivity().showLoader();
    }

    protected String getDevise() {
        return isAttached() ? getHomeActivity().getDevise() : null;
    }

    protected int getUserId() {
        // Returns 0 while no activity is attached.
        return getHomeActivity() != null ? getHomeActivity().getAuthUser().getId() : 0;
    }

    protected boolean isAttached() {
        return getActivity() != null;
    }

    /**
     * Any exception from the validator counts as a failure and goes to the host, which picks the
     * message; the host must be attached.
     */
    protected boolean validateEditText(EditText editText, @StringRes int field, InputValidator validator) {
        try {
            validator.validate(editText);
            return true;
        } catch (Exception e) {
            getHomeActivity().displayValidationError(field, e);
            return false;
        }
    }

    protected boolean validateEditText(String value, @StringRes int field, InputValidator validator) {
        try {
            validator.validate(value);
            return true;
        } catch (Exception e) {
            getHomeActivity().displayValidationError(field, e);
            return false;
        }
    }

    public boolean onBackButtonPressed() {
        return false;
    }

    protected int getMenuResId() {
        return R.menu.empty_menu;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected abstract int getTitleResId();

    protected abstract boolean showBottomNavigation();

    protected abstract boolean showToolbarBackButton();

    public Uri getOutputMediaFileUri(int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(FacebookSdk.getApplicationContext(),
                    FacebookSdk.getApplicationContext().getPackageName() + ".fileprovider",
                    getOutputMediaFile(type));
        } else {
            return Uri.fromFile(getOutputMediaFile(type));
        }
    }

    /**
     * Returns null if the folder can't be created or the type isn't MEDIA_TYPE_IMAGE. Names are
     * "IMG_" plus a yyyyMMdd_HHmmss timestamp plus ".jpg", so two calls in the same second produce
     * the same path.
     */
    private File getOutputMediaFile(int type) {
        File mediaFile = null;
        File mediaStorageDir = new File(FacebookSdk.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "AlleVex");
        // exists() is checked first because mkdirs returns false when the folder is already there.
        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
                mFilePath = mediaFile.getAbsolutePath();
            }
        }
        return mediaFile;
    }

}
