package com.allevex.android.ui.chat;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.ChannelDto;
import com.allevex.android.network.dto.MessageDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.realm.User;
import com.allevex.android.ui.home.HomeFragment;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One chat room: the messages of a channel, oldest first, and a field to send a new one. It opens
 * either on a channel from the channel list or on the other party's id (the sitter's id for a
 * parent, the parent's id for a sitter), whose channel is then looked up among the user's
 * channels. When there is none yet, the first message sent makes it.
 */
public class RoomFragment extends HomeFragment {

    private static final Logger log = LoggerFactory.getLogger(RoomFragment.class);

    private static final String EXTRA_CHANNEL = "channel";
    private static final String EXTRA_OTHER_PARTY_ID = "other_party_id";

    /**
     * Null until a channel is given or found. An admin channel sends through the admin endpoint.
     */
    private ChannelDto mChannel;
    private Long mOtherPartyId;

    private LinearLayoutManager mLinearLayoutManager;
    private MessageListAdapter mAdapter;

    @BindView(R.id.message_recycler_view)
    RecyclerView mList;
    @BindView(R.id.edit_text_chat_message)
    EditText mEditTextMessage;

    public RoomFragment() {
        // Required empty public constructor
    }

    public static RoomFragment newInstance(ChannelDto channel) {
        RoomFragment fragment = new RoomFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_CHANNEL, channel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param otherPartyId the sitter's id when the user is a parent, the parent's id when the user
     *                     is a sitter. A primitive, so both the DTOs' int ids and the sittings'
     *                     Long ids fit.
     */
    public static RoomFragment newInstance(long otherPartyId) {
        RoomFragment fragment = new RoomFragment();
        Bundle args = new Bundle();
        args.putLong(EXTRA_OTHER_PARTY_ID, otherPartyId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mChannel = (ChannelDto) getArguments().getSerializable(EXTRA_CHANNEL);
            if (getArguments().containsKey(EXTRA_OTHER_PARTY_ID)) {
                mOtherPartyId = getArguments().getLong(EXTRA_OTHER_PARTY_ID);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room, container, false);
        ButterKnife.bind(this, view);

        mLinearLayoutManager = new LinearLayoutManager(getHomeActivity(), LinearLayoutManager.VERTICAL, false);
        // The newest message sits at the bottom, next to the field.
        mLinearLayoutManager.setStackFromEnd(true);
        mList.setLayoutManager(mLinearLayoutManager);
        mList.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new MessageListAdapter(getHomeActivity(), getHomeActivity().getType(), getUserId());
        mList.setAdapter(mAdapter);

        if (mChannel != null) {
            mAdapter.addAll(mChannel.getMessages());
        } else if (mOtherPartyId != null) {
            findChannel();
        }

        return view;
    }

    /**
     * Looks for the channel with the other party among the user's channels and shows its
     * messages.
     */
    public void findChannel() {
        if (isAttached()) {
            showLoader();
            IRequestListener<List<ChannelDto>> listener = new IRequestListener<List<ChannelDto>>() {
                @Override
                public void onSuccess(List<ChannelDto> result) {
                    if (isAttached()) {
                        hideLoader();
                        for (ChannelDto channel : result) {
                            if (!channel.isAdminChan() && mOtherPartyId.equals(getOtherPartyId(channel))) {
                                mChannel = channel;
                                mAdapter.addAll(channel.getMessages());
                                mList.scrollToPosition(mAdapter.getItemCount() - 1);
                                break;
                            }
                        }
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    if (isAttached()) {
                        hideLoader();
                    }
                    log.error("error " + error.getMErrorMessage());
                }
            };
            if (getHomeActivity().getType() == User.TYPE_PARENT) {
                new ParentManager(getHomeActivity()).getChannels(getUserId(), listener);
            } else {
                new SitterManager(getHomeActivity()).getChannels(getUserId(), listener);
            }
        }
    }

    /**
     * The channel's member on the other side: its sitter for a parent, its parent for a sitter.
     */
    private Long getOtherPartyId(ChannelDto channel) {
        return getHomeActivity().getType() == User.TYPE_PARENT ? channel.getSitterId() : channel.getParentId();
    }

    @OnClick(R.id.button_send_message)
    void onSendClicked() {
        String content = mEditTextMessage.getText().toString().trim();
        // Blank text sends nothing.
        if (content.length() == 0) {
            return;
        }
        if (mChannel != null && mChannel.isAdminChan()) {
            sendAdminMessage(content);
        } else {
            sendMessage(mOtherPartyId != null ? mOtherPartyId : getOtherPartyId(mChannel), content);
        }
    }

    public void sendMessage(long otherPartyId, String content) {
        if (isAttached()) {
            showLoader();
            if (getHomeActivity().getType() == User.TYPE_PARENT) {
                new ParentManager(getHomeActivity()).postNewMessage(getUserId(), otherPartyId, content, mSendListener);
            } else {
                new SitterManager(getHomeActivity()).postNewMessage(getUserId(), otherPartyId, content, mSendListener);
            }
        }
    }

    public void sendAdminMessage(String content) {
        if (isAttached()) {
            showLoader();
            if (getHomeActivity().getType() == User.TYPE_PARENT) {
                new ParentManager(getHomeActivity()).postNewAdminMessage(getUserId(), content, mSendListener);
            } else {
                new SitterManager(getHomeActivity()).postNewAdminMessage(getUserId(), content, mSendListener);
            }
        }
    }

    /**
     * Appends the message the server returns and empties the field.
     */
    private final IRequestListener<MessageDto> mSendListener = new IRequestListener<MessageDto>() {
        @Override
        public void onSuccess(MessageDto result) {
            if (isAttached()) {
                hideLoader();
                mEditTextMessage.setText("");
                if (result != null) {
                    mAdapter.add(result);
                    mList.scrollToPosition(mAdapter.getItemCount() - 1);
                }
            }
        }

        @Override
        public void onError(NetworkError error) {
            if (isAttached()) {
                hideLoader();
            }
            log.error("error " + error.getMErrorMessage());
        }
    };

    @Override
    protected int getTitleResId() {
        return R.string.menu_chat;
    }

    @Override
    protected boolean showToolbarBackButton() {
        return true;
    }

    @Override
    protected boolean showBottomNavigation() {
        return true;
    }
}
