/*
 * Collects a real name and an ID number, checks that neither is empty, and posts them to the
 * identity-verification endpoint. A successful post shows a toast and closes the screen. The
 * confirm button's click, wired by ButterKnife.bind in onCreate, leads into save once both checks
 * pass.
 */
package wireless.forum.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.views.ClearEditText;

/**
 * 实名认证
 */
public class CertificationActivity extends CzinfoBaseActivity {

    @BindView(R.id.name)
    ClearEditText nameE;
    @BindView(R.id.code)
    ClearEditText codeE;
    @BindView(R.id.confirm)
    Button complete;
    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.certification_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        setTitle("实名认证");
    }

    /**
     * Sends name and code as true_name and identity_number. Only success is handled here; on
     * failure the screen stays open with the entered values.
     */
    public void save(String name, String code) {
        Net net = new Net();
        net.setUrl("https://api.citynews.example/api/v1/user/verify-identity");
        net.param("true_name", name);
        net.param("identity_number", code);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result ret) {
                if (ret.success()) {
                    showToast("认证成功");
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.confirm)
    public void onViewClicked(View view) {
        // The name is checked before the ID number, so when both are empty only the name prompt
        // appears.
        if (view.getId() == R.id.confirm) {
            String name = nameE.getText().toString();
            if (TextUtils.isEmpty(name)) {
                showToast("请输入真实姓名");
                return;
            }
            String code = codeE.getText().toString();
            if (TextUtils.isEmpty(code)) {
                showToast("请输入身份证号");
                return;
            }
            save(name, code);
        }
    }
}
