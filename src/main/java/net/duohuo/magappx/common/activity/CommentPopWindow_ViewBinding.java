/*
 * Binds CommentPopWindow's views by id, attaches click handlers to the emoji button, the send
 * button and the blank area, and removes them in unbind. Lookups fail at once when a required view
 * is missing or has the wrong type. The blank area gets a click handler but is stored in no field
 * of the window.
 */
package net.duohuo.magappx.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magappx.common.view.FaceLayout;

import wireless.forum.R;

public class CommentPopWindow_ViewBinding<T extends CommentPopWindow> implements Unbinder {
  protected T target;
	
  /**
   * Kept only so unbind can remove the listeners from these three views.
   */
  private View view2131493426;
  private View view2131493187;
  private View view2131493217;
	
  @UiThread
  public CommentPopWindow_ViewBinding(final T target, View source) {
    this.target = target;
		
    // findViewById methods
    target.contentV = Utils.findRequiredViewAsType(source, R.id.contentV, "field 'contentV'", EditText.class);
    View viewfaceV = Utils.findRequiredView(source, R.id.faceV, "field 'faceV' and method 'onFace'");
    target.faceV = Utils.castView(viewfaceV, R.id.faceV, "field 'faceV'", ImageView.class);
    view2131493426 = viewfaceV;
    viewfaceV.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFace();
      }
    });
    target.faceLayout = Utils.findRequiredViewAsType(source, R.id.faceLayout, "field 'faceLayout'", FaceLayout.class);
    View viewsend = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onSend'");
    target.send = Utils.castView(viewsend, R.id.send, "field 'send'", TextView.class);
    view2131493187 = viewsend;
    viewsend.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend();
      }
    });
    // The description names only the method, since no field receives this view.
    View viewonClick = Utils.findRequiredView(source, R.id.blank, "method 'onClick'");
    view2131493217 = viewonClick;
    viewonClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
	}
	
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    target.contentV = null;
    target.faceV = null;
    target.faceLayout = null;
    target.send = null;
		
    // Each listener is detached before its view reference is dropped.
    view2131493426.setOnClickListener(null);
    view2131493426 = null;
    view2131493187.setOnClickListener(null);
    view2131493187 = null;
    view2131493217.setOnClickListener(null);
    view2131493217 = null;
		
    this.target = null;
	}
}
