/*
 * Runs a password-entry screen with two modes, chosen by the find_token intent extra. Without the
 * extra, the logged-in user sets a password; with it, the password is reset as the second step of
 * recovery. onViewClicked checks both fields, then calls save or findPswd. Each of these posts the
 * same password as both the new password and its confirmation.
 */
package wireless.forum.user.account;

import android.content.Intent;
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

public class AccountSetPswdActivity extends CzinfoBaseActivity {

	@BindView(R.id.pswd) ClearEditText pswdE;
	@BindView(R.id.confirm_pswd) ClearEditText confirmPswdE;
	@BindView(R.id.save) Button saveB;
	/**
	 * Null or empty means set-password mode; otherwise the token is sent along with the reset
	 * request.
	 */
	String find_token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_set_pswd);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		find_token = getIntent().getStringExtra("find_token");
		if(TextUtils.isEmpty(find_token)){
			setTitle("设置登录密码");
		}else{
			setTitle("找回密码");
		}
	}

	public void save(String password){
		Net net = new Net();
		net.setUrl("https://forum.example/api/v1/user/set-pwd");
		net.param("new_password",password);
		net.param("new_password_confirmation",password);
		net.post(new Task<Result>() {
			@Override public void onResult(Result obj) {
				if (obj.success()) {
					showToast("设置成功");
					finish();
				}
			}
		});
	}

	public void findPswd(String password, String find_token){
		Net net = new Net();
		net.setUrl("https://forum.example/api/v1/user/find-pwd/step-2");
		net.param("find_token",find_token);
		net.param("new_password",password);
		net.param("new_password_confirmation",password);
		net.post(new Task<Result>() {
			@Override public void onResult(Result obj) {
				if (obj.success()) {
					showToast("设置成功");
					Intent intent = getIntent();
					// Returns the launching intent with RESULT_OK so the caller can tell that the
					// reset succeeded.
					setResult(RESULT_OK,intent);
					finish();
				}
			}
		});
	}

	@OnClick(R.id.save)
	public void onViewClicked(View view) {
		if (view.getId() == R.id.save) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// The keyboard is hidden before any check, so it closes even when a check stops the
			// save.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			String password = pswdE.getText().toString();
			if (TextUtils.isEmpty(password)) {
				showToast("请输入密码");
				return;
			}
			// The checks run in order and stop at the first failure, each with its own toast:
			// empty password, length, character mix, empty confirmation, mismatch.
			if(!CZUtil.checkPswdlength(password)){
				showToast("密码长度需8-30位");
				return;
			}
			if(!CZUtil.checkPswd(password)){
				showToast("密码需数字，英文和符号至少包含两种");
				return;
			}
			String confirm = confirmPswdE.getText().toString();
			if (TextUtils.isEmpty(confirm)) {
				showToast("请输入确认密码");
				return;
			}
			if (!password.equals(confirm)) {
				showToast("2次密码输入不一致,请重新输入");
				return;
			}

			// Repeats the mode test from initView on the unchanged find_token, so the title and
			// the request always match.
			if(TextUtils.isEmpty(find_token)){
				save(password);
			}else{
				findPswd(password,find_token);
			}

		}
	}

}
