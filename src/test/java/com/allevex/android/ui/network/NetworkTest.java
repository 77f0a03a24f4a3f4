/*
 * Drives the network screens of a parent's home: the tab's invitation rows and friend counters,
 * the friends lists, a sitter's common friends leading to a chat, and the invite screen with its
 * e-mail, SMS and share intents and its phone-contact picker. Each test first seeds the backend
 * with ScreenTestBase helpers, then starts the parent home and moves on by taps. After the screen
 * acts, the result is read back from the server through ParentManager and await, so each scenario
 * is checked on screen and on the backend. PhoneContacts answers contact queries with three fixed
 * entries once a test registers it for the contacts authority.
 */
package com.allevex.android.ui.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.allevex.android.R;
import com.allevex.android.network.dto.ChannelDto;
import com.allevex.android.network.dto.Friend;
import com.allevex.android.network.dto.FriendDto;
import com.allevex.android.network.dto.InvitationDto;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.dto.WaitingResponseDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.ui.chat.RoomFragment;
import com.allevex.android.ui.common.ProfileSitterFragment;
import com.allevex.android.ui.search.BBsittersFragment;
import com.allevex.android.ui.search.ScreenTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NetworkTest extends ScreenTestBase {

    /**
     * Friends counted and listed by kind; invitations sent and received (a received one shows who
     * invited); one accepted, one rejected.
     */
    @Test
    public void friendsAndInvitationsAnswered() {
        // Sam, Paul, Sara and Tom are other accounts; the signed-up parent "me" is the session the
        // home screen starts with.
        SitterDto sam = sitter("sam@x.fr", "Sam", "Lee");
        ParentDto paul = parent("paul@x.fr", "Paul", "Petit");
        SitterDto sara = sitter("sara@x.fr", "Sara", "Roux");
        sitter("tom@x.fr", "Tom", "Blanc");
        ParentDto me = signUpParent("anne@x.fr");
        // In every befriend and invite call each boolean goes with the id after it and is true
        // where that id is a parent's, as with me and Paul, and false for the sitters Sam and
        // Sara.
        befriend(true, me.getId(), false, sam.getId(), "sam@x.fr");
        invite(true, paul.getId(), "anne@x.fr");
        invite(false, sara.getId(), "anne@x.fr");
        invite(true, me.getId(), "tom@x.fr");

        startParentHome();
        tab(1);
        shown(NetworkFragment.class);
        ViewGroup rows = view(R.id.invitation_list_container);
        // Rows and counters load asynchronously, so both are waited on together; each counter's
        // text ends in " : n".
        waitUntil(() -> rows.getChildCount() == 3 && text(R.id.invitation_nb_sitter).endsWith(" : 1"));
        assertTrue(text(R.id.invitation_nb_parent).endsWith(" : 0"));
        // The list shows the invitation sent to Tom before those received from Paul and Sara, in
        // the order they were sent.
        assertEquals(List.of("Tom Blanc", "Paul Petit", "Sara Roux"), names(rows));

        // Row 1 is Paul's: accepting makes him a parent friend, so the parent counter goes from 0
        // to 1 and his row disappears.
        click(rows.getChildAt(1).findViewById(R.id.icon_accept));
        waitUntil(() -> rows.getChildCount() == 2 && text(R.id.invitation_nb_parent).endsWith(" : 1"));
        assertEquals(List.of("Tom Blanc", "Sara Roux"), names(rows));
        // After that removal row 1 is Sara's; refusing removes it and leaves the sitter counter at
        // 1, which is Sam.
        click(rows.getChildAt(1).findViewById(R.id.icon_refuse));
        waitUntil(() -> rows.getChildCount() == 1);
        assertEquals(List.of("Tom Blanc"), names(rows));
        assertTrue(text(R.id.invitation_nb_sitter).endsWith(" : 1"));

        // On the server Paul is now the parent friend, Sam still the only sitter friend, nothing
        // waits for this parent's answer and only the invitation to Tom waits for a reply.
        FriendDto answered = await(l -> new ParentManager(app()).getFriends(me.getId(), l));
        Friend friends = answered.getFriends();
        assertEquals(1, friends.getParents().size());
        assertEquals(paul.getId(), friends.getParents().get(0).getId());
        assertEquals(1, friends.getSitters().size());
        InvitationDto left = await(l -> new ParentManager(app()).getInvitations(me.getId(), l));
        assertTrue(left.getWaitingForMyResponse().isEmpty());
        assertEquals(1, left.getWaitingForAResponse().size());

        click(view(R.id.show_parent_friend));
        shown(FriendsFragment.class);
        RecyclerView list = view(R.id.candidat_recyclerview);
        assertEquals(1, count(list));
        assertEquals("Paul Petit", ((TextView) row(list, 0, R.id.item_name)).getText().toString());
        // Back on the network screen the counter is awaited again so its data has loaded before
        // the sitter-friends button is tapped.
        mActivity.manageBackStack();
        shown(NetworkFragment.class);
        waitUntil(() -> text(R.id.invitation_nb_sitter).endsWith(" : 1"));
        click(view(R.id.show_sitter_friend));
        shown(FriendsFragment.class);
        RecyclerView sitters = view(R.id.candidat_recyclerview);
        assertEquals(1, count(sitters));
        assertEquals("Sam Lee", ((TextView) row(sitters, 0, R.id.item_name)).getText().toString());
    }

    /**
     * The mixed list of a sitter's common friends (parents, then sitters): the chat on a sitter's
     * row opens the room with that sitter, past the parents.
     */
    @Test
    public void commonFriendChatGoesToThatSitter() {
        SitterDto sam = sitter("sam@x.fr", "Sam", "Lee");
        ParentDto paul = parent("paul@x.fr", "Paul", "Petit");
        SitterDto sara = sitter("sara@x.fr", "Sara", "Roux");
        ParentDto me = signUpParent("anne@x.fr");
        // Only the parent and Sam get addresses here, both in the same postcode, while the
        // nearest-sitters list is expected to hold two rows.
        parentAddress(me, "5 rue C", "75001", "Paris");
        sitterAddress(sam, "1 rue A", "75001", "Paris");
        befriend(true, me.getId(), true, paul.getId(), "paul@x.fr");
        befriend(true, me.getId(), false, sara.getId(), "sara@x.fr");
        // Sam is also a friend of Paul and Sara, so his profile lists two common friends with the
        // parent: Paul in the parents part, then Sara.
        befriend(false, sam.getId(), true, paul.getId(), "paul@x.fr");
        befriend(false, sam.getId(), false, sara.getId(), "sara@x.fr");

        startParentHome();
        click(view(R.id.search_block_bbsitters));
        shown(BBsittersFragment.class);
        RecyclerView nearest = view(R.id.sitter_recyclerview);
        waitUntil(() -> count(nearest) == 2);
        click(row(nearest, 0, R.id.item));
        shown(ProfileSitterFragment.class);
        click(view(R.id.common_friends_container));
        shown(FriendsFragment.class);
        RecyclerView common = view(R.id.candidat_recyclerview);
        assertEquals(2, count(common));
        assertEquals("Sara Roux", ((TextView) row(common, 1, R.id.item_name)).getText().toString());

        // Row 1 is the first sitter row; the chat must open with Sara even though the row's
        // position counts Paul's parent row before hers.
        click(row(common, 1, R.id.view_chat));
        shown(RoomFragment.class);
        ((EditText) view(R.id.edit_text_chat_message)).setText("Hello Sara");
        click(view(R.id.button_send_message));
        // The message field empties once the message has been sent, which marks the point to query
        // the server.
        waitUntil(() -> ((EditText) view(R.id.edit_text_chat_message)).getText().length() == 0);
        List<ChannelDto> channels = await(l -> new ParentManager(app()).getChannels(me.getId(), l));
        ChannelDto withSara = null;
        // The admin channel is skipped and the last other channel is kept; the asserts expect it
        // to be the one with Sara, holding the sent text.
        for (ChannelDto c : channels) {
            if (!c.isAdminChan()) withSara = c;
        }
        assertEquals(Long.valueOf(sara.getId()), withSara.getSitterId());
        assertEquals("Hello Sara", withSara.getMessages().get(0).getContent());
    }

    /**
     * Invite phone contacts (none selected gives its toast), and by e-mail, SMS or share.
     */
    @Test
    public void inviteContactsAndByIntents() {
        // Registering PhoneContacts under the contacts authority makes the contact screen's
        // queries reach it.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        parent("bob@x.fr", "Bob", "Brun");
        sitter("carl@x.fr", "Carl", "Colin");
        ParentDto me = signUpParent("anne@x.fr");

        startParentHome();
        tab(1);
        shown(NetworkFragment.class);
        click(view(R.id.invitation_button_invite));
        shown(InviteFragment.class);

        // Each button starts an activity that the shadow records; e-mail, SMS and the chooser's
        // inner share intent all carry the same invite_message string.
        click(view(R.id.network_button_email));
        Intent email = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertEquals(app().getString(R.string.invite_message), email.getStringExtra(Intent.EXTRA_TEXT));
        click(view(R.id.network_button_sms));
        Intent sms = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals(app().getString(R.string.invite_message), sms.getStringExtra("sms_body"));
        click(view(R.id.network_button_share));
        Intent chooser = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(app().getString(R.string.invite_message), share.getStringExtra(Intent.EXTRA_TEXT));

        click(view(R.id.network_button_contacts));
        shown(ContactsFragment.class);
        RecyclerView contacts = view(R.id.contact_recyclerview);
        // The provider returns Dora, Carl, Bob, yet Bob is row 0 and Dora's e-mail row 2, so the
        // screen orders contacts by name.
        assertEquals(3, count(contacts));
        assertEquals("Bob Brun", ((TextView) row(contacts, 0, R.id.item_name)).getText().toString());
        assertEquals("dora@x.fr", ((TextView) row(contacts, 2, R.id.item_email)).getText().toString());

        // With no contact selected, invite only toasts and the contacts screen stays.
        click(view(R.id.btn_invite));
        assertEquals(app().getString(R.string.contact_send_invitation_null), ShadowToast.getTextOfLatestToast());
        shown(ContactsFragment.class);

        // A search reloads fewer contacts: what was selected before is no longer selected.
        EditText search = view(R.id.contact_search_view);
        // Dora is selected, then "bo" reloads the list down to Bob; invite still toasts that
        // nothing is selected, so the earlier pick was lost.
        click(row(contacts, 2, R.id.item));
        search.setText("bo");
        assertEquals(1, count(contacts));
        click(view(R.id.btn_invite));
        assertEquals(app().getString(R.string.contact_send_invitation_null), ShadowToast.getTextOfLatestToast());
        search.setText("");
        assertEquals(3, count(contacts));

        // Bob and Carl both have accounts, so the two invitations are created, one to a parent
        // target and one to a sitter target.
        click(row(contacts, 0, R.id.item));
        click(row(contacts, 1, R.id.item));
        click(view(R.id.btn_invite));
        // Going back to the invite screen marks the end of the sending, after which the success
        // toast and the server's two waiting invitations are checked.
        waitUntil(() -> mActivity.getFragment() instanceof InviteFragment);
        assertEquals(app().getString(R.string.invite_success), ShadowToast.getTextOfLatestToast());
        InvitationDto invitations = await(l -> new ParentManager(app()).getInvitations(me.getId(), l));
        List<WaitingResponseDto> sent = invitations.getWaitingForAResponse();
        assertEquals(2, sent.size());
        assertEquals("Bob Brun", sent.get(0).getParentTarget().getFullName());
        assertEquals("Carl Colin", sent.get(1).getSitterTarget().getFullName());
    }

    private static List<String> names(ViewGroup rows) {
        List<String> names = new ArrayList<>();
        // Names are read from each row's R.id.name view in row order, so lists compare order as
        // well as content.
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    /** The phone's contacts: three with an e-mail, unsorted; a name search keeps those it finds. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The second selection argument is the name search: percent signs are removed and case
            // ignored, so "%bo%" becomes "bo" and keeps only Bob Brun; with fewer than two
            // arguments the name is empty, and every contact matches.
            String name = args.length > 1 ? args[1].replace("%", "").toLowerCase() : "";
            for (String[] contact : new String[][] {{"Dora Dupuis", "dora@x.fr"}, {"Carl Colin", "carl@x.fr"}, {"Bob Brun", "bob@x.fr"}}) {
                if (contact[0].toLowerCase().contains(name)) {
                    addRow(cursor, projection, contact[0], contact[1]);
                }
            }
            return cursor;
        }

        private static void addRow(MatrixCursor cursor, String[] projection, String name, String email) {
            // Only the display-name and e-mail columns of the requested projection are filled, by
            // position; any other requested column stays null.
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                if (projection[i].equals(ContactsContract.Contacts.DISPLAY_NAME)) {
                    row[i] = name;
                } else if (projection[i].equals(ContactsContract.CommonDataKinds.Email.DATA)) {
                    row[i] = email;
                }
            }
            cursor.addRow(row);
        }

        /**
         * Writes change nothing: getType and insert answer null, delete and update report zero
         * rows.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
