/*
 * Renders one upcoming live program item from a JSON object: its title, a start time formatted
 * from a timestamp, a cover image and a reservation icon. bindView reads these fields and picks
 * the icon by whether "subscribe" is empty. Tapping the icon while it is empty sends a subscribe
 * request; on success, subscribe writes a non-empty "subscribe" into the same data object and
 * shows a confirmation popup. Tapping the item background opens the item's site_url as an external
 * redirect through JumpUtil. The view fields are filled by the ButterKnife binding, so they must
 * be bound before bindView runs.
 */
package wireless.forum.live.viewtype;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.utils.CZUtil;
import wireless.forum.utils.JumpUtil;
import wireless.forum.views.pop.AppointmentSuccessPop;

public class PreProgarmDataView extends DataView<JSONObject> {

    @BindView(R.id.live_pic)
    FrescoImageView livePic;
    @BindView(R.id.live_title)
    TextView liveTitle;
    @BindView(R.id.live_source)
    TextView liveSource;
    @BindView(R.id.subscribe)
    ImageView subscribeI;


    /**
     * Context passed to the constructor; toDetail uses it for the jump.
     */
    Context mContext;

    public PreProgarmDataView(Context context) {
        super(context);
        this.mContext = context;
        // Inflates with a null parent, so the layout's root is not attached to any parent here.
        setView((ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_pre_list,null));
    }

    @Override
    public void bindView(final JSONObject jsonObject) {
        liveTitle.setText(SafeJsonUtil.getString(jsonObject, "title"));
        liveSource.setText(CZUtil.timeStamp2Date(SafeJsonUtil.getString(jsonObject, "begin_time_timestamp"),null));
        // An empty or missing "subscribe" means not yet reserved; any non-empty value counts as
        // reserved.
        final String subscribe = SafeJsonUtil.getString(jsonObject, "subscribe");
        if(TextUtils.isEmpty(subscribe)){
            subscribeI.setImageResource(R.drawable.yuyue_n);
        }else {
            subscribeI.setImageResource(R.drawable.yuyue_f);
        }
        // The listener captures the subscribe value read at this bind. A click therefore only
        // sends a request when the item was unreserved at bind time, and a reserved item's icon
        // does nothing.
        subscribeI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(subscribe)){
                    subscribe(SafeJsonUtil.getString(jsonObject, "id"));
                }
            }
        });
        livePic.loadView(SafeJsonUtil.getString(jsonObject, "cover"), R.drawable.default_1, false);
    }

    /**
     * Sends a GET to the subscribe endpoint with the program id in the path. The item is marked
     * reserved only when the request succeeds and the response code equals 1: a non-empty
     * "subscribe" is stored in the bound data, notifyChange is called and the success popup is
     * shown. Any other code toasts the server's "msg", and a failed request does nothing.
     */
    private void subscribe(String id) {
        Net net = new Net();
        net.setUrl(String.format("https://news-api.example/api/v1/live/subscribe/%s",id));
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    JSONObject data = result.getRData();
                    if(1 == SafeJsonUtil.getInteger(data,"code")){
                        PreProgarmDataView.this.getData().put("subscribe", "2020");
                        PreProgarmDataView.this.notifyChange();
                        // The cast requires this view to have been created with an Activity
                        // context.
                        new AppointmentSuccessPop((Activity) PreProgarmDataView.this.getContext()).show();
                    }else {
                        Ioc.get(IDialog.class).showToastShort(Ioc.getApplicationContext(), SafeJsonUtil.getString(data,"msg"));
                    }
                }
            }
        });
    }


    @OnClick(R.id.item_bg)
    public void toDetail(View view) {
        String url = SafeJsonUtil.getString(getData(),"site_url");
        if(!url.contains("http")){
            url = "http://"+url;
        }
        JSONObject object = new JSONObject();
        object.put("redirect_type","external");
        object.put("redirect_url",url);
        // Passes both the redirect description and the full item data to JumpUtil.
        JumpUtil.go(mContext,object,getData());
    }

}
