/*
 * Contract for an auth page: set it up, then resume and release hooks.
 */
package wireless.forum.utils;

public interface AuthPageConfig {
    void configAuthPage();

    void onResume();

    void release();
}
