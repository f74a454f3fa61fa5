/*
 * One row of a follow list, filled from a JSON object with avatar, title, summary and follow
 * state. bindView stores the hash_id that both click paths use. Tapping the submit icon sends a
 * follow request through FollowPresenter; on success it writes the returned follow_state back into
 * the row's data, redraws, and fires a "userFollowChange" event. Tapping the row itself opens
 * FollowDetailsActivity for the same id.
 */
package wireless.forum.czinfo.follow;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.czinfo.details.FollowDetailsActivity;
import wireless.forum.czinfo.presenter.FollowPresenter;
import wireless.forum.czinfo.presenter.impl.ISimpleCallBackView;

public class FollowItemView extends DataView<JSONObject> {
    private String mHashId;
    @BindView(R.id.head)
    FrescoImageView head;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.submit)
    ImageView submit;

    public FollowItemView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.item_follow_view, null));
    }

    @Override
    public void bindView(JSONObject data) {
        mHashId = SafeJsonUtil.getString(data, "hash_id");
        head.loadView(SafeJsonUtil.getString(data, "avatar"), R.color.image_def,false);
        title.setText(SafeJsonUtil.getString(data, "title"));
        content.setText(SafeJsonUtil.getString(data, "summary"));
        // When is_default is 1 the button is hidden with INVISIBLE, not GONE, so it keeps its
        // space and the row layout does not shift.
        int isDefault = SafeJsonUtil.getInteger(data, "is_default");
        if(isDefault == 1){
            submit.setVisibility(View.INVISIBLE);
        }else {
            submit.setVisibility(View.VISIBLE);
        }
        // Followed rows show the remove icon but the button is disabled, so only rows not yet
        // followed can send a follow request from here.
        if(SafeJsonUtil.getBoolean(data, "follow_state")){
            submit.setImageResource(R.drawable.icon_cz_follow_del);
            submit.setEnabled(false);
        }else {
            submit.setImageResource(R.drawable.icon_cz_follow_add);
            submit.setEnabled(true);
        }
    }

    @OnClick({R.id.submit, R.id.item_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                follow();
                break;
            case R.id.item_view:
                Intent intent = new Intent(getContext(), FollowDetailsActivity.class);
                intent.putExtra("hash_id", mHashId);
                getContext().startActivity(intent);
                break;
        }
    }

    private void follow(){
        final JSONObject rowData = getData();
        FollowPresenter followPresenter = new FollowPresenter(new ISimpleCallBackView<JSONObject>() {
            @Override
            public void success(JSONObject obj) {
                // A null result leaves the row and its data unchanged and fires no event.
                if(obj == null){
                    return;
                }
                // Writes into the same JSONObject the row was bound from, so the new state is
                // still there when the row is bound again; notifyChange redraws from it.
                rowData.put("follow_state", obj.get("follow_state"));
                if (rowData == getData()) {
                    notifyChange();
                }
                Ioc.get(EventBus.class).fireEvent("userFollowChange");
            }

            @Override
            public void error(String msg) {

            }
        });
        followPresenter.request(getContext(), mHashId);
    }
}
