/*
 * Turns chat messages that arrive while the app is in the background into system notifications.
 * onMessageReceived checks the stored notification switches and an optional quiet period, looks
 * only at the first message in the batch, and skips the conversation currently open. It then
 * builds a title, text and bundle for ChatActivity, differently for group and one-to-one chats.
 * The other listener callbacks do nothing. All settings come from the SharedPreferencesUtil
 * instance held by Ioc.
 */
package net.duohuo.magappx.video;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.AppUtil;
import net.duohuo.magappx.chat.activity.ChatActivity;
import net.duohuo.magappx.chat.util.ConversationUtils;
import net.duohuo.magappx.chat.util.SubGroupId;
import net.duohuo.magappx.video.videorecord.util.SharedPreferencesUtil;

import wireless.forum.R;

public class EMGlobalMessageListener implements EMMessageListener {
    @Override
    public void onMessageReceived(List<EMMessage> list) {
        if (AppUtil.isAppRunningBackground(Ioc.getApplicationContext())) {
            // Both the chat switch and the overall switch must be on; otherwise nothing happens.
            if (Ioc.get(SharedPreferencesUtil.class).getChatNotify() && Ioc.get(SharedPreferencesUtil.class).getNotifyAllState()) {
                if (Ioc.get(SharedPreferencesUtil.class).getNoNotify()) {/*免打扰逻辑*/
                    Date date = new Date(System.currentTimeMillis());
                    SimpleDateFormat simpleDateFormatH = new SimpleDateFormat("HH");
                    SimpleDateFormat simpleDateFormatM = new SimpleDateFormat("mm");
                    int h = Integer.valueOf(simpleDateFormatH.format(date)) * 60;
                    int m = Integer.valueOf(simpleDateFormatM.format(date));
                    // Minutes since midnight: at 22:30, h is 1320 and mTime is 1350.
                    int mTime = h + m;
                    int sTime = Ioc.get(SharedPreferencesUtil.class).getStartTime();
                    int eTime = Ioc.get(SharedPreferencesUtil.class).getEndTime();
                    // Bounds are exclusive: with start 480 and end 1080, 8:00 itself still
                    // notifies but 8:01 returns. Equal start and end never suppress anything.
                    if (eTime > sTime) {
                        if (mTime > sTime && mTime < eTime) {
                            return;
                        }
                    } else if (eTime < sTime) {
                        // the quiet period wraps past midnight
                        if (mTime > sTime || mTime < eTime) {
                            return;
                        }
                    }
                }
                // Only the first message of the batch is notified; later ones in the same list are
                // ignored.
                EMMessage message = list.get(0);
                Bundle bundle = new Bundle();
                // An announcement in the group being viewed is still marked unseen, even though no
                // notification follows for that group.
                if (message.getChatType() == EMMessage.ChatType.GroupChat
                        && message.getTo().equals(Ioc.get(SharedPreferencesUtil.class).getChattingId())) {
                    String type = message.getStringAttribute("type", "");
                    if (type.equals("announcement")) {
                        Ioc.get(SharedPreferencesUtil.class).setAcLooked(message.getTo(), false);
                    }
                }
                // No notification is shown when the sender or the recipient is the conversation
                // currently open.
                if (!message.getFrom().equals(Ioc.get(SharedPreferencesUtil.class).getChattingId())
                        && !message.getTo().equals(Ioc.get(SharedPreferencesUtil.class).getChattingId())) {
                    int id;
                    String title;
                    String text;
                    if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                        try {
                            // A failed server fetch is only printed; getGroup below may then
                            // return null, and the default group name is used.
                            EMClient.getInstance().groupManager().getGroupFromServer(message.getTo());
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                        String type = message.getStringAttribute("type", "");
                        // Groups muted in settings, and the redpacket_tips, blocks, card_tips and
                        // tips types, end the method without a notification.
                        if (Ioc.get(SharedPreferencesUtil.class).groupNotify(message.getTo())
                                && !type.equals("redpacket_tips")
                                && !type.equals("blocks")
                                && !type.equals("card_tips")
                                && !type.equals("tips")
                                ) {
                            if (type.equals("announcement")) {
                                Ioc.get(SharedPreferencesUtil.class).setAcLooked(message.getTo(), false);
                            }
                            String userName = message.getStringAttribute("user_name", "");
                            // The notification id is derived from the group id, so a newer message
                            // in the same group replaces the earlier notification.
                            id = SubGroupId.sub(message.getTo());
                            String name = "群聊";
                            if (EMClient.getInstance().groupManager().getGroup(message.getTo()) != null) {
                                name = EMClient.getInstance().groupManager().getGroup(message.getTo()).getGroupName();
                            }
                            if (type.equals("announcement")) {
                                text = "[公告消息] " + ConversationUtils.getMessageType(message, Ioc.getApplicationContext());
                            } else {
                                text = message.getStringAttribute("user_name", "好友") + ":" + ConversationUtils.getMessageType(message, Ioc.getApplicationContext());
                            }
                            bundle.putString("name", userName);
                            bundle.putString("id", message.getTo());
                            bundle.putBoolean("group", true);
                            title = name;
                        } else {
                            return;
                        }
                    } else {
                        String userName = message.getStringAttribute("user_name", "");
                        // The sender id is expected to be the app_code string followed by a
                        // number, and that number becomes the notification id. For example, with
                        // app_code "ab" and sender "ab42", id is 42. Integer.valueOf throws if the
                        // remainder is not an int.
                        id = Integer.valueOf(message.getFrom().substring(Ioc.getApplicationContext().getString(R.string.app_code).length()));
                        title = message.getStringAttribute("user_name", "好友");
                        text = ConversationUtils.getMessageType(message, Ioc.getApplicationContext());
                        bundle.putString("name", userName);
                        bundle.putString("id", message.getFrom());
                        bundle.putBoolean("group", false);
                    }
                    // The bundle carries the name, the id and a group flag for ChatActivity.
                    Notification notification = AppUtil.notify(Ioc.getApplicationContext(), R.drawable.ic_launcher,
                            title, text, ChatActivity.class, bundle);
                    NotificationManager manager = Ioc.get(NotificationManager.class);
                    manager.notify(id, notification);
                }
            }
        }
    }


    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object change) {

    }
}
