/*
 * What a share offers: the platforms ("ALL" or a list), the content (title, description, cover,
 * link) and the in-app variants (chat link, chat card, personal card). Parsed with fastjson from
 * the "sharedata" objects, whose keys title/des/picurl/linkurl fill the content fields.
 */
package net.duohuo.magappx.common.comp.share;

import com.alibaba.fastjson.annotation.JSONField;

public class Share {
    public String platforms;
    public String shareType;
    public String typeText;
    public String title;
    @JSONField(alternateNames = {"des"})
    public String description;
    @JSONField(alternateNames = {"picurl"})
    public String coverPicUrl;
    @JSONField(alternateNames = {"linkurl"})
    public String url;
    /** Link of the content inside the app, sent when sharing to a chat. */
    public String toChatUrl;
    public String originalUrl;
    public String shareChat;
    public String shareChatCard;
    public String personalCard;
}
