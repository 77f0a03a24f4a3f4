package com.allevex.android.ui.chat;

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
import com.allevex.android.network.dto.ChannelDto;
import com.allevex.android.realm.User;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

/**
 * The type Channel list adapter.
 */
 @Slf4j
public class ChannelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The Selected items.
     */
    protected SparseBooleanArray selectedItems;
    /**
     * Backing list for all rows; setMChannelList can replace it wholesale.
     */
    private List<ChannelDto> mChannelList;

    /**
     * The Context.
     */
    protected final Context mContext;

    /**
     * The M type.
     */
    protected int mType;

    /**
     * The click listener.
     */

    OnClickListener mClickListener;

    /**
     * @param listener The callback that will run
     */
    public void setMClickListener(OnClickListener listener) {
        mClickListener = listener;

    }


    /**
     * Instantiates a new Channel list adapter.
     *
     * @param context the context
     * @param type    the type
     */
    public ChannelListAdapter(@NonNull Context context, int type) {
        mChannelList = new ArrayList<>();
        // Store selected items
        this.selectedItems = new SparseBooleanArray();
        // Save context and type
        if (context == null) {
            // Checked before the final mContext is assigned, so a null context fails at
            // construction with the message "context".
            throw new NullPointerException("context");
        }
        mContext = context;
        mType = type;

    }

    /**
     * Replaces the backing list itself rather than copying it, so later clear() and addAll() act
     * on the caller's list. No change notification is sent here.
     */
    public void setMChannelList(List<ChannelDto> mChannelList) {
        this.mChannelList = mChannelList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ChannelViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_channel, parent, false));
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {

        ChannelViewHolder channelViewHolder = (ChannelViewHolder)holder;

        ChannelDto channel = mChannelList.get(position);

        // Admin channels show a fixed name and the empty avatar.
        if (channel.isAdminChan()) {
            Picasso.with(mContext).cancelRequest(channelViewHolder.mImageView);
            channelViewHolder.mImageView.setImageResource(R.drawable.ic_empty_avatar);

            channelViewHolder.mTextViewName.setText(mContext.getString(R.string.chat_admin_name));
            // The last element of getMessages() is shown as the latest message; an empty list
            // shows the admin placeholder text instead.
            channelViewHolder.mTextViewLastMessage.setText(channel.getMessages().size() == 0 ? mContext.getString(R.string.chat_message_empty_admin) : channel.getMessages().get(channel.getMessages().size() - 1).getContent());
        } else{

            // Type 0 shows the sitter on the other side of the channel; any other type shows the
            // parent.
            if (mType == User.TYPE_PARENT) {
                // The name is shown as last name, a space, then first name.
                channelViewHolder.mTextViewName.setText(channel.getSitter().getLastname() + " " + channel.getSitter().getFirstname());
                // The empty-avatar drawable is used both while the image loads and when the load
                // fails.
                Picasso.with(mContext).load(channel.getSitter().getAvatar()).error(R.drawable.ic_empty_avatar)
                        .placeholder(R.drawable.ic_empty_avatar).into(channelViewHolder.mImageView);

            } else{
                channelViewHolder.mTextViewName.setText(channel.getParent().getLastname() + " " + channel.getParent().getFirstname());
                Picasso.with(mContext).load(channel.getParent().getAvatar()).error(R.drawable.ic_empty_avatar)
                        .placeholder(R.drawable.ic_empty_avatar).into(channelViewHolder.mImageView);
            }


            channelViewHolder.mTextViewLastMessage.setText(channel.getMessages().size() == 0 ? mContext.getString(R.string.chat_message_empty) : channel.getMessages().get(channel.getMessages().size()-1 ).getContent());

        }

        // The time label is that of the last message, and empty when the channel has none.
        if (channel.getMessages().size() > 0) {
            channelViewHolder.mTextViewAgo.setText(channel.getMessages().get(channel.getMessages().size() - 1).getAgo());
        } else {
            channelViewHolder.mTextViewAgo.setText("");
        }

    }

    @Override
    public int getItemCount()
    {
        return mChannelList.size();
    }

    /**
     * Gets item.
     *
     * @param position the position
     * @return the item
     */
    public ChannelDto getItem(int position) {
        // Return the item at the given position
        return mChannelList.get(position);
    }




    /**
     * Determine if the adapter is empty.
     *
     * @return <code>true</code> if the adapter is empty, or <code>false</code> if not
     */
    public boolean isEmpty() {
        return mChannelList.isEmpty();
    }



    /**
     * Clear.
     */
    public void clear() {
        mChannelList.clear();
        notifyDataSetChanged();
    }

    /**
     * Add all.
     *
     * @param channels the channels
     */
    public void addAll(@NonNull List<ChannelDto> channels) {
        // A null list fails with the message "channels" before anything is added.
        if (channels == null) {
            throw new NullPointerException("channels");
        }
        mChannelList.addAll(channels);
        notifyDataSetChanged();
    }




    /**
     * The interface On click channel listener.
     */
    public interface OnClickListener {
        /**
         * On click.
         *
         * @param position the position
         */
        void onItemClick(int position);
    }


    public class ChannelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_holder_chat_channel_image_view) public          CircleImageView      mImageView;

        @BindView(R.id.view_holder_chat_channel_text_view_name) public      TextView      mTextViewName;
        @BindView(R.id.view_holder_chat_channel_text_view_last_message) public      TextView      mTextViewLastMessage;
        @BindView(R.id.view_holder_chat_channel_text_view_date) public      TextView      mTextViewAgo;



        @OnClick(R.id.item)
        void onSelect() {
            // Call the callback
            final int position = getAdapterPosition();
            // getAdapterPosition() can be RecyclerView.NO_POSITION when the item is no longer laid
            // out; such a click is ignored.
            if (mClickListener != null && position != RecyclerView.NO_POSITION) {
                mClickListener.onItemClick(position);
            }
        }


        public ChannelViewHolder(View itemView) {
            super(itemView);
            // Binds this row's @BindView fields and its @OnClick handler.
            ButterKnife.bind(this, itemView);
        }
    }
}
