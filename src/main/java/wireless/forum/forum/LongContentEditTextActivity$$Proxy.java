/*
 * Fills the @Extra fields of LongContentEditTextActivity from its launching Intent. Each field is
 * read under its camel-case key if present, otherwise under the key produced by
 * StrUtil.camel2Underline, and a null or empty result becomes "". As a result, circle_id ends up
 * "" instead of its field default when no value is passed, and a missing hint makes onCreate skip
 * setHint. The event hooks do nothing.
 */
package wireless.forum.forum;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class LongContentEditTextActivity$$Proxy implements IProxy<LongContentEditTextActivity> {

    @Override
    public void inject(Context context, LongContentEditTextActivity target) {
        if (target.getIntent().hasExtra("precontent"))
            target.precontent = target.getIntent().getStringExtra("precontent");
        else
            target.precontent = target.getIntent().getStringExtra(StrUtil.camel2Underline("precontent"));
        if (target.precontent == null || target.precontent.length() == 0)
            target.precontent = "";
        if (target.getIntent().hasExtra("circle_id"))
            target.circle_id = target.getIntent().getStringExtra("circle_id");
        else
            target.circle_id = target.getIntent().getStringExtra(StrUtil.camel2Underline("circle_id"));
        if (target.circle_id == null || target.circle_id.length() == 0)
            target.circle_id = "";
        if (target.getIntent().hasExtra("hint"))
            target.hint = target.getIntent().getStringExtra("hint");
        else
            target.hint = target.getIntent().getStringExtra(StrUtil.camel2Underline("hint"));
        if (target.hint == null || target.hint.length() == 0)
            target.hint = "";
    }

    @Override
    public void injectEvent(LongContentEditTextActivity target) {

    }

    @Override
    public void unInjectEvent(LongContentEditTextActivity target) {

    }

}
