/*
 * Header block for a live list that shows two sections built from JSON arrays: a scrolling ticker
 * of upcoming programs and a stacked list of live items. The constructor inflates one layout,
 * keeps references to its parts and makes the upcoming header open PreProgramActivity. setPreData
 * rebuilds the ticker rows in the shared views list and restarts the scroller, while setLiveData
 * rebuilds the live rows inside liveLayout. Each setter hides its own section on null or empty
 * input, so either one can be called repeatedly and on its own with fresh data.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.layoutscroll.layoutscrollcontrols.view.EasyLayoutListener;
import com.layoutscroll.layoutscrollcontrols.view.EasyLayoutScroll;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.live.PreProgramActivity;
import wireless.forum.utils.CZUtil;
import wireless.forum.utils.JumpUtil;

public class YiLiveHeaderDataView extends LinearLayout {
    TextView countDesT;
    LinearLayout liveLayout;
    /**
     * Rows of the upcoming-program ticker. The same list is reused across setPreData calls and
     * cleared at the start of each rebuild.
     */
    List<View> views=new ArrayList<>();
    View pre_layout;
    EasyLayoutScroll easylayoutscroll;
    Context mContext;
    View live_layout_parentV;
    public YiLiveHeaderDataView(Context context) {
        super(context);
        mContext=context;
        ViewGroup viewGroup=(ViewGroup) LayoutInflater.from(context).inflate(R.layout.yi_live_header_item_view,null);
        LinearLayout.LayoutParams linearParams =new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(viewGroup, linearParams);
        easylayoutscroll=viewGroup.findViewById(R.id.up_view);
        countDesT=viewGroup.findViewById(R.id.count_des);
        liveLayout=viewGroup.findViewById(R.id.live_layout);
        pre_layout=viewGroup.findViewById(R.id.pre_layout);
        live_layout_parentV=viewGroup.findViewById(R.id.live_layout_parent);
        // Tapping the upcoming section header always opens the full upcoming-program screen, the
        // same target as any ticker row.
        pre_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, PreProgramActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    public void setPreData(final JSONArray jsonArray){
        // Null or empty input only hides the upcoming section; the count text and the previous
        // ticker rows are left as they were.
        if (jsonArray==null||jsonArray.size()==0){
            pre_layout.setVisibility(GONE);
            return;
        }
        pre_layout.setVisibility(VISIBLE);
        // The scroller is stopped and given the emptied list before new rows are built, then given
        // the filled list and restarted once the loop ends.
        views.clear();
        easylayoutscroll.stopScroll();
        easylayoutscroll.setEasyViews(views);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject=jsonArray.getJSONObject(i);
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_pre_program, null);
            TextView textView2 = (TextView) linearLayout.findViewById(R.id.foreshow_title);
            textView2.setText(SafeJsonUtil.getString(jsonObject,"title"));

            TextView textView3 = (TextView) linearLayout.findViewById(R.id.foreshow_time);
            // The start time is read from begin_time_timestamp and shown as month-day hour:minute
            // through CZUtil.formatTime.
            textView3.setText(CZUtil.formatTime(SafeJsonUtil.getLong(jsonObject,"begin_time_timestamp"),"MM-dd HH:mm"));

            views.add(linearLayout);
        }
        // The label begins with the number of entries, so three entries give "3" followed by the
        // fixed suffix.
        countDesT.setText(jsonArray.size()+"场即将开始>");
        easylayoutscroll.setEasyViews(views);
        easylayoutscroll.startScroll();
        // Every row leads to the same screen; the clicked position is not used.
        easylayoutscroll.setOnItemClickListener(new EasyLayoutListener.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                  Intent intent=new Intent(mContext, PreProgramActivity.class);
                  mContext.startActivity(intent);
            }
        });
    }
    public void setLiveData(final JSONArray jsonArray){
        // With no live items, both the list and its parent container are hidden, so no empty frame
        // is left on screen.
        if (jsonArray==null||jsonArray.size()==0){
            liveLayout.setVisibility(GONE);
            live_layout_parentV.setVisibility(GONE);
            return;
        }
        liveLayout.setVisibility(VISIBLE);
        live_layout_parentV.setVisibility(VISIBLE);
        // Old rows are removed first, so a repeated call replaces the rows instead of appending to
        // them.
        liveLayout.removeAllViews();
        for (int i = 0; i < jsonArray.size(); i++) {
            // Declared final so that each row's click listener keeps its own entry.
            final JSONObject jo=jsonArray.getJSONObject(i);
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_live_program, null);
            linearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String site_url=SafeJsonUtil.getString(jo,"site_url");
                    if(!site_url.contains("http")){
                        site_url="http://"+site_url;
                    }
                    // JumpUtil receives a redirect description for an external URL together with
                    // the full row object.
                    JSONObject method=new JSONObject();
                    method.put("redirect_type","external");
                    method.put("redirect_url",site_url);
                    JumpUtil.go(mContext,method,jo);
                }
            });
            TextView titleT= (TextView) linearLayout.findViewById(R.id.live_title);
            titleT.setText(SafeJsonUtil.getString(jo,"title"));

            TextView sourceT= (TextView) linearLayout.findViewById(R.id.live_source);
            sourceT.setText(SafeJsonUtil.getString(jo,"user_nickname"));
            FrescoImageView picV= (FrescoImageView) linearLayout.findViewById(R.id.live_pic);
            picV.loadView(SafeJsonUtil.getString(jo,"cover"),R.drawable.default_1,false);

            LinearLayout.LayoutParams linearParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            liveLayout.addView(linearLayout,linearParams);
        }
    }
}
