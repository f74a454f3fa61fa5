/*
 * Stores one community message as a row of the communityDbBean table through the Entity and Column
 * annotations, with id as primary key. compare orders rows by creation time.
 */
package wireless.forum.forum.model;

import java.text.SimpleDateFormat;
import java.util.Comparator;

import net.duohuo.core.db.ann.Column;
import net.duohuo.core.db.ann.Entity;

@Entity(table="communityDbBean")
public class CommunityDbBean implements Comparator<CommunityDbBean> {

	@Column(pk=true)
	public Long id;

	@Column
	public String assistant_head;

	@Column
	public int assistant_id;

	@Column
	public String pic;

	@Column
	public String content;

	@Column
	public String head;

	@Column
	public long create_time;

	@Column
	public String item_id;


	@Column
	public int is_json;

	@Column
	public int is_pic;



	@Column
	public int is_read;

	@Column
	public int is_own;

	/**
	 * Pattern with unpadded month, day and hour and two-digit minutes and seconds; compare does
	 * not use it.
	 */
	SimpleDateFormat format = new SimpleDateFormat("yyyy/M/d H:mm:ss");


	@Override
	public int compare(CommunityDbBean lhs, CommunityDbBean rhs) {
		// Compares create_time as decimal text, not as numbers. The order matches numeric order
		// only when both values have the same digit count: 999 against 1000 compares 9 with 1 and
		// puts 999 after 1000.
		String result1 =lhs.create_time+"";
		String result2 =rhs.create_time+"";
		return result1.compareTo(result2);
	}

}
