/*
 * Shows a list of SittingDto entries in a RecyclerView, one row per entry. Each row shows the
 * parent's name, a start–end time, the date, the city and zip, and an optional description,
 * distance and returns-alone label. It also shows a children count and an avatar. setMSittingList
 * replaces the list without notifying, while addAll and clear change it in place and notify. Rows
 * are inflated in onCreateViewHolder, their views are filled by Butter Knife, and onBindViewHolder
 * writes the item's data into them. A tap on a row's apply button goes through
 * PublicationViewHolder.onSelect to the OnClickSitterListener with the row's adapter position.
 */
package com.allevex.android.ui.publication;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevex.android.R;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.utils.DateUtils;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

@Slf4j
public class PublicationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list, so getItemCount returns 0 before any data arrives. It must not be
     * set to null, because every accessor dereferences it.
     */
    private List<SittingDto> mSittingList = new ArrayList<>();
    /**
     * Output pattern passed to DateUtils.convertFormatDate: a two-digit day followed by the full
     * month name.
     */
    public static final String DATE_OUTPUT_FORMAT = "dd MMMM";
    /**
     * The quoted 'h' is a literal, so a time of 9:05 is written as "09h05".
     */
    public static final String TIME_OUTPUT_FORMAT = "HH'h'mm";

    /**
     * A null listener is allowed. Taps are then ignored by onSelect.
     */
    public void setMClickSitterListener(OnClickSitterListener mClickSitterListener) {
        this.mClickSitterListener = mClickSitterListener;
    }

    /**
     * Package-private, so the inner holder reads it when its button is tapped.
     */
    OnClickSitterListener mClickSitterListener;

    protected SparseBooleanArray selectedItems = new SparseBooleanArray();
    protected final Context mContext;

    /**
     * Receives the adapter position of the tapped row. Callers can turn it into an item with
     * getItem.
     */
    public interface OnClickSitterListener {
        void onItemClick(int position);
    }

    /**
     * The explicit check makes a null context fail with a NullPointerException naming "context".
     */
    public PublicationListAdapter(@NonNull Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        this.mContext = context;
    }

    /**
     * Keeps the reference it is given, so later addAll and clear change that same list. It does
     * not notify the RecyclerView, so the caller must call notifyDataSetChanged for the rows to
     * refresh.
     */
    public void setMSittingList(List<SittingDto> mSittingList) {
        this.mSittingList = mSittingList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // so the layout params from the XML are applied.
        return new PublicationViewHolder(LayoutInflater
                .from(this.mContext)
                .inflate(R.layout.layout_item_publication, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only ever returns PublicationViewHolder.
        PublicationViewHolder publicationViewHolder = (PublicationViewHolder) holder;
        final SittingDto item = mSittingList.get(position);

        publicationViewHolder.mTextViewName.setText(item.getParent().getFullName());
        String timeStart = DateUtils.convertFormatDate(item.getStartDate(), TIME_OUTPUT_FORMAT);
        String timeEnd = DateUtils.convertFormatDate(item.getEndDate(), TIME_OUTPUT_FORMAT);

        // For example, a start of 14:00 and an end of 18:30 give "14h00 - 18h30".
        publicationViewHolder.mTextViewTime.setText(timeStart + " - " + timeEnd);

        String date = DateUtils.convertFormatDate(item.getStartDate(), DATE_OUTPUT_FORMAT);
        publicationViewHolder.mTextViewDate.setText(date);

        // Written as "city, zip" from the item's address.
        publicationViewHolder.mTextViewAddress.setText(item.getAddress().getCity()+", "+item.getAddress().getZip());

        publicationViewHolder.mTextViewDescription.setText(item.getDescription());

        // The description is made visible only when it is non-null and non-empty, and hidden
        // otherwise, because a recycled row may keep the previous item's visibility.
        if (item.getDescription() != null && item.getDescription().compareTo("") != 0) {
            publicationViewHolder.mTextViewDescription.setVisibility(View.VISIBLE);
        } else {
            publicationViewHolder.mTextViewDescription.setVisibility(View.GONE);
        }

        // The check uses the raw distance, but the text comes from getDistanceFormatted. Setting
        // GONE in the else branch stops a recycled row from showing the previous item's distance.
        if (item.getDistance() != null) {
            publicationViewHolder.mTextViewDistance.setText(item.getDistanceFormatted());
            publicationViewHolder.mTextViewDistance.setVisibility(View.VISIBLE);
        } else {
            publicationViewHolder.mTextViewDistance.setVisibility(View.GONE);
        }

        // For example, a parent with two children gets the profile_children string followed by " :
        // 2".
        publicationViewHolder.mTextViewChildren.setText(mContext.getString(R.string.profile_children)+" : "+item.getParent().getChildren().size());

        // A non-null avatar is loaded with Picasso and falls back to the empty-avatar drawable on
        // error. Otherwise the null avatar is handed to Glide with that drawable as the
        // placeholder.
        if (item.getParent().getAvatar() != null) {
            Picasso.with(mContext).load(item.getParent().getAvatar()).error(R.drawable.ic_empty_avatar).into(publicationViewHolder.mImageViewPicture);
        } else {
            Glide.with(mContext).load(item.getParent().getAvatar()).placeholder(R.drawable.ic_empty_avatar).into(publicationViewHolder.mImageViewPicture);
        }

        // The text is emptied for items that do not return alone, so no old label is left in a
        // recycled row.
        publicationViewHolder.mTextViewReturnsAlone.setText(item.isReturnsAlone() ? mContext.getString(R.string.sitting_return_alone) : "");

        // Visibility is set in both branches, again because rows are recycled.
        if (!item.isReturnsAlone()) {
            publicationViewHolder.mTextViewReturnsAlone.setVisibility(View.GONE);
        } else {
            publicationViewHolder.mTextViewReturnsAlone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return this.mSittingList.size();
    }

    /**
     * An out-of-range position throws IndexOutOfBoundsException from the list.
     */
    public SittingDto getItem(int position) {
        return this.mSittingList.get(position);
    }

    public boolean isEmpty() {
        return this.mSittingList.isEmpty();
    }

    /**
     * Empties the current list object in place and then redraws every row.
     */
    public void clear() {
        this.mSittingList.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Appends to the current list and redraws the whole set. A null list fails with a
     * NullPointerException naming "sitters".
     */
    public void addAll(@NonNull List<SittingDto> sitters) {

        if (sitters == null) {
            throw new NullPointerException("sitters");
        }

        this.mSittingList.addAll(sitters);
        this.notifyDataSetChanged();
    }


    /**
     * An inner class, not a static one, so onSelect can read the adapter's mClickSitterListener.
     */
    public class PublicationViewHolder extends RecyclerView.ViewHolder {

        /**
         * Fields are public and assigned directly by the ViewBinding class in the same package.
         */
        @BindView(R.id.item_picture)
        public CircleImageView mImageViewPicture;

        @BindView(R.id.item_name)
        public TextView mTextViewName;

        @BindView(R.id.item_time)
        public TextView mTextViewTime;

        @BindView(R.id.item_distance)
        public TextView mTextViewDistance;

        @BindView(R.id.item_children)
        public TextView mTextViewChildren;

        @BindView(R.id.item_date)
        public TextView mTextViewDate;

        @BindView(R.id.item_address)
        public TextView mTextViewAddress;

        @BindView(R.id.item_description)
        public TextView mTextViewDescription;

        @BindView(R.id.item_retunrs_alone)
        public TextView mTextViewReturnsAlone;

        public PublicationViewHolder(View itemView) {

            super(itemView);

            // Fills every field and wires the apply button, which must be done before
            // onBindViewHolder writes into these views.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Called by the binding's debounced listener on the apply button.
         */
        @OnClick(R.id.button_apply)
        void onSelect() {

            // This can be RecyclerView.NO_POSITION (-1) while the row is being removed or a layout
            // is pending, and such a tap is ignored.
            int position = getAdapterPosition();

            // With no listener set, the tap is dropped.
            if (mClickSitterListener != null && position != RecyclerView.NO_POSITION) {
                mClickSitterListener.onItemClick(position);
            }
        }
    }
}
