/*
 * Shows a horizontally paged image carousel built from the "widget_items" array and pages through
 * it automatically. The adapter reports the item count times LOOPER_COUNT pages and maps each page
 * back to an item with a modulo, so swiping appears endless, and bindPic starts in the middle of
 * that range. A Handler posts itself a message to advance one page at a time. The PicObserver,
 * registered on the host activity's lifecycle, stops those messages on pause and destroy and
 * restarts them on resume.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.base.view.PageDotView;
import wireless.forum.utils.JumpUtil;

public class PicSlideDataView extends DataView<JSONObject> {

    private static final int IMG = 0;
    /**
     * Number of pages per item in the looping adapter; with 4 items the pager has 200000 pages.
     */
    private int LOOPER_COUNT = 50000;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.dots)
    PageDotView dotV;
    @BindView(R.id.container)
    View containerV;
    /**
     * Items currently shown. It is replaced on every bindView and read by the adapter and
     * getRealCount each time a page is built.
     */
    JSONArray array = new JSONArray();
    private HorizontalPagerAdapter adapter;
    private boolean isRemove;
    private ViewPager.OnPageChangeListener pageChangeListener;


    /**
     * Each IMG message advances one page and schedules the next in 5000 ms, so the chain runs
     * until removeAllMsg clears it. On reaching getCount() it jumps back to page 0 without
     * animation.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == IMG) {
                int item = viewPager.getCurrentItem() + 1;
                if (item == adapter.getCount()) {
                    viewPager.setCurrentItem(0, false);
                } else {
                    viewPager.setCurrentItem(item);
                }
                handler.sendEmptyMessageDelayed(0, 5000);
            }
        }
    };


    public PicSlideDataView(Context context) {
        super(context);
        setView((ViewGroup) LayoutInflater.from(context).inflate(R.layout.pic_slide_dataview, null));
        PicObserver observer = new PicObserver();
        if (context instanceof CzinfoBaseActivity) {
            CzinfoBaseActivity activity = (CzinfoBaseActivity) context;
            activity.getLifecycle().addObserver(observer);
        } else {
            // Any context that is not a CzinfoBaseActivity must be a FragmentActivity, or this
            // cast throws ClassCastException.
            FragmentActivity activity = (FragmentActivity) context;
            activity.getLifecycle().addObserver(observer);
        }
        // Height keeps a 750:422 ratio to the width less 30dp; e.g. a 1080px display with 30dp as
        // 90px gives 990 * 422 / 750 = 557px.
        int scrennWidth = IUtil.getDisplayWidth() - IUtil.dip2px(getContext(), 30);
        int high = (int) (scrennWidth * 422.0 / 750.0);
        ViewGroup.LayoutParams params = containerV.getLayoutParams();
        params.height = high;
        containerV.setLayoutParams(params);
    }

    @Override
    public void bindView(JSONObject data) {
        array = SafeJsonUtil.getJSONArray(data, "widget_items");
        bindPic();
        dotV.removeAllViews();
        dotV.setDotSize(IUtil.dip2px(context, 1));
        // The dots count real items, not adapter pages.
        dotV.bindPgeView(viewPager, array.size());
    }

    public void bindPic() {
        adapter = new HorizontalPagerAdapter();
        viewPager.setAdapter(adapter);
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Autoplay and the middle start happen only for two or more items. One item gives a single
        // page and an empty array gives none, so getStartItem never takes a modulo by zero.
        if (array.size() > 1) {
            viewPager.setCurrentItem(getStartItem());
            startMsg();
        }
    }

    public void startMsg() {
        if (handler != null && !isRemove) {
            // Clearing first keeps a single timer chain even when bind and resume both call this.
            handler.removeCallbacksAndMessages(null);
            // The first step comes after 3000 ms; later steps use the 5000 ms delay set in
            // handleMessage.
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    public void removeAllMsg() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Returns a page near the middle of the range that maps to item 0, so the user can swipe back
     * as far as forward.
     */
    private int getStartItem() {
        // Because LOOPER_COUNT is even, this equals count * 25000, already a multiple of the count
        // (3 items give 75000, shown as item 0), so the loop below runs only if LOOPER_COUNT is
        // odd.
        int starItem = getRealCount() * LOOPER_COUNT / 2;//取中间数
        if (starItem % getRealCount() == 0) {//为了保证第一张是第一张图片
            return starItem;
        } else {
            while (true) {
                if (starItem % getRealCount() == 0) {
                    return starItem;
                } else {
                    starItem++;
                }
            }
        }
    }

    public int getRealCount() {
        return array.size();
    }

    //相当于数据数组的index（0,1,2,3......）
    public int getRealPosition(int position) {
        // E.g. with 3 items, page 75004 maps to item 75004 % 3 = 2.
        return position % array.size();
    }


    class HorizontalPagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            // A single item gets one page, so it cannot be swiped into copies of itself.
            return 1 == getRealCount() ? 1 : getRealCount() * LOOPER_COUNT;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.pic_slide_color_dataview_item, null);
            FrescoImageView picV = view.findViewById(R.id.pic);
            picV.setAnim(true);
            // Requests a resized image through a query suffix; the width is the display width
            // minus 1.5 times the 30dp margin, e.g. 1080 - 90 * 1.5 = 945.
            String url = array.getJSONObject(getRealPosition(position)).getString("image") + String.format("?x-oss-process=image/resize,w_%s,m_lfit", (int) (IUtil.getDisplayWidth() - IUtil.dip2px(getContext(), 30) * 1.5));
            picV.loadView(url, R.drawable.default_1);
            picV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks the item up at click time, in whatever array is bound then.
                    JSONObject picObject = array.getJSONObject(getRealPosition(position));
                    JumpUtil.go(getContext(), SafeJsonUtil.getJSONObject(picObject, "redirectable"));
                }
            });
            TextView titleV = view.findViewById(R.id.title_inner);
            titleV.setText(array.getJSONObject(getRealPosition(position)).getString("title"));
            // The same view is added and returned as the page key; isViewFromObject compares it by
            // identity and destroyItem removes it.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


    }

    /**
     * Attached to the host lifecycle in the constructor, so autoplay stops while the screen is not
     * in front.
     */
    public class PicObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            removeAllMsg();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestory() {
            removeAllMsg();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            startMsg();
        }
    }
}
