/*
 * A parent's profile screen: it loads the parent record from the server, shows it in editable
 * fields and child rows, and sends edits, child additions and deletions, nationality and a new
 * avatar back. onCreateView binds the views and calls getParent, whose success stores mParent,
 * sets alreadySubscribed and calls fillProfile, which in turn calls getMainCard. Saving goes from
 * the toolbar action through validateForm to updateParent, which rebuilds the child list from the
 * server's reply. The avatar path runs from OnChangeAvatar through a camera or gallery activity to
 * onActivityResult, which scales and writes a JPEG, then to updatePicture for upload. Each network
 * callback checks isAttached before it touches views or the loader.
 */
package com.allevex.android.ui.others;

import android.Manifest;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.CardDto;
import com.allevex.android.network.dto.ChildDto;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.ui.common.AddressesFragment;
import com.allevex.android.ui.common.CardsFragment;
import com.allevex.android.ui.coupon.CouponFragment;
import com.allevex.android.ui.home.HomeFragment;
import com.allevex.android.ui.subscription.SubscriptionChoiceFragment;
import com.allevex.android.ui.subscription.SubscriptionFragment;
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
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds on HomeFragment for the host activity, loader, user id and the shared validateEditText
 * helper, and adds the parent profile form with its child list.
 */
public class MyProfileParentFragment extends HomeFragment {

    /**
     * Logs the target file path while picking an avatar.
     */
    private static final Logger log = LoggerFactory.getLogger(MyProfileParentFragment.class);

    /**
     * The last parent loaded by getParent; it stays null until that request succeeds, and
     * OnSubscriptionClicked ignores taps while it is null.
     */
    protected ParentDto mParent;

    @BindView(R.id.avatar)
    CircleImageView mAvatar;
    @BindView(R.id.edit_text_firstname)
    EditText mFirstname;
    @BindView(R.id.edit_text_lastname)
    EditText mLastname;
    @BindView(R.id.edit_text_email)
    EditText mEmail;
    @BindView(R.id.edit_text_phone)
    EditText mPhone;
    @BindView(R.id.edit_text_birthday)
    EditText mBirthday;
    @BindView(R.id.edit_text_nationality)
    EditText mNationality;
    @BindView(R.id.edit_text_main_address)
    EditText mMainAddress;
    @BindView(R.id.edit_text_payment_subscription)
    EditText mSubscription;
    @BindView(R.id.edit_text_payment_card)
    EditText mCard;

    @BindView(R.id.opacity_1)
    LinearLayout mPaymentOpacity1;
    @BindView(R.id.opacity_2)
    LinearLayout mPaymentOpacity2;
    @BindView(R.id.opacity_3)
    LinearLayout mPaymentOpacity3;

    @BindView(R.id.container_children)
    LinearLayout mContainerChildren;

    /**
     * Count of child rows in mContainerChildren. It is used to number the next added child and is
     * reset from the server list on each fillProfile.
     */
    protected int numberChildren;
    /**
     * The four child fields belong to the add-child dialog and are set on each opening, so
     * validateFormDialog and addChild read the dialog that is currently shown.
     */
    protected EditText mFirstnameChild;
    protected EditText mBirthdayChild;
    protected EditText mInformationsChild;
    protected EditText mAllergiesChild;
    /**
     * Index of the last nationality row picked, matching the order of the dialog's item array.
     */
    protected int mChoice;
    /**
     * Set to true by getParent when the parent has any subscription marker; nothing in this class
     * sets it back to false.
     */
    protected boolean alreadySubscribed = false;
    /**
     * ISO code sent with updateParent. It stays null until a nationality is picked in this
     * fragment, so saving without picking sends null.
     */
    protected String countryCode = null;

    /**
     * Pattern used to display the parent's birthday in mBirthday.
     */
    public static final String inputFormat = "dd MMMM yyyy";
    /**
     * Pattern sent to the server for birthdays, for example day 5 of the third month of a year
     * written as that year, then 03, then 05 with dashes.
     */
    public static final String outputFormat = "yyyy-MM-dd";

    //Camera
    private static final int CAMERA_REQUEST = 1;
    /**
     * Activity request codes; onActivityResult uses them to tell a camera shot from a gallery
     * pick.
     */
    private static final int GALLERY_REQUEST = 2;

    /**
     * Request codes for permission requests, passed to PermissionUtils together with the
     * permission group being asked for.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final int REQUEST_CAMERA = 2;
    private static String[] PERMISSIONS_CAMERA = {
            Manifest.permission.CAMERA
    };

    /**
     * The JPEG file written in onActivityResult and uploaded by updatePicture; it is set just
     * before the upload.
     */
    private File mFile;
    /**
     * Output location handed to the camera app; onActivityResult reads the photo from here because
     * the camera writes to EXTRA_OUTPUT instead of returning the image in the result intent.
     */
    private Uri fileUri;

    /**
     * Holds the decoded and then scaled avatar between decoding and compressing it to mFile.
     */
    private Bitmap mBitmap = null;

    /**
     * Opens a bottom sheet to pick the avatar source. When a needed permission is missing, only
     * the permission request is made, so the user has to tap again after granting it.
     */
    @OnClick(R.id.avatar)
    void OnChangeAvatar() {
        new BottomSheet.Builder(getHomeActivity()).sheet(R.menu.bottomsheet_add_picture).listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case R.id.gallery:
                        // Picking from the gallery needs read access to external storage only.
                        if (!PermissionUtils.checkAllPermissionsGranted(getHomeActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            PermissionUtils.requestPermissions(getHomeActivity(), REQUEST_EXTERNAL_STORAGE, PERMISSIONS_STORAGE);
                        } else {
                            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(galleryIntent, GALLERY_REQUEST);
                        }
                        break;

                    case R.id.camera:
                        // Camera capture checks write access to storage first and the camera
                        // permission second, so at most one group is requested per tap.
                        if (!PermissionUtils.checkAllPermissionsGranted(getHomeActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            PermissionUtils.requestPermissions(getHomeActivity(), REQUEST_EXTERNAL_STORAGE, PERMISSIONS_STORAGE);
                        } else if (!PermissionUtils.checkAllPermissionsGranted(getHomeActivity(), Manifest.permission.CAMERA)) {
                            PermissionUtils.requestPermissions(getHomeActivity(), REQUEST_CAMERA, PERMISSIONS_CAMERA);
                        } else {
                            launchCamera();
                        }
                        break;
                }
            }
        }).show();
    }

    @OnClick(R.id.container_subscription)
    void OnSubscriptionClicked() {
        // Subscription screens open only once the parent is loaded and has a main address;
        // otherwise the tap does nothing.
        if (mParent != null && mParent.getMainAddress() != null) {
            // Already subscribed parents go to the subscription details; the argument is 1 for a
            // parent without subscription and 0 otherwise. Other parents go to the choice screen.
            if (alreadySubscribed) {
                int i = 0;
                if (mParent.isWithoutSubscription()) {
                    i = 1;
                }
                getHomeActivity().switchFragment(SubscriptionFragment.newInstance(i), true);
            } else {
                getHomeActivity().switchFragment(SubscriptionChoiceFragment.newInstance(), true);
            }
        }
    }

    @OnClick(R.id.container_payment_card)
    void OnCardPaiement() {
        getHomeActivity().switchFragment(CardsFragment.newInstance(), true);
    }

    @OnClick(R.id.container_birthday)
    void OnBirthdayClicked() {
        // Opens the shared date picker, which writes the chosen date into mBirthday; updateParent
        // later reads it back as text.
        getHomeActivity().showDatePicker(mBirthday, 1980);
    }

    @OnClick(R.id.container_main_address)
    void onAddressClicked() {
        getHomeActivity().switchFragment(AddressesFragment.newInstance(), true);
    }

    /**
     * Shows a dialog for a new child. The positive button closes the dialog only after validation
     * passes and the add request is sent, so invalid input leaves the dialog open for correction.
     */
    @OnClick(R.id.add_child)
    void onAddChildClicked() {
        // autoDismiss is off, so each button has to dismiss on its own; this is what keeps the
        // dialog open on a failed validation.
        MaterialDialog dialog = new MaterialDialog.Builder(getHomeActivity())
                .title(R.string.child_add)
                .positiveText(R.string.add)
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .autoDismiss(false)
                .customView(R.layout.layout_alert_dialog_child, true)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (isAttached() && validateFormDialog()) {
                            addChild();
                            dialog.dismiss();
                        }
                    }
                })
                .build();

        // The custom view only exists after build, so the child fields are looked up here and
        // stored before show.
        View view = dialog.getCustomView();
        mFirstnameChild = (EditText) view.findViewById(R.id.edit_text_firstname);
        mBirthdayChild = (EditText) view.findViewById(R.id.edit_text_birthday);
        // The child birthday uses the same picker as the parent's, with 2010 passed in place of
        // 1980.
        mBirthdayChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHomeActivity().showDatePicker(mBirthdayChild, 2010);
            }
        });
        mInformationsChild = (EditText) view.findViewById(R.id.edit_text_informations);
        mAllergiesChild = (EditText) view.findViewById(R.id.edit_text_allergies);

        dialog.show();
    }

    @OnClick(R.id.container_nationality)
    void OnNationalityClicked() {

        // Item order fixes the index mapping in onSelection: 0 is France and 1 is Great Britain.
        String[] checkbox = {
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
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Both the displayed name and countryCode are set here, so the label and
                        // the code sent on save stay in step; returning true accepts the
                        // selection.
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
                            default:
                                break;
                        }
                        return true;
                    }
                }).show();
    }

    @OnClick(R.id.container_use_coupon)
    void OnCouponClicked() {getHomeActivity().switchFragment(CouponFragment.newInstance(), true);}

    /**
     * Creates the fragment with an empty argument bundle; no arguments are read.
     */
    public static MyProfileParentFragment newInstance() {
        MyProfileParentFragment fragment = new MyProfileParentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the save action appears.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_profile_parent, container, false);
        ButterKnife.bind(this, view);
        // Starts loading the profile as soon as views are bound, so fillProfile always writes to
        // bound views.
        getParent();

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.profile_menu, menu);
    }

    /**
     * Handles the save action. It reports the event as handled even when validation fails, so the
     * tap is never passed on.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.action_save:
                // Saving and closing the keyboard happen only when every field validates; the
                // server call itself is asynchronous.
                if (isAttached() && validateForm()) {
                    updateParent();
                    getHomeActivity().closeKeyboard();
                }
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Starts the camera app to write a full image to fileUri and returns the result under
     * CAMERA_REQUEST.
     */
    public void launchCamera(){
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri  = getOutputMediaFileUri(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(cameraIntent, CAMERA_REQUEST);
    }

    /**
     * Uploads mFile as a multipart part named picture. mFile has to be set by onActivityResult
     * first; the reply is not used, because the new avatar is already on screen.
     */
    public void updatePicture() {
        if (isAttached()) {
            showLoader();
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), mFile);
            MultipartBody.Part body = MultipartBody.Part.createFormData("picture", mFile.getName(), requestFile);
            ParentManager PM = new ParentManager(getHomeActivity());
            PM.updatePicture(getUserId(), body, new IRequestListener<ParentDto>() {
                @Override
                public void onSuccess(ParentDto result) {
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

    /**
     * Fetches the parent for the logged user and, on success, stores it and fills the form.
     */
    public void getParent() {
        if (isAttached()) {
            showLoader();
            ParentManager PM = new ParentManager(getHomeActivity());
            PM.getParent(getUserId(), new IRequestListener<ParentDto>() {
                @Override
                public void onSuccess(ParentDto result) {
                    if (isAttached()) {
                        hideLoader();
                        mParent = result;
                        // Any one of the three markers counts as subscribed: no-subscription mode,
                        // an end date, or a plan.
                        if (result.isWithoutSubscription() || result.getSubscriptionEnd() != null ||  result.getFormule() != null) {
                            alreadySubscribed = true;
                        }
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

    /**
     * Sends the whole form. It is also used after a child is deleted, to refresh the screen with
     * the current field values.
     */
    public void updateParent() {
        if (isAttached()) {
            showLoader();
            // Converts the displayed birthday from the picker's pattern to outputFormat before
            // sending.
            String birthday = DateUtils.convertFormatDate(mBirthday.getText().toString(), DatePickerFragment.inputFormat, outputFormat);
            ParentManager PM = new ParentManager(getHomeActivity());
            PM.updateParent(getUserId(), mLastname.getText().toString(), mFirstname.getText().toString(), mEmail.getText().toString(), mPhone.getText().toString(), birthday, countryCode, new IRequestListener<ParentDto>() {
                @Override
                public void onSuccess(ParentDto result) {
                    if (isAttached()) {
                        hideLoader();
                        // Stores the returned parent in the user session under the existing token,
                        // so the rest of the app sees the updated profile.
                        getHomeActivity().createUser(getHomeActivity().getLoggedUserSession().getToken(), result);
                        getHomeActivity().shortToast(getString(R.string.profile_update));
                        // The child list is cleared before fillProfile rebuilds it, because
                        // fillChildren only appends rows; without this every save would duplicate
                        // them.
                        mContainerChildren.removeAllViews();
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

    /**
     * Writes a parent record into every form field, builds one row per child and then requests the
     * main card. It only appends child rows, so callers have to clear the container first when
     * refilling.
     */
    protected void fillProfile(ParentDto result) {
        if (isAttached()) {
            // The placeholder is loaded first so an absent or failing avatar URL still leaves the
            // default image.
            Picasso.with(getHomeActivity()).load(R.drawable.ic_empty_avatar).into(mAvatar);
            if (result.getAvatar() != null) {
                Picasso.with(getHomeActivity()).load(result.getAvatar()).error(R.drawable.ic_empty_avatar).into(mAvatar);
            }
            mLastname.setText(result.getLastname());
            mFirstname.setText(result.getFirstname());
            mEmail.setText(result.getEmail());
            mPhone.setText(result.getPhone());
            if (result.getBirthday() != null) {
                mBirthday.setText(DateUtils.convertFormatDate(result.getBirthday(), inputFormat));
            }
            if (result.getNationality() != null) {
                mNationality.setText(LocaleUtils.isoCodeToNameCountry(result.getNationality()));
            }
            if (result.getMainAddress() != null) {
                mMainAddress.setText(result.getMainAddress().getFormatedAddress());
            } else {
                // With no main address the field itself opens the address screen too, giving a
                // second way to add one.
                mMainAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAddressClicked();
                    }
                });
            }
            // Payment rows are dimmed step by step: no payment account dims all three, and an
            // account with no subscription end dims the last two.
            if (result.getMangopayId() == null) {
                mPaymentOpacity1.setAlpha(0.4f);
                mPaymentOpacity2.setAlpha(0.4f);
                mPaymentOpacity3.setAlpha(0.4f);
            } else if (result.getSubscriptionEnd() == null) {
                mPaymentOpacity2.setAlpha(0.4f);
                mPaymentOpacity3.setAlpha(0.4f);
            }

            // Rows are numbered from 1, so a parent with two children shows rows 1 and 2, and
            // numberChildren becomes 2.
            numberChildren = result.getChildren().size();
            for(int i = 0; i < result.getChildren().size(); i++) {
                fillChildren(result.getChildren().get(i), i+1 );
            }

            // The two conditions cannot both hold, so at most one label is set; a parent with
            // neither keeps the field unchanged.
            if (!result.isWithoutSubscription() && result.getSubscriptionEnd() != null) {
                mSubscription.setText(getString(R.string.nav_with_subscription));
            }

            if (result.isWithoutSubscription()) {
                mSubscription.setText(getString(R.string.nav_without_subscription));
            }
            // Chained here so the card is fetched after each successful profile load or save.
            getMainCard();
        }
    }

    /**
     * Fetches the parent's main card and shows its formatted form only when the card has an alias;
     * otherwise mCard keeps its text.
     */
    public void getMainCard() {
        if (isAttached()) {
            showLoader();
            ParentManager PM = new ParentManager(getHomeActivity());
            PM.getMainCard(getUserId(), new IRequestListener<CardDto>() {
                @Override
                public void onSuccess(CardDto result) {
                    if (isAttached()) {
                        hideLoader();
                        if (result.getAlias() != null) {
                            mCard.setText(result.getCardFormatted());
                        }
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

    /**
     * Sends the dialog's child fields, with the birthday converted to outputFormat, and appends
     * the returned child as a new row.
     */
    public void addChild() {
        if (isAttached()) {
            showLoader();
            String birthday = DateUtils.convertFormatDate(mBirthdayChild.getText().toString(), DatePickerFragment.inputFormat, outputFormat);
            ParentManager PM = new ParentManager(getHomeActivity());
            PM.addChild(getUserId(), mFirstnameChild.getText().toString(), birthday, mInformationsChild.getText().toString(), mAllergiesChild.getText().toString(), new IRequestListener<ChildDto>() {
                @Override
                public void onSuccess(ChildDto result) {
                    if (isAttached()) {
                        hideLoader();
                        // The new row takes the next number before the counter moves, for example
                        // the third row when numberChildren was 2, which then becomes 3.
                        fillChildren(result, ( numberChildren + 1));
                        numberChildren++;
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

    /**
     * Deletes one child by id and then reloads through updateParent, which clears and renumbers
     * the rows; the returned list is not used.
     */
    public void deleteChild(long idChild) {
        if (isAttached()) {
            showLoader();
            ParentManager PM = new ParentManager(getHomeActivity());
            PM.deleteChild(getUserId(), idChild, new IRequestListener<List<ChildDto>>() {
                @Override
                public void onSuccess(List<ChildDto> result) {
                    if (isAttached()) {
                        hideLoader();
                        updateParent();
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

    /**
     * Inflates one child row numbered i with the child's name, age and a delete button, and
     * appends it to mContainerChildren.
     */
    protected void fillChildren(ChildDto childDto, int i) {
        if (isAttached()) {
            LayoutInflater inflater = (LayoutInflater) getHomeActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mLayoutChild = inflater.inflate(R.layout.layout_item_child, null);

            TextView firstname = (TextView) mLayoutChild.findViewById(R.id.firstname);
            TextView number = (TextView) mLayoutChild.findViewById(R.id.number);
            TextView age = (TextView) mLayoutChild.findViewById(R.id.age);
            ImageView delete = (ImageView) mLayoutChild.findViewById(R.id.icon_delete);
            // The child id is kept on the delete icon and parsed back on click, so each row
            // deletes its own child.
            delete.setTag(childDto.getId());
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteChild(Long.parseLong(v.getTag().toString()));
                }
            });

            firstname.setText(childDto.getFirstname());
            number.setText(String.valueOf(i));

            DateTime nowAge = new DateTime();
            DateTime birthdayChild = new DateTime(childDto.getBirthday());
            // Age is the whole number of years between the birthday and now; the plural label is
            // used only above 1, so 0 or 1 year shows the singular label.
            Period period = new Period(birthdayChild, nowAge);
            int years = period.getYears();
            age.setText(years + " " + (years > 1 ? getString(R.string.age_years) : getString(R.string.age_year)));
            mContainerChildren.addView(mLayoutChild);
        }
    }

    /**
     * Checks the dialog's first name and birthday in order and stops at the first field that
     * fails.
     */
    protected boolean validateFormDialog() {
        return validateEditText(mFirstnameChild, R.string.firstname, new FirstnameInputGroupValidator()) &&
                validateEditText(mBirthdayChild, R.string.birthday, new NotEmptyInputValidator());
    }

    /**
     * Checks last name, first name, email, phone, birthday and nationality in that order; the &&
     * chain stops at the first field that fails.
     */
    protected boolean validateForm() {
        return validateEditText(mLastname, R.string.lastname, new LastnameInputGroupValidator()) &&
                validateEditText(mFirstname, R.string.firstname, new FirstnameInputGroupValidator()) &&
                validateEditText(mEmail, R.string.email, new EmailInputGroupValidator()) &&
                validateEditText(mPhone, R.string.phone, new NotEmptyInputValidator()) &&
                validateEditText(mBirthday, R.string.birthday, new NotEmptyInputValidator()) &&
                validateEditText(mNationality, R.string.nationality, new NotEmptyInputValidator());
    }

    @Override
    protected boolean showToolbarBackButton() {
        return true;
    }

    @Override
    protected boolean showBottomNavigation() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.other_profile;
    }

    /**
     * Resolves a file path from the DATA column. With no cursor, it falls back to uri.getPath(); a
     * null uri, or a missing column, row or value, gives null.
     */
    public String getPath(Uri uri) {
        String result = null;

        if (uri != null) {
            String[] projection = {MediaStore.Images.Media.DATA};
            // Asks the content resolver for the file path column; the gallery branch uses the
            // result only to name the app's copy.
            Cursor cursor = getContext().getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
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

    /**
     * Both request codes ignore resultCode. Either branch leaves early when there is nothing to
     * decode, and the upload runs only when a bitmap was decoded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST) {
            // Reads the photo back from the location given to the camera; without fileUri there is
            // nothing to load.
            Uri selectedImage = fileUri;
            if (selectedImage == null) {
                return;
            }
            InputStream imageStream = null;

            try {
                imageStream = getContext().getContentResolver().openInputStream(selectedImage);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            log.error("FILE PATH " + mFilePath);
            // Decodes the whole image into memory before scaling; a stream that cannot be decoded
            // gives null and ends the method.
            mBitmap = BitmapFactory.decodeStream(imageStream);

            if (mBitmap == null) {
                return;
            }

            // Scaling is done with mFilePath and 1500, and the result replaces mBitmap before it
            // is shown and saved.
            mBitmap = CameraUtils.createScaleBitmap(mBitmap, 1500, mFilePath);
            mAvatar.setImageBitmap(mBitmap);

        } else if (requestCode == GALLERY_REQUEST) {
            // A cancelled pick gives no data intent, so nothing is changed.
            if (data == null) {
                return;
            }

            Uri selectedImage = data.getData();
            InputStream imageStream = null;
            try {
                imageStream = getContext().getContentResolver().openInputStream(selectedImage);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The target is set before scaling because createScaleBitmap and the file write below
            // both take mFilePath: the app's pictures folder under the picked image's name (the
            // URI's last segment when the provider gives no path), never the picked image itself.
            String pickedPath = getPath(selectedImage);
            // For example, a content URI with no path column whose last segment is 42 gives a file
            // named 42 in the app's pictures folder.
            mFilePath = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    new File(pickedPath != null ? pickedPath : selectedImage.getLastPathSegment()).getName()).getPath();

            log.debug("PATH GALLERY" + mFilePath);

            mBitmap = BitmapFactory.decodeStream(imageStream);

            if (mBitmap == null) {
                return;
            }
            // The scaled bitmap replaces the decoded one, so the same image is shown and then
            // written below.
            mBitmap = CameraUtils.createScaleBitmap(mBitmap, 1500, mFilePath);
            mAvatar.setImageBitmap(mBitmap);
        }

        // The scaled bitmap is written over the file at mFilePath as JPEG at quality 70. That file
        // is then uploaded; for the gallery, this is the app's copy, not the picked image.
        if (requestCode == CAMERA_REQUEST || requestCode == GALLERY_REQUEST ) {
            // Both branches return early when nothing was decoded, so mBitmap is non-null here and
            // mFilePath holds the chosen target.
            mFile = new File(mFilePath);
            OutputStream os = null;
            try {
                // The JPEG must be fully written and the stream closed before updatePicture reads
                // the file for upload.
                os = new BufferedOutputStream(new FileOutputStream(mFile));
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 70, os);
                os.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            updatePicture();
        }
    }

    /**
     * Hides the loader when the fragment is destroyed, because callbacks that arrive afterwards
     * skip hideLoader when the fragment is no longer attached.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideLoader();
    }
}
