/*
 * Callback for opening the comment, share and gif windows of a topic.
 */
package wireless.forum.forum;

public interface TopicOptionCallBack {
    //打开普通评论
    void onOpenCommonComment();
    //分享帖子弹窗
    void onOpenSharePopWindow();
    //打开gif弹窗
    void onOpenGifPopWindow();
}
