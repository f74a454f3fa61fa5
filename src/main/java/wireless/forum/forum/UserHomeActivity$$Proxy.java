/*
 * Fills UserHomeActivity's injected fields before it runs. preference and bus come from the Ioc
 * container, and each @Extra string comes from the launching intent.
 */
package wireless.forum.forum;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.main.login.UserPreference;

public class UserHomeActivity$$Proxy implements IProxy<UserHomeActivity> {

    @Override
    public void inject(Context context, final UserHomeActivity target) {
        target.preference = Ioc.get(context, UserPreference.class);
        target.bus = Ioc.get(context, EventBus.class);
        // Each extra is read under its camel-case key when the intent has it; otherwise the key
        // from StrUtil.camel2Underline is tried. A null or empty result then becomes "", so the
        // activity never sees null here, including for openBusinessHome, which declares no
        // default.
        if (target.getIntent().hasExtra("openBusinessHome")) {
            target.openBusinessHome = target.getIntent()
                    .getStringExtra("openBusinessHome");
        }
        if (!target.getIntent().hasExtra("openBusinessHome")) {
            target.openBusinessHome = target.getIntent()
                    .getStringExtra(StrUtil.camel2Underline("openBusinessHome"));
        }
        if (target.openBusinessHome == null || target.openBusinessHome.length() == 0) {
            target.openBusinessHome = "";
        }
        if (target.getIntent().hasExtra("username")) {
            target.username = target.getIntent()
                    .getStringExtra("username");
        }
        if (!target.getIntent().hasExtra("username")) {
            target.username = target.getIntent()
                    .getStringExtra(StrUtil.camel2Underline("username"));
        }
        if (target.username == null || target.username.length() == 0) {
            target.username = "";
        }
        if (target.getIntent().hasExtra("userId")) {
            target.userId = target.getIntent()
                    .getStringExtra("userId");
        }
        if (!target.getIntent().hasExtra("userId")) {
            target.userId = target.getIntent()
                    .getStringExtra(StrUtil.camel2Underline("userId"));
        }
        if (target.userId == null || target.userId.length() == 0) {
            target.userId = "";
        }
    }

    /**
     * This activity subscribes to no events, so both event hooks are empty.
     */
    @Override
    public void unInjectEvent(final UserHomeActivity target) {
    }

    @Override
    public void injectEvent(final UserHomeActivity target) {
    }
}
