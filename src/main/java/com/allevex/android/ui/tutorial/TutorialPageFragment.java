/*
 * Hosts the five-page sliding tutorial and offers login or registration from it. The library base
 * class asks this fragment for its layout, the ids of its pager and indicator, and a
 * TutorialOptions built in provideTutorialOptions. Those options hand over mTutorialPageProvider,
 * which turns each pager position into a new page fragment. Once the view exists, ButterKnife
 * wires the two buttons, and each button asks the host activity to switch to another fragment.
 */
package com.allevex.android.ui.tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevex.android.R;
import com.allevex.android.ui.accueil.AccueilActivity;
import com.allevex.android.ui.login.LoginFragment;
import com.allevex.android.ui.registration.RegisterChoiceFragment;
import com.cleveroad.slidingtutorial.IndicatorOptions;
import com.cleveroad.slidingtutorial.OnTutorialPageChangeListener;
import com.cleveroad.slidingtutorial.PageOptions;
import com.cleveroad.slidingtutorial.PageSupportFragment;
import com.cleveroad.slidingtutorial.TransformItem;
import com.cleveroad.slidingtutorial.TutorialOptions;
import com.cleveroad.slidingtutorial.TutorialPageOptionsProvider;
import com.cleveroad.slidingtutorial.TutorialPageProvider;
import com.cleveroad.slidingtutorial.TutorialSupportFragment;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TutorialPageFragment extends TutorialSupportFragment implements OnTutorialPageChangeListener {

    /**
     * Page count handed to the library. The providers reduce positions by ACTUAL_PAGES_COUNT, so
     * raising this alone to 6 would map position 5 to 5 % 5 = 0 and show the first page again.
     */
    private final static int TOTAL_PAGES = 5;
    /**
     * Divisor applied to every position before the switch. The cases cover only 0 to 4, so a
     * larger value would let position 5 reach the throwing default branch.
     */
    private static final int ACTUAL_PAGES_COUNT = 5;
    private static final Logger log = LoggerFactory.getLogger(TutorialPageFragment.class);

    public TutorialPageFragment() {

    }

    /**
     * The argument Bundle is empty, and nothing in this class reads it.
     */
    public static TutorialPageFragment newInstance() {
        TutorialPageFragment fragment = new TutorialPageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaches the two @OnClick handlers to buttons found in view. The cast that follows
        // requires the host to be AccueilActivity, otherwise it throws ClassCastException.
        ButterKnife.bind(this, view);

        ((AccueilActivity) getActivity()).hideToolbar();
    }

    /**
     * Layout for the whole tutorial screen, separate from the per-page layouts that each page
     * fragment returns.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tutorial_page;
    }

    @Override
    protected int getIndicatorResId() {
        return R.id.indicator;
    }

    @Override
    protected int getViewPagerResId() {
        return R.id.viewPager;
    }

    /**
     * Page changes need no reaction here; the method is present because the class implements
     * OnTutorialPageChangeListener.
     */
    @Override
    public void onPageChanged(int currentPage) {
        // do nothing
    }

    @Override
    protected TutorialOptions provideTutorialOptions() {
        // The selected element uses indicator_current and the others use indicator_default. With a
        // null theme, ResourcesCompat.getColor resolves the colors without theme attributes.
        IndicatorOptions indicatorOptions = IndicatorOptions.newBuilder(getActivity()).setSelectedElementColor(ResourcesCompat.getColor(getResources(), R.color.indicator_current, null)).setElementColor(ResourcesCompat.getColor(getResources(), R.color.indicator_default, null)).setElementSizeRes(R.dimen.tutorial_indicator_size).build();

        // Auto-removal and infinite scroll are both switched off, the page count comes from
        // TOTAL_PAGES, and pages come from mTutorialPageProvider.
        return newTutorialOptionsBuilder(getActivity()).setUseAutoRemoveTutorialFragment(false).setUseInfiniteScroll(false).setPagesCount(TOTAL_PAGES).setIndicatorOptions(indicatorOptions).setTutorialPageProvider(mTutorialPageProvider).build();
    }

    private final TutorialPageOptionsProvider mTutorialPageOptionsProvider = new TutorialPageOptionsProvider() {
        @NonNull
        @Override
        public PageOptions provide(int position) {
            position = position % ACTUAL_PAGES_COUNT;
            TransformItem[] transformItems;
            int pageLayoutResId;
            switch (position) {
                case 0:
                    pageLayoutResId = new FirstPageFragment().getLayoutResId();
                    transformItems = new FirstPageFragment().getTransformItems();
                    break;
                case 1:
                    pageLayoutResId = new SecondPageFragment().getLayoutResId();
                    transformItems = new SecondPageFragment().getTransformItems();
                    break;
                case 2:
                    pageLayoutResId = new ThirdPageFragment().getLayoutResId();
                    transformItems = new ThirdPageFragment().getTransformItems();
                    break;
                case 3:
                    pageLayoutResId = new FourthPageFragment().getLayoutResId();
                    transformItems = new FourthPageFragment().getTransformItems();
                    break;
                case 4:
                    pageLayoutResId = new FifthPageFragment().getLayoutResId();
                    transformItems = new FifthPageFragment().getTransformItems();
                    break;
                default:
                    throw new IllegalArgumentException("Unknown position: " + position);
            }
            return PageOptions.create(pageLayoutResId, position, transformItems);
        }
    };

    /**
     * Returns a new page fragment on every call. For example, 0 gives FirstPageFragment and 4
     * gives FifthPageFragment; 7 would reduce to 2 and give ThirdPageFragment.
     */
    private final TutorialPageProvider<Fragment> mTutorialPageProvider = new TutorialPageProvider<Fragment>() {

        @NonNull
        @Override
        public Fragment providePage(int position) {
            // Java's % keeps the sign, so -1 stays -1, falls to the default branch and throws
            // IllegalArgumentException.
            position = position % ACTUAL_PAGES_COUNT;
            PageSupportFragment pageSupportFragment;
            switch (position) {
                case 0:
                    pageSupportFragment = new FirstPageFragment();
                    break;
                case 1:
                    pageSupportFragment = new SecondPageFragment();
                    break;
                case 2:
                    pageSupportFragment = new ThirdPageFragment();
                    break;
                case 3:
                    pageSupportFragment = new FourthPageFragment();
                    break;
                case 4:
                    pageSupportFragment = new FifthPageFragment();
                    break;
                default:
                    throw new IllegalArgumentException("Unknown position: " + position);
            }

            return pageSupportFragment;
        }
    };

    /**
     * Asks AccueilActivity to switch to a new LoginFragment, so it relies on the same host as
     * onViewCreated.
     */
    @OnClick(R.id.button_auth)
    public void onAuthButtonClicked() {
        ((AccueilActivity) getActivity()).switchFragment(LoginFragment.newInstance(), true);

        log.error("login now");
    }

    /**
     * Same path as the auth button, but it switches to a new RegisterChoiceFragment.
     */
    @OnClick(R.id.button_register)
    public void onRegisterButtonClicked() {
        ((AccueilActivity) getActivity()).switchFragment(RegisterChoiceFragment.newInstance(), true);
    }

}
