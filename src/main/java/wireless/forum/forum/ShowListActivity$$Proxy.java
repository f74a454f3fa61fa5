/*
 * Injection helper for ShowListActivity: takes the event bus from the container and reads circleId
 * from the launching intent. It tries the camel-case extra name first, then the underscore form of
 * that name, and stores an empty string rather than null when neither is set. The event hooks do
 * nothing.
 */
package wireless.forum.forum;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;

public class ShowListActivity$$Proxy implements IProxy<ShowListActivity> {
	public void inject(Context context, ShowListActivity t) {
		
        t.bus = Ioc.get(context, EventBus.class);
        
        if (t.getIntent().hasExtra("circleId")) {
            t.circleId = t.getIntent().getStringExtra("circleId");
        } else {
            t.circleId = t.getIntent().getStringExtra(StrUtil.camel2Underline("circleId"));
        }
        if (t.circleId == null || t.circleId.length() == 0) {
            t.circleId = "";
        }
	
	}
	
	public void injectEvent(ShowListActivity t) {
		
    
	}
	
	public void unInjectEvent(ShowListActivity t) {

	}

}
