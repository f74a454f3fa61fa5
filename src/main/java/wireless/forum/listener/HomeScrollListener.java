/*
 * Turns list scroll callbacks into a direction signal posted on the EventBus as
 * "HomeListScrollChange": 1 when the first visible row index grows, 2 when it shrinks, and 0 when
 * scrolling stops. onScrollStateChanged sets touchFlg, and onScroll compares against
 * oldVisibleItem, at most once per spaceTime milliseconds.
 */
package wireless.forum.listener;

import android.widget.AbsListView;

import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;

/**
 * 主界面滑动的监听
 *
 */
public class HomeScrollListener implements AbsListView.OnScrollListener{


    private int oldVisibleItem = 0;//上一次的位置
    private boolean touchFlg = true;//是否可以滚动
    private int scallType=0;
    private long scallTime=0;
    private int spaceTime=500;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState == SCROLL_STATE_TOUCH_SCROLL
                || scrollState == SCROLL_STATE_FLING){
            touchFlg = true;
        }else{
            touchFlg = false;
            // Resetting to 0 lets the next drag fire 1 or 2 again, even in the same direction as
            // last time.
            scallType=0;
            Ioc.get(EventBus.class).fireEvent("HomeListScrollChange",scallType);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItemTemp, int visibleItemCount, int totalItemCount) {

        long nowTime=System.currentTimeMillis();

        // The baseline is only updated outside the window. Example: a signal fires at 1000 ms, so
        // calls at 1300 ms are ignored and keep the old index; at 1600 ms the comparison runs
        // again.
        if(nowTime-scallTime>spaceTime){
            //判断上滑
            if(firstVisibleItemTemp>oldVisibleItem && touchFlg && scallType!=1){


                scallTime=nowTime;
                scallType=1;
                Ioc.get(EventBus.class).fireEvent("HomeListScrollChange",scallType);

            }
            //判断下滑
            if(oldVisibleItem > firstVisibleItemTemp && touchFlg && scallType!=2){

                scallTime=nowTime;
                scallType=2;
                Ioc.get(EventBus.class).fireEvent("HomeListScrollChange",scallType);
            }

            oldVisibleItem = firstVisibleItemTemp;

        }






    }
}
