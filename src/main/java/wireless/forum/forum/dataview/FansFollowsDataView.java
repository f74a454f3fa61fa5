/*
 * Renders one row of a fans or follows list: avatar, certification badge, the user name through a
 * nested UserNameDataView, and a relation button. The button's label, colours and click action
 * depend on the adapter's isFan flag and the row's status. A button click either follows at once
 * or opens an action sheet of unfollow options; either way it then calls the relation API and
 * refreshes the paged adapter on success. Tapping the row opens the user's home page.
 */
package wireless.forum.forum.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.view.ActionSheet;

import wireless.forum.R;
import wireless.forum.forum.model.FansData;
import wireless.forum.utils.SystemIconsUtil;

public class FansFollowsDataView extends DataView<FansData> {

    @BindView(R.id.friend_fans_avatar)
    FrescoImageView friendFansAvatar;

    @BindView(R.id.head_tag)
    FrescoImageView headTag;
    @BindView(R.id.tv_state)
    TextView stateV;

    UserNameDataView userNameDataView;

    public FansFollowsDataView(Context context) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.data_view_fans_follows,null);
        setView(v);

        // The name helper wraps the same root view and gets the row's data again on every
        // bindView.
        userNameDataView = new UserNameDataView(context,v);
    }

    @Override
    public void bindView(final FansData data) {
        friendFansAvatar.loadView(getData().getHead(), R.drawable.default_avatar, true);
        if (TextUtils.isEmpty(data.getCertPicUrl())) {
            headTag.setVisibility(View.GONE);
        } else {
            headTag.setVisibility(View.VISIBLE);
            headTag.loadView(data.getCertPicUrl(), R.color.image_def);
        }

        userNameDataView.setData(data);

        // isFan must be set on the adapter because it is cast to boolean. In a fans list, status 2
        // means mutual and gets the grey style with an unfollow click; any other status gets the
        // main colour, a white background and a follow-back click. In a follows list the button is
        // always grey and always offers unfollowing.
        boolean isFans = (boolean) getAdapter().get("isFan");
        if(isFans){
            if(data.status == 2){
                stateV.setText("互相关注");
            }else {
                stateV.setText("回关");
            }
            stateV.setTextColor(data.status != 2 ? SystemIconsUtil.getInstance().getMainColorInt(context):ContextCompat.getColor(getContext(),R.color.grey_light));
            stateV.setBackgroundResource(data.status != 2 ? R.drawable.bg_userhome_edit_infor_white : R.drawable.bg_userhome_edit_infor);
            stateV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attendOrCancle(data.status != 2 ? true : false);
                }
            });
        }else {
            if(data.status == 2){
                stateV.setText("互相关注");
            }else {
                stateV.setText("已关注");
            }
            stateV.setTextColor(ContextCompat.getColor(getContext(),R.color.grey_light));
            stateV.setBackgroundResource(R.drawable.bg_userhome_edit_infor);
            stateV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attendOrCancle(false);
                }
            });
        }

    }

    public void attendOrCancle(boolean isAttend){
        if(isAttend){
            // Following sends no remove_his; the -1 is ignored because that parameter is added
            // only when cancelling.
            attentionToNet ("https://forum.example/mag/user/v1/UserRelation/fansAdd",false,-1);
        }else {
            ActionSheet sheet = new ActionSheet(getContext());
            View headActionSheetLayout = LayoutInflater.from((Activity) getContext()).inflate(R.layout.action_sheet_item,null);
            TextView titleTxt = (TextView)headActionSheetLayout.findViewById(R.id.name);
            titleTxt.setTextColor(getContext().getResources().getColor(R.color.grey_light));
            titleTxt.setText("确定要取消关注吗");
            sheet.addItemView(headActionSheetLayout);
            sheet.setItems(new String[]{"取消关注", "取消关注并将我从对方关注列表中删除"});
            sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
                @Override
                public void onAction(Integer action) {
                    // Action 1 removes the relation with remove_his 0 and action 2 with remove_his
                    // 1; any other value does nothing.
                    if(1 == (action)){
                        attentionToNet ("https://forum.example/mag/user/v1/UserRelation/removeRelation",true,0);
                    }else if(2 == (action)){
                        attentionToNet ("https://forum.example/mag/user/v1/UserRelation/removeRelation",true,1);
                    }
                }
            });
            sheet.show((Activity) getContext());
        }
    }

    /**
     * userIdStrs is the endpoint URL, and the target user id comes from the currently bound data.
     * Only a successful result refreshes the adapter, which rebinds the button with the new
     * status; failures change nothing on screen.
     */
    public void attentionToNet(String userIdStrs, boolean isCancle, int removeHis){
        Net net = Net.url(userIdStrs);
        if(isCancle){
            net.param("remove_his", removeHis);
        }
        net.param("user_id", getData().getUserId());
        net.get(new Task<Result>(){
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    ((DataPageAdapter)getAdapter()).refresh();
                }
            }
        });
    }

    @OnClick(R.id.fans_follows_box)
    void onClick() {
        // Opens the user home page for this row's user id.
        UrlSchemeProxy.userHome(context)
                .userId(getData().getUserId())
                .go();

    }

}
