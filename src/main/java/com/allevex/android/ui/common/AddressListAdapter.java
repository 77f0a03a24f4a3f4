/*
 * Shows a list of addresses in a RecyclerView, one inflated row per entry. Each row displays the
 * formatted text and a home icon that is highlighted for the main address. Row taps and delete
 * taps are turned into adapter positions and passed to a single registered listener. Deleting the
 * main address is refused with a toast. The owner fills the list with addAll, removes rows with
 * remove after a delete, and empties it with clear.
 */
package com.allevex.android.ui.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevex.android.R;
import com.allevex.android.network.dto.AddressDto;

import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final Logger log = LoggerFactory.getLogger(AddressListAdapter.class);

    /**
     * setMAddressList stores the caller's list itself and does not notify the view, so later
     * remove and clear also change that caller's list.
     */
    private List<AddressDto> mAddressList = new ArrayList<AddressDto>();
    OnClickAddressListener mClickAddressListener;
    protected final Context mContext;

    public void setMClickAddressListener(OnClickAddressListener mClickAddressListener) {
        this.mClickAddressListener = mClickAddressListener;
    }

    public AddressListAdapter(@NonNull Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        mContext = context;
    }

    public void setMAddressList(List<AddressDto> mAddressList) {
        this.mAddressList = mAddressList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Passing false attaches nothing to parent; the RecyclerView adds the row itself.
        return new AddressViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
        final AddressDto item = mAddressList.get(position);
        addressViewHolder.mAddress.setText(item.getFormatedAddress());




        // Both branches set an icon because rows are recycled; without the else a reused row could
        // keep the highlighted icon.
        if (item.isMainAddress()) {
            addressViewHolder.mImageMain.setImageResource(R.drawable.ic_home_rose);
        }
        else {
            addressViewHolder.mImageMain.setImageResource(R.drawable.ic_home);
        }
    }

    @Override
    public int getItemCount() {
        return mAddressList.size();
    }

    public AddressDto getItem(int position) {
        return mAddressList.get(position);
    }

    public boolean isEmpty() {
        return mAddressList.isEmpty();
    }

    /**
     * After the removal, the range change rebinds the rows that follow, so their holders report
     * shifted positions. For example, removing index 1 of 4 makes the old index 2 report 1.
     */
    public void remove(final int position) {
        mAddressList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    public void clear() {
        mAddressList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to whatever is already held and does not replace it, so a refresh must call clear
     * first or rows will appear twice.
     */
    public void addAll(@NonNull List<AddressDto> addresses) {
        if (addresses == null) {
            throw new NullPointerException("addresses");
        }

        mAddressList.addAll(addresses);


        notifyDataSetChanged();
    }


    /**
     * Non-static so the handlers can read the adapter's listener, items and context.
     */
    public class AddressViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon_home)
        public ImageView mImageMain;

        @BindView(R.id.icon_delete)
        public ImageView mImageDelete;

        @BindView(R.id.address)
        public TextView mAddress;

        public AddressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.item)
        void onItemClicked() {
            int position = getAdapterPosition();
            // NO_POSITION (-1) while the row is removed or the data refreshed: the tap is ignored.
            if (position != RecyclerView.NO_POSITION && mClickAddressListener != null) {
                mClickAddressListener.onItemClick(position);
            }
        }

        @OnClick(R.id.icon_delete)
        void onDeleteClicked() {
            int position = getAdapterPosition();

            // NO_POSITION (-1) while the row is removed or the data refreshed: the tap is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The main address cannot be deleted; the listener is never told about that tap, so no
            // request is sent.
            if (getItem(position).isMainAddress()) {
                Toast.makeText(mContext, mContext.getString(R.string.address_main_delete_error), Toast.LENGTH_SHORT).show();
            } else {
                if (mClickAddressListener != null) {
                    mClickAddressListener.onDeleteClick(position);
                }
            }
        }
    }

    public interface OnClickAddressListener {
        void onItemClick(int position);

        void onDeleteClick(int position);
    }
}
