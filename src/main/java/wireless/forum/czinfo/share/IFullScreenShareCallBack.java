/*
 * Callbacks for full-screen sharing: the chosen share target, and the new collect or like state.
 */
package wireless.forum.czinfo.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface IFullScreenShareCallBack {
    public void share(SHARE_MEDIA media);

    public void collect(boolean isCollect);

    public void like(boolean isLike);
}
