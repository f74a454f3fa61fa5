/*
 * Connects AccountVerificationActivity to its layout. It looks up each annotated view by id,
 * stores it in the matching field, and routes clicks on the resend and next views to
 * onViewClicked. unbind undoes all of this exactly once.
 */
package wireless.forum.user.account;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wireless.forum.R;

public class AccountVerificationActivity_ViewBinding implements Unbinder {
  private AccountVerificationActivity target;

  private View nextView;

  private View verificationCodeBtnView;

  public AccountVerificationActivity_ViewBinding(AccountVerificationActivity target) {
    // The lookup root is the activity window's decor view, so every view in the activity's layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AccountVerificationActivity_ViewBinding(final AccountVerificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.phone_textView, "field 'phoneTextView'", TextView.class);
    target.codeE = Utils.findRequiredViewAsType(source, R.id.code, "field 'codeE'", EditText.class);
    // The view is fetched as a plain View first. The same object is then cast into the field and
    // also kept here, so its listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.verification_code_btn, "field 'verificationCodeBtn' and method 'onViewClicked'");
    target.verificationCodeBtn = Utils.castView(view, R.id.verification_code_btn, "field 'verificationCodeBtn'", TextView.class);
    verificationCodeBtnView = view;
    // A debouncing listener is used, and both clickable views share onViewClicked, which tells
    // them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'nextB' and method 'onViewClicked'");
    target.nextB = Utils.castView(view, R.id.next, "field 'nextB'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AccountVerificationActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneTextView = null;
    target.codeE = null;
    target.verificationCodeBtn = null;
    target.webview = null;
    target.nextB = null;

    // The listeners are detached and the views dropped, so the views no longer call into the
    // activity.
    verificationCodeBtnView.setOnClickListener(null);
    verificationCodeBtnView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
