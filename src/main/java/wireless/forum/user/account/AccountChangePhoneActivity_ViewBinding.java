/*
 * Binds AccountChangePhoneActivity's views: it finds the two input fields, the send-code and
 * confirm buttons, the two description labels and the WebView in the given root, forwards both
 * buttons to onViewClicked through debouncing listeners, and keeps the two clickable views so
 * unbind can detach them.
 */
package wireless.forum.user.account;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;
import wireless.forum.views.ClearEditText;

public class AccountChangePhoneActivity_ViewBinding implements Unbinder {
  private AccountChangePhoneActivity target;

  private View view7f080591;

  private View view7f080130;

  public AccountChangePhoneActivity_ViewBinding(AccountChangePhoneActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AccountChangePhoneActivity_ViewBinding(final AccountChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.phoneE = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneE'", ClearEditText.class);
    target.codeE = Utils.findRequiredViewAsType(source, R.id.code, "field 'codeE'", ClearEditText.class);
    // The send-code button is looked up once and used both as the verificationCodeBtn field, after
    // a cast to TextView, and as the click source; view7f080591 keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.verification_code_btn, "field 'verificationCodeBtn' and method 'onViewClicked'");
    target.verificationCodeBtn = Utils.castView(view, R.id.verification_code_btn, "field 'verificationCodeBtn'", TextView.class);
    view7f080591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern for confirm: one lookup serves as confirmB, cast to Button, and as the source
    // for the shared onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmB' and method 'onViewClicked'");
    target.confirmB = Utils.castView(view, R.id.confirm, "field 'confirmB'", Button.class);
    view7f080130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.desT = Utils.findRequiredViewAsType(source, R.id.des, "field 'desT'", TextView.class);
    target.bind_desT = Utils.findRequiredViewAsType(source, R.id.bind_des, "field 'bind_desT'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    AccountChangePhoneActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneE = null;
    target.codeE = null;
    target.verificationCodeBtn = null;
    target.confirmB = null;
    target.desT = null;
    target.bind_desT = null;
    target.webview = null;

    // Listeners are removed from the kept views, not through target fields, which are already null
    // at this point.
    view7f080591.setOnClickListener(null);
    view7f080591 = null;
    view7f080130.setOnClickListener(null);
    view7f080130 = null;
  }
}
