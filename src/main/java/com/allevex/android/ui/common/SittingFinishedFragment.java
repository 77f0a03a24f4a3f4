/*
 * Shows one finished sitting, passed in through the fragment arguments, either from a sitter's
 * side (the parent's details and what the parent wrote) or from a parent's side (the sitter's
 * details and hourly price). It also lets a parent toggle that sitter as a favourite from the
 * toolbar. newInstance stores the sitting, onCreate reads it back and picks mSitter, and
 * onCreateView binds the views and fills them by the activity's user type. onCreateOptionsMenu
 * keeps the favourite item in mMenuItem. Selecting that item calls addFavourite or
 * deleteFavourite, whose success callbacks change both the item's icon and mSitter's favourite
 * flag, which the next tap reads to choose between the two.
 */
package com.allevex.android.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.realm.User;
import com.allevex.android.ui.home.HomeFragment;
import com.allevex.android.utils.DateUtils;
import com.github.ornolfr.ratingview.RatingView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SittingFinishedFragment extends HomeFragment {

    /**
     * Argument key shared by newInstance and onCreate.
     */
    private static final String EXTRA_SITTING = "sitting";
    private static final Logger log = LoggerFactory.getLogger(SittingFinishedFragment.class);

    /**
     * Sitter shown to a parent: the chosen one, else the first proposal's, else null. A null
     * sitter hides the sitter views and the favourite item.
     */
    protected SitterDto mSitter;

    /**
     * Favourite item kept by onCreateOptionsMenu; the favourite callbacks swap its icon.
     */
    protected MenuItem mMenuItem;

    /**
     * Quoted parts are literals, so a time of 14:05 ends as 14h05 after the day, month name and
     * year.
     */
    public static final String DATE_OUTPUT_FORMAT = "dd MMMM yyyy 'à' HH'h'mm";
    private SittingDto mSitting;

    @BindView(R.id.rate_block)
    protected LinearLayout mRateBlock;

    /**
     * Stores the sitting as a Serializable argument so it is restored with the fragment; creating
     * the fragment any other way leaves mSitting null.
     */
    public static SittingFinishedFragment newInstance(SittingDto sittingDto) {
        final SittingFinishedFragment fragment = new SittingFinishedFragment();

        final Bundle args = new Bundle();
        args.putSerializable(EXTRA_SITTING, sittingDto);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the toolbar never calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            mSitting = (SittingDto) getArguments().getSerializable(EXTRA_SITTING);

            if (mSitting != null) {
                // use the chosen sitter, or fall back to the first proposal's sitter
                if (mSitting.getChosen() != null) {
                    mSitter = mSitting.getChosen();
                } else if (mSitting.getProposals() != null && !mSitting.getProposals().isEmpty()) {
                    // Only reached when there is no chosen sitter; the list is checked for null
                    // and emptiness first, so get(0) cannot fail.
                    mSitter = mSitting.getProposals().get(0).getSitter();
                }
            }

        }

    }

    @BindView(R.id.comment)
    protected TextView mComment;

    @BindView(R.id.full_name_parent)
    protected TextView mFullNameComment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_sitting_finished, container, false);
        // Binding has to happen before either fill method, since both write to the bound fields.
        ButterKnife.bind(this, view);

        // type 1 is a sitter, anything else a parent
        if(getHomeActivity().getType()== User.TYPE_SITTER ){
            fillSittingSitter();
        }else{
            fillSittingParent();
        }

        return view;
    }

    //region Fill methods
    @BindView(R.id.image_view_picture)
    protected CircleImageView mPicture;

    @BindView(R.id.full_name_sitter)
    protected TextView mFullName;

    @BindView(R.id.rating_view_sitter)
    protected RatingView mRatingView;

    @BindView(R.id.rating_view_sitter_by_parent)
    protected RatingView mRatingViewBy;

    @BindView(R.id.price_hour)
    protected TextView mPriceHour;

    @BindView(R.id.start)
    protected TextView mStart;

    @BindView(R.id.end)
    protected TextView mEnd;

    @BindView(R.id.address)
    protected TextView mAddress;

    @BindView(R.id.duration)
    protected TextView mDuration;

    @BindView(R.id.price)
    protected TextView mPrice;

    /**
     * Sitter's view: shows the parent's avatar, name and rating, the dates, address and duration,
     * the amount paid or a canceled label, and the parent's rating and comment when present.
     */
    public void fillSittingSitter() {
        if (isAttached()) {

            // The empty-avatar drawable shows while loading and if the load fails.
            Picasso.with(getHomeActivity())
                    .load(this.mSitting.getParent().getAvatar())
                    .error(R.drawable.ic_empty_avatar)
                    .placeholder(R.drawable.ic_empty_avatar)
                    .into(mPicture);

            mFullName.setText(this.mSitting.getParent().getFullName());

            // A null rating is shown as zero stars rather than keeping the layout's value.
            if (this.mSitting.getParent().getRating()!= null){
                mRatingView.setRating((float) this.mSitting.getParent().getRating().doubleValue());
            }else{
                mRatingView.setRating(0);
            }

            // The hourly price row belongs to the parent's view only.
            mPriceHour.setVisibility(View.GONE);

            mStart.setText(DateUtils.convertFormatDate(this.mSitting.getStartDate(), DATE_OUTPUT_FORMAT));
            mEnd.setText(DateUtils.convertFormatDate(this.mSitting.getEndDate(), DATE_OUTPUT_FORMAT));
            mAddress.setText(this.mSitting.getFullAddress());
            mDuration.setText(this.mSitting.getDurationFormatted());

            // A null paid amount is shown as canceled. The amount is formatted as it is, in the
            // device locale's currency, with no division by 100, unlike the hourly price in
            // fillSittingParent.
            if (this.mSitting.getPayed() != null) {
                NumberFormat formatter = NumberFormat.getCurrencyInstance();
                String moneyString = formatter.format(Double.valueOf(this.mSitting.getPayed()));
                mPrice.setText(moneyString);
            }else{
                mPrice.setText(getString(R.string.canceled));
            }

            // With no parent rate, the block keeps whatever visibility the layout gives it.
            if (this.mSitting.getParentRate() != null) {
                mRateBlock.setVisibility(View.VISIBLE);
                mRatingViewBy.setRating((float) this.mSitting.getParentRate().doubleValue());

            }

            // The name above the comment is the parent's, who wrote it.
            mFullNameComment.setText(this.mSitting.getParent().getFullName());

            mComment.setText(this.mSitting.getParentComment());

            // The text is set first, then the view is hidden when there is no comment, so a
            // missing comment leaves no blank row.
            if (this.mSitting.getParentComment() == null) {
                mComment.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Parent's view: sitter details when a sitter is known, then the paid, canceled or refused
     * label, the dates, address and duration.
     */
    public void fillSittingParent() {
        if (isAttached()) {

            // With no sitter (no chosen sitter and no proposals) the sitter's details are hidden,
            // as the favourite item is in onCreateOptionsMenu.
            if (this.mSitter != null) {
                Picasso.with(getHomeActivity())
                        .load(this.mSitter.getAvatar())
                        .error(R.drawable.ic_empty_avatar)
                        .placeholder(R.drawable.ic_empty_avatar)
                        .into(mPicture);

                mFullName.setText(this.mSitter.getFullName());

                if (this.mSitter.getRating() != null) {
                    mRatingView.setRating((float) this.mSitter.getRating().doubleValue());
                } else {
                    mRatingView.setRating(0);
                }

                // The price is held in cents: 1500 becomes 15.0 and formats as 15 in the local
                // currency, while the raw 1500 picks the plural form of the per-hour string.
                if (mSitter.getPrice()!= null ) {
                    NumberFormat formatter = NumberFormat.getCurrencyInstance();
                    String moneyString = formatter.format(mSitter.getPrice().doubleValue() / 100.0);
                    log.error("!= null " + mSitter.getPrice());
                    mPriceHour.setText(getResources().getQuantityString(R.plurals.price_per_hour, this.mSitter.getPrice().intValue(), moneyString));
                } else {
                    log.error("=null "+ mSitter.getPrice());
                    mPriceHour.setText(getString(R.string.error_unknown_price));
                }
            } else {
                // These four views only make sense with a sitter, so all of them are hidden
                // together.
                mPicture.setVisibility(View.GONE);
                mFullName.setVisibility(View.GONE);
                mRatingView.setVisibility(View.GONE);
                mPriceHour.setVisibility(View.GONE);
            }

            if (this.mSitting.getPayed() != null) {
                NumberFormat formatter = NumberFormat.getCurrencyInstance();
                String moneyString = formatter.format(Double.valueOf(this.mSitting.getPayed()));
                mPrice.setText(moneyString);
            }else{
                mPrice.setText(getString(R.string.canceled));
            }

            // Must run after the paid check so that a refused status replaces whichever label was
            // set above.
            if (this.mSitting.getStatus().compareTo("refused")==0) {
                mPrice.setText(getString(R.string.refused));
            }

            mStart.setText(DateUtils.convertFormatDate(this.mSitting.getStartDate(), DATE_OUTPUT_FORMAT));
            mEnd.setText(DateUtils.convertFormatDate(this.mSitting.getEndDate(), DATE_OUTPUT_FORMAT));
            mAddress.setText(this.mSitting.getFullAddress());
            mDuration.setText(this.mSitting.getDurationFormatted());
        }
    }

    /**
     * Shows the loader and sends the logged-in parent's id and the sitter id to the server. On
     * success it marks mSitter as a favourite and switches the item to the ic_add_favourite icon.
     */
    public void addFavourite(long sitter_id) {
        if (isAttached()) {
            //show loader
            showLoader();

            //add sitter to favourites on server
            long idparent = getHomeActivity().getAuthUser().getId();
            ParentManager parentManager = new ParentManager(getHomeActivity());
            parentManager.addFavourite(idparent, sitter_id, new IRequestListener<List<SitterDto>>() {
                @Override
                public void onSuccess(List<SitterDto> sitter_list) {

                    if (isAttached()) { //checking is attach to avoid crash
                        //hide loader
                        hideLoader();
                        getHomeActivity().shortToast(getString(R.string.add_favourite_success));
                        mMenuItem.setIcon(R.drawable.ic_add_favourite);
                        // Only changed on success, so onOptionsItemSelected keeps choosing add
                        // until the server has accepted it.
                        mSitter.setFavourite(true);
                    }
                }

                @Override
                public void onError(NetworkError error) {

                    if (isAttached()) { //checking is attach to avoid crash
                        hideLoader();
                        // Errors other than a Forbidden message only hide the loader, with no
                        // toast.
                        if (error.getMErrorMessage().equals("Forbidden")) {
                            getHomeActivity().shortToast(getString(R.string.add_favourite_fail));
                        }
                    }
                }
            });
        }

    }

    /**
     * Mirror of addFavourite: on success it clears mSitter's favourite flag and restores the
     * ic_tuto_favorite icon, so the next tap adds again.
     */
    public void deleteFavourite(long sitter_id) {
        if (isAttached()) {
            //show loader
            showLoader();

            //remove sitter from favourites on server
            long idparent = getHomeActivity().getAuthUser().getId();
            ParentManager parentManager = new ParentManager(getHomeActivity());
            parentManager.deleteFavourite(idparent, sitter_id, new IRequestListener<List<SitterDto>>() {
                @Override
                public void onSuccess(List<SitterDto> sitter_list) {

                    if (isAttached()) { //checking is attach
                        //hide loader
                        hideLoader();
                        getHomeActivity().shortToast(getString(R.string.delete));
                        mMenuItem.setIcon(R.drawable.ic_tuto_favorite);
                        mSitter.setFavourite(false);
                    }
                }

                @Override
                public void onError(NetworkError error) {

                    if (isAttached()) { //checking is attach
                        hideLoader();
                        if (error.getMErrorMessage().equals("Forbidden")) {
                            getHomeActivity().shortToast(getString(R.string.add_favourite_fail));
                        }
                    }

                }
            });
        }
    }

    //endregion

    //region Toolbar methods
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True reports the favourite item as handled, even when there is no sitter and nothing
        // happens.
        boolean r = true;
        switch (item.getItemId()) {
            case R.id.action_add_to_favorite:
                if (mSitter != null) {
                    if (mSitter.isFavourite()) {
                        deleteFavourite(mSitter.getId());
                    } else {
                        addFavourite(mSitter.getId());
                    }
                }
                break;
            default:
                r = super.onOptionsItemSelected(item);
                break;
        }
        return r;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.sitting_finished_menu, menu);
        mMenuItem = menu.getItem(0);

        // Sitters never see the item. A parent sees it only when a sitter exists, and with the
        // ic_add_favourite icon only when that sitter is already a favourite.
        if (getHomeActivity().getType() == User.TYPE_SITTER){
            menu.getItem(0).setVisible(false);
        }

        if (mSitter != null) {
            if (mSitter.isFavourite()) {
                menu.getItem(0).setIcon(R.drawable.ic_add_favourite);
            }
        } else {
            menu.getItem(0).setVisible(false);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * These overrides ask for a back button, the bottom navigation bar and the sitting-finished
     * title.
     */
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
        return R.string.sitting_finished;
    }

    //endregion
}
