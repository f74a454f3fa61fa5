/*
 * Connects AudioPlayActivity to its layout. The constructor looks up each view by ID, stores it in
 * a target field, and attaches click listeners that forward to the activity's handler methods. It
 * keeps its own references to every clicked view so that unbind can remove the listeners later.
 * unbind clears the target's view fields and those listeners, and may only be called once per
 * binding.
 */
package wireless.forum.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class AudioPlayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to mean the bindings are
   * already cleared.
   */
  private AudioPlayActivity target;

  /**
   * Holds the R.id.play view, kept only so that unbind can remove its click listener.
   */
  private View playStyleImageView;
  private View collectLayoutView;
  private View timeLayoutView;
  private View adCloseView;
  private View speedLayoutView;
  private View audioListLayoutView;
  private View aheadView;
  private View afterView;
  private View audioPreView;
  private View audioNextView;
  private View playStyleLayoutView;
  private View infoView;
  private View commentView;
  private View shareView;
  private View commentLayoutView;

  /**
   * Searches the whole window's decor view. It must therefore run after the activity's content
   * view is set, or the required lookups fail.
   */
  public AudioPlayActivity_ViewBinding(AudioPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AudioPlayActivity_ViewBinding(final AudioPlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the ID is missing or the view has a
    // different type. The quoted text names the field in that error message.
    target.coverV = Utils.findRequiredViewAsType(source, R.id.cover, "field 'coverV'", FrescoImageView.class);
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
    // A single lookup serves both the playV field and the onPlayClick handler; castView then
    // checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.play, "field 'playV' and method 'onPlayClick'");
    target.playV = Utils.castView(view, R.id.play, "field 'playV'", ImageView.class);
    playStyleImageView = view;
    // DebouncingOnClickListener drops a click that comes before its shared reset has run on the
    // main thread. This stops a double tap from calling the handler twice and applies across all
    // such listeners at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick(p0);
      }
    });
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", SeekBar.class);
    target.beginTime = Utils.findRequiredViewAsType(source, R.id.begin_time, "field 'beginTime'", TextView.class);
    target.allTimeV = Utils.findRequiredViewAsType(source, R.id.all_time, "field 'allTimeV'", TextView.class);
    target.styleImageV = Utils.findRequiredViewAsType(source, R.id.style_image, "field 'styleImageV'", ImageView.class);
    target.styleTextV = Utils.findRequiredViewAsType(source, R.id.style_text, "field 'styleTextV'", TextView.class);
    target.collectI = Utils.findRequiredViewAsType(source, R.id.collect_i, "field 'collectI'", ImageView.class);
    // collect takes no argument, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.collect_layout, "field 'collectLayout' and method 'collect'");
    target.collectLayout = Utils.castView(view, R.id.collect_layout, "field 'collectLayout'", LinearLayout.class);
    collectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collect();
      }
    });
    target.speed_msgT = Utils.findRequiredViewAsType(source, R.id.speed_msg, "field 'speed_msgT'", TextView.class);
    target.close_msgT = Utils.findRequiredViewAsType(source, R.id.close_msg, "field 'close_msgT'", TextView.class);
    target.countT = Utils.findRequiredViewAsType(source, R.id.count, "field 'countT'", TextView.class);
    // ad_layoutV is bound as a plain View, so its type is not checked.
    target.ad_layoutV = Utils.findRequiredView(source, R.id.ad_layout, "field 'ad_layoutV'");
    target.adV = Utils.findRequiredViewAsType(source, R.id.ad, "field 'adV'", FrescoImageView.class);
    target.tagT = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tagT'", TextView.class);
    // time_layout gets a click handler only and is stored in no target field.
    view = Utils.findRequiredView(source, R.id.time_layout, "method 'onTimerClick'");
    timeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_close, "method 'adClose'");
    adCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.speed_layout, "method 'onSpeedClick'");
    speedLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpeedClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_list_layout, "method 'onListClick'");
    audioListLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListClick(p0);
      }
    });
    // ahead and after both call onSelectAudioProgress, which receives the clicked view so it can
    // tell them apart.
    view = Utils.findRequiredView(source, R.id.ahead, "method 'onSelectAudioProgress'");
    aheadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAudioProgress(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.after, "method 'onSelectAudioProgress'");
    afterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAudioProgress(p0);
      }
    });
    // audio_pre and audio_next share onSelectAudio in the same way, each passing itself as the
    // argument.
    view = Utils.findRequiredView(source, R.id.audio_pre, "method 'onSelectAudio'");
    audioPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAudio(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_next, "method 'onSelectAudio'");
    audioNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAudio(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_style_layout, "method 'onPlayStyleClick'");
    playStyleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayStyleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info, "method 'onInfoClick'");
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoClick(p0);
      }
    });
    // comment, share_i and comment_layout all call onBottemBarClick, each passing itself as the
    // argument.
    view = Utils.findRequiredView(source, R.id.comment, "method 'onBottemBarClick'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottemBarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_i, "method 'onBottemBarClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottemBarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_layout, "method 'onBottemBarClick'");
    commentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottemBarClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled before any other work, so a second
    // unbind call throws instead of running twice.
    AudioPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that uses them after unbind
    // fails with NullPointerException.
    target.coverV = null;
    target.titleV = null;
    target.playV = null;
    target.seekBar = null;
    target.beginTime = null;
    target.allTimeV = null;
    target.styleImageV = null;
    target.styleTextV = null;
    target.collectI = null;
    target.collectLayout = null;
    target.speed_msgT = null;
    target.close_msgT = null;
    target.countT = null;
    target.ad_layoutV = null;
    target.adV = null;
    target.tagT = null;

    // Each listener is removed before its view reference is dropped. The anonymous listeners hold
    // the target, so leaving them attached would keep the activity reachable from its views.
    playStyleImageView.setOnClickListener(null);
    playStyleImageView = null;
    collectLayoutView.setOnClickListener(null);
    collectLayoutView = null;
    timeLayoutView.setOnClickListener(null);
    timeLayoutView = null;
    adCloseView.setOnClickListener(null);
    adCloseView = null;
    speedLayoutView.setOnClickListener(null);
    speedLayoutView = null;
    audioListLayoutView.setOnClickListener(null);
    audioListLayoutView = null;
    aheadView.setOnClickListener(null);
    aheadView = null;
    afterView.setOnClickListener(null);
    afterView = null;
    audioPreView.setOnClickListener(null);
    audioPreView = null;
    audioNextView.setOnClickListener(null);
    audioNextView = null;
    playStyleLayoutView.setOnClickListener(null);
    playStyleLayoutView = null;
    infoView.setOnClickListener(null);
    infoView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    commentLayoutView.setOnClickListener(null);
    commentLayoutView = null;
  }
}
