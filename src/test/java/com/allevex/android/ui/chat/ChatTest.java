/*
 * One end-to-end test takes a parent's chat tab from no conversations to two channels, the team's
 * and a sitter's, sends a message in each, and checks both the lists and what the server stores.
 * The sitter's message is posted directly through SitterManager, while the parent's go through the
 * room screen via send. After each return with manageBackStack, the channel list is looked up
 * again and waited on instead of reusing the earlier RecyclerView reference.
 */
package com.allevex.android.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allevex.android.R;
import com.allevex.android.network.dto.ChannelDto;
import com.allevex.android.network.dto.MessageDto;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.ui.search.ScreenTestBase;

import java.util.List;

import org.junit.Test;

public class ChatTest extends ScreenTestBase {

    /**
     * No conversation yet (profile incomplete); then the team's channel and a sitter's; a message
     * to the sitter and one to the team, each listed.
     */
    @Test
    public void channelsListedAndMessagesSent() {
        SitterDto sam = sitter("sam@x.fr", "Sam", "Lee");
        ParentDto me = signUpParent("anne@x.fr");

        startParentHome();
        tab(0);
        shown(ChatFragment.class);
        // Awaited rather than asserted, because the channels load asynchronously.
        waitUntil(() -> view(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(0, count(view(R.id.channel_recycler_view)));

        completeProfile(me);
        // The sitter writes first, so the sitter row in the parent's list shows Hi Anne as its
        // last message.
        MessageDto hi = await(l -> new SitterManager(app()).postNewMessage(sam.getId(), me.getId(), "Hi Anne", l));
        tab(0);
        shown(ChatFragment.class);
        RecyclerView channels = view(R.id.channel_recycler_view);
        // The team channel is row 0 and the sitter's channel is row 1.
        waitUntil(() -> count(channels) == 2);
        assertEquals(View.GONE, view(R.id.empty).getVisibility());
        assertEquals(app().getString(R.string.chat_admin_name), rowText(channels, 0, R.id.view_holder_chat_channel_text_view_name));
        // The sitter's row puts the last name before the first name.
        assertEquals("Lee Sam", rowText(channels, 1, R.id.view_holder_chat_channel_text_view_name));
        assertEquals("Hi Anne", rowText(channels, 1, R.id.view_holder_chat_channel_text_view_last_message));

        click(row(channels, 1, R.id.item));
        shown(RoomFragment.class);
        RecyclerView messages = view(R.id.message_recycler_view);
        assertEquals(1, count(messages));
        // A message of only spaces is not added, so the count stays at 1.
        send("   ");
        assertEquals(1, count(messages));
        send("Hello Sam");
        waitUntil(() -> count(messages) == 2);
        assertEquals("Hello Sam", rowText(messages, 1, R.id.view_holder_message_text_view_content));

        // Back on the channel list, the sitter row must now show the parent's reply as its last
        // message.
        mActivity.manageBackStack();
        shown(ChatFragment.class);
        RecyclerView again = view(R.id.channel_recycler_view);
        waitUntil(() -> count(again) == 2);
        assertEquals("Hello Sam", rowText(again, 1, R.id.view_holder_chat_channel_text_view_last_message));
        click(row(again, 0, R.id.item));
        shown(RoomFragment.class);
        RecyclerView team = view(R.id.message_recycler_view);
        // The team channel has no messages yet.
        assertEquals(0, count(team));
        send("I need help");
        waitUntil(() -> count(team) == 1);

        mActivity.manageBackStack();
        shown(ChatFragment.class);
        RecyclerView listed = view(R.id.channel_recycler_view);
        waitUntil(() -> count(listed) == 2);
        assertEquals("I need help", rowText(listed, 0, R.id.view_holder_chat_channel_text_view_last_message));

        List<ChannelDto> onServer = await(l -> new SitterManager(app()).getChannels(sam.getId(), l));
        // The last channel returned for the sitter is taken as the one with this parent; it holds
        // Hi Anne, then Hello Sam.
        ChannelDto withMe = onServer.get(onServer.size() - 1);
        assertEquals(Long.valueOf(me.getId()), withMe.getParentId());
        assertEquals(2, withMe.getMessages().size());
        assertEquals("Hello Sam", withMe.getMessages().get(1).getContent());
        List<ChannelDto> mine = await(l -> new ParentManager(app()).getChannels(me.getId(), l));
        // The parent's first channel is expected to be the team channel, matching row 0 of the
        // list.
        ChannelDto admin = mine.get(0);
        assertTrue(admin.isAdminChan());
        assertEquals("I need help", admin.getMessages().get(0).getContent());
    }

    private void send(String text) {
        ((EditText) view(R.id.edit_text_chat_message)).setText(text);
        // Typing alone sends nothing; the message goes only on the click of the send button.
        click(view(R.id.button_send_message));
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // Throws ClassCastException if the view at that id is not a TextView.
        return ((TextView) row(list, position, id)).getText().toString();
    }
}
