/*
 * Shows a list of SitterDto rows in a RecyclerView, using one of two row layouts chosen once by
 * the type given to the constructor. Binding fills each row's name, rating, price, age, common
 * friends, response delay, distance, avatar and certification badge, and hides the views whose
 * data is absent. In selection mode a row tap toggles an entry in selectedItems, keyed by adapter
 * position. Outside selection mode the tap goes to the registered OnClickSitterListener, which
 * also receives chat and confirm taps from pending-candidate rows. getSelectedItems and
 * getSelectedItemsToSend turn the selected positions back into DTOs or a comma-separated id
 * string.
 */
package com.allevex.android.ui.common;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevex.android.R;
import com.allevex.android.network.dto.SitterDto;
import com.github.ornolfr.ratingview.RatingView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;

import org.joda.time.Years;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SitterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /* ================================================== PRIVATE STATIC FIELD =================================================== */

    private static final Logger log = LoggerFactory.getLogger(SitterListAdapter.class);

    /* View types */
    public static final int TYPE_FAVOURITE = 0;
    /**
     * getItemViewType returns mType for every position, so one of these constants picks the layout
     * for the whole list.
     */
    public static final int TYPE_CANDIDAT_PENDING = 1;

    /* ===================================================== PRIVATE FIELDS ====================================================== */

    private List<SitterDto> mSitterList = new ArrayList<>();

    /* Menu selection */
    private boolean selectionMode = false;
    /**
     * Maps adapter position to selected flag. Entries switched off stay in the array with the
     * value false. clear(), addAll() and setMSitterList() do not adjust these keys, so a kept
     * position refers to whatever item later sits at that index.
     */
    protected SparseBooleanArray selectedItems;
    /**
     * Walks the keys in ascending position order and keeps only those mapped to true. For example,
     * {0:true, 2:false, 3:true} yields the items at positions 0 and 3. getItem throws if a kept
     * key is past the end of the current list.
     */
    public List<SitterDto> getSelectedItems() {

        List<SitterDto> selection = new ArrayList<>();
        int key = 0;

        for (int i = 0; i < selectedItems.size(); i++) {

            key = selectedItems.keyAt(i);

            if (selectedItems.get(key)) selection.add(getItem(key));
        }
        return selection;
    }

    /**
     * Joins the ids of the selected sitters with commas and no trailing separator. Ids 4 and 9
     * give "4,9", a single id 7 gives "7", and an empty selection gives "".
     */
    public String getSelectedItemsToSend() {

        String sitterIds = "";
        for (int i = 0; i < getSelectedItems().size(); i++) {
            sitterIds += getSelectedItems().get(i).getId();
            // A comma is appended only when another entry follows, which keeps a separator off the
            // end.
            if (i + 1 < getSelectedItems().size()) {
                sitterIds += ",";
            }
        }
        return sitterIds;
    }


    /* Type */
    protected int mType;

    /* Clickable implementation */
    public interface OnClickSitterListener {
        /**
         * Every callback gets the holder's adapter position, never NO_POSITION, because the
         * holders filter that value out before calling.
         */
        void onItemClick(int adapterPosition);
        void onChatClick(int adapterPosition);
        void onConfirmClick(int adapterPosition);
    }

    /**
     * May stay null; every click path checks it before calling, so taps are ignored until a
     * listener is set.
     */
    OnClickSitterListener mClickSitterListener;

    public void setMClickSitterListener(OnClickSitterListener mClickSitterListener) {
        this.mClickSitterListener = mClickSitterListener;
    }


    protected final Context mContext;

    /* ================================================ CONSTRUCTOR ====================================================== */

    public SitterListAdapter(@NonNull Context context, int type)
    {
        selectedItems = new SparseBooleanArray();
        // Rejects a null context before any field is assigned, with the parameter name as the
        // message.
        if (context == null) { throw new NullPointerException("context"); }
        mContext = context;
        mType = type;
    }

    /**
     * Stores the caller's list by reference without notifying. Callers must trigger a refresh
     * themselves, and later clear() and addAll() calls modify that same list object.
     */
    public void setMSitterList(List<SitterDto> mSitterList) {
        this.mSitterList = mSitterList;
    }

    /**
     * Changes the flag only. enableSelectionMode() and disableSelectionMode() also redraw the
     * rows.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /* ==================================================== OVERRIDDEN METHODS =================================================== */

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any viewType other than the two constants.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case TYPE_FAVOURITE:
                holder = new SitterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_sitter, parent, false));
                break;
            case TYPE_CANDIDAT_PENDING:
                holder = new CandidatePendingViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_candidate_pending, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Both holder classes extend SitterViewHolder, so this cast holds for either layout.
        SitterViewHolder favouriteSitterViewHolder = (SitterViewHolder) holder;
        final SitterDto item = mSitterList.get(position);
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_FAVOURITE:
                // Only favourite rows show the selection checkbox. Pending-candidate rows fall
                // through to the common binding below.
                if (selectionMode) {
                    favouriteSitterViewHolder.mCheckBox.setVisibility(View.VISIBLE);
                    if (isSelected(position) ){
                        favouriteSitterViewHolder.mCheckBox.setImageResource(R.drawable.ic_coche_blancfondrose);
                    } else {
                        favouriteSitterViewHolder.mCheckBox.setImageResource(R.drawable.ic_coche_grisfondblanc);

                    }

                } else {
                    favouriteSitterViewHolder.mCheckBox.setVisibility(View.GONE);
                    // The row background is reset only when selection mode is off.
                    holder.itemView.setBackground(null);
                }
                break;
            default:
                break;
        }

        favouriteSitterViewHolder.mTextViewName.setText(item.getFullName());

        // A null rating is shown as zero stars.
        if (item.getRating() != null) {
            favouriteSitterViewHolder.mRatingView.setRating((float) item.getRating().doubleValue());
        } else {
            favouriteSitterViewHolder.mRatingView.setRating(0);
        }

        if (item.getPrice() != null) {
            NumberFormat formatter = NumberFormat.getCurrencyInstance();
            // The price is in cents, so 1250 becomes 12.50 and is formatted as currency for the
            // default locale. The plural form is chosen from the raw cent count, which is 1250 in
            // this example.
            String moneyString = formatter.format(item.getPrice().doubleValue() / 100D); // price is stored in cents
            favouriteSitterViewHolder.mTextViewPrice.setText(mContext.getResources().getQuantityString(R.plurals.price_per_hour, item.getPrice().intValue(), moneyString));
        } else {
            favouriteSitterViewHolder.mTextViewPrice.setText(mContext.getString(R.string.error_unknown_price));
        }

        // Age is shown only when a birthday exists. If getAge() still returns null, the text uses
        // 0.
        if (item.getBirthday() != null) {
            Years sitterAge= item.getAge();
            int age = 0;
            if (sitterAge != null) {
                age = sitterAge.getYears();
            }
            favouriteSitterViewHolder.mTextViewAge.setVisibility(View.VISIBLE);
            favouriteSitterViewHolder.mTextViewAge.setText(mContext.getResources().getQuantityString(R.plurals.age, age, age));
        } else {
            favouriteSitterViewHolder.mTextViewAge.setVisibility(View.GONE);
        }

        // A null common-friends object counts as 0, and a count of 0 hides the view.
        int countCommonFriends = 0;
        if (item.getCommonFriends() != null) {
            countCommonFriends = item.getCommonFriends().getCountCommonFriends();
        }
        if (countCommonFriends > 0) {
            favouriteSitterViewHolder.mTextViewCommonFriends.setVisibility(View.VISIBLE);
            favouriteSitterViewHolder.mTextViewCommonFriends.setText(mContext.getResources().getQuantityString(R.plurals.common_friends, countCommonFriends, countCommonFriends));
        } else {
            favouriteSitterViewHolder.mTextViewCommonFriends.setVisibility(View.GONE);
        }

        if (item.getAvgResponseTime() != null) {
            favouriteSitterViewHolder.mTextViewAverageResponseDelay.setVisibility(View.VISIBLE);
            // The text is the delay label, one space, then the formatted response time.
            favouriteSitterViewHolder.mTextViewAverageResponseDelay.setText(
                    mContext.getString(R.string.profile_delay_sitter) + " " +
                            item.getAvgResponseTimeFormated());
        } else {
            favouriteSitterViewHolder.mTextViewAverageResponseDelay.setVisibility(View.GONE);
        }

        if (item.getDistance() != null) {
            favouriteSitterViewHolder.mTextViewDistance.setText(item.getDistanceFormatted());
            favouriteSitterViewHolder.mTextViewDistance.setVisibility(View.VISIBLE);
        } else {
            favouriteSitterViewHolder.mTextViewDistance.setVisibility(View.GONE);
        }

        // The avatar loads asynchronously. The empty-avatar drawable appears while loading and
        // stays if loading fails.
        Picasso
                .with(mContext)
                .load(item.getAvatar())
                .error(R.drawable.ic_empty_avatar)
                .placeholder(R.drawable.ic_empty_avatar)
                .into(favouriteSitterViewHolder.mImageViewPicture);
        // INVISIBLE keeps the badge's space in the layout, so rows line up whether or not the
        // sitter is certified.
        favouriteSitterViewHolder.mImageViewCertification.setVisibility(item.isCertified() ? View.VISIBLE : View.INVISIBLE);

    }

    @Override
    public int getItemCount() {
        return mSitterList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ignores position, so RecyclerView only ever sees one view type per adapter.
        return mType;
    }

    public SitterDto getItem(int position) {
        return mSitterList.get(position);
    }

    public boolean isEmpty() {
        return mSitterList.isEmpty();
    }

    /* ================================================ PUBLIC METHODS ====================================================== */

    public void clear() {
        // Both clear() and addAll() refresh every row after changing the list. selectedItems is
        // left untouched.
        mSitterList.clear();
        notifyDataSetChanged();
    }

    public void addAll(@NonNull List<SitterDto> sitters) {
        // Throws on a null list before anything is added.
        if (sitters == null) { throw new NullPointerException("sitters"); }
        mSitterList.addAll(sitters);
        notifyDataSetChanged();
    }

    /**
     * Toggles the entry rather than forcing it on, so calling this twice deselects the row.
     */
    protected void selectItem(int position) {
        toggleItemSelectionState(position);
    }

    protected void toggleItemSelectionState(int position) {
        // A position with no entry counts as unselected, so the first toggle selects it.
        setItemSelectionState(position, !selectedItems.get(position, false));
    }

    protected void setItemSelectionState(int position, boolean selected) {

        // Every change redraws all rows so that the checkbox drawables match the new state.
        selectedItems.put(position, selected);
        notifyDataSetChanged();
    }

    public void clearSelection() {

        selectedItems.clear();
        notifyDataSetChanged();
    }

    public void disableSelectionMode() {

        // Turns the flag off before clearing, so rows redrawn during clearSelection() already hide
        // their checkboxes.
        setSelectionMode(false);
        clearSelection();
        notifyDataSetChanged();
    }

    public void enableSelectionMode() {

        // Sets the flag, then redraws so every favourite row shows its checkbox.
        setSelectionMode(true);
        notifyDataSetChanged();
    }

    protected boolean isSelected(int position) {

        return selectedItems.get(position, false);
    }


    /* ================================================ INNER CLASS ====================================================== */


    public class SitterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_picture) public CircleImageView mImageViewPicture;
        @BindView(R.id.item_certification) public ImageView mImageViewCertification;
        @BindView(R.id.item_name) public TextView mTextViewName;
        @Nullable @BindView(R.id.view_holder_selection_checkbox) public ImageView mCheckBox;
        @Nullable @BindView(R.id.rating_view) public RatingView mRatingView;
        @BindView(R.id.item_price) public TextView mTextViewPrice;
        @Nullable @BindView(R.id.item_age) public TextView mTextViewAge;
        @Nullable @BindView(R.id.item_common_friends) public TextView mTextViewCommonFriends;
        @BindView(R.id.item_average_response_delay) public TextView mTextViewAverageResponseDelay;
        @Nullable @BindView(R.id.item_distance) public TextView mTextViewDistance;

        public SitterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.item)
        void onSelect() {
            // This can be RecyclerView.NO_POSITION (-1) when the row has no current adapter
            // position, e.g. right after the data set changed. Such a tap is ignored.
            int adapterPosition = this.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // In selection mode a tap flips the row between selected and unselected and is not
            // passed to the listener.
            if (isSelectionMode()) {
                if (isSelected(adapterPosition)) {
                    setItemSelectionState(adapterPosition, false);
                } else {
                    setItemSelectionState(adapterPosition, true);
                }
            } else {
                // Outside selection mode the tap goes to the listener, if one is set.
                if (mClickSitterListener != null) {
                    mClickSitterListener.onItemClick(adapterPosition);
                }

            }
        }

    }

    /**
     * Row for a pending candidate. It adds a confirm button and a chat area, each forwarding its
     * adapter position to the listener.
     */
    public class CandidatePendingViewHolder extends SitterViewHolder {

        @BindView(R.id.button_confirm) public Button mConfirm;

        public CandidatePendingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.button_confirm)
        void confirm() {
            int adapterPosition = this.getAdapterPosition();
            // Both conditions must hold: a listener has to be set, and the row must still have an
            // adapter position.
            if (mClickSitterListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                mClickSitterListener.onConfirmClick(adapterPosition);
            }
        }

        @OnClick(R.id.view_chat)
        void chat() {
            int adapterPosition = this.getAdapterPosition();
            if (mClickSitterListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                mClickSitterListener.onChatClick(adapterPosition);
            }
        }
    }



}
