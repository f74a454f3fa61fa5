/*
 * Lets the user edit a nickname: the current value arrives in the "name" intent extra and prefills
 * the field, the confirm click validates the length, and save posts the new nickname, closing the
 * screen only when the server reports success.
 */
package wireless.forum.user.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.views.ClearEditText;

public class AccountChangeNameActivity extends CzinfoBaseActivity {
    @BindView(R.id.name)
    ClearEditText nameE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        initView();

    }

    private void initView() {
        setTitle("昵称");
        String name = getIntent().getStringExtra("name");

        nameE.setText(name);
    }


    /**
     * Fire-and-forget POST; on a failed result nothing is shown here and the activity stays open
     * so the user can retry.
     */
    public void save(String name) {
        Net net = new Net();
        net.setUrl("https://forum.example/api/v1/user/update");
        net.param("nickname", name);
        net.post(new Task<Result>() {

            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.confirm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                String name = nameE.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入昵称");
                    return;
                }
                // Bounds are inclusive on Java char count: "ab" (2 chars) and a 16-char name pass,
                // while a single character or 17 chars are rejected.
                if (name.length()>16 || name.length()<2) {
                    showToast("昵称过长，请输入2-16位字符");
                    return;
                }
                save(name);
                break;
        }
    }
}
