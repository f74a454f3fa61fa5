/*
 * The place attached to a "show" post. ShowPostActivity creates one up front; its location picking
 * (map SDK) is not in this build, so nothing fills it yet.
 */
package wireless.forum.forum.model;

public class LocationBean {
}
