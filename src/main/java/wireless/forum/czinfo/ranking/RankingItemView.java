/*
 * Renders one ranking row from a JSON object: avatar, name, heat value, a 1-based rank number and
 * a follow button. bindView stores the account hash, which both click paths need. Tapping the row
 * opens FollowDetailsActivity for that hash, and tapping the button sends a follow request through
 * FollowPresenter. On success the row's own data gets the returned follow_state, the row is
 * refreshed, and a userFollowChange event is fired on the shared EventBus.
 */
package wireless.forum.czinfo.ranking;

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

/**
 * 排行榜列表条目
 */
public class RankingItemView extends DataView<JSONObject> {

    @BindView(R.id.head)
    FrescoImageView head;
    @BindView(R.id.ranking_no)
    TextView rankingNo;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.submit)
    ImageView submit;

    /**
     * Reset on each bind, so clicks act on the account most recently bound to this row.
     */
    private String mHashId;

    public RankingItemView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.item_ranking_view, null);
        setView(view);
    }

    @Override
    public void bindView(JSONObject data) {
        mHashId = SafeJsonUtil.getString(data, "hash_id");
        head.loadView(SafeJsonUtil.getString(data, "avatar"), R.color.image_def, false);
        title.setText(SafeJsonUtil.getString(data, "title"));
        content.setText(SafeJsonUtil.getString(data, "hot"));
        //是否是默认账号
        int is_default = SafeJsonUtil.getInteger(data, "is_default");
        // When is_default equals 1 the button is hidden but keeps its space; any other value shows
        // it.
        submit.setVisibility(1 == is_default ? View.INVISIBLE : View.VISIBLE);

        // Rows already followed show the remove icon with the button disabled, so this list only
        // ever lets a user follow.
        if (SafeJsonUtil.getBoolean(data, "follow_state")) {
            submit.setImageResource(R.drawable.icon_cz_follow_del);
            submit.setEnabled(false);
        } else {
            submit.setImageResource(R.drawable.icon_cz_follow_add);
            submit.setEnabled(true);
        }
        // The position is zero-based, so position 0 shows 1.
        rankingNo.setText((getPosition() + 1) + "");
        // Positions 0 to 2, the first three rows, get the first colour; every later row gets the
        // second.
        if (getPosition() <= 2) {
            rankingNo.setTextColor(0xffe54a36);
        } else {
            rankingNo.setTextColor(0xfffdaf33);
        }
    }

    @OnClick({R.id.item_view, R.id.submit})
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

    /**
     * 关注
     */
    private void follow() {
        final JSONObject rowData = getData();
        new FollowPresenter(new ISimpleCallBackView<JSONObject>() {
            @Override
            public void success(JSONObject data) {
                // A successful result with no data leaves the row unchanged.
                if (data == null) {
                    return;
                }
                // The returned state is written into the row's data before notifyChange, so the
                // refreshed row shows the new icon and enabled state.
                rowData.put("follow_state", data.get("follow_state"));
                if (rowData == getData()) {
                    notifyChange();
                }
                Ioc.get(EventBus.class).fireEvent("userFollowChange");
            }

            @Override
            public void error(String message) {

            }
        }).request(getContext(), mHashId);
    }
}
