/*
 * Fills SetCoverActivity.config_data from the launching intent, trying the key config_data and
 * otherwise its camel2Underline form; a missing or empty value becomes an empty string. The event
 * hooks do nothing.
 */
package wireless.forum.forum;

import android.content.Context;
import android.content.Intent;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class SetCoverActivity$$Proxy implements IProxy<SetCoverActivity>  {

	public void inject(Context context, SetCoverActivity target){
		Intent intent = target.getIntent();
		if(intent.hasExtra("config_data")) {
			target.config_data =  intent.getStringExtra("config_data");
		}
		else {
			target.config_data =  intent.getStringExtra(StrUtil.camel2Underline("config_data"));
		}
		if(target.config_data == null || target.config_data.length() ==0) 
			target.config_data = "";
	}
	public void injectEvent(final SetCoverActivity target){

	}
	public void unInjectEvent(final SetCoverActivity target){

	}
}
