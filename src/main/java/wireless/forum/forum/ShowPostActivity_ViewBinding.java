/*
 * Wires a ShowPostActivity to its view tree with ButterKnife helpers. The constructor looks up
 * each required view by id, stores it in the activity's fields, and attaches text and click
 * listeners that call back into the activity. The binding keeps its own references to the views
 * that got listeners, because unbind nulls the activity's fields first and then uses those
 * references to detach the listeners. Construct it once the layout is in place, and call unbind
 * exactly once when the views are no longer needed.
 */
package wireless.forum.forum;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.LayoutChangeLayout;
import net.duohuo.magappx.common.view.VideoUploadView;

import wireless.forum.R;

public class ShowPostActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind clears it, which is how a second unbind call is detected.
   */
  private ShowPostActivity target;

  /**
   * The views below are kept only so unbind can detach the listeners attached to them; navi_back
   * has no activity field at all.
   */
  private View contentView;

  private TextWatcher contentTextWatcher;

  private View videoLayoutView;

  private View ivRecordImgView;

  private View moreView;

  private View naviBackView;

  public ShowPostActivity_ViewBinding(ShowPostActivity target) {
    // Searches the window's decor view, so the activity's content must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public ShowPostActivity_ViewBinding(final ShowPostActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is only used in the error raised when the id is missing or the view
    // has the wrong type.
    target.picUploadLayoutV = Utils.findRequiredViewAsType(source, R.id.picuploadlayout, "field 'picUploadLayoutV'", PicUploadLayout.class);
    // One lookup serves both the field and the text handler; castView then checks that the view
    // really is an EditText.
    view = Utils.findRequiredView(source, R.id.content, "field 'contentV' and method 'onContentTextChanged'");
    target.contentV = Utils.castView(view, R.id.content, "field 'contentV'", EditText.class);
    contentView = view;
    // Only onTextChanged forwards to the activity; it fires on every edit, including text set from
    // code.
    contentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onContentTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(contentTextWatcher);
    target.commentBar = Utils.findRequiredViewAsType(source, R.id.comment_bar, "field 'commentBar'", LayoutChangeLayout.class);
    target.facelayout = Utils.findRequiredViewAsType(source, R.id.facelayout, "field 'facelayout'", FaceLayout.class);
    target.locPlaceV = Utils.findRequiredViewAsType(source, R.id.locplace, "field 'locPlaceV'", TextView.class);
    target.videoThumbnailV = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnailV'", VideoUploadView.class);
    view = Utils.findRequiredView(source, R.id.video_layout, "field 'videoLayoutV' and method 'videoLayoutClick'");
    target.videoLayoutV = view;
    videoLayoutView = view;
    // Debouncing collapses rapid repeated taps into one doClick, so videoLayoutClick is not run
    // twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.videoLayoutClick();
      }
    });
    target.sortBox = Utils.findRequiredViewAsType(source, R.id.sort_box, "field 'sortBox'", LinearLayout.class);
    // The view with id blank is stored as typeLineV without any type check.
    target.typeLineV = Utils.findRequiredView(source, R.id.blank, "field 'typeLineV'");
    target.recordBoxV = Utils.findRequiredView(source, R.id.rl_record_box, "field 'recordBoxV'");
    target.panelBoxV = Utils.findRequiredViewAsType(source, R.id.panel_box, "field 'panelBoxV'", ViewGroup.class);
    target.moreboxV = Utils.findRequiredView(source, R.id.morebox, "field 'moreboxV'");
    target.markV = Utils.findRequiredView(source, R.id.mark, "field 'markV'");
    view = Utils.findRequiredView(source, R.id.iv_record_img, "field 'ivRecordImgV' and method 'ivRcordLayoutClick'");
    target.ivRecordImgV = view;
    ivRecordImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivRcordLayoutClick();
      }
    });
    target.showToastV = Utils.findRequiredViewAsType(source, R.id.show_toast, "field 'showToastV'", TextView.class);
    target.locIconV = Utils.findRequiredViewAsType(source, R.id.loc_icon, "field 'locIconV'", ImageView.class);
    target.addressCloseV = Utils.findRequiredView(source, R.id.address_close, "field 'addressCloseV'");
    target.locationLayout = Utils.findRequiredView(source, R.id.location, "field 'locationLayout'");
    target.panel = Utils.findRequiredView(source, R.id.panel, "field 'panel'");
    view = Utils.findRequiredView(source, R.id.more, "field 'moreToolV' and method 'onMoreClick'");
    target.moreToolV = Utils.castView(view, R.id.more, "field 'moreToolV'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, onMoreClick receives the clicked view.
        target.onMoreClick(p0);
      }
    });
    // Bound only to a handler, not to a field, so this binding holds the only reference to it.
    view = Utils.findRequiredView(source, R.id.navi_back, "method 'naviBackClick'");
    naviBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.naviBackClick();
      }
    });
    // Required lookups throw rather than return null, so the null filtering removes nothing and
    // the array always holds six views in the order img1 to img6.
    target.imageTools = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.img1, "field 'imageTools'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img2, "field 'imageTools'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img3, "field 'imageTools'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img4, "field 'imageTools'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img5, "field 'imageTools'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img6, "field 'imageTools'", ImageView.class));
    // Same pattern: always two layouts, child_one first.
    target.toolLayouts = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.child_one, "field 'toolLayouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.child_two, "field 'toolLayouts'", LinearLayout.class));
    // Colors are resolved once from the source view's context and stored as plain ints on the
    // activity.
    Context context = source.getContext();
    target.white = ContextCompat.getColor(context, R.color.white);
    target.grey_dark = ContextCompat.getColor(context, R.color.grey_dark);
  }

  @Override
  public void unbind() {
    ShowPostActivity target = this.target;
    // A second unbind call throws here instead of touching views that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above also trips if unbind is re-entered part way
    // through.
    this.target = null;

    target.picUploadLayoutV = null;
    target.contentV = null;
    target.commentBar = null;
    target.facelayout = null;
    target.locPlaceV = null;
    target.videoThumbnailV = null;
    target.videoLayoutV = null;
    target.sortBox = null;
    target.typeLineV = null;
    target.recordBoxV = null;
    target.panelBoxV = null;
    target.moreboxV = null;
    target.markV = null;
    target.ivRecordImgV = null;
    target.showToastV = null;
    target.locIconV = null;
    target.addressCloseV = null;
    target.locationLayout = null;
    target.panel = null;
    target.moreToolV = null;
    target.imageTools = null;
    target.toolLayouts = null;

    ((TextView) contentView).removeTextChangedListener(contentTextWatcher);
    // The watcher is removed before the reference is dropped; otherwise the EditText would keep it
    // and keep calling into the activity.
    contentTextWatcher = null;
    contentView = null;
    // Clearing each click listener releases the anonymous listeners, which capture the activity.
    videoLayoutView.setOnClickListener(null);
    videoLayoutView = null;
    ivRecordImgView.setOnClickListener(null);
    ivRecordImgView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    naviBackView.setOnClickListener(null);
    naviBackView = null;
  }
}
