/*
 * Card management screen: it lists the user's cards, highlights the main card, and lets the user
 * make a tapped card the main one, delete a card, or open AddCardFragment. Loading is chained.
 * onCreateView calls getMainCard, and its success stores the main id and only then calls getCards,
 * which appends the list. The cards therefore appear only if the main-card request succeeds. Every
 * request runs only while attached, shows the loader, and hides it on either outcome, checking
 * attachment again because the reply can arrive after detaching.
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
import com.allevex.android.network.dto.CardDto;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.realm.MainAddress;
import com.allevex.android.realm.Parent;
import com.allevex.android.ui.home.HomeFragment;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CardsFragment extends HomeFragment {


    private static final Logger log = LoggerFactory.getLogger(CardsFragment.class);

    @BindView(R.id.list) RecyclerView mList;

    /**
     * The add button opens the add-card screen on top of this one.
     */
    @OnClick(R.id.add)
    void onAddCardClicked() {
        getHomeActivity().switchFragment(AddCardFragment.newInstance(), true);
    }

    private CardListAdapter mAdapter;
    private RecyclerView.LayoutManager mLinearLayoutManager;


    /**
     * Needs no arguments; an empty bundle is set.
     */
    public static CardsFragment newInstance() {
        CardsFragment fragment = new CardsFragment();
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
        final View view = inflater.inflate(R.layout.fragment_cards, container, false);
        ButterKnife.bind(this, view);

        mLinearLayoutManager = new LinearLayoutManager(getHomeActivity(), LinearLayoutManager.VERTICAL, false);
        mList.setLayoutManager(mLinearLayoutManager);
        mList.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new CardListAdapter(getHomeActivity());
        // Listener click on card
        mAdapter.setMClickCardListener(new CardListAdapter.OnClickCardListener() {
            @Override
            public void onItemClick(int position) {
                // NO_POSITION (-1) while a layout is pending: the tap is ignored.
                if (position != RecyclerView.NO_POSITION) {
                    postMainCard(mAdapter.getItem(position).getId());
                }
            }

            @Override
            public void onDeleteClick(int position) {
                if (position != RecyclerView.NO_POSITION) {
                    deleteCard(position);
                }
            }
        });
        mList.setAdapter(mAdapter);

        // Starts the chain: main card first, then the card list.
        getMainCard();

        return view;
    }

    /**
     * The position is captured when the request starts, and the row at that position is removed
     * locally once the server confirms. On error nothing changes on screen.
     */
    public void deleteCard(final int position) {
        if (isAttached()) {
            showLoader();
            // Sends the current user id and the id of the card at that position.
            new ParentManager(getHomeActivity()).deleteCard(getUserId(), mAdapter.getItem(position).getId(), new IRequestListener<CardDto>() {
                @Override
                public void onSuccess(CardDto result) {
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

    public void getMainCard() {
        if (isAttached()) {
            showLoader();
            new ParentManager(getHomeActivity()).getMainCard(getUserId(), new IRequestListener<CardDto>() {
                @Override
                public void onSuccess(CardDto result) {
                    if (isAttached()) {
                        hideLoader();
                        // The main id is stored before the cards are added. setMMainCardId does
                        // not notify, but the refresh that addAll triggers then draws the
                        // highlight on the first bind.
                        mAdapter.setMMainCardId(result.getId());
                        // getCards shows its own loader, so the loader hidden just above comes
                        // back for the second request.
                        getCards();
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

    public void getCards() {
        if (isAttached()) {
            showLoader();
            new ParentManager(getHomeActivity()).getCards(getUserId(), new IRequestListener<List<CardDto>>() {
                @Override
                public void onSuccess(List<CardDto> result) {
                    if (isAttached()) {
                        hideLoader();
                        // Appends to the adapter. This works because each onCreateView makes a
                        // fresh, empty adapter.
                        mAdapter.addAll(result);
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
     * Tells the server about the new main card, then highlights the card the server accepted.
     */
    public void postMainCard(long cardId) {
        if (isAttached()) {
            showLoader();
            new ParentManager(getHomeActivity()).postMainCard(getUserId(), cardId, new IRequestListener<CardDto>() {
                @Override
                public void onSuccess(CardDto result) {
                    if (isAttached()) {
                        hideLoader();
                        // A non-null message key is treated as a refusal, and the highlight stays
                        // where it was. Otherwise the refresh is needed because setMMainCardId
                        // does not notify on its own.
                        if (result.getMessageKey() == null) {
                            mAdapter.setMMainCardId(result.getId());
                            mAdapter.notifyDataSetChanged();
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

    /**
     * Expects a Parent object already stored in Realm and takes the first one. It builds a
     * MainAddress from the DTO, then in one transaction inserts or updates that address and sets
     * the parent's address id to the value passed in.
     */
    public void updateUser(SitterDto sitterDto, long main_card_id) {
        log.error("updateUser begin");

        Parent parent = mRealm.where(Parent.class).findFirst();

        MainAddress mainAddress = new MainAddress(sitterDto.getMainAddress());

        // Realm writes must happen between begin and commit, so the upsert and the setter share
        // one transaction and become visible together.
        mRealm.beginTransaction();
        mRealm.copyToRealmOrUpdate(mainAddress);
        parent.setAddressId(main_card_id);
        mRealm.commitTransaction();

        log.error("updateUser end");
    }
    /**
     * Same steps as the overload above, taking the address from a ParentDto instead of a
     * SitterDto.
     */
    public void updateUser(ParentDto parentDto, long main_card_id) {
        log.error("updateUser begin");

        Parent parent = mRealm.where(Parent.class).findFirst();

        MainAddress mainAddress = new MainAddress(parentDto.getMainAddress());

        mRealm.beginTransaction();
        mRealm.copyToRealmOrUpdate(mainAddress);
        parent.setAddressId(main_card_id);
        mRealm.commitTransaction();

        log.error("updateUser end");
    }

    /**
     * Back button shown, bottom navigation hidden on this screen.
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
        return R.string.card_cards;
    }
}
