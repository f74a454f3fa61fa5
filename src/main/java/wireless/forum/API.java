/*
 * The app's global content mode, read by the photo viewer and the short-video list: 0 for the
 * news side (article ids, news endpoints), 1 for the media-account side (post hash ids, post
 * endpoints). JumpUtil sets it before opening a detail screen. The backend constants live in
 * net.duohuo.magappx.API.
 */
package wireless.forum;

public class API {

    public static int type = 0;
}
