/*
 * Connects NewWelcomeActivity's annotated fields and click handlers to views found by id under a
 * root view, and undoes this in unbind. Built from the activity alone, it searches the window's
 * decor view, so the layout must already be set, which is why binding happens in myCreate. close,
 * ad, layout and close_bg all lead to onClick and voice to onVoice, each through a debouncing
 * listener that drops rapid repeat taps. The five view fields keep the clicked views so unbind can
 * remove their listeners.
 */
package wireless.forum;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.player.aliyunplayer.widget.CzinfoAliyunVodPlayerView;

import net.duohuo.core.fresco.FrescoImageView;

public class NewWelcomeActivity_ViewBinding implements Unbinder {
  private NewWelcomeActivity target;

  private View view7f0900eb;

  private View view7f090554;

  private View view7f0903ed;

  private View view7f090237;

  private View view7f090100;

  public NewWelcomeActivity_ViewBinding(NewWelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewWelcomeActivity_ViewBinding(final NewWelcomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is of another type; the description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.close, "field 'closeV' and method 'onClick'");
    target.closeV = Utils.castView(view, R.id.close, "field 'closeV'", TextView.class);
    view7f0900eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", FrescoImageView.class);
    target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mAliyunVodPlayerView'", CzinfoAliyunVodPlayerView.class);
    view = Utils.findRequiredView(source, R.id.ad, "field 'ad' and method 'onClick'");
    target.ad = view;
    view7f090554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice, "field 'voiceV' and method 'onVoice'");
    target.voiceV = Utils.castView(view, R.id.voice, "field 'voiceV'", ImageView.class);
    view7f0903ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoice(p0);
      }
    });
    target.video_layoutV = Utils.findRequiredView(source, R.id.video_layout, "field 'video_layoutV'");
    target.clickV = Utils.findRequiredView(source, R.id.click, "field 'clickV'");
    target.tagT = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tagT'", TextView.class);
    // layout and close_bg have no field on the activity; they are kept here only so their
    // listeners can be removed later.
    view = Utils.findRequiredView(source, R.id.layout, "method 'onClick'");
    view7f090237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_bg, "method 'onClick'");
    view7f090100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewWelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeV = null;
    target.bg = null;
    target.mAliyunVodPlayerView = null;
    target.ad = null;
    target.voiceV = null;
    target.video_layoutV = null;
    target.clickV = null;
    target.tagT = null;

    view7f0900eb.setOnClickListener(null);
    view7f0900eb = null;
    view7f090554.setOnClickListener(null);
    view7f090554 = null;
    view7f0903ed.setOnClickListener(null);
    view7f0903ed = null;
    view7f090237.setOnClickListener(null);
    view7f090237 = null;
    view7f090100.setOnClickListener(null);
    view7f090100 = null;
  }
}
