/*
 * Maps one system notification onto the systemNotify2 table, with an explicit column name for each
 * field. compare orders notifications newest first.
 */
package wireless.forum.forum.model;

import java.util.Comparator;

import net.duohuo.core.db.ann.Column;
import net.duohuo.core.db.ann.Entity;

/**
 * 系统通知数据持久化类
 */
@Entity(table="systemNotify2")
public class SystemNotifyDbBean implements Comparator<SystemNotifyDbBean>{
	@Column(pk=true)
	public Long id;
	
	/** 推送通知id */
	@Column(name="notifyId")
	public long notifyId;
	
	/** 推送的类型 */
	
	@Column(name="type")
	public String type;
	
	/** 用户Id */
	@Column(name="userId")
	public int userId;
	
	/** 标题 */
	@Column(name="title")
	public String title;
	
	/** 时间 */
	@Column(name="time")
	public String time;
	
	/** 推送的内容 */
	@Column(name="content")
	public String content;
	
	/** 是否已经读取过了 */
	@Column(name="isRead")
	public int isRead;
	
	/** 头像 */
	@Column(name="head")
	public String head;
	
	/** 推送携带的图片 */
	@Column(name="pic")
	public String pic;
	
	/** 推送的链接 */
	@Column(name="link")
	public String link;

	@Column(name="code")
	public String code;

    /**
     * Declared int, so this column holds a number rather than text.
     */
    @Column(name="video_url")
    public int video_url;

	@Column(name="from_num_str")
	public String from_num_str;

	@Column(name="create_time")
	public long create_time;

	/** 按时间倒序 */
	@Override
	public int compare(SystemNotifyDbBean lhs, SystemNotifyDbBean rhs) {
		// Sorts by time text in reverse, comparing rhs against lhs so that larger strings come
		// first. This gives newest-first order only when all time strings share one fixed-width
		// format. A null time on either side throws NullPointerException.
		String string0 = lhs.time;
		String string1 = rhs.time;
		return string1.compareTo(string0);
	}
}
