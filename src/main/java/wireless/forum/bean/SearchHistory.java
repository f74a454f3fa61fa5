/*
 * One remembered search (the local database table of searched titles).
 */
package wireless.forum.bean;

import net.duohuo.core.db.ann.Column;

public class SearchHistory {

    @Column(pk = true)
    public Long pkId;

    @Column
    public String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
