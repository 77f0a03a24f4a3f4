/*
 * Shows a list of Contact objects in a RecyclerView and tracks which rows the user has picked.
 * Each row is bound from the contact at its position. In selection mode a check icon reflects the
 * selection kept in selectedItems, keyed by adapter position. Taps reach the inner
 * ContactViewHolder, which either toggles that position's selection or passes the position to the
 * registered click listener. The selected contacts can be read back as a list, or as comma-joined
 * email and Facebook id strings for sending.
 */
package com.allevex.android.ui.network;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevex.android.R;
import com.allevex.android.network.dto.Contact;
import com.allevex.android.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Contact list adapter
 */
public class ContactListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final Logger log = LoggerFactory.getLogger(ContactListAdapter.class);

    public static final int TYPE_EMAIL = 0;
    public static final int TYPE_FACEBOOK = 1;

    protected final Context mContext;

    /**
     * Returned for every position by getItemViewType, while onCreateViewHolder inflates the same
     * layout whatever the type.
     */
    protected int mType;

    private List<Contact> mContactList = new ArrayList<>();

    OnClickContactListener mClickContactListener;

    private boolean selectionMode = false;

    public void setMClickContactListener(OnClickContactListener mClickContactListener) {
        this.mClickContactListener = mClickContactListener;
    }

    /**
     * Reused by each getSelectedItemsToSend call, whose two entries overwrite the previous ones,
     * so all callers share one instance.
     */
    protected SparseArray ids = new SparseArray();

    /**
     * The adapter then reads from the given list directly, and no change notification is sent
     * here.
     */
    public void setMContactList(List<Contact> list) {
        this.mContactList = list;
    }


    public interface OnClickContactListener {
        public void onItemClick(final int position);
    }

    public ContactListAdapter(@NonNull Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        mContext = context;
    }

    /**
     * Manage selection Mode
     */
    protected SparseBooleanArray selectedItems = new SparseBooleanArray();

    /**
     * Only read when rows are bound and tapped, so a change shows on existing rows after their
     * next rebind.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public int getMType() {
        return mType;
    }

    public void setMType(int mType) {
        this.mType = mType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Manage select mode

        ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
        Contact item = mContactList.get(position);
        contactViewHolder.mTextViewName.setText(item.getName());
        contactViewHolder.mTextViewEmail.setText(item.getEmail());

        // Holders are recycled, so both branches set the check icon's visibility. In selection
        // mode the icon shows the filled mark for a selected position and the empty mark
        // otherwise.
        if (selectionMode) {
            contactViewHolder.mCheckBox.setVisibility(View.VISIBLE);
            if(isSelected(position)) {
                contactViewHolder.mCheckBox.setImageResource(R.drawable.ic_coche_blancfondrose);
            } else {
                contactViewHolder.mCheckBox.setImageResource(R.drawable.ic_coche_grisfondblanc);
            }
        } else {
            contactViewHolder.mCheckBox.setVisibility(View.GONE);
            holder.itemView.setBackground(null);
        }

        // The placeholder is set first so a recycled row never keeps the previous contact's photo.
        // It is replaced only when the contact has a non-empty photo URI.
        contactViewHolder.mImageViewPicture.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_empty_avatar));

        if(!StringUtils.isNullOrEmpty(item.getPhotoUri())) {
            contactViewHolder.mImageViewPicture.setImageURI(Uri.parse(item.getPhotoUri()));
        }



    }

    @Override
    public int getItemCount() {
        return mContactList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mType;
    }

    public Contact getItem(int position) {
        return mContactList.get(position);
    }

    public boolean isEmpty() {
        return mContactList.isEmpty();
    }

    public void clear() {
        // Selections are keyed by position, so they are dropped together with the items they
        // pointed at.
        this.mContactList.clear();
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public void addAll(@NonNull List<Contact> contacts) {
        if (contacts == null) {
            throw new NullPointerException("contacts");
        }

        // Appends after the current items, so positions of existing items and their selections are
        // unchanged.
        mContactList.addAll(contacts);
        notifyDataSetChanged();
    }

    /**
     * Set the item selection state
     *
     * @param position
     */
    protected void setItemSelectionState(int position, boolean isSelected) {
        // Unselecting stores false rather than removing the key, which getSelectedItems accounts
        // for. The full notify rebinds every row.
        selectedItems.put(position, isSelected);
        notifyDataSetChanged();
    }

    public List<Contact> getSelectedItems() {
        // Walks the stored positions in ascending key order and keeps only those whose value is
        // true. For example, selecting 2 and 5 and then unselecting 2 leaves key 2 with false and
        // key 5 with true, giving [item 5].
        List<Contact> selection = new ArrayList<>();
        // loop on each key of selected items array
        for (int i = 0; i < selectedItems.size(); i++) {
            // get the key
            int key = selectedItems.keyAt(i);
            // if we find an item at this key
            if (selectedItems.get(key)) {
                // put it in the selection object
                selection.add(getItem(key));
            }
        }
        return selection;
    }

    /**
     * This builds two comma-joined strings, one of emails and one of Facebook ids. For example,
     * [email a, facebook 9, email b] gives "a,b" and "9". With nothing selected, both values are
     * empty strings. Items of any other type are skipped.
     */
    public SparseArray getSelectedItemsToSend() {


        // Each string starts empty, so the comma check adds a separator only between entries.
        String emailIds = "";
        String facebookIds ="";
        for (int i = 0; i < getSelectedItems().size(); i++) {
            switch (getSelectedItems().get(i).getType()) {
                case TYPE_EMAIL:
                    if (!emailIds.isEmpty()) {
                        emailIds += ",";
                    }
                    emailIds += getSelectedItems().get(i).getEmail();
                    break;
                case TYPE_FACEBOOK:
                    if (!facebookIds.isEmpty()) {
                        facebookIds += ",";
                    }
                    facebookIds += getSelectedItems().get(i).getFacebookId();
                    break;
            }
        }

        // Entries are keyed by the type constants, which is how ContactsFragment reads them back.
        ids.put(TYPE_EMAIL, emailIds);
        ids.put(TYPE_FACEBOOK,facebookIds);

        return ids;
    }

    /**
     * Remove the selection state
     */
    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Check if current item is selected
     *
     * @param position
     * @return boolean
     */
    protected boolean isSelected(int position) {
        // Positions that were never stored default to unselected.
        return selectedItems.get(position, false);
    }

    /**
     * Not static, so its tap handler can read and change the enclosing adapter's selection and
     * listener.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_picture)
        public CircleImageView mImageViewPicture;
        @BindView(R.id.item_name)
        public TextView mTextViewName;
        @BindView(R.id.item_email)
        public TextView mTextViewEmail;

        @BindView(R.id.view_holder_selection_checkbox)
        public ImageView mCheckBox;

        public ContactViewHolder(View itemView) {
            super(itemView);
            // Fills the four annotated fields and wires onSelect through the generated binding
            // class.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.item)
        void onSelect() {
            int position = getAdapterPosition();
            // A tap while the list is changing has no position and is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // In selection mode a tap flips the position's stored state. Otherwise it is forwarded
            // to the listener, and with no listener set nothing happens.
            if (isSelectionMode()) {
                // Select or unselect
                if (isSelected(position)) {
                    setItemSelectionState(position, false);
                } else {
                    setItemSelectionState(position, true);
                }
            } else {
                if (mClickContactListener != null) {
                    mClickContactListener.onItemClick(position);
                }
            }
        }
    }
}
