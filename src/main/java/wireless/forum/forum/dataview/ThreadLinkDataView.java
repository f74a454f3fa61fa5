/*
 * Shows one thread as a pickable row, with the time and forum name, an optional first-picture
 * thumbnail and the title with topic links. Tapping the row returns the thread's title and link as
 * the hosting activity's OK result and closes that activity.
 */
package wireless.forum.forum.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.common.util.TextFaceUtil;

import wireless.forum.R;

public class ThreadLinkDataView extends DataView<JSONObject> {

    @BindView(R.id.time)
    TextView timeV;
    @BindView(R.id.content)
    TextView contentV;
    @BindView(R.id.pic)
    FrescoImageView picV;


    public ThreadLinkDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.item_link_thread, null));
    }


    @Override
    public void bindView(JSONObject bean) {
        // The creation time string and the forum name are joined by a single space.
        timeV.setText(SafeJsonUtil.getString(bean, "create_time_str") + " " + SafeJsonUtil.getString(bean, "forum_name"));
        // The dotted path reads the first entry of pics_arr. The thumbnail is shown only when that
        // URL is non-empty, and hidden otherwise.
        if(!TextUtils.isEmpty( SafeJsonUtil.getString(bean, "pics_arr.0.tburl"))){
            picV.loadView(SafeJsonUtil.getString(bean, "pics_arr.0.tburl"),R.color.image_def);
            picV.setVisibility(View.VISIBLE);

        }else{
            picV.setVisibility(View.GONE);
        }

        // Anchor tags are stripped from the title before topic links are parsed.
        contentV.setText(TextFaceUtil.parseTopicLink(TextFaceUtil.removeALabel(SafeJsonUtil.getString(bean, "title"))));
    }

    /**
     * getContext() must be an Activity, because the result is set on it and it is finished. The
     * caller reads the extras "title" and "link".
     */
    @OnClick(R.id.layout)
    public void layoutClick(){
        Intent intent = new Intent();
        intent.putExtra("title", SafeJsonUtil.getString(getData(), "title"));
        intent.putExtra("link", SafeJsonUtil.getString(getData(), "link"));

        ((Activity)getContext()).setResult(Activity.RESULT_OK,intent);
        ((Activity)getContext()).finish();
    }


}
