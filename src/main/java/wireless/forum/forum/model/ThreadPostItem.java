/*
 * The post classes ("types") a circle offers to a new thread; the editors show one chip per
 * TypesBean and send the picked id as type_id.
 */
package wireless.forum.forum.model;

public class ThreadPostItem {

    public static class TypesBean {

        private int id;

        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
