/*
 * Host callbacks that CzSharePop invokes for share targets and for collect and like results;
 * refresh is not called by the popup.
 */
package wireless.forum.czinfo.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface IShareCallBack {
    public void share(SHARE_MEDIA media);

    public void collect(boolean isCollect);

    public void like(boolean isLike);

    public void refresh();
}
