/*
 * Shows a parent's sittings in a RecyclerView, with every row of one adapter instance drawn in a
 * single style chosen at construction: pending, confirmed, finished or ongoing. getItemViewType
 * returns that fixed type, so onCreateViewHolder picks the layout and holder and onBindViewHolder
 * picks the bind method from it; ongoing rows reuse the confirmed holder and bind method with
 * their own layout. The list is filled by setMSittingList or the add methods, and some add methods
 * filter by status. Each holder's click methods read their current adapter position and pass it to
 * the OnClickSittingListener when one is set.
 */
package com.allevex.android.ui.booking;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.allevex.android.R;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.utils.DateUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SittingsParentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final Logger log = LoggerFactory.getLogger(SittingsParentListAdapter.class);

    /**
     * These constants serve as both the constructor's type argument and the view type returned for
     * every row.
     */
    public static final int TYPE_PENDING = 0;
    public static final int TYPE_CONFIRMED = 1;
    public static final int TYPE_FINISHES = 2;
    public static final int TYPE_ONGOING = 3;


    protected final Context mContext;

    /**
     * Starts empty so getItemCount and isEmpty work before any data arrives.
     */
    private List<SittingDto> mSittingList = new ArrayList<>();
    protected int mType;

    /**
     * Package-private so the inner holders can read it; while it is null, every tap is ignored.
     */
    OnClickSittingListener mClickSittingListener;


    /**
     * Each callback receives the row's adapter position, which getItem turns back into a
     * SittingDto.
     */
    public interface OnClickSittingListener {
        void onItemClick(int position);

        void onCancelClick(int position);
        void onChatClick(int position);
        void onTelClick(int position);
    }

    /**
     * Keeps the caller's list object itself, so clear, the add methods and remove later change
     * that list. No change notification is sent here.
     */
    public void setMSittingList(List<SittingDto> mSittingList) {
        this.mSittingList = mSittingList;
    }

    public void setMClickSittingListener(OnClickSittingListener clickSittingListener) {
        mClickSittingListener = clickSittingListener;
    }

    /**
     * type should be one of the TYPE_ constants; any other value makes onCreateViewHolder return
     * null.
     */
    public SittingsParentListAdapter(Context context, int type) {
        this.mContext = context;
        this.mType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null when viewType matches none of the cases.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_PENDING:
                holder = new SittingsParentListAdapter.SittingPendingViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_sitting_pending_parent, parent, false));
                break;
            case TYPE_CONFIRMED:
                holder = new SittingsParentListAdapter.SittingConfirmedViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_sitting_confirmed_parent, parent, false));
                break;
            case TYPE_FINISHES:
                holder = new SittingsParentListAdapter.SittingFinishesViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_sitting_finished_parent, parent, false));
                break;
            case TYPE_ONGOING:
                // The ongoing layout is bound with the confirmed holder, so it must contain the
                // tel, chat and item views that holder requires; the cancel button is optional.
                holder = new SittingsParentListAdapter.SittingConfirmedViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_sitting_ongoing_parent, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's type always equals mType, so the cast in each branch matches the class
        // created in onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case TYPE_PENDING:
                SittingsParentListAdapter.SittingPendingViewHolder sittingPendingViewHolder = (SittingsParentListAdapter.SittingPendingViewHolder) holder;
                bindSittingPending(sittingPendingViewHolder, position);
                break;
            case TYPE_CONFIRMED:
                SittingsParentListAdapter.SittingConfirmedViewHolder sittingConfirmedViewHolder = (SittingsParentListAdapter.SittingConfirmedViewHolder) holder;
                bindSittingConfirmed(sittingConfirmedViewHolder, position);
                break;
            case TYPE_FINISHES:
                SittingsParentListAdapter.SittingFinishesViewHolder sittingFinishesViewHolder = (SittingsParentListAdapter.SittingFinishesViewHolder) holder;
                bindSittingFinishes(sittingFinishesViewHolder, position);
                break;

            case TYPE_ONGOING:
                SittingsParentListAdapter.SittingConfirmedViewHolder sittingOngoingViewHolder = (SittingsParentListAdapter.SittingConfirmedViewHolder) holder;
                bindSittingConfirmed(sittingOngoingViewHolder, position);
                break;
        }
    }

    /**
     * These patterns are passed to DateUtils; for example, 14:30 rendered with the time pattern
     * reads "14h30".
     */
    public static final String DATE_OUTPUT_FORMAT = "dd MMMM yyyy";
    public static final String TIME_OUTPUT_FORMAT = "HH'h'mm";

    public void bindSittingFinishes(SittingsParentListAdapter.SittingFinishesViewHolder sittingFinishesViewHolder, int position) {
        SittingDto sitting = mSittingList.get(position);


        String date = DateUtils.convertFormatDate(sitting.getStartDate(), DATE_OUTPUT_FORMAT);

        // The name, avatar and badge are only set when a sitter was chosen; the canceled and other
        // branches below then overwrite the name.
        if(sitting.getChosen() != null) {
            sittingFinishesViewHolder.mTextViewName.setText(sitting.getChosen().getFullName());
            Picasso.with(mContext).load(sitting.getChosen().getAvatar())
                .error(R.drawable.ic_empty_avatar)
                .placeholder(R.drawable.ic_empty_avatar)
                .into(sittingFinishesViewHolder.mImageViewPicture);
            sittingFinishesViewHolder.mImageViewCertification.setVisibility(sitting.getChosen().isCertified()?View.VISIBLE:View.INVISIBLE);
        }
        sittingFinishesViewHolder.mTextViewDate.setText(date);

        // The status must be non-null here. compareTo equal to 0 is an exact, case-sensitive
        // match.
        if(sitting.getStatus().compareTo("finished")==0){

            NumberFormat formatter = NumberFormat.getCurrencyInstance();
            // The paid amount is formatted in the device locale's currency without the division by
            // 100 used for the confirmed price; in a US locale, 12.5 becomes "$12.50".
            String moneyString = formatter.format(Double.valueOf(sitting.getPayed()));
            sittingFinishesViewHolder.mTextViewPrice.setText(mContext.getString(R.string.sitting_final_price)+" "+moneyString);
            sittingFinishesViewHolder.mdetailBtnLayout.setVisibility(View.VISIBLE);
            sittingFinishesViewHolder.mFrameAvatar.setVisibility(View.VISIBLE);
        } else if(sitting.getStatus().compareTo("canceled")==0){
            sittingFinishesViewHolder.mTextViewName.setText(R.string.sitting_no_sitter);
            sittingFinishesViewHolder.mTextViewPrice.setText(mContext.getString(R.string.canceled));
            sittingFinishesViewHolder.mdetailBtnLayout.setVisibility(View.INVISIBLE);
            sittingFinishesViewHolder.mFrameAvatar.setVisibility(View.INVISIBLE);
        } else {
            sittingFinishesViewHolder.mTextViewName.setText(R.string.sitting_no_sitter);

            sittingFinishesViewHolder.mTextViewPrice.setText(mContext.getString(R.string.refused));
            sittingFinishesViewHolder.mdetailBtnLayout.setVisibility(View.INVISIBLE);
            sittingFinishesViewHolder.mFrameAvatar.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Requires a chosen sitter: getChosen is dereferenced without a null check, unlike
     * bindSittingFinishes.
     */
    public void bindSittingConfirmed(SittingsParentListAdapter.SittingConfirmedViewHolder sittingConfirmedViewHolder, int position) {
        SittingDto sitting = mSittingList.get(position);


        String date = DateUtils.convertFormatDate(sitting.getStartDate(), DATE_OUTPUT_FORMAT);

        sittingConfirmedViewHolder.mTextViewName.setText(sitting.getChosen().getFullName());
        sittingConfirmedViewHolder.mTextViewDate.setText(date);
        sittingConfirmedViewHolder.mTextViewTimeStart.setText(mContext.getString(R.string.sitting_start_hour)+" : "+ DateUtils.convertFormatDate(sitting.getStartDate(), TIME_OUTPUT_FORMAT));
        sittingConfirmedViewHolder.mTextViewTimeEnd.setText(mContext.getString(R.string.sitting_end_hour) + " : "+DateUtils.convertFormatDate(sitting.getEndDate(), TIME_OUTPUT_FORMAT));
        // The empty string when false clears text left by a recycled row.
        sittingConfirmedViewHolder.mTextViewReturnsAlone.setText(sitting.isReturnsAlone()?mContext.getString(R.string.sitting_return_alone):"");

        // The stored price is divided by 100 before formatting, so 1250 shows as "$12.50" in a US
        // locale, but the plural form is chosen from the raw value 1250.
        if(sitting.getChosen().getPrice() != null){
            NumberFormat formatter = NumberFormat.getCurrencyInstance();
            String moneyString = formatter.format(sitting.getChosen().getPrice()/100.);
            sittingConfirmedViewHolder.mTextViewPrice.setText(mContext.getResources().getQuantityString(R.plurals.price_per_hour, sitting.getChosen().getPrice(), moneyString));
            // recycled holders may have hidden the price before
            sittingConfirmedViewHolder.mTextViewPrice.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the view's space, unlike the INVISIBLE used for the badge.
            sittingConfirmedViewHolder.mTextViewPrice.setVisibility(View.GONE);
        }

        // The placeholder shows while loading and the error image replaces a failed load, so the
        // avatar slot is never left showing a previous row's picture.
        Picasso.with(mContext).load(sitting.getChosen().getAvatar())
            .error(R.drawable.ic_empty_avatar)
            .placeholder(R.drawable.ic_empty_avatar)
            .into(sittingConfirmedViewHolder.mImageViewPicture);
        // INVISIBLE rather than GONE keeps the badge's space so the layout does not shift.
        sittingConfirmedViewHolder.mImageViewCertification.setVisibility(sitting.getChosen().isCertified()?View.VISIBLE:View.INVISIBLE);
    }


    public void bindSittingPending(SittingsParentListAdapter.SittingPendingViewHolder sittingPendingViewHolder, int position) {

        SittingDto sitting = mSittingList.get(position);


        String date = DateUtils.convertFormatDate(sitting.getStartDate(), DATE_OUTPUT_FORMAT);
        sittingPendingViewHolder.mTextViewDate.setText(date);

        String startTime = DateUtils.convertFormatDate(sitting.getStartDate(), TIME_OUTPUT_FORMAT);
        String endTime = DateUtils.convertFormatDate(sitting.getEndDate(), TIME_OUTPUT_FORMAT);

        sittingPendingViewHolder.mTextViewTime.setText(startTime + " - " + endTime);
        // The address must be non-null; city and zip are joined with a single space.
        sittingPendingViewHolder.mTextViewAddress.setText(sitting.getAddress().getCity() + " " + sitting.getAddress().getZip());
        sittingPendingViewHolder.mTextViewDescription.setText(sitting.getDescription());

        // Reset first, so a recycled row that showed a description hides it when the new one is
        // empty or null; made visible only for a non-null, non-empty description.
        sittingPendingViewHolder.mTextViewDescription.setVisibility(View.GONE);
        // compareTo with "" is an exact emptiness test, so a description made only of spaces still
        // shows.
        if (sitting.getDescription() != null && sitting.getDescription().compareTo("") != 0) {
            sittingPendingViewHolder.mTextViewDescription.setVisibility(View.VISIBLE);
        }

        // The empty string clears returns-alone text left by a recycled row.
        sittingPendingViewHolder.mTextViewReturnsAlone.setText(sitting.isReturnsAlone() ? mContext.getString(R.string.sitting_return_alone) : "");


        // The candidate list must be non-null; an empty list gives a count of 0.
        int nbCandidat = sitting.getCandidates().size();

        // With 0 candidates a fixed string is shown; otherwise the count both selects the plural
        // form and fills its placeholder, so 3 yields the plural text with 3.
        sittingPendingViewHolder.mTextViewCandidat.setText(
            nbCandidat == 0 ? mContext.getString(R.string.parent_empty_candidat)
                : mContext.getResources().getQuantityString(R.plurals.candidats, nbCandidat, nbCandidat)
        );


    }

    @Override
    public int getItemCount() {
        // The list size is the row count, and every row has the same type.
        return mSittingList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored: each row gets the adapter's single type.
        return mType;
    }

    public SittingDto getItem(int position) {
        return mSittingList.get(position);
    }

    public boolean isEmpty() {
        return mSittingList.isEmpty();
    }

    /**
     * Clears the current list in place, which is the caller's list if it came from
     * setMSittingList.
     */
    public void clear() {
        mSittingList.clear();
        notifyDataSetChanged();
    }

    public void addAll(@NonNull List<SittingDto> sittings) {
        // The explicit check throws with the parameter name before any change, so a null argument
        // leaves the list as it was.
        if (sittings == null) {
            throw new NullPointerException("sittings");
        }

        // Appends without filtering by status, unlike addOngoing and addFinishes.
        mSittingList.addAll(sittings);
        notifyDataSetChanged();
    }

    public void addOngoing(@NonNull List<SittingDto> sittings) {
        if (sittings == null) {
            throw new NullPointerException("sittings");
        }

        for (SittingDto sitting : sittings) {
            // Sittings with a null status are skipped rather than dereferenced; only an exact
            // "ongoing" status is kept, appended after any existing rows.
            if (sitting.getStatus() != null && sitting.getStatus().compareTo("ongoing") == 0) {
                mSittingList.add(sitting);
            }
        }

        notifyDataSetChanged();
    }

    public void addFinishes(@NonNull List<SittingDto> sittings) {
        if (sittings == null) {
            throw new NullPointerException("sittings");
        }


        for (SittingDto sitting : sittings) {
            // Only finished and canceled sittings are kept; every other status is dropped.
            if (sitting.getStatus() != null &&
                (sitting.getStatus().compareTo("finished") == 0 || sitting.getStatus().compareTo("canceled") == 0)) {
                mSittingList.add(sitting);
            }
        }

        // The notification is sent even when no sitting passed the filter.
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Removes by index; notifyDataSetChanged then redraws all rows, so every holder picks up
        // its shifted position.
        mSittingList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Holder for finished rows; the adapter binds it with bindSittingFinishes.
     */
    public class SittingFinishesViewHolder extends RecyclerView.ViewHolder {

        @OnClick(R.id.item)
        void onSelect() {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while an update is pending,
            // and such a tap is ignored.
            int position = getAdapterPosition();
            // getAdapterPosition returns NO_POSITION while an update is pending, and such a tap is
            // dropped instead of passing -1 to the listener.
            if (mClickSittingListener != null && position != RecyclerView.NO_POSITION) mClickSittingListener.onItemClick(position);

        }


        /**
         * Hidden, but still taking space, for canceled and refused sittings.
         */
        @BindView(R.id.frame_avatar)
        public FrameLayout mFrameAvatar;

        @BindView(R.id.item_picture)
        public CircleImageView mImageViewPicture;

        @BindView(R.id.item_certification)
        public ImageView mImageViewCertification;

        @BindView(R.id.item_name)
        public TextView mTextViewName;

        @BindView(R.id.item_price)
        public TextView mTextViewPrice;

        @BindView(R.id.item_date)
        public TextView mTextViewDate;

        @BindView(R.id.detailBtnLayout)
        public LinearLayout mdetailBtnLayout;


        public SittingFinishesViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields and wires the @OnClick methods here, so the
            // fields are non-null once the constructor returns.
            ButterKnife.bind(this, itemView);

        }
    }


    /**
     * Holder for both confirmed and ongoing rows, with each type inflated from its own layout.
     */
    public class SittingConfirmedViewHolder extends RecyclerView.ViewHolder {

        @OnClick(R.id.view_tel)
        void tel() {
            int position = getAdapterPosition();
            // Same position guard as the other click methods: a NO_POSITION tap or a missing
            // listener does nothing.
            if (mClickSittingListener != null && position != RecyclerView.NO_POSITION) mClickSittingListener.onTelClick(position);
        }

        @OnClick(R.id.view_chat)
        void chat() {
            int position = getAdapterPosition();
            if (mClickSittingListener != null && position != RecyclerView.NO_POSITION) mClickSittingListener.onChatClick(position);
        }

        @OnClick(R.id.item)
        void item() {
            int position = getAdapterPosition();
            if (mClickSittingListener != null && position != RecyclerView.NO_POSITION) mClickSittingListener.onItemClick(position);
        }

        /**
         * Nullable and optional, so layouts without a cancel button still bind, and the cancel
         * handler is attached only when the button exists.
         */
        @Nullable
        @BindView(R.id.button_cancel)
        public Button mButtonCancel;

        @Optional
        @OnClick(R.id.button_cancel)
        void cancel() {
            int position = getAdapterPosition();
            if (mClickSittingListener != null && position != RecyclerView.NO_POSITION) mClickSittingListener.onCancelClick(position);
        }



        @BindView(R.id.item_picture)
        public CircleImageView mImageViewPicture;

        @BindView(R.id.item_certification)
        public ImageView mImageViewCertification;

        @BindView(R.id.item_name)
        public TextView mTextViewName;

        @BindView(R.id.item_price)
        public TextView mTextViewPrice;

        @BindView(R.id.item_date)
        public TextView mTextViewDate;

        @BindView(R.id.item_time_start)
        public TextView mTextViewTimeStart;
        /**
         * The end time is set from the sitting's end date with the same time pattern as the start.
         */
        @BindView(R.id.item_time_end)
        public TextView mTextViewTimeEnd;
        @BindView(R.id.item_returns_alone)
        public TextView mTextViewReturnsAlone;

        public SittingConfirmedViewHolder(View itemView) {
            super(itemView);
            // Binds the fields and click methods; the cancel button is the only view that may be
            // absent.
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holder for pending rows; the adapter binds it with bindSittingPending.
     */
    public class SittingPendingViewHolder extends RecyclerView.ViewHolder {

        @OnClick(R.id.item)
        void onSelect() {
            int position = getAdapterPosition();

            if (mClickSittingListener != null && position != RecyclerView.NO_POSITION) mClickSittingListener.onItemClick(position);
        }

        @BindView(R.id.item_date)
        public TextView mTextViewDate;

        @BindView(R.id.item_time)
        public TextView mTextViewTime;

        @BindView(R.id.item_address)
        public TextView mTextViewAddress;

        @BindView(R.id.item_description)
        public TextView mTextViewDescription;

        /**
         * The candidate block is bound but never changed by bindSittingPending; only the text
         * inside it is set.
         */
        @BindView(R.id.item_candidat_block)
        public View mViewCandidat;

        @BindView(R.id.item_candidat)
        public TextView mTextViewCandidat;

        @BindView(R.id.item_retunrs_alone)
        public TextView mTextViewReturnsAlone;

        public SittingPendingViewHolder(View itemView) {
            super(itemView);
            // Binds the fields and the row click; each view must exist in the pending layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
