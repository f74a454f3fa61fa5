/*
 * Wires three rows of a settings bar in an activity to navigation: init stores the activity and
 * binds the click handlers, and each handler dims the tapped row and then opens its target screen
 * through UrlSchemeProxy.
 */
package net.duohuo.magappx.main.user.view;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.util.IUtil;

import wireless.forum.R;

public class SettingView {

	 private Activity activity ;
	 

	/**
	 * Binding happens only when the layout contains setting_bar; otherwise the returned instance
	 * has no listeners, and its handlers never run.
	 */
	public static SettingView init(Activity activity ){
		SettingView settingbar = new SettingView();
        settingbar.activity = activity ;
		if(activity.findViewById(R.id.setting_bar)!=null){
			ButterKnife.bind(settingbar , activity);
		}
			return settingbar ;
	 }
	
	
	 @OnClick(R.id.privacy_settinglayout)
	 public void privacySettingLayoutClick(View view){
		 IUtil.touchAlpha(view);
		 UrlSchemeProxy.privacySetting(activity).go();
	 }
	 
	 @OnClick(R.id.account_securitylayout)
	 public void accountSecurityLayoutClick(View view){
		 IUtil.touchAlpha(view);
		 UrlSchemeProxy.accountSecurity(activity).go();
	 }
	 
	 @OnClick(R.id.info_alertlayout)
	 public void infoAlertLayoutClick(View view){
		 IUtil.touchAlpha(view);
		 UrlSchemeProxy.infoNotification(activity).go();
	 }
}
