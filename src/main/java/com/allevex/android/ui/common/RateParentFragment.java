/*
 * Shows a screen where a sitter rates the parent of a sitting; unlike the sitter-rating screen, it
 * has no favourite button. The sitting is passed through the fragment arguments from newInstance
 * to onCreate. onCreateView then uses it to load the parent's avatar and to log the stored parent
 * rate. The done button calls rateParent, which sends the truncated star rating and the comment
 * through SitterManager. On success it replaces the back stack with SittingFinishedFragment, built
 * from the returned sitting.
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
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.ui.home.HomeFragment;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RateParentFragment extends HomeFragment {

    /**
     * Key written by newInstance and read back by onCreate.
     */
    private static final String EXTRA_SITTING = "sitting";

    private static final Logger log = LoggerFactory.getLogger(RateParentFragment.class);

    /**
     * Null if the fragment was created without arguments, though onCreateView and rateParent both
     * dereference it.
     */
    private SittingDto mSitting;

    // Butter Knife
    @BindView(R.id.picture)
    protected CircleImageView mPicture;

    @BindView(R.id.comment)
    protected EditText mComment;

    @BindView(R.id.rating_view)
    protected RatingBar mRatingBar;

    public RateParentFragment() {
        super();
    }

    public static RateParentFragment newInstance(SittingDto sitting) {
        RateParentFragment fragment = new RateParentFragment();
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
        if (getArguments() != null) {
            mSitting = (SittingDto) getArguments().getSerializable(EXTRA_SITTING);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rate_parent, container, false);
        // Views must be bound before Picasso loads into mPicture; a failed avatar load shows
        // ic_empty_avatar.
        ButterKnife.bind(this, view);
        /* Load photo */
        Picasso.with(getHomeActivity())
                .load(mSitting.getParent().getAvatar())
                .error(R.drawable.ic_empty_avatar)
                .into(mPicture);
        // Debug logging only; it prints the rate stored in the passed sitting, not anything the
        // user has entered.
        log.debug("RATE ===> " + mSitting.getParentRate());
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

    @OnClick(R.id.done)
    void onDoneClicked() {
        rateParent();
    }

    /*
    * NETWORK
    * */

    public void rateParent() {
        // The request is sent only while attached, because the loader and getHomeActivity need a
        // host activity.
        if (isAttached()) {
            showLoader();
            // The rating is cast to int, so a RatingBar value of 4.5 is sent as 4.
            new SitterManager(getHomeActivity())
                    .rateParent(getUserId(), mSitting.getId(), (int) mRatingBar.getRating(), mComment.getText().toString(), new IRequestListener<SittingDto>() {
                        @Override
                        public void onSuccess(SittingDto result) {
                            // The response may arrive after the fragment has left its activity, so
                            // UI work is guarded a second time.
                            if (isAttached()) {
                                hideLoader();
                                // Clearing the back stack first keeps Back on the finished screen
                                // from reopening this form.
                                getHomeActivity().clearFragmentBackStack();
                                getHomeActivity().switchFragment(SittingFinishedFragment.newInstance(result), true);
                            }
                        }

                        @Override
                        public void onError(NetworkError error) {
                            // Errors only remove the loader; no message is shown, and the entered
                            // rating and comment stay in place for another try.
                            if (isAttached()) {
                                hideLoader();
                            }
                        }
                    });
        }
    }
}
