/*
 * A chat conversation, the screen chat notifications open (extras: name = the title, id = the
 * other user's or the group's chat id, group = whether it is a group chat). It lists the
 * conversation's messages as the chat SDK (Hyphenate EMClient) keeps them, newest last, keeps
 * the list current while incoming messages arrive, marks them read, and sends the typed text as a
 * text message carrying the user's name (user_name, which the receiving side shows). While the
 * screen is in front its conversation is the "chatting" one, for which no notification is posted.
 * When the chat SDK was not initialised, its managers throw NullPointerException: the screen then
 * only shows a toast.
 */
package net.duohuo.magappx.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.List;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.chat.util.ConversationUtils;
import net.duohuo.magappx.common.util.SharedPreferencesUtil;
import net.duohuo.magappx.main.login.UserPreference;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;

public class ChatActivity extends CzinfoBaseActivity {

    static final int PAGE_SIZE = 20;
    static final String NOT_READY = "聊天服务未连接";

    String name;
    String id;
    boolean group;

    ListView listV;
    EditText inputV;
    ArrayAdapter<String> adapter;
    EMConversation conversation;

    final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            for (EMMessage message : list) {
                if (id.equals(message.conversationId())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            conversation.markAllMessagesAsRead();
                            refresh();
                        }
                    });
                    return;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        group = getIntent().getBooleanExtra("group", false);
        setTitle(name);
        listV = (ListView) findViewById(R.id.chat_list);
        inputV = (EditText) findViewById(R.id.chat_input);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listV.setAdapter(adapter);
        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        try {
            conversation = EMClient.getInstance().chatManager().getConversation(id,
                    group ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
            // Only the latest message is in memory at first; the rest of the first page comes from the database.
            List<EMMessage> messages = conversation.getAllMessages();
            int count = messages.size();
            if (count < PAGE_SIZE && count < conversation.getAllMsgCount()) {
                conversation.loadMoreMsgFromDB(count > 0 ? messages.get(0).getMsgId() : null, PAGE_SIZE - count);
            }
            conversation.markAllMessagesAsRead();
        } catch (NullPointerException e) {
            showToast(NOT_READY);
        }
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Ioc.get(SharedPreferencesUtil.class).setChattingId(id);
        if (conversation != null) {
            EMClient.getInstance().chatManager().addMessageListener(messageListener);
            refresh();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Ioc.get(SharedPreferencesUtil.class).deleteChattingId();
        if (conversation != null) {
            EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        }
    }

    /** Shows the conversation's messages, one line each: the sender and the message text. */
    void refresh() {
        adapter.clear();
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                String from = message.direct() == EMMessage.Direct.SEND ? "我"
                        : message.getStringAttribute("user_name", message.getFrom());
                adapter.add(from + "：" + ConversationUtils.getMessageType(message, this));
            }
        }
        adapter.notifyDataSetChanged();
        listV.setSelection(adapter.getCount() - 1);
    }

    void send() {
        String text = inputV.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        EMChatManager chatManager;
        try {
            chatManager = EMClient.getInstance().chatManager();
        } catch (NullPointerException e) {
            showToast(NOT_READY);
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, id);
        message.setChatType(group ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
        String userName = Ioc.get(UserPreference.class).name;
        if (!TextUtils.isEmpty(userName)) {
            message.setAttribute("user_name", userName);
        }
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }

            @Override
            public void onError(int code, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("发送失败：" + error);
                        refresh();
                    }
                });
            }
        });
        chatManager.sendMessage(message);
        inputV.setText("");
        refresh();
    }
}
