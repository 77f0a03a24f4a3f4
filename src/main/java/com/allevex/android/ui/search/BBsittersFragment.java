/*
 * Shows the parent a paged list of sitters: first those nearest the parent's main address, then
 * search results once the search box is submitted. On creation the view loads the main address,
 * then requests pages of ten sitters. A scroll listener asks for the next page when the last
 * loaded item comes into view. The mode, the two page counters, the loading flag and the current
 * search text are shared by the scroll listener, the search box handlers and the response
 * callbacks. Those callbacks drop pages that belong to a mode or search that is no longer current.
 * The options menu and back key toggle a selection mode, and the chosen sitters are passed to
 * AddSittingFragment when reserve is pressed.
 */
package com.allevex.android.ui.search;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.AddressDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.ui.common.AddSittingFragment;
import com.allevex.android.ui.common.AddressesFragment;
import com.allevex.android.ui.common.ProfileSitterFragment;
import com.allevex.android.ui.common.SitterListAdapter;
import com.allevex.android.ui.home.HomeFragment;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BBsittersFragment extends HomeFragment {

    /**
     * Log or request TAG
     */
    private static final Logger log = LoggerFactory.getLogger(BBsittersFragment.class);

    /**
     * Page size sent with both the nearest and the search requests.
     */
    private static final int PER_PAGE = 10;

    /**
     * Views
     */

    @BindView(R.id.sitter_recyclerview)
    RecyclerView mList;
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.search_bbsitters)
    protected EditText mSearchTextView;

    /**
     * Is about the menu "Favourite"
     */
    private Menu menu;

    /**
     * Decides which endpoint the scroll listener pages from and which responses are accepted.
     * onSearch switches to search mode, and clearing the box switches back.
     */
    private static final int MODE_NEAREST = 0;
    private static final int MODE_SEARCH = 1;

    private SitterListAdapter mAdapter;

    List<SitterDto> mAllList;

    /**
     * Next page number to request in each mode. Each starts at 1, advances only when a page
     * arrives, and goes back to 1 whenever its mode restarts.
     */
    int mPageNearest = 1;
    int mPageSearch = 1;
    private int mVisibleItemCount;
    /**
     * Id of the main address, set once getMainAddress succeeds and reused for every later nearest
     * page.
     */
    private long mIdAddress;
    private int mTotalItemCount;
    private int mPastVisibleItems;
    /**
     * True while another page may be requested. A scroll-triggered request sets it to false, and
     * its response, success or failure, sets it back to true.
     */
    private boolean mLoading = true;
    private LinearLayoutManager mLinearLayoutManager;
    private int mode = MODE_NEAREST;
    /**
     * Text of the current search; search responses for any other text are discarded.
     */
    private String mSearch;

    public BBsittersFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a new instance of this fragment.
     *
     * @return the fragment.
     */
    public static BBsittersFragment newInstance() {
        BBsittersFragment fragment = new BBsittersFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bbsitters, container, false);
        ButterKnife.bind(this, view);

        // Kept in a field because the scroll listener reads its child count, item count and first
        // visible position.
        mLinearLayoutManager  = new LinearLayoutManager(getHomeActivity(), LinearLayoutManager.VERTICAL, false);
        mList.setLayoutManager(mLinearLayoutManager);
        mList.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new SitterListAdapter(getHomeActivity(), SitterListAdapter.TYPE_FAVOURITE);
        mAdapter.setMClickSitterListener(new SitterListAdapter.OnClickSitterListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the profile of the sitter at the tapped position.
                getHomeActivity().switchFragment(ProfileSitterFragment.newInstance(mAdapter.getItem(position), false), true);
            }

            @Override
            public void onConfirmClick(int position) {

            }

            @Override
            public void onChatClick(int position) {

            }
        });
        mList.setAdapter(mAdapter);
        // The new adapter is empty, so paging starts again from the first page of nearest sitters.
        mode = MODE_NEAREST;
        mPageNearest = 1;
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    mVisibleItemCount = mLinearLayoutManager.getChildCount();
                    mTotalItemCount = mLinearLayoutManager.getItemCount();
                    mPastVisibleItems = mLinearLayoutManager.findFirstVisibleItemPosition();

                    if (mLoading) {
                        // Fires when the last loaded item is on screen. Example: with 10 items
                        // loaded, 6 child views attached and first visible position 4, 6 + 4 = 10
                        // >= 10, so the next page is requested.
                        if ( (mVisibleItemCount + mPastVisibleItems) >= mTotalItemCount) {
                            // Cleared before the request so further scroll events do not send the
                            // same page again.
                            mLoading = false;
                            if (mode == MODE_NEAREST) {
                                getNearestSitter(mIdAddress);
                            } else {
                                searchSitter(mSearch);
                            }
                        }
                    }
                }
            }
        });
        // Starts the chain: the main address first, then the first nearest page for it.
        getMainAddress();
        return view;
    }

    public void getMainAddress() {
        if (isAttached()) {
            showLoader();
            ParentManager mParentManager = new ParentManager(getHomeActivity());

            mParentManager.getMainAddress(getUserId(), new IRequestListener<AddressDto>() {
                @Override
                public void onSuccess(AddressDto result) {
                    if (isAttached()) {
                        hideLoader();
                        // Shows the address and keeps its id for later scroll pages, then requests
                        // page mPageNearest for that address.
                        mAddress.setText(result.getFormatedAddress());
                        mIdAddress = result.getId();
                        getNearestSitter(result.getId());
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    // On failure no nearest page is requested, so the list stays empty.
                    if (isAttached()) {
                        hideLoader();
                    }
                }
            });
        }

    }

    public void searchSitter(String search) {
        if (isAttached()) {
            showLoader();
            SitterManager mSitterManager = new SitterManager(getHomeActivity());

            // The page number is read when the request is sent; it advances only in onSuccess.
            mSitterManager.searchSitter(search, mPageSearch, PER_PAGE, new IRequestListener<List<SitterDto>>() {
                @Override
                public void onSuccess(List<SitterDto> result) {
                    if (isAttached()) {
                        hideLoader();
                        // A page of a search that is no longer the current one is dropped.
                        if (mode != MODE_SEARCH || !search.equals(mSearch)) {
                            return;
                        }
                        mAllList = result;
                        // Pages are appended, so the list grows with each scroll. It is emptied
                        // only when a new search starts or the search box is cleared.
                        mAdapter.addAll(result);
                        mAdapter.notifyDataSetChanged();
                        mLoading = true;
                        mPageSearch = mPageSearch + 1;
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    if (isAttached()) {
                        hideLoader();
                        // Re-enables paging without advancing the page, so the next scroll to the
                        // end retries the same page.
                        mLoading = true;
                    }
                }
            });
        }

    }

    public void getNearestSitter(long addressId) {
        if (isAttached()) {
            showLoader();
            ParentManager mParentManager = new ParentManager(getHomeActivity());

             // Follows the same rules as searchSitter for page number, page size and re-enabling
             // paging, for the given address.
             mParentManager.getNearestSitter(getUserId(), addressId, mPageNearest, PER_PAGE, new IRequestListener<List<SitterDto>>() {
                 @Override
                 public void onSuccess(List<SitterDto> result) {
                     if (isAttached()) {
                         hideLoader();
                         // A page that arrives after a search has started is dropped.
                         if (mode != MODE_NEAREST) {
                             return;
                         }
                         mAllList = result;
                         mAdapter.addAll(result);
                         mAdapter.notifyDataSetChanged();
                         mLoading = true;
                         mPageNearest = mPageNearest + 1;

                     }
                 }

                 @Override
                 public void onError(NetworkError error) {
                     if (isAttached()) {
                         hideLoader();
                         mLoading = true;
                     }
                 }
             });
        }

    }

    @OnClick(R.id.change_address)
    void OnChangeAddressClicked() {
        getHomeActivity().switchFragment(AddressesFragment.newInstance(), true);
    }

    @OnClick(R.id.send_reserve)
    void OnSendReserveClicked() {
        // Reserving needs at least one selected sitter; otherwise only a toast is shown.
        if (mAdapter.getSelectedItems().size() == 0) {
            getHomeActivity().shortToast(getString(R.string.home_parent_favourite_reserve_error));
        } else {
            getHomeActivity().switchFragment(AddSittingFragment.newInstance(String.valueOf(mAdapter.getSelectedItemsToSend())), true);
        }
    }


    @OnEditorAction(R.id.search_bbsitters)
    protected boolean onSearch(int actionId) {
        boolean handled = false;


        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Needs at least two characters. A one-letter query is ignored, and returning false
            // lets the system handle the action.
            if (mSearchTextView.getText().toString().length() > 1) {
                // The list is cleared and the mode, page and mSearch are set before sending, so
                // the response passes the checks in searchSitter and fills an empty list.
                mAdapter.clear();
                mode = MODE_SEARCH;
                mPageSearch = 1;
                mSearch = mSearchTextView.getText().toString();
                searchSitter(mSearchTextView.getText().toString());
                handled = true;
            }
        }

        return handled;
    }

    @OnTextChanged(value = R.id.search_bbsitters, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void onSearchTextChanged(Editable s) {
        // Emptying the box after a search returns to nearest mode from page 1. Non-empty edits do
        // nothing until the search action is pressed, and an empty box in nearest mode, as when
        // the view is restored from the back stack, changes nothing.
        if (s.length() == 0 && mode == MODE_SEARCH) {
            mode = MODE_NEAREST;
            mAdapter.clear();
            mPageNearest = 1;
            getNearestSitter(mIdAddress);
        }
    }


    /**
     * Relies on menu having been stored by onCreateOptionsMenu and on the id being present in
     * favourite_menu.
     */
    private void hideOption(int id) {
        MenuItem item = menu.findItem(id);
        item.setVisible(false);
    }

    private void showOption(int id) {
        MenuItem item = menu.findItem(id);
        item.setVisible(true);
    }

    /**
     * Override method from Fragment to create the option menu.
     *
     * @param menu     the menu in which you place your items.
     * @param inflater the inflater to use to inflate the user interface.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Kept so hideOption and showOption can toggle the select and cancel items later.
        this.menu = menu;
        inflater.inflate(R.menu.favourite_menu, menu);

    }

    /**
     * Override method from Fragment to manage options item click.
     *
     * @param item the item clicked.
     * @return true if the event is handle here, false in the other case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            // Swaps select for cancel and turns on selection mode. The click is reported as
            // handled even when the fragment is detached.
            case R.id.action_select:
                if (isAttached()) {
                    if (mAdapter == null) {
                        return handled;
                    }
                    hideOption(R.id.action_select);
                    showOption(R.id.action_cancel);
                    mAdapter.enableSelectionMode();
                }
                return true;
            // Restores the select item and leaves selection mode; the click is then still passed
            // to the superclass.
            case R.id.action_cancel:
                if (mAdapter != null) {
                    hideOption(R.id.action_cancel);
                    showOption(R.id.action_select);
                    mAdapter.disableSelectionMode();
                } else {
                    return handled;
                }
                break;
            default:
                break;
        }
        handled = super.onOptionsItemSelected(item);
        return handled;
    }

    /**
     * Screen overrides: back button, bottom navigation and the sitters title.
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
        return R.string.nav_bbsitters;
    }

    @Override
    public boolean onBackButtonPressed() {
        boolean handled = false;
        if (mAdapter.isSelectionMode()) {
            // if user is in selection mode, the back press is used to disable selection mode.
            hideOption(R.id.action_cancel);
            showOption(R.id.action_select);
            mAdapter.disableSelectionMode();
            handled = true;
        }
        // Outside selection mode, false is returned so the normal back handling runs.
        return handled;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Callbacks skip hideLoader once the fragment is detached, so a loader left by a pending
        // request is hidden here.
        hideLoader();
    }

}
