/*
 * Fills the activity's four string extras from its launching intent. Each value is read under its
 * own key when that key is present, otherwise under the key produced by StrUtil.camel2Underline,
 * and null or empty always becomes "". There are no events to bind, so both event hooks do
 * nothing.
 */
package wireless.forum.forum;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class RichContentPostActivity$$Proxy implements IProxy<RichContentPostActivity> {
    @Override
    public void inject(Context context, RichContentPostActivity target) {
        // hasExtra picks the key, so a camel-case key that is present but holds null still wins
        // over the other key, and the value then becomes "".
        if (target.getIntent().hasExtra("contentId")) {
            target.contentId = target.getIntent().getStringExtra("contentId");
        } else {
            target.contentId = target.getIntent().getStringExtra(StrUtil.camel2Underline("contentId"));
        }
        if (target.contentId == null || target.contentId.length() == 0) {
            target.contentId = "";
        }
        if (target.getIntent().hasExtra("predata")) {
            target.predata = target.getIntent().getStringExtra("predata");
        } else {
            target.predata = target.getIntent().getStringExtra(StrUtil.camel2Underline("predata"));
        }
        if (target.predata == null || target.predata.length() == 0) {
            target.predata = "";
        }
        if (target.getIntent().hasExtra("title")) {
            target.title = target.getIntent().getStringExtra("title");
        } else {
            target.title = target.getIntent().getStringExtra(StrUtil.camel2Underline("title"));
        }
        if (target.title == null || target.title.length() == 0) {
            target.title = "";
        }
        if (target.getIntent().hasExtra("circleId")) {
            target.circleId = target.getIntent().getStringExtra("circleId");
        } else {
            target.circleId = target.getIntent().getStringExtra(StrUtil.camel2Underline("circleId"));
        }
        if (target.circleId == null || target.circleId.length() == 0) {
            target.circleId = "";
        }
    }

    /**
     * Nothing to bind or unbind; the activity's click handlers are wired elsewhere.
     */
    @Override
    public void injectEvent(RichContentPostActivity target) {
    }

    @Override
    public void unInjectEvent(RichContentPostActivity target) {
    }
}
