/*
 * The signed-in user as the app keeps it: id, name, avatar and token. Loaded from and written to
 * SharedPreferences by the framework's Preference (commit() writes, reset() clears on logout).
 */
package net.duohuo.magappx.main.login;

import net.duohuo.core.util.Preference;

public class UserPreference extends Preference {

    public int userId;

    public String name = "";

    public String head = "";

    /** Login token; empty when logged out. */
    public String token = "";

    /** Set by the user home screen: true while it shows the signed-in user's own page. */
    public boolean isSelf;

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
