/*
 * Adapter that keeps a context, a click listener with item and delete callbacks, and a
 * main-address id. It reports zero items and binds nothing, so a RecyclerView using it shows no
 * rows.
 */
package com.allevex.android.ui.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommonFriendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final Logger log = LoggerFactory.getLogger(CommonFriendListAdapter.class);


    OnClickAddressListener mClickListener;
    protected final Context mContext;
    private long mMainAddressId;

    public void setMClickListener(OnClickAddressListener mClickListener) {
        this.mClickListener = mClickListener;
    }
    public void setMMainAddressId(long main_address_id) {
        mMainAddressId = main_address_id;
    }

    /**
     * Throws NullPointerException for a null context.
     */
    public CommonFriendListAdapter(@NonNull Context context) {
        if (context == null)
            throw new NullPointerException("context");
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // With a count of 0, RecyclerView never asks this adapter to create or bind a holder.
        return 0;
    }

    /**
     * Callbacks take adapter positions, matching the card list's listener.
     */
    public interface OnClickAddressListener {
        void onItemClick(int position);
        void onDeleteClick(int position);
    }
}
