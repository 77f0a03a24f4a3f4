/*
 * Shows one sitting, passed in as a Serializable argument, and lets a parent mark its chosen
 * sitter as a favourite. onCreate reads the sitting. onCreateView binds the views and fills them
 * from the sitting's parent, children count, dates, address and duration. The options menu's first
 * item toggles the favourite state through ParentManager. The success callback updates the menu
 * icon and the favourite flag on the chosen sitter, so the next tap takes the opposite action.
 */
package com.allevex.android.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SittingDetailFragment extends HomeFragment {


    /* ================================================= PRIVATE STATIC FIELDS ================================================= */

    private static final Logger log = LoggerFactory.getLogger(SittingDetailFragment.class);

    /**
     * The same key is written by newInstance() and read back in onCreate().
     */
    private static final String EXTRA_SITTING = "sitting";

    /**
     * Output pattern for start and end dates. The quoted à and h are literal text between the year
     * and hour and between the hour and minutes.
     */
    public static final String DATE_OUTPUT_FORMAT = "dd MMMM yyyy 'à' HH'h'mm";

    /* ================================================== STATIC METHODS ======================================================= */

    public static SittingDetailFragment newInstance(SittingDto sitting) {
        SittingDetailFragment fragment = new SittingDetailFragment();
        Bundle args = new Bundle();
        // Kept in the arguments Bundle so that onCreate() can read the sitting back, including
        // after the fragment is recreated.
        args.putSerializable(EXTRA_SITTING, sitting);
        fragment.setArguments(args);
        return fragment;
    }

    /* ===================================================== PRIVATE FIELDS ==================================================== */

    @BindView(R.id.rating_view_sitter)
    protected RatingView mRatingView;

    @BindView(R.id.full_name_sitter)
    protected TextView mFullName;

    @BindView(R.id.image_view_picture)
    protected CircleImageView mPicture;

    @BindView(R.id.children)
    protected TextView mChildren;

    @BindView(R.id.start)
    protected TextView mStart;

    @BindView(R.id.end)
    protected TextView mEnd;

    @BindView(R.id.address)
    protected TextView mAddress;

    @BindView(R.id.duration)
    protected TextView mDuration;

    @BindView(R.id.price_hour)
    protected TextView mPriceHour;

    /**
     * Null unless the fragment was created with arguments. fillSittingParent() and the menu
     * methods dereference it without checking.
     */
    private SittingDto mSitting;

    /* ================================================ OVERRIDDEN METHODS ===================================================== */


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu() and onOptionsItemSelected() are never invoked
        // for this fragment.
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            mSitting = (SittingDto) getArguments().getSerializable(EXTRA_SITTING);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sitting_detail, container, false);
        ButterKnife.bind(this, view);
        // Called right after binding, because the @BindView fields are set only from this point
        // on.
        fillSittingParent();
        return view;
    }


    /* ================================================ PUBLIC METHODS ===================================================== */

    public void fillSittingParent() {

        // Does nothing unless isAttached() is true, which guards every use of getHomeActivity()
        // below.
        if (isAttached()) {

            Picasso.with(getHomeActivity())
                    .load(mSitting.getParent().getAvatar())
                    .error(R.drawable.ic_empty_avatar)
                    .into(mPicture);

            mFullName.setText(mSitting.getParent().getFullName());

            // A null rating shows zero stars, and a rating of exactly 0 leaves the view's current
            // rating in place.
            if (mSitting.getParent().getRating() != null) {
                if (mSitting.getParent().getRating().doubleValue() != 0d) {
                    mRatingView.setRating((float) mSitting.getParent().getRating().doubleValue());
                }
            } else {
                mRatingView.setRating(0);
            }

            // Concatenating with "" passes a String. setText(int) would treat the count as a
            // string resource id.
            mChildren.setText("" + mSitting.getChildrenCount());
            mStart.setText(DateUtils.convertFormatDate(mSitting.getStartDate(),DATE_OUTPUT_FORMAT));
            mEnd.setText(DateUtils.convertFormatDate(mSitting.getEndDate(), DATE_OUTPUT_FORMAT));
            mAddress.setText(mSitting.getFullAddress());
            mDuration.setText(mSitting.getDurationFormatted());
        }
    }

    /**
     * Shows the loader, takes the parent id from the authenticated user and asks ParentManager to
     * add the sitter. The result arrives through the listener below.
     */
    public void addFavourite(long sitterId) {
        if (isAttached()) {

            showLoader();
            long parentId = this.getHomeActivity().getAuthUser().getId();

        new ParentManager(getHomeActivity()).addFavourite(parentId, sitterId,
                new IRequestListener<List<SitterDto>>() {
            @Override
            public void onSuccess(List<SitterDto> result) {

                // The response may arrive after the fragment is detached. The callback then
                // returns without touching views or strings.
                if (!isAttached()) {
                    return;
                }

                hideLoader();
                getHomeActivity().shortToast(getString(R.string.add_favourite_success));
                // The new icon and the favourite flag together make the next menu tap call
                // deleteFavourite().
                mMenuItem.setIcon(R.drawable.ic_add_favourite);
                mSitting.getChosen().setFavourite(true);


            }

            @Override
            public void onError(NetworkError error) {

                if (!isAttached()) {
                    return;
                }

                hideLoader();
                // Only a "Forbidden" message shows a toast. Any other error just hides the loader.
                if (error.getMErrorMessage().equals("Forbidden")) {
                    getHomeActivity().shortToast(getString(R.string.add_favourite_fail));

                }
            }
        });
        }
    }

    /**
     * Same flow as addFavourite(), but it removes the sitter and, on success, resets the icon and
     * the flag to not favourite.
     */
    public void deleteFavourite(long sitterId) {

        if (isAttached()) {

            showLoader();
            long parentId = this.getHomeActivity().getAuthUser().getId();

        new ParentManager(getHomeActivity()).deleteFavourite(parentId, sitterId,
                new IRequestListener<List<SitterDto>>() {

            @Override
            public void onSuccess(List<SitterDto> result) {

                if (!isAttached()) {
                    return;
                }

                hideLoader();
                getHomeActivity().shortToast(getString(R.string.delete));
                // Resetting the flag makes the next menu tap call addFavourite() again.
                mMenuItem.setIcon(R.drawable.ic_tuto_favorite);
                mSitting.getChosen().setFavourite(false);

            }
            @Override
            public void onError(NetworkError error) {

                if (!isAttached()) {
                    return;
                }

                hideLoader();
                if (error.getMErrorMessage().equals("Forbidden")) {
                    getHomeActivity().shortToast(getString(R.string.add_favourite_fail));

                }
            }
        });
        }
    }

    /**
     * Assigned in onCreateOptionsMenu(), and the favourite callbacks change its icon. It must be
     * set before any favourite request completes.
     */
    protected MenuItem mMenuItem;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The favourite item counts as handled even when no sitter was chosen and nothing happens.
        boolean handled = true;
        switch (item.getItemId()) {

            case R.id.action_add_to_favorite:

                // The chosen sitter's current flag decides whether this tap adds or removes the
                // favourite.
                if (mSitting.getChosen() != null) {
                    if (mSitting.getChosen().isFavourite()) {
                        deleteFavourite(mSitting.getChosen().getId());
                    } else {
                        addFavourite(mSitting.getChosen().getId());
                    }
                }
                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.sitting_finished_menu, menu);

        // The first item of the inflated menu is treated as the favourite action, here and in the
        // callbacks.
        mMenuItem = menu.getItem(0);

        // Users of the sitter type never see the favourite action.
        if (getHomeActivity().getType() == User.TYPE_SITTER) {
            menu.getItem(0).setVisible(false);
        }

        // With a chosen sitter the item stays visible and shows the favourite icon if already
        // marked. Without one the item is hidden.
        if (mSitting.getChosen() != null) {
            if (mSitting.getChosen().isFavourite()) {
                menu.getItem(0).setIcon(R.drawable.ic_add_favourite);
            }

        } else {
            menu.getItem(0).setVisible(false);
        }


        super.onCreateOptionsMenu(menu, inflater);
    }



    /* ================================================ OVERRIDDEN METHODS ===================================================== */

    @Override
    protected boolean showToolbarBackButton() {
        // Enables the toolbar back button and the bottom navigation for this screen, and sets the
        // title to the nav_sitting string.
        return true;
    }

    @Override
    protected boolean showBottomNavigation() {
        return true;
    }

    @Override protected int getTitleResId() {
        return R.string.nav_sitting;
    }
}
