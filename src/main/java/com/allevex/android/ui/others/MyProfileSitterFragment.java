/*
 * Shows and edits the logged-in sitter's profile: it loads data from the server, fills the form,
 * saves edits and uploads a new avatar. Loading is a chain: onCreateView calls getAllLanguages,
 * whose success stores the language catalogue and calls getSitter, whose success calls
 * fillProfile, which then starts the requests for the sitter's other languages and services.
 * Saving goes through the options menu, where validateForm must pass before updateSitter sends the
 * form, and the returned sitter is written back into the form by fillProfile. For the avatar,
 * permissions are checked, the camera or gallery is started, and onActivityResult turns the
 * picture into a JPEG file that updatePicture uploads as a multipart part. Each network callback
 * checks isAttached before it touches views or the loader.
 */
package com.allevex.android.ui.others;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.LanguageDto;
import com.allevex.android.network.dto.ServiceDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.service.manager.OtherManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.ui.common.AddressesFragment;
import com.allevex.android.ui.home.HomeFragment;
import com.allevex.android.utils.CameraUtils;
import com.allevex.android.utils.DateUtils;
import com.allevex.android.utils.LocaleUtils;
import com.allevex.android.utils.PermissionUtils;
import com.allevex.android.utils.validator.EmailInputGroupValidator;
import com.allevex.android.utils.validator.FirstnameInputGroupValidator;
import com.allevex.android.utils.validator.LastnameInputGroupValidator;
import com.allevex.android.utils.validator.NotEmptyInputValidator;
import com.allevex.android.view.DatePickerFragment;
import com.cocosw.bottomsheet.BottomSheet;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MyProfileSitterFragment extends HomeFragment {

    //logs
    private static final Logger log = LoggerFactory.getLogger(MyProfileSitterFragment.class);

    /**
     * Activity result codes: onActivityResult uses them to pick the branch that handles the
     * returned picture.
     */
    private static final int GALLERY_REQUEST = 2;
    private static final int CAMERA_REQUEST = 1;
    /**
     * Output location given to the camera in launchCamera; onActivityResult reads the photo back
     * from it and returns early while it is still null.
     */
    private Uri fileUri;
    /**
     * JPEG file written in onActivityResult and sent by updatePicture, so it must be set before
     * updatePicture runs.
     */
    private File mFile;
    /**
     * Permission request codes have their own numbering, separate from activity result codes, so
     * sharing the values 1 and 2 with CAMERA_REQUEST and GALLERY_REQUEST causes no clash.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final int REQUEST_CAMERA = 2;

    //vars
    protected int mChoice;
    /**
     * Set from getSitter's result; the sitter returned by updateSitter is shown in the form but
     * not stored here.
     */
    protected SitterDto mSitter;
    /**
     * Set to true in getSitter when any subscription sign is present; nothing in this class sets
     * it back to false.
     */
    protected boolean alreadySubscribed = false;
    /**
     * Country code that updateSitter sends. Only the nationality dialog sets it, so it stays null
     * until the user picks one, even when fillProfile shows a stored nationality.
     */
    protected String countryCode = null;
    /**
     * Language catalogue from getAllLanguages; it fills the main-language dialog, which lists no
     * items until that request has succeeded.
     */
    protected List<LanguageDto> mAllLanguagesList = new ArrayList<>();
    /**
     * Filled by getOthersLanguages and getServices each time fillProfile runs; each response
     * replaces the previous list.
     */
    protected List<LanguageDto> mOthersLanguagesList = new ArrayList<>();
    protected List<ServiceDto> mAllServicesList = new ArrayList<>();
    protected List<ServiceDto> mServicesList = new ArrayList<>();
    /**
     * Format passed to DateUtils when fillProfile shows the stored birthday, e.g. "14 March 1985".
     */
    public static final String inputFormat = "dd MMMM yyyy";
    /**
     * Date format sent to the server by updateSitter, e.g. "1985-03-14".
     */
    public static final String outputFormat = "yyyy-MM-dd";


    /**
     * Asked for together whenever either storage permission is missing, by both the camera and the
     * gallery options.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static String[] PERMISSIONS_CAMERA = {
            Manifest.permission.CAMERA
    };

    /**
     * Picture decoded in onActivityResult; it is shown in the avatar and then compressed into
     * mFile.
     */
    Bitmap mBitmap = null;

    //views
    @BindView(R.id.avatar)
    CircleImageView mAvatar;
    @BindView(R.id.edit_text_lastname)
    EditText mLastname;
    @BindView(R.id.edit_text_firstname) EditText mFirstname;
    @BindView(R.id.edit_text_email) EditText mEmail;
    @BindView(R.id.edit_text_phone) EditText mPhone;
    @BindView(R.id.edit_text_birthday) EditText mBirthday;
    @BindView(R.id.edit_text_nationality) EditText mNationality;
    @BindView(R.id.edit_text_main_address) EditText mMainAddress;
    @BindView(R.id.edit_text_price) EditText mPrice;
    @BindView(R.id.edit_text_main_language) EditText mMainLanguage;
    @BindView(R.id.my_services) TextView mMyServices;
    @BindView(R.id.my_languages) TextView mMyLanguages;
    @BindView(R.id.edit_text_services) EditText mHintServices;
    @BindView(R.id.edit_text_others_languages) EditText mHintLanguages;


    public MyProfileSitterFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static MyProfileSitterFragment newInstance() {
        MyProfileSitterFragment fragment = new MyProfileSitterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call onCreateOptionsMenu is not invoked and the save action does not
        // appear.
        setHasOptionsMenu(true);

        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_profile_sitter, container, false);

        // Binds the @BindView fields and @OnClick handlers to this view; it must run before any
        // view field is used.
        ButterKnife.bind(this, view);

        // Starts the load chain; getSitter waits for the catalogue, so the form fills only after
        // both requests succeed.
        getAllLanguages();

        return view;
    }

    @OnClick(R.id.avatar)
    void OnChangeAvatar() {

        // Each option checks permissions first. When one is missing, that tap only asks for it and
        // starts no capture, so no picture flow begins until the option is chosen again with the
        // permission granted.
        new BottomSheet.Builder(getHomeActivity()).sheet(R.menu.bottomsheet_add_picture).listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case R.id.camera:
                        // The camera needs write storage first and then the camera permission;
                        // only when both are granted does launchCamera run.
                        boolean writeGranted = PermissionUtils.checkAllPermissionsGranted(getHomeActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (!writeGranted) {
                            // We don't have permission so prompt the user
                            PermissionUtils.requestPermissions(
                                    getHomeActivity(),
                                    REQUEST_EXTERNAL_STORAGE,
                                    PERMISSIONS_STORAGE
                            );
                        } else {
                            boolean cameraGranted = PermissionUtils.checkAllPermissionsGranted(getHomeActivity(), Manifest.permission.CAMERA);
                            if (!cameraGranted) {
                                // We don't have permission so prompt the user
                                PermissionUtils.requestPermissions(
                                        getHomeActivity(),
                                        REQUEST_CAMERA,
                                        PERMISSIONS_CAMERA
                                );
                            } else {
                                launchCamera();
                            }
                        }
                        break;
                    case R.id.gallery:

                        // The gallery needs only read storage, but the request asks for both
                        // storage permissions.
                        boolean readGranted = PermissionUtils.checkAllPermissionsGranted(getHomeActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (!readGranted) {
                            // We don't have permission so prompt the user
                            PermissionUtils.requestPermissions(
                                    getHomeActivity(),
                                    REQUEST_EXTERNAL_STORAGE,
                                    PERMISSIONS_STORAGE
                            );
                        } else {
                            Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // The chosen image comes back in onActivityResult under
                            // GALLERY_REQUEST.
                            startActivityForResult(galleryIntent, GALLERY_REQUEST);
                        }
                        break;
                }
            }
        }).show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.profile_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled;

        switch (item.getItemId()) {

            case R.id.action_save:

                // Nothing is sent unless the fragment is attached and every field passes
                // validateForm; the item counts as handled either way, so it never reaches the
                // parent.
                if (isAttached() && validateForm()) {

                    updateSitter();
                    getHomeActivity().closeKeyboard();

                }

                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @OnClick(R.id.layout_services)
    void OnServicesClicked() {

        // Services and other languages are edited on their own screens; this form only shows their
        // summaries and hints.
        getHomeActivity().switchFragment(ServicesFragment.newInstance(), true);
    }

    @OnClick(R.id.layout_others_languages)
    void OnOthersLanguagesClicked() {

        getHomeActivity().switchFragment(OthersLanguagesFragment.newInstance(), true);
    }

    @OnClick(R.id.edit_text_birthday)
    void OnBirthdayClicked() {

        // updateSitter parses this field with DatePickerFragment.inputFormat, so its text has to
        // stay in that format.
        getHomeActivity().showDatePicker(mBirthday, 1980);
    }

    @OnClick(R.id.edit_text_main_address)
    void onAddressClicked() {

        getHomeActivity().switchFragment(AddressesFragment.newInstance(), true);
    }


    @OnClick(R.id.edit_text_nationality)
    void OnNationalityClicked() {

        // Only two nationalities are offered. Index 0 maps to FR and index 1 to GB in the
        // selection callback below, so the order here must match.
        String[] checkbox = new String[]{
                LocaleUtils.isoCodeToNameCountry(getString(R.string.profile_nationality_FR)),
                LocaleUtils.isoCodeToNameCountry(getString(R.string.profile_nationality_GB))
        };

        new MaterialDialog.Builder(getHomeActivity())
                .title(R.string.nationality)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
               .items(checkbox)
                .itemsCallbackSingleChoice(
                        -1,
                        new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog materialDialog, View view, int which, CharSequence action) {

                                // The field shows the country name, while countryCode keeps the
                                // code that updateSitter sends.
                                mChoice = which;
                                switch (mChoice) {


                                    case 0:
                                        mNationality.setText(LocaleUtils.isoCodeToNameCountry(getString(R.string.profile_nationality_FR)));
                                        countryCode = "FR";
                                        break;
                                    case 1:
                                        mNationality.setText(LocaleUtils.isoCodeToNameCountry(getString(R.string.profile_nationality_GB)));
                                        countryCode = "GB";
                                        break;

                                }
                                // Returning true accepts the chosen item.
                                return true;
                            }
                        })
                .show();
    }

    @OnClick(R.id.layout_main_language)
    void OnMainLanguageClicked() {

        fillDialogMainLanguage();
    }

    /**
     * Runs only from getAllLanguages's success, so the catalogue is already loaded when the form
     * fills.
     */
    public void getSitter() {

        if (isAttached()) {

            showLoader();

            new SitterManager(getHomeActivity()).getSitter(getUserId(), new IRequestListener<SitterDto>() {
                @Override
                public void onSuccess(SitterDto result) {

                    if (isAttached()) {

                        hideLoader();

                        mSitter = result;

                        // Any one of these is enough: the sitter is marked as without
                        // subscription, has a subscription end date or has a formule.
                        if (result.isWithoutSubscription() || !(result.getSubscriptionEnd() == null) || !(result.getFormule() == null)) {

                            alreadySubscribed = true;

                        }

                        mMyServices.setText(result.getAllServicesString());
                        mMyLanguages.setText(result.getAllOtherLanguageString());
                        // Each hint shows the edit text once the sitter has at least one language
                        // or service, and the filling hint when the list is empty.
                        mHintLanguages.setText(result.getLanguages().size() > 0 ? getString(R.string.edit) : getString(R.string.hint_filling));
                        mHintServices.setText(result.getServices().size() > 0 ? getString(R.string.edit) : getString(R.string.hint_filling));

                        // fillProfile also starts the other-languages and services requests.
                        fillProfile(result);
                    }
                }

                @Override
                public void onError(NetworkError error) {

                    if (isAttached()) {

                        hideLoader();
                    }

                }
            });
        }

    }

    public void updateSitter() {

        if (isAttached()) {

            showLoader();

            // The typed price is multiplied by 100 and sent as a decimal string, e.g. "12.5"
            // becomes 1250.0 and is sent as "1250.0"; fillProfile divides by 100 to show it again.
            String price = String.valueOf((Double.valueOf(mPrice.getText().toString())) * 100);
            // Converts the birthday text from the date picker's format into yyyy-MM-dd before
            // sending.
            String birthday = DateUtils.convertFormatDate(mBirthday.getText().toString(), DatePickerFragment.inputFormat, outputFormat);

            new SitterManager(getHomeActivity()).updateSitter(getUserId(), mLastname.getText().toString(), mFirstname.getText().toString(), mEmail.getText().toString(), mPhone.getText().toString(), birthday, countryCode, price, new IRequestListener<SitterDto>() {
                @Override
                public void onSuccess(SitterDto result) {

                    if (isAttached()) {

                        hideLoader();

                        // Passes the current session token and the returned sitter to createUser,
                        // then redraws the form from the server's copy.
                        getHomeActivity().createUser(getHomeActivity().getLoggedUserSession().getToken(), result);

                        fillProfile(result);
                    }
                }

                @Override
                public void onError(NetworkError error) {

                    if (isAttached()) {

                        hideLoader();

                    }


                }

            });

        }
    }

    public void getAllLanguages() {

        if (isAttached()) {

            showLoader();

            new OtherManager(getHomeActivity()).getLanguages(new IRequestListener<List<LanguageDto>>() {
                @Override
                public void onSuccess(List<LanguageDto> languageShortList) {

                    if (isAttached()) {

                        hideLoader();

                        // Replaces the list instead of appending, so a repeated call does not
                        // duplicate entries.
                        mAllLanguagesList = languageShortList;


                        // getSitter starts only once the catalogue arrives; on error the chain
                        // stops and the form is not filled.
                        getSitter();

                    }
                }

                @Override
                public void onError(NetworkError error) {

                    if (isAttached()) {

                        hideLoader();
                    }

                }

            });

        }
    }

    public void setMainLanguage(long languageId) {

        if (isAttached()) {

            showLoader();

            new SitterManager(getHomeActivity()).setMainLanguage(getUserId(), languageId, new IRequestListener<SitterDto>() {
                @Override
                public void onSuccess(SitterDto result) {


                    if (isAttached()) {

                        hideLoader();

                        // After the main language is set, updateSitter sends the form; its result
                        // passes through fillProfile, which refreshes the main-language label.
                        updateSitter();
                    }
                }

                @Override
                public void onError(NetworkError error) {

                    if (isAttached()) {

                        hideLoader();
                    }

                }

            });

        }
    }

    public void fillDialogMainLanguage() {

        if (isAttached()) {

            // checkbox and ids are parallel arrays built in catalogue order, so the dialog index
            // selects the id at the same position, e.g. picking the third name sends ids[2].
            String[] checkbox = new String[mAllLanguagesList.size()];
            final long[] ids = new long[mAllLanguagesList.size()];
            for (int i = 0; i < mAllLanguagesList.size(); i++) {
                // The dialog shows each language's French name.
                checkbox[i] = mAllLanguagesList.get(i).getNameTranslations().getFr();
                ids[i] = mAllLanguagesList.get(i).getId();
            }


            new MaterialDialog.Builder(getHomeActivity())
                    .title(R.string.sitter_language_main)
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .items(checkbox)
                    .itemsCallbackSingleChoice(
                            -1,
                            new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog materialDialog, View view, int which, CharSequence action) {

                                    long languageId = ids[which];


                                    log.error("id ===> " + languageId);

                                    setMainLanguage(languageId);

                                    return true;
                                }
                            })
                    .show();
        }
    }

    protected void fillProfile(SitterDto result) {

        if (isAttached()) {

            // Picasso loads the avatar asynchronously and shows ic_empty_avatar if the load fails.
            Picasso.with(getHomeActivity())
                    .load(result.getAvatar())
                    .error(R.drawable.ic_empty_avatar)
                    .into(mAvatar);
            mLastname.setText(result.getLastname());
            mFirstname.setText(result.getFirstname());
            mEmail.setText(result.getEmail());
            mPhone.setText(result.getPhone());
            // Optional fields are written only when present, so a null birthday, nationality,
            // price or main language leaves the field's current text in place.
            if (result.getBirthday() != null) {
                mBirthday.setText(DateUtils.convertFormatDate(result.getBirthday(), inputFormat));
            }
            if (result.getNationality() != null) {
                mNationality.setText(LocaleUtils.isoCodeToNameCountry(result.getNationality()));
            }

            if (result.getMainAddress() != null) {
                mMainAddress.setText(result.getMainAddress().getFormatedAddress());
            } else {
                // With no main address, the field gets a plain click listener that opens the
                // address screen.
                mMainAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAddressClicked();
                    }
                });
            }

            if (result.getPrice() != null) {
                // The stored price is in hundredths, e.g. 1250 is shown as "12.5".
                mPrice.setText(String.valueOf(result.getPrice().doubleValue() / 100));
            }
            if (result.getMainLanguage() != null) {
                mMainLanguage.setText(result.getMainLanguage().getNameTranslations().getFr());
            }

            // Both follow-up requests run each time the form is filled, including after a save.
            getOthersLanguages();


            getServices();
        }

    }

    @Override
    protected int getTitleResId() {
        return R.string.other_profile;
    }

    @Override
    protected boolean showToolbarBackButton() {
        return true;
    }

    @Override
    protected boolean showBottomNavigation() {
        return true;
    }

    protected void getServices() {

        if (isAttached()) {

            showLoader();

            new SitterManager(getHomeActivity()).getServices(getUserId(), new IRequestListener<List<ServiceDto>>() {
                @Override
                public void onSuccess(List<ServiceDto> servicesList) {

                    if (isAttached()) {

                        hideLoader();

                        // Replaces the previous list; this method stores it but does not show it.
                        mServicesList = servicesList;
                    }
                }

                @Override
                public void onError(NetworkError error) {

                    if (isAttached()) {

                        hideLoader();
                    }

                }

            });

        }

    }

    protected void getOthersLanguages() {

        if (isAttached()) {

            showLoader();

            new SitterManager(getHomeActivity()).getLanguages(getUserId(), new IRequestListener<List<LanguageDto>>() {
                @Override
                public void onSuccess(List<LanguageDto> languagesList) {

                    if (isAttached()) {

                        hideLoader();

                        // Replaces the previous list of the sitter's other languages; this method
                        // does not show it.
                        mOthersLanguagesList = languagesList;
                    }
                }

                @Override
                public void onError(NetworkError error) {

                    if (isAttached()) {

                        hideLoader();
                    }

                }

            });

        }

    }

    public void launchCamera() {
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full photo to the URI given as EXTRA_OUTPUT, so onActivityResult
        // reads it from fileUri rather than from the returned intent.
        fileUri = getOutputMediaFileUri(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(cameraIntent, CAMERA_REQUEST);
    }

    public void updatePicture() {

        if (isAttached()) {

            showLoader();

            // mFile must already hold the JPEG written in onActivityResult; it is sent as the
            // "picture" form part under its file name.
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/*"), mFile);

// MultipartBody.Part is used to send also the actual file name
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("picture", mFile.getName(), requestFile);

            new SitterManager(getHomeActivity()).updatePicture(getUserId(), body, new IRequestListener<SitterDto>() {
                @Override
                public void onSuccess(SitterDto sitterDto) {

                    // On success only the loader is hidden; the avatar already shows the local
                    // bitmap.
                    if (isAttached()) {

                        hideLoader();

                    }
                }

                @Override
                public void onError(NetworkError error) {

                    if (isAttached()) {

                        hideLoader();
                    }

                }

            });

        }
    }

    protected boolean validateForm() {

        // Fields are checked in form order and && stops at the first failure, e.g. an invalid
        // email leaves phone through price unchecked. Main address and main language are not part
        // of the check.
        return (validateEditText(mLastname, R.string.lastname, new LastnameInputGroupValidator()) && validateEditText(mFirstname, R.string.firstname, new FirstnameInputGroupValidator()) && validateEditText(mEmail, R.string.email, new EmailInputGroupValidator()) && validateEditText(mPhone, R.string.phone, new NotEmptyInputValidator()) && validateEditText(mBirthday, R.string.birthday, new NotEmptyInputValidator()) && validateEditText(mNationality, R.string.nationality, new NotEmptyInputValidator()) && validateEditText(mPrice, R.string.price_hour, new NotEmptyInputValidator()));
    }

    /**
     * Returns the file path stored in the media DATA column for a content URI. It uses the URI's
     * own path when the query gives no cursor, and returns null for a null URI or when the
     * provider gives no path.
     */
    public String getPath(Uri uri) {
        String result = null;
        if (uri != null) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContext().getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // Reads the first row only; null when the column or the row is missing.
                if (column_index >= 0 && cursor.moveToFirst()) {
                    result = cursor.getString(column_index);
                }
                cursor.close();
            } else {
                result = uri.getPath();
            }
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera branch reads the photo from fileUri, because the capture intent was given
        // that URI as its output.
        if (requestCode == CAMERA_REQUEST) {

            Uri selectedImage = fileUri;
            // With no output URI there is nothing to read, and returning here also skips the write
            // and upload below.
            if (selectedImage == null)
                return;

            InputStream imageStream = null;
            try {
                // If the file cannot be opened, imageStream stays null, decodeStream then returns
                // null, and the method returns before the upload.
                imageStream = getContext().getContentResolver().openInputStream(selectedImage);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            log.debug("PATH CAMERA" + mFilePath);

            mBitmap = BitmapFactory.decodeStream(imageStream);

            // An unreadable image ends the method here, before any file is written or uploaded.
            if (mBitmap == null)
                return;

            // The bitmap returned by CameraUtils replaces mBitmap; that copy is shown and later
            // compressed.
            mBitmap = CameraUtils.createScaleBitmap(mBitmap, 1500, mFilePath);

            mAvatar.setImageBitmap(mBitmap);
        } else if (requestCode == GALLERY_REQUEST) {

            // No picture was picked (e.g. the user cancelled)
            if (data == null || data.getData() == null)
                return;

            System.out.println("GALLERY" + data.getData());

            Uri selectedImage = data.getData();
            InputStream imageStream = null;
            try {
                imageStream = getContext().getContentResolver().openInputStream(selectedImage);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // The JPEG written below goes to the app's pictures folder under the picked image's
            // name (the URI's last segment when the provider gives no path), never over the
            // picked image itself.
            String pickedPath = getPath(selectedImage);
            // E.g. a picked ".../DCIM/img_01.jpg" is written as "img_01.jpg" in the app's pictures
            // folder.
            mFilePath = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    new File(pickedPath != null ? pickedPath : selectedImage.getLastPathSegment()).getName()).getPath();

            System.out.println("PATH GALLERY" + mFilePath);

            mBitmap = BitmapFactory.decodeStream(imageStream);

            if (mBitmap == null)
                return;

            // As in the camera branch, the returned bitmap replaces mBitmap before it is shown and
            // compressed.
            mBitmap = CameraUtils.createScaleBitmap(mBitmap, 1500, mFilePath);

            mAvatar.setImageBitmap(mBitmap);

        }

        // Both branches reach this point only with a decoded bitmap, since every failure above
        // returns early.
        if (requestCode == CAMERA_REQUEST || requestCode == GALLERY_REQUEST) {

            // mFilePath names the file the JPEG is written to and that updatePicture sends.
            mFile = new File(mFilePath);

            OutputStream os;
            try {
                os = new BufferedOutputStream(new FileOutputStream(mFile));
                // Compresses to JPEG at quality 70 on the 0 to 100 scale.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 70, os);
                os.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The upload starts after the stream has been closed.
            updatePicture();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Network callbacks skip hideLoader once the fragment is detached, so the loader is hidden
        // here so that it does not outlive the fragment.
        hideLoader();
    }

}
