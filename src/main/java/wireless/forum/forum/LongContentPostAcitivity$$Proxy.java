/*
 * Fills LongContentPostAcitivity's injected fields: siteConfig from the Ioc container for the
 * given context, and seven String fields from the launching Intent. Each extra is looked up under
 * its camel-case key first and, when that key is absent, under the key StrUtil.camel2Underline
 * produces. A null or empty value is replaced with a default, so none of these String fields is
 * left null after inject. The event hooks do nothing.
 */
package wireless.forum.forum;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.SiteConfig;

public class LongContentPostAcitivity$$Proxy implements IProxy<LongContentPostAcitivity> {

    @Override
    public void inject(Context context, LongContentPostAcitivity target) {
        // Unlike the extras, this comes from the context argument rather than from the target's
        // intent.
        target.siteConfig = Ioc.get(context, SiteConfig.class);
        if (target.getIntent().hasExtra("contentId"))
            target.contentId = target.getIntent().getStringExtra("contentId");
        else
            target.contentId = target.getIntent().getStringExtra(StrUtil.camel2Underline("contentId"));
        if (target.contentId == null || target.contentId.length() == 0)
            target.contentId = "";
        if (target.getIntent().hasExtra("predata"))
            target.predata = target.getIntent().getStringExtra("predata");
        else
            target.predata = target.getIntent().getStringExtra(StrUtil.camel2Underline("predata"));
        if (target.predata == null || target.predata.length() == 0)
            target.predata = "";
        // Read with getStringExtra, which gives null for an extra stored under another type; that
        // case, like a missing or empty value, falls back to "0" rather than "".
        if (target.getIntent().hasExtra("disableSwitchCircle"))
            target.disableSwitchCircle = target.getIntent().getStringExtra("disableSwitchCircle");
        else
            target.disableSwitchCircle = target.getIntent().getStringExtra(StrUtil.camel2Underline("disableSwitchCircle"));
        if (target.disableSwitchCircle == null || target.disableSwitchCircle.length() == 0)
            target.disableSwitchCircle = "0";
        if (target.getIntent().hasExtra("jumpTo"))
            target.jumpTo = target.getIntent().getStringExtra("jumpTo");
        else
            target.jumpTo = target.getIntent().getStringExtra(StrUtil.camel2Underline("jumpTo"));
        // A missing or empty value becomes the text "false"; the field holds a String, not a
        // boolean.
        if (target.jumpTo == null || target.jumpTo.length() == 0)
            target.jumpTo = "false";
        if (target.getIntent().hasExtra("circleId"))
            target.circleId = target.getIntent().getStringExtra("circleId");
        else
            target.circleId = target.getIntent().getStringExtra(StrUtil.camel2Underline("circleId"));
        // circleId, title and topicTitle all fall back to "".
        if (target.circleId == null || target.circleId.length() == 0)
            target.circleId = "";
        if (target.getIntent().hasExtra("title"))
            target.title = target.getIntent().getStringExtra("title");
        else
            target.title = target.getIntent().getStringExtra(StrUtil.camel2Underline("title"));
        if (target.title == null || target.title.length() == 0)
            target.title = "";
        if (target.getIntent().hasExtra("topicTitle"))
            target.topicTitle = target.getIntent().getStringExtra("topicTitle");
        else
            target.topicTitle = target.getIntent().getStringExtra(StrUtil.camel2Underline("topicTitle"));
        if (target.topicTitle == null || target.topicTitle.length() == 0)
            target.topicTitle = "";
    }

    @Override
    public void injectEvent(LongContentPostAcitivity target) {

    }

    @Override
    public void unInjectEvent(LongContentPostAcitivity target) {

    }

}
