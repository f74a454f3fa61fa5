/*
 * Shows one circle entry in a list row from a CircleItem: icon, name, short description, join
 * button and a new-message dot. The constructor inflates the row layout and hands it to setView,
 * and bindView then fills it from the current item. The click handlers change that same item and
 * call notifyChange, so the row is redrawn from the updated data instead of being edited directly.
 * A tap on a row with a link also opens that link.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.UrlScheme;

import wireless.forum.R;
import wireless.forum.index.model.CircleItem;

public class CircleDataView extends DataView<CircleItem> {


    @BindView(R.id.icon)
    FrescoImageView iconV;
    @BindView(R.id.msg_dot)
    View msgDotV;

    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.des)
    TextView desV;
    @BindView(R.id.add)
    ImageView addV;
    @BindView(R.id.exit)
    ImageView exitV;
    @BindView(R.id.item_view)
    View itemV;

    @Override
    public void bindView(CircleItem item) {
        iconV.loadView(item.getIconSmall(), R.color.image_def);
        // Rounds the icon using 5 dip converted to pixels for the screen density.
        iconV.asCircle(IUtil.dip2px(context, 5));
        nameV.setText(item.getName());
        desV.setText(item.getSimpledes());
        addV.setImageResource(item.isjoined()?R.drawable.btn_added_circle:R.drawable.btn_add_circle);
        // Items with an id of zero or less get no join button; for example, id 0 gives GONE.
        addV.setVisibility(item.getId() > 0 ? View.VISIBLE : View.GONE);
        msgDotV.setVisibility(item.isHasNewMsg()?View.VISIBLE:View.GONE);
    }

    public CircleDataView(Context context) {
        super(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.circle_list_item, null);
        setView((ViewGroup) rootView);
    }

    @OnClick(R.id.item_view)
    public void onClick(){
        // Rows without a link ignore the tap and keep their new-message dot.
        if(TextUtils.isEmpty(getData().getLink())){
            return;
        }
        // Clearing the flag and then calling notifyChange hides the dot on the next bindView;
        // the row's link then opens through UrlScheme.
        getData().setHasNewMsg(false);
        notifyChange();
        UrlScheme.toUrl(context, getData().getLink());
    }

    @OnClick({R.id.add,R.id.exit})
    public void addClick(){
        Net net;
        if(getData().joined){
            net = Net.url("API.Show.cancelAttention");
        }else{
            net = Net.url("API.Show.circleAttention");
        }
        net.param("circle_id",getData().getId());
        final CircleItem item = getData();
        net.post(new Task<Result>(){
            @Override
            public void onResult(Result result) {
                if(!result.success()){
                    return;
                }
                // The flag flips and the row redraws only once the post succeeds. The endpoint
                // was chosen from the old value, so joined true sends cancelAttention and then
                // shows the add icon. The join-change event fires only on success.
                item.joined = !item.joined;
                notifyChange();
                EventBus eventBus = Ioc.get(EventBus.class);
                eventBus.fireEvent("API.Event.circle_join_change");
            }
        });
    }
}
