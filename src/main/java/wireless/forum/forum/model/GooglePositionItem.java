/*
 * One place of a Google Places search ("results" rows of nearbysearch / textsearch): its name and
 * the address line Google calls vicinity.
 */
package wireless.forum.forum.model;

public class GooglePositionItem {

    private String name;

    private String vicinity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVicinity() {
        return vicinity;
    }

    public void setVicinity(String vicinity) {
        this.vicinity = vicinity;
    }
}
