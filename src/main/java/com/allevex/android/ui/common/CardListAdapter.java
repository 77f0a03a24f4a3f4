/*
 * Adapter for a list of cards. Each row shows the formatted card text, a delete icon and a
 * main-card icon tinted red when the row's card id equals mMainCardId. Taps on a row or its delete
 * icon go to OnClickCardListener as adapter positions, and the owner maps them back to cards
 * through getItem. Data enters either by setMCardList, which replaces the list without notifying,
 * or by addAll, which appends and refreshes everything.
 */
package com.allevex.android.ui.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevex.android.R;
import com.allevex.android.network.dto.CardDto;

import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final Logger log = LoggerFactory.getLogger(CardListAdapter.class);

    /**
     * Starts empty, so getItemCount is 0 until data is set or added.
     */
    private List<CardDto> mCardList = new ArrayList<>();
    /**
     * Package-private so the inner holder can read it. While it is null, taps are ignored.
     */
    OnClickCardListener mClickCardListener;
    /**
     * Defaults to 0, so before it is set only a card whose id is 0 would be highlighted.
     */
    private long mMainCardId;

    public void setMClickCardListener(OnClickCardListener mClickCardListener) {
        this.mClickCardListener = mClickCardListener;
    }

    protected final Context mContext;

    /**
     * The explicit check throws NullPointerException for a null context.
     */
    public CardListAdapter(@NonNull Context context) {
        if (context == null)
            throw new NullPointerException("context");
        mContext = context;
    }

    /**
     * Keeps the caller's list itself, so clear, remove and addAll later change that same list. No
     * notify is sent, so the caller must refresh the view.
     */
    public void setMCardList(List<CardDto> cardList) {
        mCardList = cardList;
    }

    /**
     * No notify is sent, so rows already on screen keep their old tint until they are rebound.
     */
    public void setMMainCardId(long mainCardId) {
        mMainCardId = mainCardId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_card, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardViewHolder cardViewHolder = (CardViewHolder) holder;
        final CardDto item = mCardList.get(position);
        cardViewHolder.mCard.setText(item.getCardFormatted());
        // Every row is first tinted with the text colour because holders are recycled. Without
        // this, a row that once showed the main card would stay red. The drawable is mutated so
        // the tint stays on this row and does not reach the other rows sharing its state.
        Drawable drawableHome = DrawableCompat.wrap(cardViewHolder.mImageMain.getDrawable().mutate());
        DrawableCompat.setTint(drawableHome, ContextCompat.getColor(mContext, R.color.text));
        // Exactly one row can be red, the one whose id equals the stored main id. All other rows
        // keep the text colour set above.
        if (mMainCardId == item.getId()) {
            log.error("card ===> " + item.getId());
            DrawableCompat.setTint(drawableHome, ContextCompat.getColor(mContext, R.color.red));
        }
    }

    @Override
    public int getItemCount() {
        return mCardList.size();
    }

    public CardDto getItem(int position) {
        return mCardList.get(position);
    }

    public boolean isEmpty() {
        return mCardList.isEmpty();
    }

    public void clear() {
        mCardList.clear();
        notifyDataSetChanged();
    }

    /**
     * notifyItemRemoved animates the removal, and the range change rebinds the rows after it,
     * whose positions moved down by one. Example: removing position 1 of four rows makes old rows
     * 2 and 3 become 1 and 2.
     */
    public void remove(int position) {
        mCardList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    /**
     * Appends to the existing rows rather than replacing them, so adding the same list twice shows
     * each card twice. Null throws NullPointerException.
     */
    public void addAll(@NonNull List<CardDto> cards) {
        if (cards == null) throw new NullPointerException("cards");
        mCardList.addAll(cards);
        notifyDataSetChanged();
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon_card) public ImageView mImageMain;
        @BindView(R.id.icon_delete) public ImageView mImageDelete;
        @BindView(R.id.card) public TextView mCard;

        @OnClick(R.id.icon_delete)
        void onDeleteClicked() {

            // Can be RecyclerView.NO_POSITION (-1) while a layout is pending. It is passed on
            // unchecked, and the listener must filter it.
            int position = getAdapterPosition();
            if (mClickCardListener != null)
                mClickCardListener.onDeleteClick(position);
        }

        @OnClick(R.id.item)
        void onItemClicked() {
            int position = getAdapterPosition();
            if (mClickCardListener != null)
                mClickCardListener.onItemClick(position);
        }

        public CardViewHolder(View itemView) {
            super(itemView);
            // Fills the holder's three view fields from this row view and wires its click methods.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both callbacks receive adapter positions, not card ids.
     */
    public interface OnClickCardListener {
        void onItemClick(int position);
        void onDeleteClick(int position);
    }
}
