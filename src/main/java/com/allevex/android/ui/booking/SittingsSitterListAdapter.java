/*
 * Shows a list of sittings to a sitter in a RecyclerView, using one row layout per list kind. The
 * kind is fixed at construction in mType and returned for every position, so onCreateViewHolder
 * and onBindViewHolder pick the same holder class and bind method for all rows of one adapter.
 * Data lives in mSittingList and is filled by setMSittingList, addAll, addFinished or addOngoing;
 * the add, clear and remove methods notify the view themselves. Each holder turns a tap into its
 * adapter position and passes it to the single OnClickSittingListener, which may be absent.
 */
package com.allevex.android.ui.booking;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

public class SittingsSitterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Pattern for start and end times. The quoted 'h' is a literal, so 14:05 is shown as 14h05.
     */
    public static final String TIME_OUTPUT_FORMAT = "HH'h'mm";
    /**
     * Pattern giving a two-digit day, the full month name and a four-digit year.
     */
    public static final String DATE_OUTPUT_FORMAT = "dd MMMM yyyy";
    private final static Logger log = LoggerFactory.getLogger(SittingsSitterListAdapter.class);
    /**
     * Row kinds. onCreateViewHolder and onBindViewHolder have cases only for these five values.
     */
    public static final int TYPE_PENDING = 0;
    public static final int TYPE_CONFIRMED = 1;
    public static final int TYPE_FINISHES = 2;
    public static final int TYPE_ONGOING = 3;
    public static final int TYPE_PROPOSALS = 4;

    protected final Context mContext;
    /**
     * The single view type returned for every row; see getItemViewType.
     */
    protected int mType;

    /**
     * Starts empty, so getItemCount returns 0 until data arrives.
     */
    private List<SittingDto> mSittingList = new ArrayList<>();
    /**
     * May be null. Every holder checks it before forwarding a tap.
     */
    OnClickSittingListener mClickSittingListener;

    public SittingsSitterListAdapter(Context context, int type) {
        this.mContext = context;
        this.mType = type;
    }

    /**
     * Keeps the passed list itself rather than a copy, so a later clear, addAll or remove changes
     * the caller's list too. It does not notify the RecyclerView, so the caller must do that
     * before the new rows appear.
     */
    public void setMSittingList(List<SittingDto> sittingList) {
        this.mSittingList = sittingList;
    }

    public void setMClickSittingListener(OnClickSittingListener clickSittingListener) {
        this.mClickSittingListener = clickSittingListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_PENDING:
                // attachToRoot is false because the RecyclerView adds the row itself, while parent
                // still supplies the layout params.
                holder = new SittingPendingViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_sitting_pending_sitter, parent, false));
                break;
            case TYPE_CONFIRMED:
                holder = new SittingConfirmedViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_sitting_confirmed_sitter, parent, false));
                break;
            case TYPE_FINISHES:
                holder = new SittingFinishesViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_sitting_finished_sitter, parent, false));
                break;
            case TYPE_ONGOING:
                // Ongoing rows reuse SittingConfirmedViewHolder with their own layout. Because the
                // holder binds button_cancel optionally, this layout may omit that button.
                holder = new SittingConfirmedViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_sitting_ongoing_sitter, parent, false));
                break;
            case TYPE_PROPOSALS:
                holder = new SittingProposalsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_sitting_proposals, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder itemHolder, int position) {
        // Switches on the holder's view type, which always equals mType, so each cast matches the
        // class created in onCreateViewHolder.
        switch (itemHolder.getItemViewType()) {
            case TYPE_PENDING:
                SittingPendingViewHolder sittingPendingViewHolder = (SittingPendingViewHolder) itemHolder;
                bindSittingPending(sittingPendingViewHolder, position);
                break;
            case TYPE_CONFIRMED:
                SittingConfirmedViewHolder sittingConfirmedViewHolder = (SittingConfirmedViewHolder) itemHolder;
                bindSittingConfirmed(sittingConfirmedViewHolder, position);
                break;
            case TYPE_FINISHES:
                SittingFinishesViewHolder sittingFinishesViewHolder = (SittingFinishesViewHolder) itemHolder;
                bindSittingFinishes(sittingFinishesViewHolder, position);
                break;
            case TYPE_ONGOING:
                // Ongoing rows were created as SittingConfirmedViewHolder, so they share its bind
                // method.
                SittingConfirmedViewHolder sittingConfirmed = (SittingConfirmedViewHolder) itemHolder;
                bindSittingConfirmed(sittingConfirmed, position);
                break;
            case TYPE_PROPOSALS:
                SittingProposalsViewHolder sittingProposalsViewHolder = (SittingProposalsViewHolder) itemHolder;
                bindSittingProposals(sittingProposalsViewHolder, position);
                break;
        }
    }

    public void bindSittingProposals(SittingProposalsViewHolder itemHolder, int position) {
        // getParent and getAddress are dereferenced without null checks. Each sitting therefore
        // needs a parent with a children list and an address.
        final SittingDto sitting = mSittingList.get(position);

        // When the start date is null, this row gets no text, image or visibility change at all.
        if (sitting.getStartDate() != null) {
            itemHolder.mTextViewName.setText(sitting.getParent().getFullName());

            String dateFormatted = DateUtils.convertFormatDate(sitting.getStartDate(), DATE_OUTPUT_FORMAT);
            itemHolder.mTextViewDate.setText(dateFormatted);

            String timeStartFormatted = DateUtils.convertFormatDate(sitting.getStartDate(), TIME_OUTPUT_FORMAT);
            String timeEndFormatted = DateUtils.convertFormatDate(sitting.getEndDate(), TIME_OUTPUT_FORMAT);
            // For example, a start of 09:00 and an end of 12:30 give "09h00 - 12h30".
            itemHolder.mTextViewTime.setText(timeStartFormatted + " - " + timeEndFormatted);

            // City and zip are joined by one space.
            itemHolder.mTextViewAddress.setText(sitting.getAddress().getCity() + " " + sitting.getAddress().getZip());
            itemHolder.mTextViewDescription.setText(sitting.getDescription());
            // Shown only for a non-null, non-empty description. compareTo("") != 0 holds for any
            // non-empty string. Reset first, so a recycled row does not keep it shown.
            itemHolder.mTextViewDescription.setVisibility(View.GONE);
            if (sitting.getDescription() != null && sitting.getDescription().compareTo("") != 0) {
                itemHolder.mTextViewDescription.setVisibility(View.VISIBLE);
            }

            // The label gets its text and is shown only when the flag is set. Otherwise it is
            // emptied and hidden, so a recycled row cannot keep it.
            itemHolder.mTextViewReturnsAlone.setText(sitting.isReturnsAlone() ? mContext.getString(R.string.sitting_return_alone) : "");
            if (!sitting.isReturnsAlone()) {
                itemHolder.mTextViewReturnsAlone.setVisibility(View.GONE);
            } else {
                itemHolder.mTextViewReturnsAlone.setVisibility(View.VISIBLE);
            }

            // The formatted distance is shown only when the raw distance is present; otherwise the
            // view is hidden.
            if (sitting.getDistance() != null) {
                itemHolder.mTextViewDistance.setText(sitting.getDistanceFormatted());
                itemHolder.mTextViewDistance.setVisibility(View.VISIBLE);
            } else {
                itemHolder.mTextViewDistance.setVisibility(View.GONE);
            }

            // Picasso shows the empty avatar while the image loads and also if loading fails.
            Picasso.with(mContext)
                    .load(sitting.getParent().getAvatar())
                    .error(R.drawable.ic_empty_avatar)
                    .placeholder(R.drawable.ic_empty_avatar)
                    .into(itemHolder.mImageViewPicture);

            // Shows the profile_children text, " : ", and the number of children. A parent with
            // two children ends in " : 2".
            itemHolder.mTextViewChildren.setText(mContext.getString(R.string.profile_children) + " : " + sitting.getParent().getChildren().size());
        }
    }

    public void bindSittingFinishes(SittingFinishesViewHolder itemHolder, int position) {
        SittingDto sitting = mSittingList.get(position);

        if (sitting != null) {
            sitting.getChosen();
        } else {
            sitting.getProposals().get(0).getSitter();
        }

        // A finished row shows only the parent name, start date, avatar and paid amount; time,
        // address and children are not displayed.
        String dateFormatted = DateUtils.convertFormatDate(sitting.getStartDate(), DATE_OUTPUT_FORMAT);

        itemHolder.mTextViewName.setText(sitting.getParent().getFullName());
        itemHolder.mTextViewDate.setText(dateFormatted);

        Picasso.with(mContext)
                .load(sitting.getParent().getAvatar())
                .error(R.drawable.ic_empty_avatar)
                .placeholder(R.drawable.ic_empty_avatar)
                .into(itemHolder.mImageViewPicture);

        // Uses the default locale's currency format. For example, in a US locale a payment of 25
        // prints as $25.00 after the sitting_final_price text and a space.
        NumberFormat formatter = NumberFormat.getCurrencyInstance();
        String moneyString = formatter.format(Double.valueOf(sitting.getPayed()));
        itemHolder.mTextViewPrice.setText(mContext.getString(R.string.sitting_final_price) + " " + moneyString);
        // The certification icon is hidden for every finished row.
        itemHolder.mImageViewCertification.setVisibility(View.GONE);

    }

    /**
     * Used for both confirmed and ongoing rows. It binds the same fields as bindSittingPending.
     */
    public void bindSittingConfirmed(SittingConfirmedViewHolder itemHolder, int position) {
        SittingDto sitting = mSittingList.get(position);

        // Unlike bindSittingProposals, there is no start-date check here, so every row is bound
        // whatever its dates.
        itemHolder.mTextViewName.setText(sitting.getParent().getFullName());

        String dateFormatted = DateUtils.convertFormatDate(sitting.getStartDate(), DATE_OUTPUT_FORMAT);
        itemHolder.mTextViewDate.setText(dateFormatted);

        String timeStartFormatted = DateUtils.convertFormatDate(sitting.getStartDate(), TIME_OUTPUT_FORMAT);
        String timeEndFormatted = DateUtils.convertFormatDate(sitting.getEndDate(), TIME_OUTPUT_FORMAT);
        itemHolder.mTextViewTime.setText(timeStartFormatted + " - " + timeEndFormatted);

        itemHolder.mTextViewAddress.setText(sitting.getAddress().getCity() + " " + sitting.getAddress().getZip());
        itemHolder.mTextViewDescription.setText(sitting.getDescription());
        itemHolder.mTextViewDescription.setVisibility(View.GONE);
        if (sitting.getDescription() != null && sitting.getDescription().compareTo("") != 0) {
            itemHolder.mTextViewDescription.setVisibility(View.VISIBLE);
        }

        itemHolder.mTextViewReturnsAlone.setText(sitting.isReturnsAlone() ? mContext.getString(R.string.sitting_return_alone) : "");
        if (!sitting.isReturnsAlone()) {
            itemHolder.mTextViewReturnsAlone.setVisibility(View.GONE);
        } else {
            itemHolder.mTextViewReturnsAlone.setVisibility(View.VISIBLE);
        }

        if (sitting.getDistance() != null) {
            itemHolder.mTextViewDistance.setText(sitting.getDistanceFormatted());
            itemHolder.mTextViewDistance.setVisibility(View.VISIBLE);
        } else {
            itemHolder.mTextViewDistance.setVisibility(View.GONE);
        }

        Picasso.with(mContext)
                .load(sitting.getParent().getAvatar())
                .error(R.drawable.ic_empty_avatar)
                .placeholder(R.drawable.ic_empty_avatar)
                .into(itemHolder.mImageViewPicture);

        itemHolder.mTextViewChildren.setText(mContext.getString(R.string.profile_children) + " : " + sitting.getParent().getChildren().size());
    }

    public void bindSittingPending(SittingPendingViewHolder itemHolder, int position) {
        // This method, bindSittingConfirmed and bindSittingProposals hold separate copies of the
        // same binding code. A display change made to one of them is not picked up by the others.
        SittingDto sitting = mSittingList.get(position);

        itemHolder.mTextViewName.setText(sitting.getParent().getFullName());

        String dateFormatted = DateUtils.convertFormatDate(sitting.getStartDate(), DATE_OUTPUT_FORMAT);
        itemHolder.mTextViewDate.setText(dateFormatted);

        String timeStartFormatted = DateUtils.convertFormatDate(sitting.getStartDate(), TIME_OUTPUT_FORMAT);
        String timeEndFormatted = DateUtils.convertFormatDate(sitting.getEndDate(), TIME_OUTPUT_FORMAT);
        itemHolder.mTextViewTime.setText(timeStartFormatted + " - " + timeEndFormatted);

        itemHolder.mTextViewAddress.setText(sitting.getAddress().getCity() + " " + sitting.getAddress().getZip());
        itemHolder.mTextViewDescription.setText(sitting.getDescription());
        itemHolder.mTextViewDescription.setVisibility(View.GONE);
        if (sitting.getDescription() != null && sitting.getDescription().compareTo("") != 0) {
            itemHolder.mTextViewDescription.setVisibility(View.VISIBLE);
        }

        itemHolder.mTextViewReturnsAlone.setText(sitting.isReturnsAlone() ? mContext.getString(R.string.sitting_return_alone) : "");
        if (!sitting.isReturnsAlone()) {
            itemHolder.mTextViewReturnsAlone.setVisibility(View.GONE);
        } else {
            itemHolder.mTextViewReturnsAlone.setVisibility(View.VISIBLE);
        }

        if (sitting.getDistance() != null) {
            itemHolder.mTextViewDistance.setText(sitting.getDistanceFormatted());
            itemHolder.mTextViewDistance.setVisibility(View.VISIBLE);
        } else {
            itemHolder.mTextViewDistance.setVisibility(View.GONE);
        }

        Picasso.with(mContext)
                .load(sitting.getParent().getAvatar())
                .error(R.drawable.ic_empty_avatar)
                .placeholder(R.drawable.ic_empty_avatar)
                .into(itemHolder.mImageViewPicture);

        itemHolder.mTextViewChildren.setText(mContext.getString(R.string.profile_children) + " : " + sitting.getParent().getChildren().size());
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the list.
        return mSittingList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ignores position. Every row has the adapter's one type, so a single adapter never mixes
        // layouts.
        return mType;
    }

    public SittingDto getItem(int position) {
        // Listener callbacks pass positions that are meant for this lookup. A position outside 0
        // to size minus 1 throws IndexOutOfBoundsException, as List.get does.
        return mSittingList.get(position);
    }

    public boolean isEmpty() {
        return mSittingList.isEmpty();
    }

    public void clear() {
        // notifyDataSetChanged redraws every row; afterwards getItemCount returns 0.
        mSittingList.clear();
        notifyDataSetChanged();
    }

    public void addAll(@NonNull List<SittingDto> sittings) {
        // A null list throws NullPointerException with the message "sittings" before any data
        // changes.
        if (sittings == null) throw new NullPointerException("sittings");
        // Appends after the existing rows. Duplicates are not filtered.
        mSittingList.addAll(sittings);
        notifyDataSetChanged();
    }

    public void addFinished(@NonNull List<SittingDto> sittings) {
        if (sittings == null) throw new NullPointerException("sittings");
        // Keeps only sittings whose status equals exactly "finished" (compareTo returning 0 means
        // equal, case-sensitive) and skips null statuses. For statuses finished, ongoing and null,
        // exactly one row is added.
        for (SittingDto sitting : sittings) {
            if (sitting.getStatus() != null){
                if (sitting.getStatus().compareTo("finished")==0) {
                    mSittingList.add(sitting);
                }
            }
        }
        // Notifies even when no sitting matched.
        notifyDataSetChanged();
    }

    public void addOngoing(@NonNull List<SittingDto> sittings) {
        if (sittings == null) throw new NullPointerException("sittings");
        for (SittingDto sitting : sittings) {
            if (sitting.getStatus() != null){
                // Same filter as addFinished, but with the exact status "ongoing".
                if (sitting.getStatus().compareTo("ongoing")==0) {
                    mSittingList.add(sitting);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Removing shifts every later row down by one. Notifying the whole set rebinds them so
        // their adapter positions match the list again.
        mSittingList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Inner, non-static holder for pending rows, so its click methods can read the adapter's
     * mClickSittingListener. ButterKnife.bind fills its fields in the constructor, and
     * bindSittingPending reads them.
     */
    public class SittingPendingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_picture)
        public CircleImageView mImageViewPicture;

        @BindView(R.id.item_address)
        public TextView mTextViewAddress;

        @BindView(R.id.item_name)
        public TextView mTextViewName;

        @BindView(R.id.item_children)
        public TextView mTextViewChildren;

        @BindView(R.id.item_distance)
        public TextView mTextViewDistance;

        @BindView(R.id.item_date)
        public TextView mTextViewDate;

        @BindView(R.id.item_time)
        public TextView mTextViewTime;

        @BindView(R.id.item_description)
        public TextView mTextViewDescription;

        @BindView(R.id.item_retunrs_alone)
        public TextView mTextViewReturnsAlone;

        public SittingPendingViewHolder(View view) {
            super(view);
            // Fills the @BindView fields and attaches the @OnClick handlers; every id is required,
            // so a missing one fails here.
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.view_chat)
        void chat() {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the item was removed
            // or a layout is pending. Such a tap is ignored.
            int position = getAdapterPosition();
            if (mClickSittingListener != null && position != RecyclerView.NO_POSITION) {
                mClickSittingListener.onChatClick(position);
            }
        }

        /**
         * A tap on the row root reports the row through onItemClick.
         */
        @OnClick(R.id.item)
        void onSelect() {
            int position = getAdapterPosition();
            if (mClickSittingListener != null && position != RecyclerView.NO_POSITION) {
                mClickSittingListener.onItemClick(position);
            }
        }
    }

    /**
     * Holder for proposal rows. Besides chat it offers refuse and confirm, each passing the
     * current adapter position to the listener. The row itself has no click handler.
     */
    public class SittingProposalsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_picture)
        public CircleImageView mImageViewPicture;

        @BindView(R.id.item_address)
        public TextView mTextViewAddress;

        @BindView(R.id.item_name)
        public TextView mTextViewName;

        @BindView(R.id.item_children)
        public TextView mTextViewChildren;

        @BindView(R.id.item_distance)
        public TextView mTextViewDistance;

        @BindView(R.id.item_date)
        public TextView mTextViewDate;

        @BindView(R.id.item_time)
        public TextView mTextViewTime;

        @BindView(R.id.item_description)
        public TextView mTextViewDescription;

        @BindView(R.id.item_retunrs_alone)
        public TextView mTextViewReturnsAlone;

        public SittingProposalsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.view_chat)
        void chat() {
            int position = getAdapterPosition();
            if (mClickSittingListener != null && position != RecyclerView.NO_POSITION) {
                mClickSittingListener.onChatClick(position);
            }
        }


        @OnClick(R.id.button_refuse)
        void onRefuseClick() {
            int position = getAdapterPosition();
            if (mClickSittingListener != null && position != RecyclerView.NO_POSITION) {
                mClickSittingListener.onRefuseClick(position);
            }
        }

        @OnClick(R.id.button_confirm)
        void onConfirmClick() {
            int position = getAdapterPosition();

            if (mClickSittingListener != null && position != RecyclerView.NO_POSITION) {
                mClickSittingListener.onConfirmClick(position);
            }
        }

    }

    public class SittingConfirmedViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_picture)
        public CircleImageView mImageViewPicture;

        @BindView(R.id.item_address)
        public TextView mTextViewAddress;

        @BindView(R.id.item_name)
        public TextView mTextViewName;

        @BindView(R.id.item_children)
        public TextView mTextViewChildren;

        @BindView(R.id.item_distance)
        public TextView mTextViewDistance;

        @BindView(R.id.item_date)
        public TextView mTextViewDate;

        @BindView(R.id.item_time)
        public TextView mTextViewTime;

        @BindView(R.id.item_description)
        public TextView mTextViewDescription;

        @BindView(R.id.item_retunrs_alone)
        public TextView mTextViewReturnsAlone;

        @BindView(R.id.button_cancel)
        @Nullable
        public Button mButtonCancel;

        public SittingConfirmedViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.view_chat)
        void chat() {
            int position = getAdapterPosition();
            if (mClickSittingListener != null && position != RecyclerView.NO_POSITION) {
                mClickSittingListener.onChatClick(position);
            }
        }

        @OnClick(R.id.item)
        void item() {
            int position = getAdapterPosition();
            if (mClickSittingListener != null && position != RecyclerView.NO_POSITION) {
                mClickSittingListener.onItemClick(position);
            }
        }

        @OnClick(R.id.button_cancel)
        @Optional
        void cancel() {
            int position = getAdapterPosition();
            if (mClickSittingListener != null && position != RecyclerView.NO_POSITION) {
                mClickSittingListener.onCancelClick(position);
            }
        }
    }

    /**
     * Holder for finished rows: picture, name, price, date and certification icon. Row taps go to
     * onItemClick, and taps on view_chat go to chat when the layout has that view.
     */
    public class SittingFinishesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_picture)
        public CircleImageView mImageViewPicture;

        @BindView(R.id.item_name)
        public TextView mTextViewName;

        @BindView(R.id.item_certification)
        public ImageView mImageViewCertification;

        @BindView(R.id.item_price)
        public TextView mTextViewPrice;

        @BindView(R.id.item_date)
        public TextView mTextViewDate;

        public SittingFinishesViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.view_chat)
        @Optional
        void chat() {
            int position = getAdapterPosition();
            if (mClickSittingListener != null && position != RecyclerView.NO_POSITION) {
                mClickSittingListener.onChatClick(position);
            }
        }

        @OnClick(R.id.item)
        void onItemClick() {
            int position = getAdapterPosition();
            if (mClickSittingListener != null && position != RecyclerView.NO_POSITION) {
                mClickSittingListener.onItemClick(position);
            }
        }

    }

    /**
     * Every callback receives the adapter position; taps without one (NO_POSITION) are ignored.
     */
    public interface OnClickSittingListener {
        /**
         * Sent only by proposal rows.
         */
        void onConfirmClick(int position);

        /**
         * Sent only by proposal rows.
         */
        void onRefuseClick(int position);

        /**
         * Sent only by confirmed or ongoing rows whose layout has button_cancel.
         */
        void onCancelClick(int position);

        /**
         * Sent by every row kind; finished rows send it only when their layout has view_chat.
         */
        void onChatClick(int position);

        /**
         * Sent by pending, confirmed, ongoing and finished rows when the row itself is tapped;
         * proposal rows never send it.
         */
        void onItemClick(int position);
    }
}
