/*
 * Binds CommentPostWindow's views from a source view and wires four clickable views to its
 * handlers, then undoes all of it in unbind. The constructor looks up each required view by id and
 * casts it to the field's type, failing when a view is missing or has the wrong type. The
 * clickable views are also kept in private fields so unbind can detach their listeners; unbind
 * clears the target's fields and those references, and a second call throws.
 */
package net.duohuo.magappx.circle.forum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.view.FaceLayout;

import wireless.forum.R;

public class CommentPostWindow_ViewBinding<T extends CommentPostWindow> implements Unbinder {
  protected T target;
	
  /**
   * These four fields hold the clickable views only so that unbind can remove their listeners.
   */
  private View view2131493089;
  private View view2131493425;
  private View view2131493014;
  private View view2131493424;
	
  @UiThread
  public CommentPostWindow_ViewBinding(final T target, View source) {
    this.target = target;
		
    // findViewById methods
    target.faceLayout = Utils.findRequiredViewAsType(source, R.id.facelayout, "field 'faceLayout'", FaceLayout.class);
    target.picUploadLayout = Utils.findRequiredViewAsType(source, R.id.picuploadlayout, "field 'picUploadLayout'", PicUploadLayout.class);
    target.contentV = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentV'", EditText.class);
    // The description names both the field and the method, so a missing view fails with an error
    // naming everything that needed it.
    View viewface = Utils.findRequiredView(source, R.id.face, "field 'faceV' and method 'onFace'");
    target.faceV = Utils.castView(viewface, R.id.face, "field 'faceV'", ImageView.class);
    view2131493089 = viewface;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not run the
    // handler twice.
    viewface.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onFace receives the clicked view; the other three handlers take no arguments.
        target.onFace(p0);
      }
    });
    View viewimg = Utils.findRequiredView(source, R.id.img, "field 'picV' and method 'onImg'");
    target.picV = Utils.castView(viewimg, R.id.img, "field 'picV'", ImageView.class);
    view2131493425 = viewimg;
    viewimg.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImg();
      }
    });
    View viewcancel = Utils.findRequiredView(source, R.id.cancel, "field 'cancelV' and method 'onCancel'");
    target.cancelV = Utils.castView(viewcancel, R.id.cancel, "field 'cancelV'", TextView.class);
    view2131493014 = viewcancel;
    viewcancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    View viewpost = Utils.findRequiredView(source, R.id.post, "field 'postV' and method 'onPost'");
    target.postV = Utils.castView(viewpost, R.id.post, "field 'postV'", TextView.class);
    view2131493424 = viewpost;
    viewpost.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPost();
      }
    });
	}
	
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so calling it twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    target.faceLayout = null;
    target.picUploadLayout = null;
    target.contentV = null;
    target.faceV = null;
    target.picV = null;
    target.cancelV = null;
    target.postV = null;
		
    // Each listener is removed before its view reference is dropped, so the views stop holding the
    // activity through these anonymous listeners.
    view2131493089.setOnClickListener(null);
    view2131493089 = null;
    view2131493425.setOnClickListener(null);
    view2131493425 = null;
    view2131493014.setOnClickListener(null);
    view2131493014 = null;
    view2131493424.setOnClickListener(null);
    view2131493424 = null;
		
    this.target = null;
	}
}
