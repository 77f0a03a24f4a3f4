package com.allevex.android.ui.chat;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevex.android.R;
import com.allevex.android.network.dto.MessageDto;
import com.allevex.android.realm.User;

import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;

/**
 * The messages of one chat room, in the order given (oldest first). The user's own messages lean
 * to the right on their own colour; the others' show their author.
 */
public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MessageDto> mMessageList = new ArrayList<>();

    protected final Context mContext;

    /**
     * The user's type (0 parent, 1 sitter) and id, which tell the user's own messages apart.
     */
    protected int mType;
    protected long mUserId;

    public MessageListAdapter(@NonNull Context context, int type, long userId) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        mContext = context;
        mType = type;
        mUserId = userId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        MessageDto message = mMessageList.get(position);

        messageViewHolder.mTextViewContent.setText(message.getContent());
        messageViewHolder.mTextViewDate.setText(message.getCreatedAt() != null ? message.getAgo() : "");

        // Every branch sets gravity, colour and author visibility, since rows are recycled.
        if (isMine(message)) {
            messageViewHolder.mLayoutMessage.setGravity(Gravity.END);
            messageViewHolder.mTextViewContent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.chat_message_mine));
            messageViewHolder.mTextViewAuthor.setVisibility(View.GONE);
        } else {
            messageViewHolder.mLayoutMessage.setGravity(Gravity.START);
            messageViewHolder.mTextViewContent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.chat_message_other));
            messageViewHolder.mTextViewAuthor.setText(message.getAuthor());
            messageViewHolder.mTextViewAuthor.setVisibility(message.getAuthor() != null ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A message is the user's own when its author is of the user's kind ("parent" or "sitter",
     * in any case) and has the user's id.
     */
    protected boolean isMine(MessageDto message) {
        String kind = mType == User.TYPE_PARENT ? "parent" : "sitter";
        return message.getAuthorId() != null && message.getAuthorId() == mUserId && kind.equalsIgnoreCase(message.getAuthorType());
    }

    @Override
    public int getItemCount() {
        return mMessageList.size();
    }

    public void add(@NonNull MessageDto message) {
        if (message == null) {
            throw new NullPointerException("message");
        }
        mMessageList.add(message);
        notifyItemInserted(mMessageList.size() - 1);
    }

    public void addAll(@NonNull List<MessageDto> messages) {
        if (messages == null) {
            throw new NullPointerException("messages");
        }
        mMessageList.addAll(messages);
        notifyDataSetChanged();
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_holder_message_layout) public LinearLayout mLayoutMessage;
        @BindView(R.id.view_holder_message_text_view_author) public TextView mTextViewAuthor;
        @BindView(R.id.view_holder_message_text_view_content) public TextView mTextViewContent;
        @BindView(R.id.view_holder_message_text_view_date) public TextView mTextViewDate;

        public MessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
