/*
 * Binds SetCoverActivity's views from a root view: each required id is looked up and cast into its
 * field, and the four style buttons are wired to coverStyleClick through debouncing listeners. The
 * button views are kept so unbind can detach their listeners. unbind nulls every field and
 * reference, and a second call throws IllegalStateException because target is already null.
 */
package wireless.forum.forum;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class SetCoverActivity_ViewBinding implements Unbinder {
  private SetCoverActivity target;

  private View nopicView;
  private View onepicView;
  private View threepicView;
  private View videopicView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public SetCoverActivity_ViewBinding(SetCoverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetCoverActivity_ViewBinding(final SetCoverActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when an id is missing or its view has another type, so the
    // layout must contain each of these views.
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.pic1V = Utils.findRequiredViewAsType(source, R.id.pic1, "field 'pic1V'", FrescoImageView.class);
    target.pic2V = Utils.findRequiredViewAsType(source, R.id.pic2, "field 'pic2V'", FrescoImageView.class);
    target.pic3V = Utils.findRequiredViewAsType(source, R.id.pic3, "field 'pic3V'", FrescoImageView.class);
    target.piclayout = Utils.findRequiredViewAsType(source, R.id.piclayout, "field 'piclayout'", LinearLayout.class);
    target.title1V = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1V'", TextView.class);
    target.title2V = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2V'", TextView.class);
    target.name1V = Utils.findRequiredViewAsType(source, R.id.name1, "field 'name1V'", TextView.class);
    target.name2V = Utils.findRequiredViewAsType(source, R.id.name2, "field 'name2V'", TextView.class);
    target.time1V = Utils.findRequiredViewAsType(source, R.id.time1, "field 'time1V'", TextView.class);
    target.time2V = Utils.findRequiredViewAsType(source, R.id.time2, "field 'time2V'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nopic, "method 'coverStyleClick'");
    nopicView = view;
    // Routing every style button to the same method lets coverStyleClick tell the style from the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.coverStyleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.onepic, "method 'coverStyleClick'");
    onepicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.coverStyleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.threepic, "method 'coverStyleClick'");
    threepicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.coverStyleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.videopic, "method 'coverStyleClick'");
    videopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.coverStyleClick(p0);
      }
    });
    //noinspection ConstantConditions,ArrayCastCanUseVarargs
    target.picStyleLayouts = Utils.arrayFilteringNull(Utils.<LinearLayout>findRequiredViewAsType(source, R.id.nopic, "field 'picStyleLayouts'", LinearLayout.class), Utils.<LinearLayout>findRequiredViewAsType(source, R.id.onepic, "field 'picStyleLayouts'", LinearLayout.class), Utils.<LinearLayout>findRequiredViewAsType(source, R.id.threepic, "field 'picStyleLayouts'", LinearLayout.class), Utils.<LinearLayout>findRequiredViewAsType(source, R.id.videopic, "field 'picStyleLayouts'", LinearLayout.class));
  }

  @Override
  public void unbind() {
    SetCoverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picV = null;
    target.pic1V = null;
    target.pic2V = null;
    target.pic3V = null;
    target.piclayout = null;
    target.title1V = null;
    target.title2V = null;
    target.name1V = null;
    target.name2V = null;
    target.time1V = null;
    target.time2V = null;
    target.picStyleLayouts = null;

    // Detaching the listeners stops the buttons from calling coverStyleClick on the activity after
    // unbind.
    nopicView.setOnClickListener(null);
    nopicView = null;
    onepicView.setOnClickListener(null);
    onepicView = null;
    threepicView.setOnClickListener(null);
    threepicView = null;
    videopicView.setOnClickListener(null);
    videopicView = null;
  }
}
