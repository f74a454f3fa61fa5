/*
 * Texts of chat messages as lists and notifications show them: a text message shows its text,
 * any other kind a bracketed label of its type ([图片], [语音], [视频], [位置], [文件]), as the
 * comment views label their media.
 */
package net.duohuo.magappx.chat.util;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public class ConversationUtils {

    /** The shown text of a message; empty for kinds that carry nothing to show (command, custom). */
    public static String getMessageType(EMMessage message, Context context) {
        switch (message.getType()) {
            case TXT:
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            case LOCATION:
                return "[位置]";
            case FILE:
                return "[文件]";
            default:
                return "";
        }
    }
}
