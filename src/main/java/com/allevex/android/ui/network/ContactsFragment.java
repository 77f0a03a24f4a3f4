/*
 * Lets the user pick phone and Facebook contacts and send them invitations. On view creation it
 * sets up a selection-mode ContactListAdapter and loads every phone contact that has an email, and
 * typing in the search field reloads with a name filter. Loading collects contacts into
 * mContactList. It then either hands them to the adapter sorted by name or, when a Facebook
 * session exists, first appends the user's Facebook friends from an asynchronous Graph request.
 * The invite button turns the selection into email and Facebook id strings and sends them through
 * the manager for the current user type.
 */
package com.allevex.android.ui.network;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.Contacts;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.Contact;
import com.allevex.android.network.dto.ErrorDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.realm.User;
import com.allevex.android.ui.home.HomeFragment;
import com.allevex.android.utils.StringUtils;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Contacts fragment: lists phone and Facebook contacts so the user can invite them.
 */
public class ContactsFragment extends HomeFragment{

    private static final Logger log = LoggerFactory.getLogger(ContactsFragment.class);

    @BindView(R.id.contact_recyclerview)
    RecyclerView mList;

    private RecyclerView.LayoutManager mLinearLayoutManager;

    private ContactListAdapter mAdapter;

    /**
     * Working list rebuilt on each load. Callers clear it before fillContactList so results from
     * an earlier search are not kept.
     */
    ArrayList<Contact> mContactList = new ArrayList<>();

    /**
     *
     * Called when the invite button is clicked
     *
     * If user chose contacts, we send an invitation to each of them
     *
     */
    @OnClick(R.id.btn_invite)
    void onInvitationClicked() {

        // Check if user selected at least one contact
        if (mAdapter.getSelectedItems().size() == 0) {
            getHomeActivity().shortToast(getString(R.string.contact_send_invitation_null));
        } else {
            // Each call to getSelectedItemsToSend rebuilds the shared SparseArray. Its email entry
            // holds comma-joined addresses and its Facebook entry comma-joined ids, and either may
            // be empty. A user type other than parent or sitter sends nothing.
            switch (getHomeActivity().getType()) {
                case User.TYPE_PARENT : sendInvitationParent(mAdapter.getSelectedItemsToSend().get(ContactListAdapter.TYPE_EMAIL).toString(), mAdapter.getSelectedItemsToSend().get(ContactListAdapter.TYPE_FACEBOOK).toString());
                    break;

                case User.TYPE_SITTER : sendInvitationSitter(mAdapter.getSelectedItemsToSend().get(ContactListAdapter.TYPE_EMAIL).toString(), mAdapter.getSelectedItemsToSend().get(ContactListAdapter.TYPE_FACEBOOK).toString());
                    break;
            }
            log.error("TYPE ===> " + getHomeActivity().getType());
            log.error("LIST CONTACT SELECTED ===> " + mAdapter.getSelectedItemsToSend().toString());
        }

    }

    /**
     * Handle the search information
     *
     * executed when click on the "search" keyboard button
     *
     * @param actionId
     * @param event
     * @return boolean
     */
    @OnEditorAction(R.id.contact_search_view)
    public boolean onEditorAction(int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the search key is consumed. Filtering already happens as the text changes, so this
        // just hides the keyboard.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            getHomeActivity().closeKeyboard();
            handled = true;
        }
        return handled;
    }

    /**
     *
     * executed each time text is changed on search view
     *
     * @param s
     */
    @OnTextChanged(value = R.id.contact_search_view, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void onSearchTextChanged(Editable s) {
        // At least two characters are needed to filter, and shorter text, including a cleared
        // field, reloads the full list. For example, "a" shows everything while "an" keeps names
        // containing "an".
        if(s.length() > 1) {
            mContactList.clear();
            fillContactList(s.toString());
        } else {
            mContactList.clear();
            fillContactList(null);
        }
    }



    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ContactsFragment.
     */
    public static ContactsFragment newInstance() {
        ContactsFragment fragment = new ContactsFragment();
        Bundle args = new Bundle();
        // An empty argument bundle, and onCreate reads nothing from it.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getTitleResId() {
        return R.string.nav_contacts;
    }

    @Override
    protected boolean showToolbarBackButton() {
        return true;
    }

    @Override
    protected boolean showBottomNavigation() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which adds the menu holding the cancel
        // action.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        ButterKnife.bind(this, view);

        mLinearLayoutManager = new LinearLayoutManager(getHomeActivity(), LinearLayoutManager.VERTICAL, false);
        mList.setLayoutManager(mLinearLayoutManager);
        mList.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new ContactListAdapter(getHomeActivity());
        // With selection mode on, row taps toggle selection instead of calling a click listener,
        // and none is registered here.
        mAdapter.setSelectionMode(true);
        mList.setAdapter(mAdapter);

        // Initial load without a name filter.
        fillContactList(null);

        return view;
    }

    /**
     * Service call to Send Invitation
     */
    public void sendInvitationParent(String emails, String facebookIds) {
        // Nothing is sent while the fragment is detached.
        if (isAttached()) {
            showLoader();
            new ParentManager(getHomeActivity()).sendInvitation(getUserId(), emails, facebookIds, new IRequestListener<List<ErrorDto>>() {
                @Override
                public void onSuccess(List<ErrorDto> result) {
                    // The response can arrive after the user leaves, so UI work happens only while
                    // still attached. On success a toast is shown and the back stack handled, and
                    // errors only hide the loader.
                    if (isAttached()) {
                        hideLoader();
                        getHomeActivity().shortToast(getString(R.string.invite_success));
                        getHomeActivity().manageBackStack();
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
     * Service call to Send Invitation
     */
    public void sendInvitationSitter(String emails, String facebookIds) {
        if (isAttached()) {
            // Same request and callbacks as sendInvitationParent, sent through SitterManager.
            new SitterManager(getHomeActivity()).sendInvitation(getUserId(), emails, facebookIds, new IRequestListener<List<ErrorDto>>() {
                @Override
                public void onSuccess(List<ErrorDto> result) {
                    if (isAttached()) {
                        hideLoader();
                        getHomeActivity().shortToast(getString(R.string.invite_success));
                        getHomeActivity().manageBackStack();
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
     * Fill mContactList with phone contact
     *
     */
    public void fillContactList(String s) {
        // Queries the Email data table, so a contact appears once for each email it has, with that
        // address, its name and its photo URI. s is the search text, or null for no name filter.
        if(isAttached()) {
            showLoader();

            ContentResolver cr = getHomeActivity().getContentResolver();

            String[] PROJECTION = new String[]{
                    Contacts.DISPLAY_NAME,
                    Email.DATA,
                    Contacts.PHOTO_URI,
            };

            // The trailing space lets the search clause be appended directly, giving Email.DATA
            // NOT LIKE ? AND Contacts.DISPLAY_NAME LIKE ? with two arguments.
            String SELECTION = Email.DATA +
                    " NOT LIKE ? ";

            String[] SELECTION_ARGS;

            if(StringUtils.isNullOrEmpty(s)){
                // The first argument is bound to the NOT LIKE clause, so rows whose email matches
                // it are left out.
                SELECTION_ARGS = new String[] {""};
            } else {
                // Add another parameters for search
                SELECTION += "AND " + Contacts.DISPLAY_NAME + " LIKE ? ";
                // Wrapping in % makes the name filter a substring match: typing "an" binds %an%,
                // matching any name containing an.
                SELECTION_ARGS = new String[] {"", "%" + s + "%"};

            }


            Cursor cur = cr.query(Email.CONTENT_URI, PROJECTION, SELECTION, SELECTION_ARGS, null);

            // No matching row ends the load here with a toast, leaving the adapter's current
            // contents as they are.
            if(cur.getCount()==0){
                hideLoader();
                getHomeActivity().shortToast(getString(R.string.contact_empty_dataset_details));
            } else {
                log.error(cur.toString());
                if (cur.moveToFirst()) {
                    do {

                        // names comes in hand when some one's email assigned in Email
                        // ID section in contacts.
                        String name = cur.getString(cur.getColumnIndex(Contacts.DISPLAY_NAME));

                        String emailId = cur.getString(cur.getColumnIndex(Email.DATA));

                        String photoUri = cur.getString(cur.getColumnIndex(Contacts.PHOTO_URI));

                        Contact contact = new Contact();
                        contact.setName(name);
                        contact.setEmail(emailId);
                        // Phone contacts are tagged as email type so that getSelectedItemsToSend
                        // puts their address in the email string.
                        contact.setType(ContactListAdapter.TYPE_EMAIL);
                        contact.setPhotoUri(photoUri);
                        mContactList.add(contact);

                    } while (cur.moveToNext());
                }

                // Closed once all rows are copied, before any adapter work.
                cur.close();

                if (mContactList.size() != 0) {

                    // The adapter is emptied so the rebuilt list replaces earlier results instead
                    // of adding to them. clear also drops selections, since they are keyed by
                    // position.
                    if (!mAdapter.isEmpty()) {
                        mAdapter.clear();
                        mAdapter.notifyDataSetChanged();
                    }



                    // Check if user is connected to facebook
                    if (AccessToken.getCurrentAccessToken() != null) {
                        getFacebookFriend();
                    } else {
                        mAdapter.addAll(sortList(mContactList));
                        mAdapter.notifyDataSetChanged();
                        hideLoader();
                    }

                }
            }
        }
    }

    /**
     * Requests the current user's friends from the Graph API with the listed fields. The callback
     * runs later, after fillContactList has returned.
     */
    public void getFacebookFriend() {

        Bundle parameters = new Bundle();
        parameters.putString("fields", "first_name,email, gender, last_name,birthday, cover");
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),    //the accessToken
                "me/friends",    //the node (path) from which to retrieve data
                parameters,        //the request parameters
                HttpMethod.GET,    //the HTTP method
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        /* handle the result */
                        log.error(response.toString());
                        // The answer can arrive after the user left the screen.
                        if (!isAttached()) {
                            return;
                        }
                        try {
                            JSONArray array = response.getJSONObject().getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                // Each friend's name is first_name and last_name joined by a
                                // space. Its email slot holds a fixed label string so the row's
                                // second line shows it, and the friend's id is kept for the
                                // Facebook invitation string.
                                JSONObject user = new JSONObject(array.get(i).toString());
                                Contact contact = new Contact();
                                contact.setName(user.getString("first_name") + " " + user.getString("last_name"));
                                contact.setEmail(getString(R.string.contact_facebook_friend));
                                contact.setType(ContactListAdapter.TYPE_FACEBOOK);
                                contact.setFacebookId(user.getString("id"));
                                mContactList.add(contact);
                            }
                            // Phone and Facebook contacts are sorted together by name, so both
                            // kinds are interleaved in the list.
                            mAdapter.addAll(sortList(mContactList));
                            mAdapter.notifyDataSetChanged();
                            hideLoader();
                        } catch (JSONException e) {
                            // A missing field or data array ends parsing at that point. Only the
                            // loader is hidden, and the adapter gets nothing from this load.
                            hideLoader();
                            e.printStackTrace();
                        }
                    }

                }
        );
        request.executeAsync();

    }

    /**
     * Sort the contact list on names
     *
     * @param list
     * @return
     */
    public ArrayList<Contact> sortList(ArrayList<Contact> list) {
        // Sorts the given list in place by name, ignoring case, and returns the same list, so
        // mContactList itself ends up sorted. For example, bob, Alice and carl become Alice, bob,
        // carl.
        Collections.sort(list, new Comparator<Contact>() {
            @Override
            public int compare(Contact c1, Contact c2) {
                return c1.getName().compareToIgnoreCase(c2.getName());
            }
        });


        for(int i = 0 ; i < list.size() ; i++) {
            log.error(list.get(i).getName());
        }

        return list;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_favourite_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            // Cancel clears every selection. It reports handled unless the adapter was never
            // created, and it still reports handled while detached even though nothing is cleared.
            case R.id.action_cancel:
                handled = true;
                if (isAttached()) {
                    if(mAdapter == null) {
                        handled = false;
                    } else {
                        mAdapter.clearSelection();
                    }
                }
                break;
            default:
                // Other items go to the parent fragment's handling.
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }


}
