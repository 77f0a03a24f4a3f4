/*
 * Shows a sitter's services as a list of tappable rows and keeps the selection in step with the
 * server. Creating the view loads the whole service catalogue into mAllServicesList, then the
 * logged-in user's own services into mServicesList. fillServices then draws one row per catalogue
 * entry and marks the ones the user already has. A tap flips the row at once and sends an add or
 * remove request. On success, updateSitter refreshes the stored user, clears the rows and reloads
 * the user's services, which redraws them.
 */
package com.allevex.android.ui.others;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.ServiceDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.service.manager.OtherManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.ui.home.HomeFragment;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServicesFragment extends HomeFragment {

    private static final Logger log = LoggerFactory.getLogger(ServicesFragment.class);

    @BindView(R.id.service_container)
    LinearLayout mServiceContainer;

    protected SitterDto mSitter;
    /**
     * Full catalogue from OtherManager. It starts empty, so fillServices draws no rows until
     * getAllServices succeeds, and each load replaces the list rather than merging into it.
     */
    protected List<ServiceDto> mAllServicesList = new ArrayList<>();
    /**
     * Services the user already has, replaced on each getServices success. fillServices checks
     * catalogue entries against it with List.contains, so matching relies on ServiceDto.equals.
     */
    protected List<ServiceDto> mServicesList = new ArrayList<>();

    /**
     * Attaches an empty argument bundle; nothing in this class reads a value from it.
     */
    public static ServicesFragment newInstance() {
        ServicesFragment fragment = new ServicesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean showToolbarBackButton() {
        return true;
    }

    @Override
    protected boolean showBottomNavigation() {
        return true;
    }

    public ServicesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_services, container, false);
        ButterKnife.bind(this, view);

        // Starts the load chain: getAllServices calls getServices, which calls fillServices. Rows
        // therefore appear only after both requests succeed, and a failure in either leaves the
        // container as it was.
        getAllServices();

        return view;
    }

    @Override
    protected int getTitleResId() {
        return R.string.sitter_services;
    }

    // request
    public void updateSitter() {
        if (!isAttached()) return;

        // Runs after an add or remove succeeds, so this loader follows the one that call just hid.
        // Only the user id is given; every other argument is null.
        showLoader();
        SitterManager sitterMgr = new SitterManager(getHomeActivity());
        sitterMgr.updateSitter(getUserId(), null, null, null, null, null, null, null,
                new IRequestListener<SitterDto>() {
                    @Override
                    public void onSuccess(SitterDto pResult) {
                        if (isAttached()) {
                            hideLoader();
                            // Stores the returned sitter as the logged user while keeping the
                            // current session token.
                            getHomeActivity().createUser(getHomeActivity().getLoggedUserSession().getToken(), pResult);

                            // The container must be emptied before getServices, because
                            // fillServices only appends rows; without this step every row would
                            // appear twice.
                            mServiceContainer.removeAllViews();
                            getServices();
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

    /**
     * Each request and callback checks isAttached, so views are never touched after the fragment
     * detaches. On error, the loader is hidden, and a failed add or remove rebuilds the rows.
     */
    public void getAllServices() {
        if (!isAttached()) return;

        showLoader();
        OtherManager otherMgr = new OtherManager(getHomeActivity());
        otherMgr.getServices(new IRequestListener<List<ServiceDto>>() {
            @Override
            public void onSuccess(List<ServiceDto> pResult) {
                if (isAttached()) {
                    hideLoader();
                    // The catalogue must be in place before getServices runs, since fillServices
                    // iterates it to build the rows.
                    mAllServicesList = pResult;
                    getServices();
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

    protected void getServices() {
        if (!isAttached()) return;

        showLoader();
        SitterManager sitterMgr = new SitterManager(getHomeActivity());
        sitterMgr.getServices(getUserId(), new IRequestListener<List<ServiceDto>>() {
            @Override
            public void onSuccess(List<ServiceDto> pResult) {
                if (isAttached()) {
                    hideLoader();
                    mServicesList = pResult;
                    // fillServices appends without clearing the container, so a caller that
                    // redraws, such as updateSitter, empties it first.
                    fillServices();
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

    public void addService(String pServiceId) {
        if (!isAttached()) return;

        showLoader();
        SitterManager sitterMgr = new SitterManager(getHomeActivity());
        sitterMgr.postServices(getUserId(), pServiceId,  new IRequestListener<List<ServiceDto>>() {
            @Override
            public void onSuccess(List<ServiceDto> pResult) {
                if (isAttached()) {
                    hideLoader();

                    // The local lists are not patched here; updateSitter reloads the user and then
                    // the services, which redraws every row from the server's answer.
                    getHomeActivity().shortToast(getString(R.string.sitter_service_add));
                    updateSitter();
                }
            }

            @Override
            public void onError(NetworkError error) {
                if (isAttached()) {
                    hideLoader();
                    // The tapped row flipped before the request: the rows are rebuilt from the
                    // unchanged list of the user's services.
                    mServiceContainer.removeAllViews();
                    fillServices();
                }
            }
        });
    }

    public void removeService(String pServiceId) {
        if (!isAttached()) return;

        showLoader();
        SitterManager sitterMgr = new SitterManager(getHomeActivity());
        sitterMgr.deleteServices(getUserId(), pServiceId,  new IRequestListener<List<ServiceDto>>() {
            @Override
            public void onSuccess(List<ServiceDto> pResult) {
                if (isAttached()) {
                    hideLoader();

                    // Same refresh path as a successful add, with a different toast.
                    getHomeActivity().shortToast(getString(R.string.sitter_service_remove));
                    updateSitter();
                }
            }

            @Override
            public void onError(NetworkError error) {
                if (isAttached()) {
                    hideLoader();
                    // The tapped row flipped before the request: the rows are rebuilt from the
                    // unchanged list of the user's services.
                    mServiceContainer.removeAllViews();
                    fillServices();
                }
            }
        });
    }
    // request

    // toolbox
    protected void fillServices() {
        if (!isAttached()) return;

        LayoutInflater inflater = (LayoutInflater) getHomeActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (final ServiceDto service : mAllServicesList) {
            // Each row is inflated with no parent and then added to the container. Its two tags
            // hold the service id and whether the row is currently selected, and the click
            // listener reads both back.
            View mLayoutService = inflater.inflate(R.layout.layout_item_language_profile, null);

            TextView name = (TextView) mLayoutService.findViewById(R.id.name);
            name.setText(service.getName());

            final ImageView add = (ImageView) mLayoutService.findViewById(R.id.icon_add);

            mLayoutService.setTag(R.id.service_id, service.getId());
            mLayoutService.setTag(R.id.is_service_selected, false);

            // Example: with catalogue A, B, C and the user holding only B, three rows are drawn
            // and only B gets the pink check icon and a true tag.
            if (mServicesList.contains(service)) {
                mLayoutService.setTag(R.id.is_service_selected, true);
                add.setImageDrawable(ContextCompat.getDrawable(getHomeActivity(), R.drawable.ic_coche_blancfondrose));
            }

            mServiceContainer.addView(mLayoutService);

            mLayoutService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast unboxes the tag stored from service.getId(), so that tag must hold
                    // a Long; the id is passed on as a decimal string.
                    long serviceId = (long) v.getTag(R.id.service_id);

                    // The icon and tag flip before the request is sent. The per-row tag, not
                    // mServicesList, decides the next action, so repeated taps alternate between
                    // add and remove; a failed request rebuilds the rows as they were.
                    Drawable drawable = (boolean) v.getTag(R.id.is_service_selected) ?
                            ContextCompat.getDrawable(getHomeActivity(), R.drawable.ic_coche_grisfondblanc) :
                            ContextCompat.getDrawable(getHomeActivity(), R.drawable.ic_coche_blancfondrose);

                    add.setImageDrawable(drawable);

                    // Continuing the example, tapping B turns its icon grey, sets its tag to false
                    // and calls removeService with B's id.
                    if ((boolean) v.getTag(R.id.is_service_selected)) {
                        v.setTag(R.id.is_service_selected, false);
                        removeService(String.valueOf(serviceId));
                    } else {
                        v.setTag(R.id.is_service_selected, true);
                        addService(String.valueOf(serviceId));
                    }
                }
            });
        }
    }
}
