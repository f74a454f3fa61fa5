/*
 * Notification ids of group chats. Group ids are long digit strings (beyond int); the id is
 * their last nine digits, which always fit in an int, so each group keeps one notification that
 * its newer messages replace.
 */
package net.duohuo.magappx.chat.util;

public class SubGroupId {

    static final int DIGITS = 9;

    public static int sub(String groupId) {
        return Integer.parseInt(groupId.substring(Math.max(0, groupId.length() - DIGITS)));
    }
}
