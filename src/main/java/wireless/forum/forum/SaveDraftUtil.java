/*
 * Tracks one post draft while it is edited and triggers autosave while its lifecycle owner is
 * resumed. Once registered as a lifecycle observer, it starts a repeating 15-second timer on
 * resume that calls the callback. On pause it stops the timer and calls the callback once more,
 * and on destroy it unregisters itself. saveDraft stores the draft through PostHelper and keeps
 * the returned ids. postSuccess and exitTip delete or keep those records depending on whether the
 * draft was opened from the draft box.
 */
package wireless.forum.forum;

import android.content.DialogInterface;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.fastjson.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;

import wireless.forum.forum.model.DraftBean;

public class SaveDraftUtil implements LifecycleObserver {

    /**
     * -1 means nothing has been saved yet; saveDraft replaces it with the id PostHelper returns.
     */
    long draftid = -1;//当前草稿箱
    long draftMessageid = -1;//当前草稿消息
    Timer saveTimer;
    TimeEndCallback timeEndCallback;
    boolean isFromDrafidBox;//是否来自草稿箱


    public SaveDraftUtil(long draftid,  long draftMessageid ,boolean isFromDrafidBox,TimeEndCallback timeEndCallback) {
        this.timeEndCallback = timeEndCallback;
        this.draftid = draftid;
        this.draftMessageid = draftMessageid;
        this.isFromDrafidBox = isFromDrafidBox;
    }

    /**
     * 获取草稿消息
     */
    public long getDraftMessageId(){
        return draftMessageid;
    }

    /**
     * 取消计时
     */
    public void cancleTimer(){
        if (saveTimer != null) {
            saveTimer.cancel();
            saveTimer = null;
        }
        // With the callback nulled, later timer ticks and a later onPause do nothing, so no
        // autosave happens after cancelling, even if onResume starts a new timer.
        timeEndCallback = null;
    }

    /**
     * 发帖成功取消计时
     */
    public void postSuccess() {
        cancleTimer();
        //更新消息
        if (draftid != -1 ) {
            Ioc.get(DhDB.class).delete(DraftBean.class, "pkId=" + draftid);
            Ioc.get(EventBus.class).fireEvent("post_state_change");
        }
        //删除发送成功的草稿消息
        if(!isFromDrafidBox){
            PostHelper.delectDraftMessageBean(draftMessageid);
        }
    }

    /**
     * 发帖未成功做相关的处理
     */
    public void exitTip(int pos){
        cancleTimer();
        //用户点了确定
        if(pos == DialogInterface.BUTTON_POSITIVE){
            //删除草稿消息
            if(!isFromDrafidBox){
                Ioc.get(DhDB.class).delete(DraftBean.class, "pkId=" + draftid);
                PostHelper.delectDraftMessageBean(draftMessageid);
            }else{
                //更新界面
                Ioc.get(EventBus.class).fireEvent("post_state_change");//草稿箱更新界面
            }
        }
    }

    public long saveDraft(PostHelper.ForumType forumType, JSONObject extra, String content, String title, String coverImage){
        // The current id is passed in and the returned id replaces it, so the first save turns -1
        // into a stored id for later calls.
        draftid = PostHelper.saveDraft(forumType, extra, content, title, coverImage, draftid);
        if(isFromDrafidBox){
            Ioc.get(EventBus.class).fireEvent("post_state_change");//草稿箱更新界面
        }else{
            //保存成草稿消息
            draftMessageid = PostHelper.saveDraftMessageBean(forumType, extra, draftMessageid);//保存草稿消息
        }
        return draftid;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume(LifecycleOwner source) {
        saveTimer = new Timer();
        // java.util.Timer runs ticks on its own background thread, so onEnd is called off the main
        // thread here, while the call in onPause runs on the main thread. The first tick comes
        // 15000 ms after resume and then one every 15000 ms.
        saveTimer.schedule(new TimerTask() {
            @Override
            public void run() {
               TimeEndCallback callback = timeEndCallback;
               if(callback != null){
                   callback.onEnd();
               }
            }
        }, 15 * 1000, 15 * 1000);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause(LifecycleOwner source) {
        if (saveTimer != null) {
            saveTimer.cancel();
            saveTimer = null;
        }
        // Calling the callback on pause saves one last time whenever the screen leaves the
        // foreground, even between timer ticks.
        if(timeEndCallback != null){
            timeEndCallback.onEnd();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner owner) {
        // Unregistering stops the owner's lifecycle from holding this observer after the owner is
        // destroyed.
        owner.getLifecycle().removeObserver(this);
    }

    public interface TimeEndCallback{
        void onEnd();
    }
}
