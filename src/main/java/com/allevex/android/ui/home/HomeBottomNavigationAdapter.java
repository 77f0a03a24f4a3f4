package com.allevex.android.ui.home;

/**
 * Type of HomeActivity's bottom navigation adapter field. The activities add their tabs to the
 * bottom navigation themselves, so it holds nothing.
 */
public class HomeBottomNavigationAdapter {
}
