/*
 * One item of the share/action grid: its action id, label and icon (the icon changes with the
 * collect and like states).
 */
package wireless.forum.czinfo.share;

public class SharePopBean {

    private final int id;

    private final String name;

    private int resourcesId;

    public SharePopBean(int id, String name, int resourcesId) {
        this.id = id;
        this.name = name;
        this.resourcesId = resourcesId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getResourcesId() {
        return resourcesId;
    }

    public void setResourcesId(int resourcesId) {
        this.resourcesId = resourcesId;
    }
}
