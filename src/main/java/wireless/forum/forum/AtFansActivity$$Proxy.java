/*
 * Copies the user_id extra from the launching intent into AtFansActivity. It tries the plain key
 * first, then its camel2Underline form, and stores an empty string when both are absent or empty.
 * The event hooks do nothing.
 */
package wireless.forum.forum;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class AtFansActivity$$Proxy  implements IProxy<AtFansActivity>{
 
	public  void inject(Context context, AtFansActivity t){

        if (t.getIntent().hasExtra("user_id")) {
            t.user_id = t.getIntent().getStringExtra("user_id");
        }else {
            t.user_id = t.getIntent().getStringExtra(StrUtil.camel2Underline("user_id"));
        }
            if(t.user_id==null|| t.user_id.length()==0){
                t.user_id = ""; 
        }

	}
 
	public  void injectEvent(final AtFansActivity t){ 
	
	}

	public void unInjectEvent(AtFansActivity t) {

 
	}
}
