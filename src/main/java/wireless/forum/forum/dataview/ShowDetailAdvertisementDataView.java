/*
 * Shows advertisement items as an auto-advancing carousel. bindView inflates one page per item,
 * loads its first picture, wires click-through and an ad-tag close action, then hands the pages to
 * the view pager with a page-dot indicator. A Handler advances the pager every 3000 ms. The
 * page-change listener pauses that timer while the user drags and restarts it when scrolling
 * settles or stops. release cancels pending advances, and the listener's null checks then leave
 * the handler alone.
 */
package wireless.forum.forum.dataview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.adapter.ViewPagerAdapter;
import net.duohuo.magappx.common.view.PageDotView;
import net.duohuo.magappx.common.view.SlidingConflictViewPager;
import net.duohuo.magappx.common.view.popup.AdTagClosePopupWindow;

import wireless.forum.R;
import wireless.forum.forum.model.ShowDetailAdvertisementItem;

public class ShowDetailAdvertisementDataView extends DataView<List<ShowDetailAdvertisementItem>> {

    @BindView(R.id.viewpager)
    SlidingConflictViewPager page;
    @BindView(R.id.dot1s)
    PageDotView dot1V;
    @BindView(R.id.ads_item)
    LinearLayout adsItem;
    @BindView(R.id.text_ads)
    TextView textAds;
    @BindView(R.id.gallerybox)
    ViewGroup galleryboxV;
    @BindView(R.id.list_line)
    View listLineV;

    /**
     * One inflated page per advertisement, rebuilt on every bindView and read by the handler to
     * know when to wrap.
     */
    private List<View> viewList;

    public ShowDetailAdvertisementDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.show_detail_ads_item, null));

        inflater = LayoutInflater.from(context);
    }

    LayoutInflater inflater;

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Advances one page and wraps. With 3 pages and current item 2, nextPage becomes 3,
            // exceeds 2 and resets to 0. That jump back is made without smooth scrolling, so the
            // pager does not animate back across every page.
            if (msg.what == 0) {
                int count = viewList.size();
                int nextPage = page.getCurrentItem() + 1;
                if (nextPage > count - 1) {
                    nextPage = 0;
                }
                if (nextPage == 0) {
                    page.setCurrentItem(nextPage, false);
                } else {
                    page.setCurrentItem(nextPage);
                }
                // Reschedules itself, so one initial send keeps the carousel running until its
                // messages are removed.
                this.sendEmptyMessageDelayed(0, 3000);
            }
        }

        ;
    };

    @Override
    public void bindView(List<ShowDetailAdvertisementItem> data) {
        viewList = new ArrayList<View>();

        // Null or empty data hides the whole block, divider included, and returns before any pages
        // or timer are set up.
        if (data == null || data.size() == 0) {
            adsItem.setVisibility(View.GONE);
            textAds.setVisibility(View.GONE);
            galleryboxV.setVisibility(View.GONE);
            listLineV.setVisibility(View.GONE);
            return;
        }


        adsItem.setVisibility(View.VISIBLE);
        galleryboxV.setVisibility(View.VISIBLE);
        textAds.setVisibility(View.GONE);
        listLineV.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams lp = galleryboxV.getLayoutParams();
        // The box spans the display width minus 20dp, with its height derived by integer
        // arithmetic: a 1000px width gives 1000*8/29 = 275px.
        lp.width = IUtil.getDisplayWidth() - IUtil.dip2px(context, 20);
        lp.height = lp.width * 8 / 29;

        galleryboxV.setLayoutParams(lp);
        viewList.clear();
        for (int i = 0; i < data.size(); i++) {
            int finalI = i;
            //轮播广告
            ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.show_detail_viewpage_item, null);
            FrescoImageView pic = (FrescoImageView) contentView.findViewById(R.id.pic);
            // get(0) requires every item to carry at least one picture.
            pic.loadView(data.get(i).getPic_arr().get(0).getUrl(), R.color.image_def);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null or empty link makes the page tap do nothing.
                    if (!TextUtils.isEmpty(data.get(finalI).getLink())){
                        UrlScheme.toUrl(context,data.get(finalI).getLink());
                    }
                }
            });

            AdTagClosePopupWindow.setAdTag((ImageView) contentView.findViewById(R.id.ad_tag), data.get(finalI).showLabel, data.get(finalI).isCanclose, new AdTagClosePopupWindow.AdClosecallback() {
                @Override
                public void callback() {
                    getData().remove(finalI);
                    notifyChange();
                }
            });
            viewList.add(contentView);
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(viewList);
        page.setAdapter(adapter);
        page.removeOnPageChangeListener(listener);
        page.addOnPageChangeListener(listener);
        // Starts the auto-advance timer; handleMessage keeps it going from here.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 3000);

        dot1V.removeAllViews();
        dot1V.setDotSize(IUtil.dip2px(context, 1));
        dot1V.setCheckBg(R.drawable.dot_page_light_f, R.drawable.dot_page_light_n);
        // One dot per item follows the pager; with a single item the indicator is hidden because
        // there is nothing to page through.
        dot1V.bindPgeView(page, data.size());

        if (data.size() == 1) {
            dot1V.setVisibility(View.GONE);
        } else {
            dot1V.setVisibility(View.VISIBLE);
        }
    }

    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

            // The states follow ViewPager's constants. Idle (0) and settling (2) restart the 3000
            // ms countdown from scratch, while dragging (1) cancels it so the carousel does not
            // jump under the user's finger.
            switch (state) {
                case 0:
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.sendEmptyMessageDelayed(0, 3000);
                    }
                    break;
                case 1:
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    break;
                case 2:
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.sendEmptyMessageDelayed(0, 3000);
                    }
                    break;

            }
        }
    };

    public void release() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
