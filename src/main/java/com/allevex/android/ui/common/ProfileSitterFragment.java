/*
 * Shows one sitter's profile from a SitterDto passed in the fragment arguments, and lets the user
 * reserve, confirm a candidate, chat or toggle the sitter as a favourite. The newInstance
 * factories store the sitter, an optional sitting and a confirm flag, and onCreate reads them
 * back. onCreateView then binds the views, shows a one-time chat tutorial, picks the buttons from
 * the confirm flag and fills every section through fillSitterProfile. Confirming and favouriting
 * call SittingManager and ParentManager and update the UI from listener callbacks, each of which
 * checks isAttached first. onCreateOptionsMenu keeps the favourite menu item in mMenuItem so those
 * callbacks can change its icon.
 */
package com.allevex.android.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SittingManager;
import com.allevex.android.realm.User;
import com.allevex.android.ui.chat.RoomFragment;
import com.allevex.android.ui.home.HomeFragment;
import com.allevex.android.ui.network.FriendsFragment;
import com.allevex.android.utils.SharedPreferencesManager;
import com.github.ornolfr.ratingview.RatingView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;
import java.util.List;

import org.joda.time.Years;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProfileSitterFragment extends HomeFragment {

    /**
     * Logger for this class.
     */
    private final static Logger log = LoggerFactory.getLogger(
            ProfileSitterFragment.class);

    /**
     * Bundle keys shared by both newInstance factories and onCreate; only the three-argument
     * factory writes the sitting key.
     */
    private static final String EXTRA_SITTER = "sitter";
    private static final String EXTRA_SITTING = "sitting";
    private static final String EXTRA_CONFIRM = "is_confirm";

    // fields
    @BindView(R.id.text_view_full_name) protected TextView mTextViewFullName;
    @BindView(R.id.rating_view) protected RatingView mRatingView;
    @BindView(R.id.text_view_price) protected TextView mTextViewPrice;
    @BindView(R.id.text_view_age) protected TextView mTextViewAge;
    @BindView(R.id.certified_container) protected View mViewCertifiedContainer;

    @BindView(R.id.text_view_language) protected TextView mTextViewLanguage;
    @BindView(R.id.text_view_other_language) protected TextView mTextViewOtherLanguage;
    @BindView(R.id.text_view_common_friends_label) protected TextView mTextViewCommonFriends;
    @BindView(R.id.image_view_picture) protected CircleImageView mImageViewPicture;

    @BindView(R.id.video_container) protected View mViewVideoContainer;
    @BindView(R.id.comment_container) protected LinearLayout mCommentContainer;
    @BindView(R.id.text_view_comment) protected TextView mTextViewComment;
    @BindView(R.id.services_container) protected View mViewServicesContainer;
    @BindView(R.id.text_view_service) protected TextView mTextViewService;

    @BindView(R.id.average_response_delay_container) protected View mViewAverageResponseDelayContainer;
    @BindView(R.id.text_view_average_response_delay) protected TextView mTextViewAverageResponseDelay;

    /**
     * onCreateView makes some of these three buttons visible from isConfirm and never hides any of
     * them, so their starting visibility comes from the layout.
     */
    @BindView(R.id.button_confirm) protected Button mConfirm;
    @BindView(R.id.button_chat) protected Button mChat;
    @BindView(R.id.button_send_reserve) protected Button mSendReserve;
    /**
     * Set in onCreateOptionsMenu to the menu's second item; the favourite callbacks change its
     * icon, so they rely on the menu having been created first.
     */
    protected MenuItem mMenuItem;

    // variables
    private SitterDto mSitter;
    /**
     * When true, the fragment was opened to confirm a candidate and shows the confirm and chat
     * buttons instead of the reserve button.
     */
    private boolean isConfirm;
    /**
     * Sitting whose candidate confirm accepts; it stays null when the two-argument factory was
     * used.
     */
    private SittingDto mSitting;

    // ==========================
    // Action listeners
    // ==========================
    @OnClick(R.id.button_send_reserve)
    void OnSendReserveClicked(){
        // A user with no subscription end date is asked to complete their profile details and is
        // not sent to the booking screen.
        if (getHomeActivity().getAuthUser().getSubscriptionEnd() == null){
            getHomeActivity().shortToast(getString(R.string.booking_need_profile_completed_details));
        } else {
            // The sitter id is passed as text, so id 42 reaches AddSittingFragment as "42".
            getHomeActivity().switchFragment(AddSittingFragment.newInstance(String.valueOf(mSitter.getId())), true);
        }
    }

    @OnClick(R.id.button_confirm)
    void OnConfirmClicked(){
        confirm();
    }

    @OnClick(R.id.button_chat)
    void OnChatClicked(){
        if (getHomeActivity().getType() == User.TYPE_PARENT)
            getHomeActivity().switchFragment(RoomFragment.newInstance(mSitter.getId()), true);
        else
            getHomeActivity().switchFragment(RoomFragment.newInstance(mSitter.getId()), true);
    }

    @OnClick(R.id.common_friends_container)
    void OnCommunFriendsClicked() {
        // Without common-friend data the tap does nothing, which matches fillSitterProfile leaving
        // the label unset in that case.
        if (mSitter.getCommonFriends() != null) {
            getHomeActivity().switchFragment(FriendsFragment.newInstance(mSitter.getCommonFriends()), true);
        }
    }

    // ==========================
    // Factory
    // ==========================

    public static ProfileSitterFragment newInstance(final SitterDto sitterDto, final boolean confirmation) {
        // No sitting is stored here, so mSitting reads back as null in onCreate.
        final ProfileSitterFragment fragment = new ProfileSitterFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_SITTER, sitterDto);
        args.putBoolean(EXTRA_CONFIRM,confirmation);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Use this factory when the fragment must confirm a candidate, because confirm reads the
     * sitting's id.
     */
    public static ProfileSitterFragment newInstance(final SitterDto sitterDto, final boolean confirmation, final SittingDto sittingDto) {
        final ProfileSitterFragment fragment = new ProfileSitterFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_SITTER, sitterDto);
        args.putSerializable(EXTRA_SITTING, sittingDto);
        args.putBoolean(EXTRA_CONFIRM,confirmation);
        fragment.setArguments(args);
        return fragment;
    }

/**
  * Called when the fragment is first created
  *
  * @param savedInstanceState
  */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The framework calls onCreateOptionsMenu, where the favourite item is captured, only when
        // this flag is set.
        this.setHasOptionsMenu(true);
        if (getArguments() != null) {
            mSitter = (SitterDto) getArguments().getSerializable(EXTRA_SITTER);
            isConfirm = getArguments().getBoolean(EXTRA_CONFIRM);
            // getSerializable returns null when the key was never put, as happens with the
            // two-argument factory.
            mSitting = (SittingDto) getArguments().getSerializable(EXTRA_SITTING);
        }
    }

    /**
     * Called when Fragment should create View object subtree that will be added
     * to parent Activity or ViewGroup
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // ButterKnife.bind must run before fillSitterProfile, which writes to the bound fields.
        View view = inflater.inflate(R.layout.fragment_profile_sitter, container, false);
        ButterKnife.bind(this, view);
        showTuto();
        if (isConfirm) {
            mConfirm.setVisibility(View.VISIBLE);
            mChat.setVisibility(View.VISIBLE);
        } else {
            mSendReserve.setVisibility(View.VISIBLE);
        }
        fillSitterProfile();
        return view;
    }

    public void showTuto() {
        if (this.isAttached()) {
            // The TUTO_CHAT flag defaults to true, so the tutorial appears the first time; the
            // flag is then saved as false below, making the dialog one-time.
            if (SharedPreferencesManager.getInstance().getBoolean(getHomeActivity(), SharedPreferencesManager.TUTO_CHAT, true)) {
                // autoDismiss(false) keeps the dialog open until the close image in its custom
                // layout is tapped.
                final MaterialDialog dialog = new MaterialDialog.Builder(getHomeActivity())
                        .autoDismiss(false)
                        .customView(R.layout.layout_alert_dialog_tuto_chat, false)
                        .build();

                ImageView close = (ImageView) dialog.getCustomView().findViewById(R.id.button_close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();

                // The flag is cleared as soon as the dialog is shown rather than when it is
                // closed, so leaving the screen with the dialog open still counts as seen.
                SharedPreferencesManager.getInstance().saveBoolean(getHomeActivity(), SharedPreferencesManager.TUTO_CHAT, false);
            }
        }
    }

    public void fillSitterProfile() {
        if (this.isAttached()) {
            // Sections below are only ever filled or hidden here. The comment container is the
            // single section this method makes visible, so every other section's starting
            // visibility comes from the layout.
            if (mSitter.getVideoUrl() == null) {
                mViewVideoContainer.setVisibility(View.GONE);
            }

            // picture
            Picasso.with(getHomeActivity())
            .load(mSitter.getAvatar())
            .error(R.drawable.ic_empty_avatar)
            .placeholder(R.drawable.ic_empty_avatar)
            .into(mImageViewPicture);

            // name
            mTextViewFullName.setText(mSitter.getFullName());

            // Rating
            if (mSitter.getRating() != null) {
                // The boxed rating is narrowed to float, and a missing rating shows as zero stars.
                mRatingView.setRating((float) mSitter.getRating().doubleValue());
            } else {
                mRatingView.setRating(0);
            }

            // Price
            if (mSitter.getPrice() != null) {
                // format price from cents in the default locale's currency
                NumberFormat formatter = NumberFormat.getCurrencyInstance();
                // The price is held in cents: 1250 becomes 12.5 and is formatted in the default
                // locale's currency, for example $12.50 in a US locale. The plural form below is
                // chosen from the raw cent count.
                String moneyString = formatter.format(mSitter.getPrice() / 100.0);

                mTextViewPrice.setText(getResources().getQuantityString(R.plurals.price_per_hour,
                        mSitter.getPrice(), moneyString));
            } else {
                mTextViewPrice.setText(getString(R.string.error_unknown_price));
            }

            // Age
            if (mSitter.getBirthday() != null) {
                // If the birthday is present but getAge returns null, age stays 0 and the plural
                // for zero is used.
                Years sitterAge = mSitter.getAge();
                int age = 0;
                if (sitterAge != null) {
                    age = sitterAge.getYears();
                }
                mTextViewAge.setText(getResources().getQuantityString(R.plurals.age, age, age));
            } else {
                mTextViewAge.setVisibility(View.GONE);
            }

            // Certified
            mViewCertifiedContainer.setVisibility((mSitter.isCertified()) ? View.VISIBLE : View.GONE);

            // comment
            if (mSitter.getDescription()!= null){
                // The comment section is shown only when a description exists.
                mCommentContainer.setVisibility(View.VISIBLE);
                mTextViewComment.setText(mSitter.getDescription());
            }

            // Language
            // Main
            mTextViewLanguage.setText((mSitter.getMainLanguage() == null) ? getString(R.string.error_unknown_info) : mSitter.getMainLanguage().getName());

            // Others
            String otherLanguage = (mSitter.getLanguages().isEmpty()) ? getString(R.string.error_unknown_info) : mSitter.getAllOtherLanguageString();
            // An empty language list shows the unknown-info text instead of the joined string from
            // getAllOtherLanguageString.
            mTextViewOtherLanguage.setText(otherLanguage);

            // Contacts in common
            if (mSitter.getCommonFriends() != null) {
                // The count both picks the plural form and fills it in, so 3 common friends uses
                // the plural form with 3 as its number.
                int count = mSitter.getCommonFriends().getCountCommonFriends();
                mTextViewCommonFriends.setText(
                        getResources().getQuantityString(R.plurals.common_friends, count, count));
            }

            // Average response delay
            if (mSitter.getAvgResponseTime() != null){
                // The preformatted delay text is used only when the raw average response time is
                // present; otherwise the whole row is hidden.
                mTextViewAverageResponseDelay.setText(mSitter.getAvgResponseTimeFormated());
            } else {
                mViewAverageResponseDelayContainer.setVisibility(View.GONE);
            }
            // Service
            if (mSitter.getServices().isEmpty()){
                // An empty service list hides the whole section instead of showing an empty label.
                mViewServicesContainer.setVisibility(View.GONE);
            } else {
                mTextViewService.setText(mSitter.getAllServicesString());
            }
        }
    }

    public void confirm(){
        // This relies on mSitting, which only the three-argument factory puts in the arguments.
        if (this.isAttached()){
            showLoader();
            SittingManager sittingManager = new SittingManager(getHomeActivity());
            // The request carries the sitting id, the current user's id from getUserId and the
            // shown sitter's id.
            sittingManager.confirmSitter(mSitting.getId(), getUserId(), mSitter.getId(), new IRequestListener<SittingDto>() {
                @Override
                public void onSuccess(SittingDto result) {
                    // The request returns later, so each callback checks isAttached again before
                    // using the activity or getString, both of which need an attached fragment.
                    if (ProfileSitterFragment.this.isAttached()){
                        hideLoader();
                        getHomeActivity().shortToast(getString(R.string.sitting_candidate_confirm));
                        getHomeActivity().popFragmentBackStack();
                        getHomeActivity().onBackPressed();
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    if (ProfileSitterFragment.this.isAttached()){
                        // On failure the loader is hidden and no message is shown.
                        hideLoader();
                    }
                }
            });
        }
    }

    public void addFavourite(long idSitter){
        if (this.isAttached()){
            showLoader();
            // The favourite is stored under the logged-in user's id taken from the activity's auth
            // user.
            long idUser = getHomeActivity().getAuthUser().getId();
            final ParentManager parentManager = new ParentManager(getHomeActivity());
            parentManager.addFavourite(idUser, idSitter, new IRequestListener<List<SitterDto>>() {
                @Override
                public void onSuccess(List<SitterDto> result) {
                    if (ProfileSitterFragment.this.isAttached()) {
                        hideLoader();
                        getHomeActivity().shortToast(getString(R.string.add_favourite_success));
                        // The icon and the local flag change only after the server succeeds, so
                        // the next menu tap picks the matching add or delete call. The returned
                        // list is not used.
                        mMenuItem.setIcon(R.drawable.ic_add_favourite);
                        mSitter.setFavourite(true);
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    if (ProfileSitterFragment.this.isAttached()) {
                        hideLoader();
                        // Only an error whose message is exactly "Forbidden" shows the failure
                        // toast; any other error just hides the loader.
                        if (error.getMErrorMessage().equals("Forbidden")){
                            getHomeActivity().shortToast(getString(R.string.add_favourite_fail));
                        }
                    }
                }
            });
        }
    }

    public void deleteFavourite(long idSitter){
        if (this.isAttached()){
            showLoader();
            long idUser = getHomeActivity().getAuthUser().getId();
            final ParentManager parentManager = new ParentManager(getHomeActivity());
            parentManager.deleteFavourite(idUser, idSitter, new IRequestListener<List<SitterDto>>() {
                @Override
                public void onSuccess(List<SitterDto> result) {
                    if (ProfileSitterFragment.this.isAttached()) {
                        hideLoader();
                        getHomeActivity().shortToast(getString(R.string.delete));
                        // This restores the icon that onCreateOptionsMenu uses for a sitter who is
                        // not a favourite.
                        mMenuItem.setIcon(R.drawable.ic_tuto_favorite);
                        mSitter.setFavourite(false);
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    if (ProfileSitterFragment.this.isAttached()) {
                        hideLoader();
                        // This uses the same Forbidden-only rule as addFavourite and shows the
                        // add-failure text.
                        if (error.getMErrorMessage().equals("Forbidden")){
                            getHomeActivity().shortToast(getString(R.string.add_favourite_fail));
                        }
                    }
                }
            });
        }
    }

    // ==========================
    // Toolbar
    // ==========================

    @Override
    protected boolean showToolbarBackButton() {
        return true;
    }

    @Override
    protected boolean showBottomNavigation() { return true; }

    /**
     * the code to show the menu
     * @param menu
     * @param inflater
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.profile_sitter_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // getItem(1) is the second item of the inflated profile menu, so that menu must contain at
        // least two items, with the favourite action second.
        mMenuItem = menu.getItem(1);
        // Only a sitter who is not a favourite gets this icon here; a favourite keeps the icon
        // from the menu resource.
        if(!mSitter.isFavourite()){
            mMenuItem.setIcon(R.drawable.ic_tuto_favorite);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // The report item is marked handled without any further action.
            case R.id.action_report:
                handled = true;
                break;
            // The current favourite flag chooses between the delete and add requests; the icon and
            // flag then change in their success callbacks.
            case R.id.action_add_to_favorite:
                if (mSitter.isFavourite) {
                    deleteFavourite(mSitter.getId());
                } else {
                    addFavourite(mSitter.getId());
                }
                handled = true;
                break;
            default:
                // Items this fragment does not know are passed to HomeFragment.
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected int getTitleResId() {
        return R.string.nav_sitting_sitter;
    }
}
