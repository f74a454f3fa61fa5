/*
 * Holds one forum circle as fastjson parses it. Annotated fields map snake_case JSON keys onto
 * public fields, and each field has a getter and setter. It also carries display flags with fixed
 * defaults that callers can change.
 */
package wireless.forum.index.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CircleItem {

	public int id;
	public String link;
	@JSONField(name = "icon_url")
	public String icon;
	@JSONField(name = "icon_tburl")
	public String iconSmall;
	public String name;
	public String info;

	@JSONField(name = "simple_des")
	public String simpledes;

	/**
	 * The JSON key update_count fills totalcount, not updateCount; updateCount has no key mapping
	 * of its own here and keeps its own accessors.
	 */
	@JSONField(name = "update_count")
	public long totalcount;

	public long updateCount;
	public int lastPostTime;
	/**
	 * Filled from the isjoined key; its getter is named isjoined() and its setter setJoined.
	 */
	@JSONField(name = "isjoined")
	public boolean joined;
	/**
	 * Entries of the new_content array, each carrying only a title; null when the key is absent.
	 */
	@JSONField(name = "new_content")
	public List<NewContent> list;
	/**
	 * Display flags: no dot, join button shown and bottom line drawn, unless a caller changes
	 * them.
	 */
	public boolean newDot = false;
	public boolean showJoin = true;
	public boolean bottomLine = true;
	/**
	 * Stays false when the hasNewMsg key is missing.
	 */
	@JSONField(name = "hasNewMsg")
	public boolean hasNewMsg = false;

	/**
	 * False by default; set through setCircleIndex or directly, since the field is public.
	 */
	public boolean isCircleIndex = false;

	public long getUpdateCount() {
		return updateCount;
	}

	public void setUpdateCount(long updateCount) {
		this.updateCount = updateCount;
	}

	public long getTotalcount() {
		return totalcount;
	}

	public void setTotalcount(long totalcount) {
		this.totalcount = totalcount;
	}

	public String des;

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	/**
	 * Inner, non-static class holding the title of one new_content entry.
	 */
	public class NewContent {
		public String title;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

	}

	public List<NewContent> getList() {
		return list;
	}

	public void setList(List<NewContent> list) {
		this.list = list;
	}

	public String getSimpledes() {
		return simpledes;
	}

	public void setSimpledes(String simpledes) {
		this.simpledes = simpledes;
	}

	public boolean isHasNewMsg() {
		return hasNewMsg;
	}

	public void setHasNewMsg(boolean hasNewMsg) {
		this.hasNewMsg = hasNewMsg;
	}

	public boolean isBottomLine() {
		return bottomLine;
	}

	public void setBottomLine(boolean bottomLine) {
		this.bottomLine = bottomLine;
	}

	public boolean isShowJoin() {
		return showJoin;
	}

	public void setShowJoin(boolean showJoin) {
		this.showJoin = showJoin;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public int getLastPostTime() {
		return lastPostTime;
	}

	public void setLastPostTime(int lastPostTime) {
		this.lastPostTime = lastPostTime;
	}

	public boolean isjoined() {
		return joined;
	}

	public void setJoined(boolean joined) {
		this.joined = joined;
	}

	public boolean isNewDot() {
		return newDot;
	}

	public void setNewDot(boolean newDot) {
		this.newDot = newDot;
	}

	public String getIconSmall() {
		return iconSmall;
	}

	public void setIconSmall(String iconSmall) {
		this.iconSmall = iconSmall;
	}

	public boolean isCircleIndex() {
		return isCircleIndex;
	}

	public void setCircleIndex(boolean circleIndex) {
		isCircleIndex = circleIndex;
	}
}
