/*
 * Feeds a RecyclerView with sitter avatars from a list of SitterDto. onCreateViewHolder inflates
 * one avatar item per row and wraps it in a SitterViewHolder, and onBindViewHolder loads the
 * sitter's picture with Picasso and shows or hides the certification badge. The list is the shared
 * state: clear and addAll change it and call notifyDataSetChanged so the whole view redraws, while
 * setMSitterList swaps the reference.
 */
package com.allevex.android.ui.booking;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevex.android.R;
import com.allevex.android.network.dto.SitterDto;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CandidatHorizontalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final Logger log = LoggerFactory.getLogger(CandidatHorizontalListAdapter.class);

    private List<SitterDto> mSitterList = new ArrayList<>();

    protected final Context mContext;

    public CandidatHorizontalListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the given list itself rather than a copy, so later clear and addAll calls change the
     * caller's list.
     */
    public void setMSitterList(List<SitterDto> sitterList)
    {
        mSitterList = sitterList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SitterViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.layout_item_candidate_avatar, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder builds a SitterViewHolder for every viewType.
        SitterViewHolder sitterViewHolder = (SitterViewHolder) holder;
        SitterDto sitter = mSitterList.get(position);
        // The empty-avatar drawable is shown while the picture loads and if loading fails.
        Picasso.with(mContext).load(sitter.getAvatar()).error(R.drawable.ic_empty_avatar).placeholder(R.drawable.ic_empty_avatar).into(sitterViewHolder.mImageViewPicture);
        // Setting visibility in both cases keeps a recycled holder from showing the previous
        // sitter's badge, and INVISIBLE keeps the badge's space in the layout.
        sitterViewHolder.mImageViewCertification.setVisibility(sitter.isCertified() ?  View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return mSitterList.size();
    }

    public SitterDto getItem(int position) {
        return mSitterList.get(position);
    }

    public boolean isEmpty() {
        return mSitterList.isEmpty();
    }

    public void clear() {
        mSitterList.clear();
        notifyDataSetChanged();
    }

    public void addAll(@NonNull List<SitterDto> sitters) {
        if (sitters == null) {
            throw new NullPointerException("sitters");
        }
        mSitterList.addAll(sitters);
        notifyDataSetChanged();
    }

    public class SitterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_picture)
        public CircleImageView mImageViewPicture;

        @BindView(R.id.item_certification)
        public ImageView mImageViewCertification;


        public SitterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
