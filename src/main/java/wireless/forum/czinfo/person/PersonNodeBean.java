/*
 * One entry of a selectable person list: the wrapped item (a BaseFollowBean) and whether it is
 * selected, starting with the state given to the constructor.
 */
package wireless.forum.czinfo.person;

public class PersonNodeBean {

    private final Object data;

    private boolean select;

    public PersonNodeBean(Object data, boolean select) {
        this.data = data;
        this.select = select;
    }

    public Object getData() {
        return data;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
