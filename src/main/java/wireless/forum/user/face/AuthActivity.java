/*
 * Collects a real name and ID number, asks the server to start a face verification, runs the
 * ZIMFacade face check with the returned certify_id, then asks the server to confirm before
 * closing. A confirm tap calls auth(), which validates the inputs and posts to the init endpoint.
 * Its callback starts verify(), and that callback calls checkAuth(). Only checkAuth's successful
 * result closes the screen.
 */
package wireless.forum.user.face;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.aliyunface.api.ZIMCallback;
import com.aliyun.aliyunface.api.ZIMFacade;
import com.aliyun.aliyunface.api.ZIMFacadeBuilder;
import com.aliyun.aliyunface.api.ZIMResponse;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.views.ClearEditText;

public class AuthActivity extends CzinfoBaseActivity {

    @BindView(R.id.name)
    ClearEditText name;
    @BindView(R.id.code)
    ClearEditText code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certfication_auth);
        // Binding must follow setContentView because the views are found by id in the inflated
        // layout; name and code stay null until this runs.
        ButterKnife.bind(this);
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                auth();
            }
        });
    }

    private void auth() {
        // TextUtils.isEmpty only checks length, so a name of spaces passes and is sent as is.
        if(TextUtils.isEmpty(name.getText().toString())){
            showToast("请输入姓名");
            return;
        }
        if(TextUtils.isEmpty(code.getText().toString())){
            showToast("请输入身份证号");
            return;
        }
        // Device meta info from ZIMFacade goes to the server with the identity fields so it can
        // create a verification for this device.
        String metaInfo = ZIMFacade.getMetaInfos(AuthActivity.this);
        Net net = new Net();
        net.setUrl("https://api.example/api/v1/user/face-verify/init");
        net.param("metaInfos", metaInfo);
        net.param("true_name",name.getText().toString());
        net.param("identity_number",code.getText().toString());
        // Only a successful result is handled; a failed init shows nothing and leaves the form
        // open for another try.
        net.post(new Task<Result>() {
            @Override
            public void onResult(final Result result) {
                if(result.success()){
                    // The certify_id from the init response is the one key carried through
                    // verify() and into checkAuth().
                    final String certifyId = SafeJsonUtil.getString(result.getRData(),"certify_id");
                    ZIMFacadeBuilder.create(AuthActivity.this).verify(certifyId, true, new ZIMCallback() {
                        @Override
                        public boolean response(ZIMResponse response) {
                            // Only code 1000 moves on to the server check; any other code, or a
                            // null response, shows a toast with the code or an empty suffix.
                            if (response != null && 1000 == response.code) {
                                checkAuth(certifyId);
                            } else {
                                showToast("认证失败："+(response != null ? String.valueOf(response.code) : ""));
                            }
                            return true;
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts the certifyId to the check endpoint; on success it toasts and finishes, while a failed
     * check leaves the activity open with no message.
     */
    private void checkAuth(String certifyId) {
        Net net = new Net();
        net.setUrl("https://api.example/api/v1/user/face-verify/check");
        net.param("certifyId", certifyId);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    showToast("认证成功");
                    finish();
                }
            }
        });
    }
}
