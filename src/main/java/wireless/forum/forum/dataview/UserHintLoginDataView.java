/*
 * Shows or hides a login prompt row from a Boolean. Tapping its more button waits for the user to
 * be logged in and then notifies an optional listener.
 */
package wireless.forum.forum.dataview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magappx.main.login.UserApi;

import wireless.forum.R;

public class UserHintLoginDataView extends DataView<Boolean> {

	private MoreClickListener moreClickListener;

	public UserHintLoginDataView(Context context) {
		super(context);
		setView(LayoutInflater.from(context).inflate(R.layout.item_user_hint_login, null));
	}

	@Override
	public void bindView(Boolean hint) {
		// The whole root view is set to GONE, so a false value takes no space in the list.
		getRootView().setVisibility(hint ? View.VISIBLE : View.GONE);
	}

	@OnClick(R.id.more)
	public void moreClick() {
		// The context must be an Activity, because it is cast before the login flow starts.
		UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
			@Override
			public void onLogin() {
				// With no listener set, a completed login just ends here.
				if (moreClickListener != null) {
					moreClickListener.onClick();
				}
			}
		});
	}

	public void setMoreClickListener(MoreClickListener moreClickListener) {
		this.moreClickListener = moreClickListener;
	}

	public interface MoreClickListener {
		void onClick();
	}
}
