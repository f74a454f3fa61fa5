/*
 * Shows the account_find_pswd layout under a fixed title and adds nothing beyond what the base
 * activity and the layout supply.
 */
package wireless.forum.user.account;

import android.os.Bundle;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;

public class AccountFindPswdActivity extends CzinfoBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_find_pswd);
		initView();
	}

	private void initView() {
		setTitle("找回密码密码");

	}

}
