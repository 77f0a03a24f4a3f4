/*
 * Hosts the parent user's home screen, a five-tab bottom bar whose selected index decides which
 * fragment fills the content area. onCreate builds the toolbar and the bar, which opens on Search,
 * then sends the stored device token to the server until a success is recorded in shared
 * preferences. When the launching intent carries the register extra, the screen jumps to the
 * Others tab with the profile shown above it. currentFragmentPosition mirrors the selected tab and
 * has to be set by hand whenever the bar is moved without its listener.
 */
package com.allevex.android.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.realm.User;
import com.allevex.android.ui.booking.SittingsParentFragment;
import com.allevex.android.ui.chat.ChatFragment;
import com.allevex.android.ui.network.NetworkFragment;
import com.allevex.android.ui.others.MyProfileParentFragment;
import com.allevex.android.ui.others.OthersParentFragment;
import com.allevex.android.ui.search.SearchFragment;
import com.allevex.android.utils.SharedPreferencesManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds on HomeActivity, whose inherited members (mBottomNavigation, switchFragment, the toolbar
 * helpers and getAuthUser) do the actual work; this class supplies the parent tabs, the start
 * screen and device registration.
 */
public class HomeParentActivity extends HomeActivity {

    private static final Logger log = LoggerFactory.getLogger(HomeParentActivity.class);


    /**
     * Tab indexes must equal the order of the addItem calls in initBottomNavigation, because the
     * bar reports positions by insertion order: Chat is 0 and Others is 4.
     */
    private static final int ITEM_CHAT = 0;
    private static final int ITEM_NETWORK = 1;
    private static final int ITEM_SEARCH = 2;
    private static final int ITEM_SITTING = 3;
    private static final int ITEM_OTHERS = 4;
    /**
     * Only the presence of this key in the intent extras is checked; its value is never read.
     */
    public static final String EXTRA_REGISTER = "register";


    protected Fragment currentFragment;
    /**
     * Holds the last selected tab index, which onCreate, initBottomNavigation and the tab listener
     * store explicitly.
     */
    protected int currentFragmentPosition;

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
    @Override
    public int getCurrentFragmentPosition() {
        return currentFragmentPosition;
    }
    public void setCurrentFragmentPosition ( int currentFragmentPosition ) {
        this.currentFragmentPosition = currentFragmentPosition;
    }

    @Override
    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate ( savedInstanceState );
        setContentView(R.layout.activity_home);

        initToolBar ();
        initBottomNavigation ();

        // Defaults to false, so a fresh install or cleared preferences triggers a send; the flag
        // only turns true in updateDevice's success callback, so a failed send is retried on the
        // next onCreate.
        boolean isDeviceTokenSent = SharedPreferencesManager.getInstance ().getBoolean ( getApplicationContext (), SharedPreferencesManager.IS_DEVICE_TOKEN_SENT,false );
        if ( !isDeviceTokenSent )
            updateDevice ();

        Bundle extra = getIntent ().getExtras ();
        if ( extra != null ) {

            log.error("parent activity");
            if ( extra.containsKey (EXTRA_REGISTER) ) {
                // This runs after initBottomNavigation, which has already shown SearchFragment and
                // registered the tab listener.
                // Without the callback, so the tab listener does not switch Others in as well.
                mBottomNavigation.setCurrentItem(ITEM_OTHERS, false);
                // Moving the bar without the callback also skips the listener's own position
                // update, so it is stored here.
                this.setCurrentFragmentPosition(ITEM_OTHERS);
                // Others replaces the start screen as the tab's base, as the tab listener does, and
                // MyProfile goes on top of it.
                switchFragment(OthersParentFragment.newInstance(), false, true);
                switchFragment(MyProfileParentFragment.newInstance(),true);
                // Matches the title to MyProfile, the fragment now on top.
                setToolbarTitle(R.string.profile);
            }
        }
        // Logs only whether a token is stored, never the token itself.
        log.debug ("device token set ===> "+ (SharedPreferencesManager.getInstance ().getString ( getApplicationContext (), SharedPreferencesManager.DEVICE_TOKEN ,null ) != null));
    }

    /**
     * Sends the stored token, the user id and the platform string "android" through ParentManager;
     * the outcome arrives later in the listener, and if no token is stored the null read here is
     * passed on unchanged.
     */
    public void updateDevice ( ) {
        final String deviceToken = SharedPreferencesManager.getInstance ().getString ( getApplicationContext (), SharedPreferencesManager.DEVICE_TOKEN ,null );
        ParentManager parentManager = new ParentManager ( this );
        parentManager.updateDevice ( getAuthUser ().getId (), deviceToken,"android", new IRequestListener<ParentDto> ( ) {
            @Override
            public void onSuccess ( ParentDto result ) {
                // Recording success here is what stops onCreate from sending again; onError leaves
                // the flag false.
                SharedPreferencesManager.getInstance ().saveBoolean ( getApplicationContext (), SharedPreferencesManager.IS_DEVICE_TOKEN_SENT, true );
                log.debug ("DEVICE TOKEN SENT");
            }

            @Override
            public void onError ( NetworkError error ) {

                log.error ("error while sending device token");
            }
        } );

    }

    public int getId() {
        return R.id.content;
    }

    @Override
    public void initBottomNavigation () {
        AHBottomNavigationItem mItemChat = new AHBottomNavigationItem(R.string.menu_chat, R.drawable.ic_empty_chat, R.color.text);
        AHBottomNavigationItem mItemNetwork = new AHBottomNavigationItem(R.string.menu_network, R.drawable.ic_tuto_network, R.color.text);
        AHBottomNavigationItem mItemSearch = new AHBottomNavigationItem(R.string.menu_search, R.drawable.ic_empty_search, R.color.text);
        AHBottomNavigationItem mItemBook = new AHBottomNavigationItem(R.string.menu_booking, R.drawable.ic_empty_calendar, R.color.text);
        AHBottomNavigationItem mItemOthers = new AHBottomNavigationItem(R.string.menu_others, R.drawable.ic_empty_points, R.color.text);

        mBottomNavigation.addItem(mItemChat);
        mBottomNavigation.addItem(mItemNetwork);
        mBottomNavigation.addItem(mItemSearch);
        mBottomNavigation.addItem(mItemBook);
        mBottomNavigation.addItem(mItemOthers);

        mBottomNavigation.setDefaultBackgroundColor(ContextCompat.getColor(this,R.color.white));

        mBottomNavigation.setBehaviorTranslationEnabled(false);

        mBottomNavigation.setAccentColor(ContextCompat.getColor(this,R.color.red));
        mBottomNavigation.setInactiveColor(ContextCompat.getColor(this,R.color.text));

        mBottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);

        //init current position
        mBottomNavigation.setCurrentItem(ITEM_SEARCH);
        this.setCurrentFragmentPosition(ITEM_SEARCH);
        switchFragment(SearchFragment.newInstance(), false,true);

        // Attached after the initial selection so the start tab is not built twice. Every tap
        // clears the back stack and creates a new fragment even when wasSelected is true, so
        // re-tapping the current tab returns it to its base screen.
        mBottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                clearFragmentBackStack();
                // A position outside 0 to 4 matches no case: the back stack is still cleared and
                // the position stored, but no fragment is swapped in.
                switch (position) {
                    case ITEM_CHAT:
                        switchFragment(ChatFragment.newInstance(), false,true);
                        break;
                    case ITEM_NETWORK:
                        switchFragment(NetworkFragment.newInstance(), false,true);
                        break;
                    case ITEM_SEARCH:
                        switchFragment(SearchFragment.newInstance(), false,true);
                        break;
                    case ITEM_SITTING:
                        switchFragment(SittingsParentFragment.newInstance(), false,true);
                        break;
                    case ITEM_OTHERS:
                        switchFragment(OthersParentFragment.newInstance(), false,true);
                        break;
                }
                //Toolbar icons for backing to previous view
                hideToolbarBackButton();
                setCurrentFragmentPosition(position);
                // Returning true lets the bar mark the tapped tab as selected.
                return true;
            }
        });
    }
    @Override public int getType() { return User.TYPE_PARENT; }
    @Override public void onResume() { super.onResume(); }
}
