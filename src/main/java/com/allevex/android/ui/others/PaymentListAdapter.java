/*
 * Adapter that shows payment transactions as rows of date, description and price. The list grows
 * through addAll, which notifies the RecyclerView, and each row's holder reports taps back by
 * position through OnClickListener. The context must be a HomeActivity, because binding casts it
 * to read the currency. The type given at construction decides whether fees are shown.
 */
package com.allevex.android.ui.others;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevex.android.R;
import com.allevex.android.network.dto.TransactionDto;
import com.allevex.android.ui.home.HomeActivity;
import com.allevex.android.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

@Slf4j
public class PaymentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TransactionDto> mTransactionList = new ArrayList<>();

    /**
     * Optional; while it is null, the holder ignores taps.
     */
    OnClickListener mClickListener;

    public void setMClickListener(OnClickListener clickListener) { this.mClickListener = clickListener; }
    public interface OnClickListener {
        void onItemClick(int position);
    }

    public static final String DATE_OUTPUT_FORMAT = "dd/MM/yyyy";
    /**
     * The quoted h makes times read like 14h30.
     */
    public static final String TIME_OUTPUT_FORMAT = "HH'h'mm";

    public static final int TYPE_PARENT = 0;
    public static final int TYPE_SITTER = 1;

    protected final Context mContext;

    protected SparseBooleanArray selectedItems = new SparseBooleanArray();

    private int mType;

    /**
     * Swaps the backing list by reference without notifying, so the caller must refresh the view
     * itself.
     */
    public void setMTransactionList(List<TransactionDto> mTransactionList) {
        this.mTransactionList = mTransactionList;
    }

    public PaymentListAdapter(@NonNull Context context, int type) {
        if (context == null) {
            // Fails at construction rather than at the first row, where the inflater needs the
            // context.
            throw new NullPointerException("context");
        }

        mContext = context;
        mType = type;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TransactionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_payment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final TransactionViewHolder transactionViewHolder = (TransactionViewHolder) holder;
        TransactionDto item = mTransactionList.get(position);

        // Amounts are stored in cents
        if(item.getDebitedFunds() != null) transactionViewHolder.mTextViewPrice.setText(item.getDebitedFunds().longValue() / 100.0  + ((HomeActivity) mContext).getDevise());
        else transactionViewHolder.mTextViewPrice.setText("");

        transactionViewHolder.mTextViewDate.setText(DateUtils.convertFormatDate(item.getCreatedAt(), DATE_OUTPUT_FORMAT));

        // Untagged transactions are sitting payments, and getSitting must be non-null for them.
        // Their info line reads like "de 14h00 à 16h30" followed by the duration in brackets.
        if (item.getTag() == null) {

            transactionViewHolder.mTextViewInfo.setText("de " + DateUtils.convertFormatDate(item.getSitting().getStartDate(), TIME_OUTPUT_FORMAT) + " à " + DateUtils.convertFormatDate(item.getSitting().getEndDate(), TIME_OUTPUT_FORMAT));

            transactionViewHolder.mTextViewInfo.append(" (" + item.getSitting().getDurationFormatted() + ")");

            // Fees are added after the price unless the type is TYPE_SITTER; for example, 300
            // appends " (3.0" plus the currency and " de frais)". Tagged rows never show fees.
            if(item.getFees() != null && mType != TYPE_SITTER) transactionViewHolder.mTextViewPrice.append(" (" + item.getFees().longValue() / 100.0  + ((HomeActivity) mContext).getDevise() + " de frais)");

        } else {
            // A tag replaces the whole info line.
            transactionViewHolder.mTextViewInfo.setText(item.getTag());
        }
    }

    @Override
    public int getItemCount() {
        return mTransactionList.size();
    }

    public TransactionDto getItem(int position) {
        return mTransactionList.get(position);
    }

    public boolean isEmpty() {
        return mTransactionList.isEmpty();
    }

    public void clear() {
        mTransactionList.clear();
        notifyDataSetChanged();
    }

    public void addAll(@NonNull List<TransactionDto> transactions) {
        if (transactions == null) {
            throw new NullPointerException("transactions");
        }

        mTransactionList.addAll(transactions);
        // A full refresh rather than a range insert, so every visible row is bound again.
        notifyDataSetChanged();
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item)
        public LinearLayout mItem;

        @BindView(R.id.item_date)
        public TextView mTextViewDate;

        @BindView(R.id.item_info)
        public TextView mTextViewInfo;

        @BindView(R.id.item_price)
        public TextView mTextViewPrice;

        @OnClick(R.id.item)
        void onSelect() {
            // getAdapterPosition can be NO_POSITION (-1) while the row is being removed. Such a
            // tap is ignored.
            int position = getAdapterPosition();
            if (mClickListener != null && position != RecyclerView.NO_POSITION) mClickListener.onItemClick(position);
        }

        /**
         * Binding in the constructor means the fields are set before the first onBindViewHolder.
         */
        public TransactionViewHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
