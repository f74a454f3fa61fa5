/*
 * Changes the login password: the save click hides the keyboard, checks the old password, the new
 * password's presence, length and character mix via CZUtil, and that the confirmation matches,
 * stopping at the first failure with a toast. Only then does save post the old and new passwords,
 * closing the screen after a success toast.
 */
package wireless.forum.user.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.utils.CZUtil;
import wireless.forum.views.ClearEditText;

public class AccountChangePswdActivity extends CzinfoBaseActivity {
    @BindView(R.id.pswd)
    ClearEditText pswdE;
    @BindView(R.id.confirm_pswd)
    ClearEditText confirmPswdE;
    @BindView(R.id.save)
    Button saveB;
    @BindView(R.id.old_pswd)
    ClearEditText oldPswdE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_change_pswd);
        // Binds the annotated fields right after setContentView, since initView and every click
        // use them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitle("修改登录密码");
    }

    public void save(String oldpswd, String pswd) {
        Net net = new Net();
        net.setUrl("https://forum.example/api/v1/user/change-pwd");
        net.param("old_password", oldpswd);
        net.param("new_password", pswd);
        // The confirmation field has already matched the new password, so the same value is sent
        // for both new-password fields.
        net.param("new_password_confirmation", pswd);
        net.post(new Task<Result>() {

            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    showToast("修改成功");
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.save)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                // Hides the soft keyboard from the clicked view's window before any check, so it
                // closes even when validation fails.
                InputMethodManager  imm = (InputMethodManager)this.getSystemService(this.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(),0);
                String oldPswd = oldPswdE.getText().toString();
                if (TextUtils.isEmpty(oldPswd)) {
                    showToast("请输入原密码");
                    return;
                }
                String pswd = pswdE.getText().toString();
                if (TextUtils.isEmpty(pswd)) {
                    showToast("请输入新密码");
                    return;
                }
                // Per the messages shown, CZUtil's checks require 8 to 30 characters and at least
                // two of digits, letters and symbols; length is checked first, so an over-long
                // password gets the length message.
                if(!CZUtil.checkPswdlength(pswd)){
                    showToast("新密码长度需8-30位");
                    return;
                }
                if(!CZUtil.checkPswd(pswd)){
                    showToast("新密码需数字，英文和符号至少包含两种");
                    return;
                }
                String confirmPswd = confirmPswdE.getText().toString();
                if (TextUtils.isEmpty(confirmPswd)) {
                    showToast("请输入确认密码");
                    return;
                }
                if (!pswd.equals(confirmPswd)) {
                    showToast("2次密码输入不一致,请重新输入");
                    return;
                }
                save(oldPswd, pswd);
                break;
        }
    }
}
