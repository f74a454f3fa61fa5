/*
 * One row of a pick-one list pop: the text shown and the id handed back when it is picked.
 */
package wireless.forum.bean;

public class PopListBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
