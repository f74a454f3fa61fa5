/*
 * Saves one post draft as a row keyed by pkId, holding title, text, forum type, target ids, owning
 * user and a timestamp.
 */
package wireless.forum.forum.model;

import net.duohuo.core.db.ann.Column;

public class DraftBean {

	@Column(pk=true)
	public Long pkId;

	@Column
	public String draft;
	@Column
	public String title;
	@Column
	public int forumType;
	@Column
	public String fid;
	@Column
	public String userid;
	@Column
	public String circleId;
	
	//时间戳 
	@Column
	public long timestamp;
}
