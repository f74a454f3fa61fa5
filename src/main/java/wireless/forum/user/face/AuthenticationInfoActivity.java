/*
 * Shows the user's profile and face-verification state from the user/my endpoint and lets the user
 * start either verification or unbinding. The profile is reloaded on every resume, so the state
 * updates after AuthActivity or the unbind flow returns here. An unverified user gets a red,
 * clickable auth_des that opens AuthActivity. A verified user gets the badge, the unbind link and
 * the name/ID block. Unbinding follows AuthActivity's init, verify and check sequence, but it
 * calls the unbind endpoint.
 */
package wireless.forum.user.face;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.aliyunface.api.ZIMCallback;
import com.aliyun.aliyunface.api.ZIMFacade;
import com.aliyun.aliyunface.api.ZIMFacadeBuilder;
import com.aliyun.aliyunface.api.ZIMResponse;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;

public class AuthenticationInfoActivity extends CzinfoBaseActivity {


    @BindView(R.id.pic)
    FrescoImageView pic;
    @BindView(R.id.nickName)
    TextView nickName;
    @BindView(R.id.auth_img)
    ImageView authImg;
    @BindView(R.id.auth_flg)
    TextView authFlg;
    @BindView(R.id.unbind)
    TextView unbind;
    @BindView(R.id.auth_des)
    TextView authDes;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.info_layout)
    View info_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certfication_info);
        ButterKnife.bind(this);
    }

    /**
     * Loading here rather than in onCreate makes the screen refresh when AuthActivity finishes and
     * this activity comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
    }

    private void getUserInfo() {
        Net net = new Net();
        net.setUrl("https://api.example/api/v1/user/my");
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    JSONObject data = result.getRData();
                    nickName.setText(SafeJsonUtil.getString(data, "display_name"));
                    Integer face_verified_confirmed = SafeJsonUtil.getInteger(data, "face_verified_confirmed");
                    SafeJsonUtil.getJSONObject(data, "level");
                    name.setText(SafeJsonUtil.getString(data, "true_name"));
                    code.setText(SafeJsonUtil.getString(data, "id_number"));
                    // Only 0 selects the unverified layout; any other value, for example 1, takes
                    // the verified branch.
                    if(face_verified_confirmed == 0){//未认证
                        authFlg.setText("普通用户");
                        unbind.setVisibility(View.GONE);
                        authImg.setVisibility(View.GONE);
                        authDes.setTextColor(Color.parseColor("#f04040"));
                        authDes.setText("未认证 >");
                        // Clickability gates the auth_des tap that onViewClicked turns into
                        // AuthActivity; the verified branch turns it off so that tap does nothing.
                        authDes.setClickable(true);
                        // The true name and ID number were already set above, but hiding
                        // info_layout keeps them out of view for unverified users.
                        info_layout.setVisibility(View.GONE);
                    }else{
                        authDes.setClickable(false);
                        authDes.setText("已认证 >");
                        authDes.setTextColor(Color.parseColor("#999999"));


                        authFlg.setText("已认证");
                        authImg.setVisibility(View.VISIBLE);
                        unbind.setVisibility(View.VISIBLE);
                        info_layout.setVisibility(View.VISIBLE);
                    }

                    // icon_user_logo is the fallback image passed along with the avatar URL.
                    pic.loadView(SafeJsonUtil.getString(data, "display_avatar"),R.drawable.icon_user_logo,true);
                    // The remaining-attempts value is read as a string and appended after the
                    // label.
                    count.setText("当前剩余认证次数："+SafeJsonUtil.getString(data, "face_verify_times"));

                }
            }
        });
    }

    /**
     * The binding class routes both ids here through debounced listeners, so one handler decides
     * by view id.
     */
    @OnClick({R.id.unbind, R.id.auth_des})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.auth_des:
                startActivity(new Intent(getActivity(),AuthActivity.class));
                break;
            case R.id.unbind:
                unbind();
                break;
        }
    }

    /**
     * Unlike AuthActivity, only the device meta info is sent; the server identifies the user and
     * returns a certify_id for a fresh face check.
     */
    private void unbind() {
        String metaInfo = ZIMFacade.getMetaInfos(AuthenticationInfoActivity.this);
        Net net = new Net();
        net.setUrl("https://api.example/api/v1/user/face-verify/unbind");
        net.param("metaInfos", metaInfo);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    final String certifyId = SafeJsonUtil.getString(result.getRData(),"certify_id");
                    ZIMFacadeBuilder.create(AuthenticationInfoActivity.this).verify(certifyId, true, new ZIMCallback() {

                        @Override
                        public boolean response(ZIMResponse response) {
                            // As in AuthActivity, only code 1000 goes on to the server check;
                            // other codes or a null response show the code after the failure text.
                            if (response != null && 1000 == response.code) {
                                checkAuth(certifyId);
                            } else {
                                showToast("解绑失败"+(response != null ? String.valueOf(response.code) : ""));
                            }
                            return true;
                        }
                    });
                }
            }
        });
    }

    /**
     * Uses the same check endpoint as AuthActivity; on success it toasts an unbind message and
     * finishes this screen, and on failure it stays silent.
     */
    private void checkAuth(String certifyId) {
        Net net = new Net();
        net.setUrl("https://api.example/api/v1/user/face-verify/check");
        net.param("certifyId", certifyId);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    showToast("解绑成功");
                    finish();
                }
            }
        });
    }
}
