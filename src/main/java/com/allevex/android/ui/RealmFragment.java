package com.allevex.android.ui;

import android.support.v4.app.Fragment;

import com.allevex.android.realm.BBSitterRepository;

import io.realm.Realm;

/**
 * Fragment that opens the Realm instance in "onStart" and closes it in "onStop".
 */
public abstract class RealmFragment extends Fragment {

    protected Realm mRealm;
    protected BBSitterRepository mBbSitterRepository;

    @Override
    public void onStart() {
        super.onStart();
        mRealm = Realm.getDefaultInstance();
        mBbSitterRepository = new BBSitterRepository(mRealm);
    }

    @Override
    public void onStop() {
        super.onStop();
        mRealm.close();
    }

}
