/*
 * Fills a ShowDetailActivity's fields before use: the event bus and user preference come from Ioc,
 * and four intent extras are read into id, comment_id, jumpToComment and popupComment. Each extra
 * is looked up under its own name first and, when absent, under the name converted by
 * StrUtil.camel2Underline. A missing or empty value always becomes "", never null, so the
 * activity's isEmpty checks treat both cases as "not given".
 */
package wireless.forum.forum;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.main.login.UserPreference;

public class ShowDetailActivity$$Proxy implements IProxy<ShowDetailActivity> {
  public void inject(Context context, ShowDetailActivity obj) {
    obj.bus = Ioc.get(context, EventBus.class);
    obj.preference = Ioc.get(context, UserPreference.class);
    if (obj.getIntent().hasExtra("jumpToComment")) {
      obj.jumpToComment = obj.getIntent().getStringExtra("jumpToComment");
    } else {
      obj.jumpToComment = obj.getIntent().getStringExtra(StrUtil.camel2Underline("jumpToComment"));
    }
    if (obj.jumpToComment == null || obj.jumpToComment.length() == 0) {
      obj.jumpToComment = "";
    }
    if (obj.getIntent().hasExtra("popupComment")) {
      obj.popupComment = obj.getIntent().getStringExtra("popupComment");
    } else {
      obj.popupComment = obj.getIntent().getStringExtra(StrUtil.camel2Underline("popupComment"));
    }
    if (obj.popupComment == null || obj.popupComment.length() == 0) {
      obj.popupComment = "";
    }
    if (obj.getIntent().hasExtra("comment_id")) {
      obj.comment_id = obj.getIntent().getStringExtra("comment_id");
    } else {
      obj.comment_id = obj.getIntent().getStringExtra(StrUtil.camel2Underline("comment_id"));
    }
    if (obj.comment_id == null || obj.comment_id.length() == 0) {
      obj.comment_id = "";
    }
    if (obj.getIntent().hasExtra("id")) {
      obj.id = obj.getIntent().getStringExtra("id");
    } else {
      obj.id = obj.getIntent().getStringExtra(StrUtil.camel2Underline("id"));
    }
    if (obj.id == null || obj.id.length() == 0) {
      obj.id = "";
    }
  }
  /**
   * No event bindings for this class, so both event methods are empty.
   */
  public void injectEvent(ShowDetailActivity obj) {
  }

  public void unInjectEvent(ShowDetailActivity obj) {
  }

}
