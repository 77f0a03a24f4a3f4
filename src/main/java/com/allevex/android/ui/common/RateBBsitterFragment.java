/*
 * Shows a screen where a parent rates the sitter chosen for a sitting and can also add that sitter
 * to favourites. The sitting travels in the fragment arguments from newInstance to onCreate, and
 * onCreateView reads it to load the sitter's avatar, so the fragment must be built through
 * newInstance. The two buttons call addFavourite and rateSitter. Each shows a loader, sends a
 * request through ParentManager, and on the response hides the loader only while the fragment is
 * still attached. A successful rating replaces the whole back stack with SittingFinishedFragment.
 */
package com.allevex.android.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.ui.home.HomeFragment;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RateBBsitterFragment extends HomeFragment {

    /**
     * Bundle key written by newInstance and read by onCreate; both must use the same string for
     * the sitting to come back.
     */
    private static final String EXTRA_SITTING = "sitting";

    private static final Logger log = LoggerFactory.getLogger(RateBBsitterFragment.class);

    /**
     * Set in onCreate from the arguments and stays null if the fragment was created without them,
     * yet onCreateView and both requests dereference it.
     */
    private SittingDto mSitting;

    // Butter Knife
    @BindView(R.id.picture)
    protected CircleImageView mPicture;

    @BindView(R.id.comment)
    protected EditText mComment;

    @BindView(R.id.rating_view)
    protected RatingBar mRatingBar;

    public RateBBsitterFragment() {
        super();
    }

    /**
     * Storing the sitting as an argument lets it survive recreation, when the system calls the
     * empty constructor and restores the same Bundle.
     */
    public static RateBBsitterFragment newInstance(SittingDto sitting) {
        RateBBsitterFragment fragment = new RateBBsitterFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_SITTING, sitting);
        fragment.setArguments(args);
        return fragment;
    }

    /*
    * LIFECYCLE
    * */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Arguments are absent only when the public constructor is used directly; mSitting then
        // stays null.
        if (getArguments() != null) {
            mSitting = (SittingDto) getArguments().getSerializable(EXTRA_SITTING);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rate_bbsitter, container, false);
        // Binding must come right after inflation so mPicture, mComment and mRatingBar are set
        // before Picasso targets mPicture and before any click reads them; if the avatar cannot be
        // loaded, Picasso shows ic_empty_avatar instead.
        ButterKnife.bind(this, view);
        /* Load photo */
        Picasso.with(getHomeActivity())
                .load(mSitting.getChosen().getAvatar())
                .error(R.drawable.ic_empty_avatar)
                .into(mPicture);
        return view;
    }

    @Override
    protected int getTitleResId() {
        return R.string.rate;
    }

    @Override
    protected boolean showToolbarBackButton() {
        return false;
    }

    @Override
    protected boolean showBottomNavigation() {
        return true;
    }

    @OnClick(R.id.add_favourite)
    void onAddFavouriteClicked() {
        addFavourite();
    }

    @OnClick(R.id.done)
    void onDoneClicked() {
        rateSitter();
    }

    /*
    * NETWORK
    * */

    public void addFavourite() {
        // Skips the request when detached, since the loader and getHomeActivity need a host
        // activity.
        if (isAttached()) {
            showLoader();
            new ParentManager(getHomeActivity()).addFavourite(getUserId(), mSitting.getSitterId(), new IRequestListener<List<SitterDto>>() {
                @Override
                public void onSuccess(List<SitterDto> result) {
                    // The callback can arrive after the user has left this screen, so the UI is
                    // touched only if the fragment is still attached.
                    if (isAttached()) {
                        hideLoader();
                        getHomeActivity().shortToast(getString(R.string.add_favourite_success));
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    if (isAttached()) {
                        hideLoader();
                        // Only an error whose message is exactly "Forbidden" produces the failure
                        // toast; any other error just hides the loader with no message.
                        if (error.getMErrorMessage().equals("Forbidden")) {
                            getHomeActivity().shortToast(getString(R.string.add_favourite_fail));
                        }
                    }
                }
            });
        }
    }

    public void rateSitter() {
        if (isAttached()) {
            showLoader();
            // The star rating is cast to int, which truncates it, so 3.5 stars is sent as 3; the
            // comment is sent as typed and may be empty.
            new ParentManager(getHomeActivity())
                    .rateSitter(getUserId(),
                            mSitting.getId(),
                            (int) mRatingBar.getRating(),
                            mComment.getText().toString(),
                            new IRequestListener<SittingDto>() {
                                @Override
                                public void onSuccess(SittingDto result) {
                                    if (isAttached()) {
                                        hideLoader();
                                        // Clearing the back stack before switching means Back on
                                        // the finished screen cannot return to this rating form.
                                        getHomeActivity().clearFragmentBackStack();
                                        getHomeActivity().switchFragment(SittingFinishedFragment.newInstance(result), true);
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
}
