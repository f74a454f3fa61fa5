/*
 * A user mentioned with "@" in the text being written: the name shown in the text and the user id
 * sent with the post. The editors collect them in a list and drop repeats through a HashSet, so
 * two entries with the same user id and name are equal.
 */
package wireless.forum.forum.model;

public class AtUser {

    private String name;

    private String userId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AtUser)) {
            return false;
        }
        AtUser other = (AtUser) o;
        return same(userId, other.userId) && same(name, other.name);
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        return 31 * (userId == null ? 0 : userId.hashCode()) + (name == null ? 0 : name.hashCode());
    }
}
