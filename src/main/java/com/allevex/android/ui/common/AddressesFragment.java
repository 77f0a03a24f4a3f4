/*
 * Lists the signed-in user's addresses and lets them choose a main address or delete one. Parent
 * and sitter accounts go through separate managers. On creation the fragment loads the account,
 * marks the main address in the returned list with setMainAddress and appends it to the adapter.
 * Tapping a row asks the server to make that address main, writes the new main address into the
 * local Realm store, then clears and reloads the list. Deleting removes the row only after the
 * server succeeds. Every callback rechecks isAttached before touching the loader or the adapter.
 */
package com.allevex.android.ui.common;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.AddressDto;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.realm.MainAddress;
import com.allevex.android.realm.Parent;
import com.allevex.android.realm.Sitter;
import com.allevex.android.realm.User;
import com.allevex.android.ui.home.HomeFragment;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AddressesFragment extends HomeFragment {

    private static final Logger log = LoggerFactory.getLogger(AddressesFragment.class);

    /**
     * Created again on each onCreateView, together with the adapter.
     */
    private RecyclerView.LayoutManager mLinearLayoutManager;
    private AddressListAdapter mAdapter;


    @BindView(R.id.list)
    RecyclerView mList;

    public AddressesFragment() {
        // Required empty public constructor
    }

    @OnClick(R.id.button_add_address)
    void onAddAddressClicked(){
        getHomeActivity().switchFragment(AddAddressFragment.newInstance(), true);
    }

    public static AddressesFragment newInstance() {
        AddressesFragment fragment = new AddressesFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_addresses, container, false);
        ButterKnife.bind(this, view);

        // A vertical, non-reversed list.
        mLinearLayoutManager = new LinearLayoutManager(getHomeActivity(), LinearLayoutManager.VERTICAL, false);

        mList.setLayoutManager(mLinearLayoutManager);
        mList.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new AddressListAdapter(getHomeActivity());
        // Positions come from the adapter's holders and are turned back into address ids through
        // getItem before any request is sent.
        mAdapter.setMClickAddressListener(new AddressListAdapter.OnClickAddressListener() {
            @Override
            public void onItemClick(int position) {

                // 0 = parent, 1 = sitter
                switch (getHomeActivity().getAuthUser().getType()) {
                    case User.TYPE_PARENT:
                        setMainAddressParent(mAdapter.getItem(position).getId());
                        break;
                    case User.TYPE_SITTER:
                        setMainAddressSitter(mAdapter.getItem(position).getId());
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onDeleteClick(int position) {
                deleteAddress(position);
            }
        });
        mList.setAdapter(mAdapter);


        // The first load depends on the account type. Any type other than parent or sitter loads
        // nothing and leaves the list empty.
        switch (getHomeActivity().getAuthUser().getType()) {
            case User.TYPE_PARENT:
                getParent();
                break;
            case User.TYPE_SITTER:
                getSitter();
                break;
            default:
                break;
        }

        return view;
    }

    /**
     * position is the row index at the time of the tap. The row is removed at that index only
     * after the server confirms, and on error the list is left as it was.
     */
    public void deleteAddress(final int position) {
        if (isAttached()) {
            showLoader();
            // 0 = parent, 1 = sitter: each deletes through its own account.
            if (getHomeActivity().getAuthUser().getType() == User.TYPE_SITTER) {
                // The sitter request returns early, so any account that is not a sitter falls
                // through to the parent request.
                new SitterManager(getHomeActivity()).deleteAddress(getUserId(), mAdapter.getItem(position).getId(), new IRequestListener<SitterDto>() {
                    @Override
                    public void onSuccess(SitterDto result) {
                        if (isAttached()) {
                            hideLoader();
                            mAdapter.remove(position);
                        }
                    }

                    @Override
                    public void onError(NetworkError error) {
                        if (isAttached()) {
                            hideLoader();
                        }
                    }
                });
                return;
            }
            new ParentManager(getHomeActivity()).deleteAddress(getUserId(), mAdapter.getItem(position).getId(), new IRequestListener<ParentDto>() {
                @Override
                public void onSuccess(ParentDto result) {
                    if (isAttached()) {
                        hideLoader();
                        mAdapter.remove(position);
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


    public void getSitter() {
        if (isAttached()) {
            showLoader();
            new SitterManager(getHomeActivity()).getSitter(getUserId(), new IRequestListener<SitterDto>() {
                @Override
                public void onSuccess(SitterDto result) {
                    if (isAttached()) {
                        hideLoader();
                        // The adapter appends, so this relies on the list being empty: either the
                        // first load or a load right after clear.
                        mAdapter.addAll(setMainAddress(result.getAddresses(), result.getAddressId()));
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

    public void getParent() {
        if (isAttached()) {
            showLoader();
            new ParentManager(getHomeActivity()).getParent(getUserId(), new IRequestListener<ParentDto>() {
                @Override
                public void onSuccess(ParentDto result) {
                    if (isAttached()) {
                        hideLoader();
                        mAdapter.addAll(setMainAddress(result.getAddresses(), result.getAddressId()));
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

    /**
     * Marks as main only the address whose id equals addressId and clears the flag on every other
     * one. With no match, none is main. The list is changed in place and returned. Example: ids 4,
     * 7, 9 with addressId 7 leave only the second one flagged.
     */
    public List<AddressDto> setMainAddress(List<AddressDto> addresses, long addressId){
        log.error(addresses.size()+" size");
        log.error(addressId+" id address");

        for(AddressDto address : addresses){
            log.error(addressId+" - "+address.getId()+" id address all");
            address.setMainAddress(false);
            if (addressId == address.getId()){
                log.error(addressId+" id address in");
                address.setMainAddress(true);
                log.error(address.toString());
            }
        }
        log.error(addresses.toString());

        return addresses;

    }

    /**
     * On success, the local store is updated first, then the list is emptied and fetched again, so
     * the highlighted icon reflects the server's answer and not a local guess.
     */
    public void setMainAddressSitter(final long addressId){
        if (isAttached()) {
            showLoader();
            new SitterManager(getHomeActivity()).setMainAddress(getUserId(),addressId, new IRequestListener<SitterDto>() {
                @Override
                public void onSuccess(SitterDto result) {
                    if (isAttached()) {
                        updateUser(result, addressId);
                        mAdapter.clear();
                        getSitter();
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

    public void setMainAddressParent(final long addressId){
        if (isAttached()) {
            showLoader();
            // Same flow as the sitter variant but through the parent account.
            new ParentManager(getHomeActivity()).setMainAddress(getUserId(), addressId, new IRequestListener<ParentDto>() {
                @Override
                public void onSuccess(ParentDto result) {
                    if (isAttached()) {
                        hideLoader();
                        updateUser(result, addressId);
                        mAdapter.clear();
                        getParent();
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

    /**
     * Updates the first Sitter row in the local store. copyToRealmOrUpdate inserts the main
     * address or replaces the stored one with the same primary key. Both writes sit inside one
     * transaction, because Realm rejects changes to managed objects made outside one.
     */
    public void updateUser(SitterDto sitterDto, long address_id){
        log.error("updateUser begin");

        Sitter sitter = mRealm.where(Sitter.class).findFirst();
        MainAddress mainAddress = new MainAddress(sitterDto.getMainAddress());

        // Update it
        mRealm.beginTransaction();
        mRealm.copyToRealmOrUpdate(mainAddress);
        sitter.setAddressId(address_id);
        mRealm.commitTransaction();

        log.error("updateUser end");
    }

    /**
     * Same as the sitter overload, applied to the first Parent row.
     */
    public void updateUser(ParentDto parentDto, long address_id){
        log.error("updateUser begin");

        Parent parent = mRealm.where(Parent.class).findFirst();
        MainAddress mainAddress = new MainAddress(parentDto.getMainAddress());

        // Update it
        mRealm.beginTransaction();
        mRealm.copyToRealmOrUpdate(mainAddress);
        parent.setAddressId(address_id);
        mRealm.commitTransaction();

        log.error("updateUser end");
    }

    /**
     * The toolbar shows a back button and the bottom navigation is hidden on this screen.
     */
    @Override
    protected boolean showToolbarBackButton() {
        return true;
    }

    @Override
    protected boolean showBottomNavigation() {
        return false;
    }

    @Override
    protected int getTitleResId() {
        return R.string.nav_addresses;
    }
}
