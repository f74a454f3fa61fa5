/*
 * Stores small chat, notification and display settings in SharedPreferences, with one getter and
 * setter per setting. Most values go to a file named after this class. Red packet receive and
 * listen flags go to a separate "red_packet_ticket" file, and the global notification switch is
 * read from a "push" file opened in multi-process mode. Per-group and per-dialog values use a
 * fixed prefix plus the id as key. Every write uses apply(), so it is saved asynchronously while
 * reads see the new value at once.
 */
package net.duohuo.magappx.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import net.duohuo.core.ioc.Ioc;

public class SharedPreferencesUtil {

    /**
     * These fields hold preference key names, not the stored values.
     */
    private String sensorValue = "orientation";
    private String chatInfo = "chatInfo";
    private String announcementTime = "announcementTime";
    private String praiseNotify = "praiseNotify";
    private String weatherNotify = "weatherNotify";
    private String commentNotify = "commentNotify";
    private String noNotify = "noNotify";
    private String chatNotify = "chatNotify";
    private String startTime = "startTime";
    private String endTime = "endTime";

    /**
     * Both files are opened from the application context when an instance is created. Android
     * returns the same SharedPreferences object for the same file name, so separate instances of
     * this class share data.
     */
    private SharedPreferences preferences = Ioc.getApplicationContext().getSharedPreferences(getClass().getSimpleName(),
            Context.MODE_PRIVATE);
    private SharedPreferences statePreferences = Ioc.getApplicationContext().getSharedPreferences("red_packet_ticket", Context.MODE_PRIVATE);

    private String chattingId = "chattingId";

    public String getSystemNotifyTime(int i) {
        // When nothing has been stored yet, the value returned is the string "1".
        return String.valueOf(preferences.getLong("systemNotifyClick" + i, 1));
    }
    public void setSystemNotifyTime(int i, long currentTimeMillis) {
        preferences.edit().putLong("systemNotifyClick" + i,currentTimeMillis).apply();
    }


    public String getChattingId() {
        return preferences.getString(chattingId, "");
    }

    public void deleteChattingId() {
        preferences.edit().remove(chattingId).apply();
    }

    public void setChattingId(String questionId) {
        preferences.edit().putString(chattingId, questionId).apply();
    }

    public Long getFriendClickTime() {
        return preferences.getLong("friendClickTime", 0);
    }

    public void setFriendClickTime(long time) {
        preferences.edit().putLong("friendClickTime", time).apply();
    }

    public void setAnnouncementContent(String groupId, String s) {
        // The key is "acContent" plus the group id, so each group keeps its own announcement text;
        // an empty string means none has been saved.
        preferences.edit().putString("acContent"+groupId, s).apply();
    }

    public String getAnnouncementContent(String groupId) {
        return preferences.getString("acContent"+groupId, "");
    }

    public void setAcLooked(String groupId, boolean acLooked) {
        preferences.edit().putBoolean("acLooked"+groupId, acLooked).apply();
    }

    public boolean getAcLooked(String groupId) {
        // Defaults to true, so a group with no stored record counts as already looked at.
        return preferences.getBoolean("acLooked"+groupId, true);
    }

    /**
     * Reads the key "notify" plus the id, the same key setGroupNotify writes, so both calls need
     * the same id. The default is true.
     */
    public boolean groupNotify(String dialogId) {
        return preferences.getBoolean("notify"+dialogId, true);
    }

    public void setGroupNotify(String acceptId, boolean isShow) {
        preferences.edit().putBoolean("notify"+acceptId, isShow).apply();
    }

    public boolean getChatNotify() {
        return preferences.getBoolean(chatNotify, true);
    }

    public void setChatNotify(boolean isShow) {
        preferences.edit().putBoolean(chatNotify, isShow).apply();
    }

    public boolean getPraiseNotify() {
        return preferences.getBoolean(praiseNotify, true);
    }

    public void setPraiseNotify(boolean isShow) {
        preferences.edit().putBoolean(praiseNotify, isShow).apply();
    }

    public boolean getCommentNotify() {
        return preferences.getBoolean(commentNotify, true);
    }

    public void setCommentNotify(boolean isShow) {
        preferences.edit().putBoolean(commentNotify, isShow).apply();
    }

    /**
     * Unlike the other notify flags, this one defaults to false.
     */
    public boolean getNoNotify() {
        return preferences.getBoolean(noNotify, false);
    }

    public void setNoNotify(boolean isShow) {
        preferences.edit().putBoolean(noNotify, isShow).apply();
    }

    public boolean getWeatherNotify() {
        return preferences.getBoolean(weatherNotify, true);
    }

    public void setWeatherNotify(boolean isShow) {
        preferences.edit().putBoolean(weatherNotify, isShow).apply();
    }


    public void saveOrientation(int value) {
        preferences.edit().putInt(sensorValue, value).apply();
    }

    public int getOrientation() {
        return preferences.getInt(sensorValue, 0);
    }

    public void setChatting(boolean chatting) {
        preferences.edit().putBoolean(chatInfo, chatting).apply();
    }

    public boolean getChatting() {
        return preferences.getBoolean(chatInfo, false);
    }

    public Long getAnnouncementTime(String dialogId) {
        return preferences.getLong(announcementTime + dialogId, 0);
    }

    public void setAnnouncementTime(String dialogId, long acceptTime) {
        preferences.edit().putLong(announcementTime + dialogId, acceptTime).apply();

    }

    public void setGroupName(String dialogId, String dialogName) {
        // The dialog id itself is the key, with no prefix; an id never saved returns the default
        // "群聊".
        preferences.edit().putString(dialogId, dialogName).apply();
    }

    public String getGroupName(String dialogId) {
        return preferences.getString(dialogId, "群聊");
    }

    public void setStartTime(int time) {
        preferences.edit().putInt(startTime, time).apply();
    }

    public int getStartTime() {
        // The default 22 * 60 = 1320 is 22:00 when counted as minutes from midnight. The end
        // time's default 7 * 60 = 420 is 07:00 by the same count.
        return preferences.getInt(startTime,22 * 60);
    }

    public void setEndTime(int time) {
        preferences.edit().putInt(endTime, time).apply();
    }

    public int getEndTime() {
        return preferences.getInt(endTime, 7 * 60);
    }

    public boolean getNotifyAllState() {
        // Opens the "push" file on every call instead of using a field, and treats a missing value
        // as true.
        return Ioc.getApplicationContext().getSharedPreferences("push", Context.MODE_MULTI_PROCESS).getBoolean("notify", true);
    }

    public void setReceiveState(String tradeId, boolean state) {
        // Keyed by the trade id alone in the red packet file; an unknown trade id reads as false.
        statePreferences.edit().putBoolean(tradeId, state).apply();
    }

    public boolean getReceiveState(String tradeId) {
        return statePreferences.getBoolean(tradeId, false);
    }

    public void setListenState(String tradeId, boolean state) {
        statePreferences.edit().putBoolean(tradeId, state).apply();
    }

    public boolean getListenState(String tradeId) {
        return statePreferences.getBoolean(tradeId, false);
    }

}
