/*
 * Hosts the sitter user's home screen, a five-tab bottom bar where each index maps to a fragment
 * in the content area, opening on the publication wall. onCreate sets up the toolbar and bar, then
 * pushes the stored device token to the server until a success flag is saved; a successful reply
 * also stores the sitter's availability in shared preferences. A launching intent with the
 * register extra moves straight to the Others tab and stacks the profile on top. The selected
 * index is kept in currentFragmentPosition, which is written explicitly wherever the bar moves
 * without firing its listener.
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
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.realm.User;
import com.allevex.android.ui.booking.SittingsSitterFragment;
import com.allevex.android.ui.chat.ChatFragment;
import com.allevex.android.ui.network.NetworkFragment;
import com.allevex.android.ui.others.MyProfileSitterFragment;
import com.allevex.android.ui.others.OthersSitterFragment;
import com.allevex.android.ui.publication.PublicationFragment;
import com.allevex.android.utils.SharedPreferencesManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Relies on HomeActivity's inherited mBottomNavigation, switchFragment, toolbar helpers and
 * getAuthUser; this class contributes the sitter tabs, the start screen and the device update.
 */
public class HomeSitterActivity extends HomeActivity {


    private static final Logger log = LoggerFactory.getLogger(HomeSitterActivity.class);
    /**
     * These values are the bar positions and must follow the addItem order in
     * initBottomNavigation: Chat is 0, Publication is 2 and Others is 4.
     */
    public static final int ITEM_CHAT = 0;
    public static final int ITEM_NETWORK = 1;
    public static final int ITEM_PUBLICATION = 2;
    public static final int ITEM_SITTING = 3;
    public static final int ITEM_OTHERS = 4;
    /**
     * Only checked for presence in the extras; no value is read.
     */
    public static final String EXTRA_REGISTER = "register";


    protected Fragment currentFragment;
    /**
     * Last selected tab index, written by onCreate, initBottomNavigation and the tab listener.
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

        // False by default, so the token is sent until a success callback saves true; a failed
        // request leaves it false and the send repeats on the next onCreate.
        boolean isDeviceTokenSent = SharedPreferencesManager.getInstance ().getBoolean ( getApplicationContext (), SharedPreferencesManager.IS_DEVICE_TOKEN_SENT,false );
        if ( !isDeviceTokenSent )
            updateDevice ();

        Bundle extra = getIntent ().getExtras ();
        if ( extra != null ) {

            log.error("sitter activity");
            if ( extra.containsKey (EXTRA_REGISTER) ) {
                // This runs after initBottomNavigation, which has already shown
                // PublicationFragment and registered the tab listener.
                // Without the callback, so the tab listener does not switch Others in as well.
                mBottomNavigation.setCurrentItem(ITEM_OTHERS, false);
                // The callback-free setCurrentItem above does not reach the listener's position
                // update, so it is done here.
                this.setCurrentFragmentPosition(ITEM_OTHERS);
                // Others replaces the start screen as the tab's base, as the tab listener does, and
                // MyProfile goes on top of it.
                switchFragment(OthersSitterFragment.newInstance(), false, true);
                switchFragment(MyProfileSitterFragment.newInstance(),true);
                // Title follows MyProfile, which now sits on top.
                setToolbarTitle(R.string.profile);
            }
        }

        // Reports whether a token is stored as a boolean, not the token's value.
        log.debug ("device token set ===> "+ (SharedPreferencesManager.getInstance ().getString ( getApplicationContext (), SharedPreferencesManager.DEVICE_TOKEN ,null ) != null));
    }

    public void updateDevice ( ) {
        final String deviceToken = SharedPreferencesManager.getInstance ().getString ( getApplicationContext (), SharedPreferencesManager.DEVICE_TOKEN ,null );
        SitterManager sitterManager = new SitterManager ( this );
        // The request carries the user id, the stored token (null when none is stored) and
        // "android"; it completes asynchronously through the listener below.
        sitterManager.updateDevice ( getAuthUser ().getId (), deviceToken,"android", new IRequestListener<SitterDto> ( ) {
            @Override
            public void onSuccess ( SitterDto result ) {
                SharedPreferencesManager.getInstance ().saveBoolean ( getApplicationContext (), SharedPreferencesManager.IS_DEVICE_TOKEN_SENT, true );
                // Besides marking the token as sent, the reply's available field is cached under
                // ISAVAILABLE, so each successful send overwrites any earlier cached value.
                SharedPreferencesManager.getInstance ().saveBoolean ( getApplicationContext (), SharedPreferencesManager.ISAVAILABLE, result.available);
                log.debug ("DEVICE TOKEN SENT");
            }

            @Override
            public void onError ( NetworkError error ) {
                // No flag is saved on failure, which is what makes onCreate retry.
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
        AHBottomNavigationItem mItemPublication = new AHBottomNavigationItem(R.string.nav_sittings_wall, R.drawable.ic_publish, R.color.text);
        AHBottomNavigationItem mItemBook = new AHBottomNavigationItem(R.string.nav_sitting, R.drawable.ic_empty_calendar, R.color.text);
        AHBottomNavigationItem mItemOthers = new AHBottomNavigationItem(R.string.menu_others, R.drawable.ic_empty_points, R.color.text);

        mBottomNavigation.addItem(mItemChat);
        mBottomNavigation.addItem(mItemNetwork);
        mBottomNavigation.addItem(mItemPublication);
        mBottomNavigation.addItem(mItemBook);
        mBottomNavigation.addItem(mItemOthers);


        mBottomNavigation.setDefaultBackgroundColor(ContextCompat.getColor(this,R.color.white));

        mBottomNavigation.setBehaviorTranslationEnabled(false);


        mBottomNavigation.setAccentColor(ContextCompat.getColor(this,R.color.red));
        mBottomNavigation.setInactiveColor(ContextCompat.getColor(this,R.color.text));

        mBottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);

        // With no listener registered yet, this only highlights Publication; its fragment and the
        // stored position are set on the next two lines.
        mBottomNavigation.setCurrentItem(ITEM_PUBLICATION);
        this.setCurrentFragmentPosition(ITEM_PUBLICATION);
        switchFragment(PublicationFragment.newInstance(), false,true);

        // Registered after the start tab is shown so that fragment is not created twice. Each tap,
        // including a repeat tap where wasSelected is true, clears the back stack and builds a
        // fresh fragment, resetting the tab to its base screen.
        mBottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                clearFragmentBackStack();
                // An index with no matching case still clears the back stack and is stored as the
                // position, but leaves the content unchanged.
                switch (position) {
                    case ITEM_CHAT:
                        switchFragment(ChatFragment.newInstance(), false,true);
                        break;
                    case ITEM_NETWORK:
                        switchFragment(NetworkFragment.newInstance(), false,true);
                        break;
                    case ITEM_PUBLICATION:
                        switchFragment(PublicationFragment.newInstance(), false,true);
                        break;
                    case ITEM_SITTING:
                        switchFragment(SittingsSitterFragment.newInstance(), false,true);
                        break;
                    case ITEM_OTHERS:
                        switchFragment(OthersSitterFragment.newInstance(), false,true);
                        break;
                }
                setCurrentFragmentPosition(position);
                // True lets the bar highlight the tapped tab.
                return true;
            }
        });
    }
    @Override public int getType() { return User.TYPE_SITTER; }
    @Override public void onResume() { super.onResume(); }
}
