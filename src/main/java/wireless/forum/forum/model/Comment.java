/*
 * Holds one forum comment parsed by fastjson, where JSONField names map the snake_case keys onto
 * fields, and turns its text into display strings. getContent supplies cleaned text to three
 * spannable builders. All three builders share the single contentSpannable cache, so whichever
 * runs first fixes the result until setContentSpannable replaces it. getName falls back to the
 * attached User, and getVoice writes a link built from contentId into the voice object. Nested
 * ReplyItem entries hold reply records as plain strings.
 */
package wireless.forum.forum.model;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.common.base.IconImageGet;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.dataview.model.User;
import net.duohuo.magappx.common.util.TextFaceUtil;

public class Comment {

	private String name;

	@JSONField(name = "user_id")
	private int userId;
	@JSONField(name = "id")
	private int id;
	/**
	 * Public, and also exposed through isHot and setHot, so both the field and the accessors touch
	 * the same value.
	 */
	@JSONField(name = "is_hot")
	public boolean hot;

	private String content;

	@JSONField(name = "is_divinity")
	private boolean isDivinity;

	@JSONField(name = "pic_count")
	private int picCount;

	@JSONField(name = "is_reply")
	private boolean isReply;

	@JSONField(name = "reply_name")
	private String replyName;

	@JSONField(name = "reply_id")
	private int replyId;

	/**
	 * Client-side flag with no JSONField name; the public field and isClick()/setClick() share one
	 * storage.
	 */
	public boolean isClick;
	@JSONField(name = "top_time")
	private long topTime;
	public long getTopTime() {
		return topTime;
	}
	public void setTopTime(long topTime) {
		this.topTime = topTime;
	}

	/**
	 * Kept as the raw string from JSON; getIsVoice converts it with SafeJsonUtil.getBoolean on
	 * every call, and the stored text is never replaced.
	 */
	@JSONField(name = "is_voice")
	private String isVoice;// 是否有语音
	/**
	 * Cache shared by getContentForListSpannable, getContentSpannable and
	 * getReplyContentSpannable. It stays null until one of them runs. Once set, it is returned
	 * unchanged even if content, name or replyName change later.
	 */
	private SpannableString contentSpannable;

	public boolean getIsVoice() {
		return SafeJsonUtil.getBoolean(isVoice);
	}

	public void setIsVoice(String isVoice) {
		this.isVoice = isVoice;
	}

	private JSONObject voice;//语音

	public JSONObject getVoice() {
		JSONObject jo = voice;
		if(jo != null){
			jo.put("link", "magapp://showView?id=" + getContentId());
		}
		return voice;
	}

	public void setVoice(JSONObject voice) {
		this.voice = voice;
	}

	/**
	 * Has no JSONField name, so its snake_case name is used as the property name.
	 */
	private List<ReplyItem> reply_item;

	public List<ReplyItem> getReply_item() {
		return reply_item;
	}

	public void setReply_item(List<ReplyItem> reply_item) {
		this.reply_item = reply_item;
	}

	public boolean isDivinity() {
		return isDivinity;
	}

	public void setDivinity(boolean isDivinity) {
		this.isDivinity = isDivinity;
	}

	@JSONField(name = "reply_red_packet")
	private JSONObject replyRedpacketJo;

	public JSONObject getReplyRedpacketJo() {
		return replyRedpacketJo;
	}

	public void setReplyRedpacketJo(JSONObject replyRedpacketJo) {
		this.replyRedpacketJo = replyRedpacketJo;
	}

	@JSONField(name = "reply_count")
    private int replyCount;

	public int getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public boolean isClick() {
		return isClick;
	}

	public void setClick(boolean isClick) {
		this.isClick = isClick;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getName() {
		// On the first call with no name from JSON, copies the user's name into name and caches
		// it. If user is also null, the result stays null and the lookup repeats on the next call.
		if(name == null){
			if(getUser() != null){
				name = getUser().getName();
			}
		}
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		// Stores an empty string in place of null, so removeALabel never receives null. The
		// cleaned result is recomputed on every call and never stored.
		if (content == null) {
			content = "";
		}
		return TextFaceUtil.removeALabel(content);
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getPicCount() {
		return picCount;
	}

	public void setPicCount(int picCount) {
		this.picCount = picCount;
	}

	/**
	 * Same field as isReply(); both accessors return isReply.
	 */
	public boolean is_reply() {
		return isReply;
	}

	public void setReply(boolean is_reply) {
		this.isReply = is_reply;
	}

	public String getReplyName() {
		return replyName;
	}

	public void setReplyName(String replyName) {
		this.replyName = replyName;
	}

	public int getReplyId() {
		return replyId;
	}

	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}

	/**
	 * 用于列表，评论者名字与被回复者名字着色显示
	 */
	public SpannableString getContentForListSpannable(Context context) {
		// Returns the shared cache if any builder has already filled it, including the HTML
		// builders. The name coloring below therefore appears only when this method runs first on
		// a fresh or cleared cache.
		if (contentSpannable == null) {
			// Builds the line as name, then 回复 and replyName when a reply name exists, then a
			// full-width colon, then the content with faces and links parsed by TextFaceUtil.
			String name = getName() == null ? "" : getName();
			int start = 0;
			// end is the name length, measured before the reply suffix is appended. With an empty
			// name it is 0, so the first span covers nothing.
			int end = TextUtils.isEmpty(getName()) ? 0 : getName().length();
			if (!TextUtils.isEmpty(getReplyName())) {
				name += "回复" +  getReplyName();
			}
			name += "：";
			CharSequence span = TextFaceUtil.parseFaceLink(getContent(), true);
			SpannableStringBuilder content1 = SpannableStringBuilder.valueOf(name).append(span);
			contentSpannable = new SpannableString(content1);
			// The clickable spans serve only for styling: onClick does nothing, and
			// updateDrawState sets the link color and removes the underline.
			contentSpannable.setSpan(new ClickableSpan() {
				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setColor(Color.parseColor("#586b94"));
					ds.setUnderlineText(false);
				}
				@Override
				public void onClick(View widget) {

				}
			}, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			if (!TextUtils.isEmpty(getReplyName())) {
				// 跳过"回复"两个字
				end = end + 2;
				// Worked example: name Ann and replyName Bob give Ann回复Bob：text. The first span
				// covers 0 to 3, and this one runs from 3 + 2 = 5 to 5 + 3 = 8, exactly over Bob.
				contentSpannable.setSpan(new ClickableSpan() {
					@Override
					public void updateDrawState(TextPaint ds) {
						ds.setColor(Color.parseColor("#586b94"));
						ds.setUnderlineText(false);
					}
					@Override
					public void onClick(View widget) {

					}
				}, end, end + getReplyName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}
		return contentSpannable;
	}

	public SpannableString getContentSpannable() {
		if (contentSpannable == null) {
			// Renders content as HTML through StrUtil.htmlToSpan, using IconImageGet for images.
			// This only runs while the shared cache is still empty.
			Spanned span = StrUtil.htmlToSpan(getContent(), IconImageGet.instance(), null);
			contentSpannable = new SpannableString(span);
		}
		return contentSpannable;
	}

	public boolean isReply() {
		return isReply;
	}

	public User user;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@JSONField(name = "content_id")
	public String contentId;

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	@JSONField(name = "applaud_count")
	public int applaudCount;

	public int getApplaudCount() {
		return applaudCount;
	}

	public void setApplaudCount(int applaudCount) {
		this.applaudCount = applaudCount;
	}

	@JSONField(name = "is_applaud")
	public boolean isApplaud;

	public boolean isApplaud() {
		return isApplaud;
	}

	public void setApplaud(boolean isApplaud) {
		this.isApplaud = isApplaud;
	}

	@JSONField(name = "pubdate_str")
	public String createTimeStr;

	public String getCreateTimeStr() {
		return createTimeStr;
	}

	public void setCreateTimeStr(String createTimeStr) {
		this.createTimeStr = createTimeStr;
	}

	public boolean isHot() {
		return hot;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public List<Pic> pic_arr;

	public List<Pic> getPic_arr() {
		return pic_arr;
	}

	public void setPic_arr(List<Pic> pic_arr) {
		this.pic_arr = pic_arr;
	}

	@JSONField(name = "reply_info")
	public String replyInfo;

	public String getReplyInfo() {
		return replyInfo;
	}

	public void setReplyInfo(String replyInfo) {
		this.replyInfo = replyInfo;
	}

	@JSONField(name = "reply_content")
	public String replyContent;

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public SpannableString getReplyContentSpannable() {
		// Same body and same cache as getContentSpannable, so both getters return the same object
		// once either has run.
		if (contentSpannable == null) {
			Spanned span = StrUtil.htmlToSpan(getContent(), IconImageGet.instance(), null);
			contentSpannable = new SpannableString(span);
		}
		return contentSpannable;
	}

	/**
	 * Passing null clears the shared cache, so the next spannable getter rebuilds from the current
	 * fields.
	 */
	public void setContentSpannable(SpannableString contentSpannable) {
		this.contentSpannable = contentSpannable;
	}

	/**
	 * Plain holder for one reply entry. Its ids are strings, unlike Comment's int ids, and its
	 * field names already use the snake_case keys.
	 */
	public static class ReplyItem {

		private String id;
		private boolean is_reply;
		private String name;
		private String reply_name;
		private String user_id;
		private String reply_id;
		private String content;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public boolean isIs_reply() {
			return is_reply;
		}

		public void setIs_reply(boolean is_reply) {
			this.is_reply = is_reply;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getReply_name() {
			return reply_name;
		}

		public void setReply_name(String reply_name) {
			this.reply_name = reply_name;
		}

		public String getUser_id() {
			return user_id;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}

		public String getReply_id() {
			return reply_id;
		}

		public void setReply_id(String reply_id) {
			this.reply_id = reply_id;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

	}

    /**
     * Public field with no JSONField name and no accessors; callers read it directly.
     */
    public String video_url;

}
