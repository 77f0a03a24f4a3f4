package com.allevex.android.ui.search;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allevex.android.BackendTestBase;
import com.allevex.android.R;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.allevex.android.network.dto.ErrorDto;
import com.allevex.android.network.dto.FriendDto;
import com.allevex.android.network.dto.InvitationDto;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.ui.home.HomeActivity;
import com.allevex.android.ui.home.HomeParentActivity;
import com.allevex.android.ui.home.HomeSitterActivity;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * What the search, network, chat and wall tests share: the home activity started on a stored
 * session, the fragment on screen, clicks, list rows, and users made through the managers.
 */
public abstract class ScreenTestBase extends BackendTestBase {

    protected HomeActivity mActivity;

    /**
     * ButterKnife's click listeners ignore clicks until a posted runnable enables them again; a
     * test that failed before idling must not leave the next one's clicks ignored.
     */
    @Before
    public void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    protected HomeActivity startParentHome() {
        mActivity = Robolectric.buildActivity(HomeParentActivity.class).setup().get();
        idle();
        return mActivity;
    }

    protected HomeActivity startSitterHome() {
        mActivity = Robolectric.buildActivity(HomeSitterActivity.class).setup().get();
        idle();
        return mActivity;
    }

    /** Selects a bottom-navigation tab as a tap does. */
    protected void tab(int position) {
        ((AHBottomNavigation) view(R.id.bottom_navigation)).setCurrentItem(position);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment filling the content, which must be of the given class. */
    protected <T extends Fragment> T shown(Class<T> type) {
        idle();
        Fragment f = mActivity.getFragment();
        assertTrue("on screen: " + f, type.isInstance(f));
        return type.cast(f);
    }

    protected static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    protected <T extends View> T view(int id) {
        return mActivity.findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Lays the list out so its rows exist, then returns the view with the id in that row. */
    protected static View row(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position, holder != null);
        return holder.itemView.findViewById(id);
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** A sitter made on the server only (no session stored). */
    protected static SitterDto sitter(String email, String firstname, String lastname) {
        return await(l -> new SitterManager(app()).createSitter(email, firstname, lastname, "password1", l));
    }

    /** A parent made on the server only (no session stored). */
    protected static ParentDto parent(String email, String firstname, String lastname) {
        return await(l -> new ParentManager(app()).createParent(email, firstname, lastname, "password1", l));
    }

    /**
     * Signs a parent up with a complete profile (phone, birthday, nationality, a main address in
     * Paris) and stores the session.
     */
    protected static ParentDto signUpCompleteParent(String email) {
        ParentDto parent = signUpParent(email);
        completeProfile(parent);
        ParentDto complete = await(l -> new ParentManager(app()).getParent(parent.getId(), l));
        app().createUser(parent.getAuthToken(), complete);
        return complete;
    }

    /** The parent (or sitter) with that id invites the user with that e-mail. */
    protected static void invite(boolean fromParent, long fromId, String email) {
        List<ErrorDto> sent = await(l -> {
            if (fromParent) {
                new ParentManager(app()).sendInvitation(fromId, email, null, l);
            } else {
                new SitterManager(app()).sendInvitation(fromId, email, null, l);
            }
        });
        assertTrue(sent.get(0).getMessageKey() == null);
    }

    /** An invitation sent and accepted: the two are friends. */
    protected static void befriend(boolean fromParent, long fromId, boolean toParent, long toId, String toEmail) {
        invite(fromParent, fromId, toEmail);
        InvitationDto invitations = await(l -> {
            if (toParent) {
                new ParentManager(app()).getInvitations(toId, l);
            } else {
                new SitterManager(app()).getInvitations(toId, l);
            }
        });
        long id = invitations.getWaitingForMyResponse().get(0).getId();
        FriendDto friends = await(l -> {
            if (toParent) {
                new ParentManager(app()).acceptInvitation(toId, id, l);
            } else {
                new SitterManager(app()).acceptInvitation(toId, id, l);
            }
        });
    }

    /** Fills the rest of a parent's profile on the server (the stored session is left as is). */
    protected static void completeProfile(ParentDto parent) {
        ParentDto updated = await(l -> new ParentManager(app()).updateParent(parent.getId(), parent.getLastname(),
                parent.getFirstname(), parent.getEmail(), "0601020304", "1985-04-02", "FR", l));
        parentAddress(parent, "5 rue C", "75001", "Paris");
    }

    protected static void sitterAddress(SitterDto sitter, String street, String zip, String city) {
        SitterDto updated = await(l -> new SitterManager(app()).postAddress(sitter.getId(), "FR", street, zip, city, "", l));
    }

    protected static ParentDto parentAddress(ParentDto parent, String street, String zip, String city) {
        return await(l -> new ParentManager(app()).postAddress(parent.getId(), "FR", street, zip, city, "", l));
    }
}
