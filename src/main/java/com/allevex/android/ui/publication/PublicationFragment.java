/*
 * Lists sittings near the user's main address. onCreateView may show a tutorial dialog that
 * appears only once, hides the complete-profile button when the profile is complete, sets up the
 * RecyclerView with PublicationListAdapter, and starts loading. Loading takes two chained
 * requests. getMainAddress fetches the main address; if it has an id, the address is shown and
 * getNearestSittings is called with that id, which either fills the adapter or shows the empty
 * panel. The loader stays up across the chain and is hidden when the chain ends or a request
 * fails. A tap on an item opens PublicationDetailFragment only when the sitter profile is
 * complete.
 */
package com.allevex.android.ui.publication;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.AddressDto;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.ui.common.AddressesFragment;
import com.allevex.android.ui.home.HomeFragment;
import com.allevex.android.ui.others.MyProfileSitterFragment;
import com.allevex.android.ui.others.OthersSitterFragment;
import com.allevex.android.utils.SharedPreferencesManager;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PublicationFragment extends HomeFragment {

    private static final Logger log = LoggerFactory.getLogger(PublicationFragment.class);

    // Data //
    private RecyclerView.LayoutManager mLinearLayoutManager;
    /**
     * Read inside the item click listener to map a position back to its SittingDto.
     */
    public PublicationListAdapter mAdapter;
    
    // View //
    @BindView(R.id.sitter_recyclerview) RecyclerView mList;
    /**
     * This class only ever sets mEmpty or mNotEmpty to VISIBLE, depending on the outcome; their
     * starting visibility comes from the layout.
     */
    @BindView(R.id.empty) RelativeLayout mEmpty;
    @BindView(R.id.not_empty) RelativeLayout mNotEmpty;
    @BindView(R.id.button_complete_profile) Button mProfile;
    @BindView(R.id.address) TextView mAddress;

    /**
     * Returns a new instance of this fragment.
     */
    public static PublicationFragment newInstance() {
        PublicationFragment fragment = new PublicationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publication, container, false);
        ButterKnife.bind(this, view);

        // Runs before the list is set up, so the tutorial can appear over the screen while the
        // data loads.
        showTuto();

        // Masque le bouton de complétude du profil si l'utilisateur a finit de le remplir
        if (getHomeActivity().getLoggedUserSession().getSitter().isProfileCompleted()) {
            mProfile.setVisibility(View.GONE);
        }

        // Adapter
        mLinearLayoutManager = new LinearLayoutManager(getHomeActivity(), LinearLayoutManager.VERTICAL, false);
        mList.setLayoutManager(mLinearLayoutManager);
        mList.setItemAnimator(new DefaultItemAnimator());

        // Adapter Click Listener
        mAdapter = new PublicationListAdapter(getHomeActivity());
        // Profile completion is checked at tap time, not when the adapter is created, so
        // completing the profile later takes effect without rebuilding this screen.
        mAdapter.setMClickSitterListener(new PublicationListAdapter.OnClickSitterListener() {
            @Override
            public void onItemClick(int position) {
                // If profile is not complete then user cannot access
                if (!getHomeActivity().getLoggedUserSession().getSitter().isProfileCompleted()) {
                    getHomeActivity().shortToast(getString(R.string.applying_need_profile_completed_details));
                }
                else {
                    // The sitting at the tapped position becomes the detail fragment's argument.
                    getHomeActivity().switchFragment(PublicationDetailFragment.newInstance(mAdapter.getItem(position)), true);
                }
            }
        });
        mList.setAdapter(mAdapter);




        // Starts the address-then-sittings request chain.
        getMainAddress();
        return view;
    }

    public void showTuto() {
        // TUTO //

        if (SharedPreferencesManager.getInstance().getBoolean(getHomeActivity(), SharedPreferencesManager.TUTO_SITTER_HOME, true)) {
            final MaterialDialog dialog = new MaterialDialog.Builder(getHomeActivity())
                    .autoDismiss(false)
                    .customView(R.layout.layout_alert_dialog_tuto_sitter_home, false)
                    .build();

            ImageView close = (ImageView) dialog.getCustomView().findViewById(R.id.button_close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();

            SharedPreferencesManager.getInstance().saveBoolean(getHomeActivity(), SharedPreferencesManager.TUTO_SITTER_HOME, false);
        }
    }

    public void getMainAddress() {
        if (isAttached()) {

            showLoader();
            SitterManager sitterManager = new SitterManager(getHomeActivity());
            sitterManager.getMainAddress(getUserId(), new IRequestListener<AddressDto>() {
                @Override
                public void onSuccess(AddressDto result) {
                    if (isAttached()) {
                        // A null id means the user has no main address. The chain ends here, so
                        // the loader is hidden. In the other branch the loader stays up and
                        // getNearestSittings calls showLoader again.
                        if (result.getId() == null) {
                            hideLoader();
                            mEmpty.setVisibility(View.VISIBLE);
                        }
                        else {
                            mAddress.setText(result.getFormatedAddress());
                            getNearestSittings(result.getId());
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

    public void getNearestSittings(long addressId) {
        if (isAttached()) {
            showLoader();
            SitterManager sitterManager = new SitterManager(getHomeActivity());
            sitterManager.getNearestSittings(getUserId(), addressId, new IRequestListener<List<SittingDto>>() {
                @Override
                public void onSuccess(List<SittingDto> result) {
                    if (isAttached()) {
                        // An empty list shows the empty panel instead of the list panel. Either
                        // way the loader is hidden only after the panel is chosen.
                        if (result.size() > 0) {
                            mNotEmpty.setVisibility(View.VISIBLE);
                            // addAll adds the results to the adapter's items, and
                            // notifyDataSetChanged then redraws the whole list.
                            mAdapter.addAll(result);
                            mAdapter.notifyDataSetChanged();
                            hideLoader();
                        }
                        else {
                            mEmpty.setVisibility(View.VISIBLE);
                            hideLoader();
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

    @OnClick(R.id.button_complete_profile) void OnCompleteProfile() {
        // Two switches run back to back: OthersSitterFragment first, then MyProfileSitterFragment,
        // both with the same true flag as the other navigations in this class.
        getHomeActivity().switchFragment(OthersSitterFragment.newInstance(),true);
        getHomeActivity().switchFragment(MyProfileSitterFragment.newInstance(),true);
    }

    @OnClick(R.id.change_address) void OnChangeAddressClicked() {
        getHomeActivity().switchFragment(AddressesFragment.newInstance(), true);
    }

    @Override
    protected int getTitleResId() {
        return R.string.nav_sittings_wall;
    }

    @Override
    protected boolean showToolbarBackButton() {
        return false;
    }

    @Override
    protected boolean showBottomNavigation() {
        return true;
    }
}
