/*
 * Shows the details of one sitting and lets the user apply to it. The sitting is placed in the
 * arguments by newInstance and read back in onCreate. onCreateView binds the views and then fills
 * them from that sitting. The apply button opens a dialog with a message field, and its positive
 * action calls applySitting. applySitting sends the sitting id, the user id and the message
 * through SittingManager; on success it clears the back stack and shows PublicationFragment. Every
 * network callback checks isAttached before touching the UI, because the fragment may be gone by
 * the time the response arrives.
 */
package com.allevex.android.ui.publication;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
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
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.service.manager.SittingManager;
import com.allevex.android.ui.home.HomeFragment;
import com.allevex.android.utils.DateUtils;
import com.bumptech.glide.Glide;
import com.github.ornolfr.ratingview.RatingView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PublicationDetailFragment extends HomeFragment {

    private static final Logger log = LoggerFactory.getLogger(PublicationDetailFragment.class);

    /**
     * Bundle key shared by newInstance, which writes the sitting, and onCreate, which reads it
     * back; both must use the same key.
     */
    private static final String EXTRA_SITTING = "sitting";
    /**
     * Pattern passed to DateUtils.convertFormatDate for the date line: two-digit day, full month
     * name and four-digit year.
     */
    public static final String DATE_OUTPUT_FORMAT = "dd MMMM yyyy";
    /**
     * The quoted 'h' is a literal, so a start at 14:30 is shown as "14h30".
     */
    public static final String TIME_OUTPUT_FORMAT = "HH'h'mm";

    // CONTENT //
    private SittingDto mSitting;

    // VIEW //
    @BindView(R.id.text_view_full_name) protected TextView mTextViewFullName;
    @BindView(R.id.rating_view) protected RatingView mRatingView;
    @BindView(R.id.image_view_picture) protected CircleImageView mImageViewPicture;
    @BindView(R.id.text_view_address) protected TextView mTextViewAddress;
    @BindView(R.id.text_view_date) protected TextView mTextViewDate;
    @BindView(R.id.text_view_common_friends_label) protected TextView mTextViewCommonFriends;
    @BindView(R.id.text_view_start_time) protected TextView mTextViewStartTime;
    @BindView(R.id.text_view_end_time) protected TextView mTextViewEndTime;
    @BindView(R.id.text_view_children) protected TextView mTextViewChildren;
    @BindView(R.id.text_view_alone) protected TextView mTextViewAlone;
    @BindView(R.id.text_view_description) protected TextView mTextViewDescription;
    @BindView(R.id.text_view_full_address) protected TextView mTextViewFullAddress;
    /**
     * Not bound by ButterKnife because this view lives in the apply dialog's layout. onApplyClicked
     * sets it each time it builds the dialog, and it is null before the first one.
     */
    protected EditText mEditTextMessage;


    /**
     * Returns a new instance of this fragment for the given sitting.
     */
    public static PublicationDetailFragment newInstance(SittingDto sitting) {
        // The sitting goes into the arguments Bundle, which the framework restores when it
        // recreates the fragment, so SittingDto must be Serializable.
        PublicationDetailFragment fragment = new PublicationDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_SITTING, sitting);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mSitting stays null, and fillPublicationDetail and applySitting both
        // dereference it, so this fragment must be created through newInstance.
        if (getArguments() != null) {
            mSitting = (SittingDto) getArguments().getSerializable(EXTRA_SITTING);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publication_detail, container, false);
        // Binding has to happen before fillPublicationDetail, which writes into the bound views.
        ButterKnife.bind(this, view);

        fillPublicationDetail();

        return view;
    }

    @OnClick(R.id.button_apply) void onApplyClicked() {
        // The builder is given true so the custom layout is wrapped in a scroll view. A new dialog
        // is built on every click.
        MaterialDialog dialog = new MaterialDialog.Builder(getHomeActivity())
                .title(R.string.sitting_apply_title)
                .positiveText(R.string.apply)
                .negativeText(R.string.cancel)
                .customView(R.layout.layout_alert_dialog_apply_sitting, true)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        applySitting();
                    }
                })
                .build();
        // The field is looked up after build() so that it refers to this dialog's EditText.
        // applySitting reads its text only when the positive button is pressed.
        mEditTextMessage = (EditText) dialog.getCustomView().findViewById(R.id.edit_text_message);
        dialog.show();
    }

    public void applySitting() {
        // If the fragment is no longer attached, nothing is sent and no loader is shown.
        if (isAttached()) {
            showLoader();
            SittingManager sittingManager = new SittingManager(getHomeActivity());
            sittingManager.applySitting(mSitting.getId(), getUserId(), mEditTextMessage.getText().toString(), new IRequestListener<SittingDto>() {

                @Override
                public void onSuccess(SittingDto result) {
                    if (isAttached()) {
                        hideLoader();
                        // The back stack is cleared first, so pressing back from the list that
                        // follows does not return to this detail screen.
                        getHomeActivity().clearFragmentBackStack();
                        getHomeActivity().shortToast(getString(R.string.sitting_applyed));
                        getHomeActivity().switchFragment(PublicationFragment.newInstance(), false, true);
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    // On failure only the loader is hidden; the user stays on this screen and no
                    // message is shown.
                    if (isAttached()) {
                        hideLoader();
                    }
                }
            });
        }
    }

    public void fillPublicationDetail() {

        // Picture
        if (mSitting.getParent().getPictureFileName() != null) {
            Glide.with(this)
                    .load(mSitting.getParent().getPictureFileName())
                    .placeholder(R.drawable.ic_empty_avatar)
                    .into(mImageViewPicture);
        }

        // Full name
        mTextViewFullName.setText(mSitting.getParent().getFullName());

        // Rating
        if (mSitting.getParent().getRating() != null) {
            // A missing rating is shown as zero stars. A present one is narrowed to float, so 4.5
            // becomes 4.5f.
            mRatingView.setRating((float) mSitting.getParent().getRating().doubleValue());
        }
        else {
            mRatingView.setRating(0);
        }

        // Date
        String date = DateUtils.convertFormatDate(mSitting.getStartDate(), DATE_OUTPUT_FORMAT);
        mTextViewDate.setText(date);

        // Address
        mTextViewAddress.setText(mSitting.getAddress().getCity() + ", " + mSitting.getAddress().getZip());

        // Friends common
        int commonFriends =  mSitting.getParent().getCommonFriends().getCountCommonFriends();
        // getQuantityString picks the plural form for the count and also formats the count into
        // it, so 1 gives the singular text and 3 gives the plural text containing "3".
        mTextViewCommonFriends.setText(getResources().getQuantityString(R.plurals.common_friends, commonFriends, commonFriends));

        // Start - End
        String startTime = DateUtils.convertFormatDate(mSitting.getStartDate(), TIME_OUTPUT_FORMAT);
        String endTime = DateUtils.convertFormatDate(mSitting.getEndDate(), TIME_OUTPUT_FORMAT);
        mTextViewStartTime.setText(startTime);
        mTextViewEndTime.setText(endTime);

        // Children
        mTextViewChildren.setText(String.valueOf(mSitting.getParent().getChildren().size()));

        // Returns Alone
        mTextViewAlone.setText(mSitting.isReturnsAlone() ? getString(R.string.yes) : getString(R.string.no));

        // Description
        mTextViewDescription.setText(getString(R.string.empty_description));
        // The placeholder text is set first and replaced only by a non-null, non-empty
        // description. compareTo("") == 0 holds only for the empty string, so text made only of
        // spaces is shown as it is.
        if (mSitting.getDescription() != null) {
            mTextViewDescription.setText(mSitting.getDescription().compareTo("") == 0 ? getString(R.string.empty_description) : mSitting.getDescription());
        }

        // Full address
        mTextViewFullAddress.setText(mSitting.getFullAddress());
    }

    @Override
    protected int getTitleResId() {
        // Same title as the list screen.
        return R.string.nav_sittings_wall;
    }

    @Override
    protected boolean showToolbarBackButton() {
        return true;
    }

    @Override
    protected boolean showBottomNavigation() {
        return true;
    }


}
