/*
 * Shows a popup for writing a comment on an article. The constructor stores the target id, the
 * request type and the colour mode, then runs initView. initView styles the input box, focuses it
 * and forces the soft keyboard up. It also keeps the release button enabled only while the text
 * has more than four characters once spaces and newlines are removed. Clicking release sends the
 * text through CommentPresenter, using request for type 0 and requestCzInfo otherwise. Either
 * result closes the popup, and dismiss always hides the keyboard first.
 */
package wireless.forum.views.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;

import wireless.forum.R;
import wireless.forum.czinfo.BasePopWindow;
import wireless.forum.czinfo.presenter.impl.ISimpleCallBackView;
import wireless.forum.present.CommentPresenter;

public class CommentPop extends BasePopWindow {

    /**
     * Chooses the request in onViewClicked: 0 uses request, any other value uses requestCzInfo.
     */
    int type;

    String articleId;
    @BindView(R.id.content_e)
    EditText contentE;

    @Override
    protected View setContentView(Activity context) {
        return LayoutInflater.from(context).inflate(R.layout.pop_comment, null);
    }

    boolean isAudioPlay=false;

    /**
     * The fields are assigned before initView because initView reads isAudioPlay to pick its
     * colours; calling it earlier would always apply the false styling.
     */
    public CommentPop(Activity activity, int type, String articleId,boolean isAudioPlay) {
        super(activity);
        this.type = type;
        this.articleId = articleId;
        this.isAudioPlay=isAudioPlay;
        initView();
    }

    @BindView(R.id.release_i)
    TextView releaseI;
    @BindView(R.id.edit_bg)
    LinearLayout editBg;

    @Override
    public void initView() {
        super.initView();
        // isAudioPlay true gives a white panel with dark text; false gives the dark panel with
        // light grey text.
        editBg.setBackgroundColor(isAudioPlay?ContextCompat.getColor(mContext,R.color.white):Color.parseColor("#24242f"));
        contentE.setBackgroundResource(isAudioPlay?R.drawable.comment_bg:R.drawable.search_box_gey_bg);
        contentE.setTextColor(Color.parseColor(isAudioPlay?"#353535":"#acacac"));
        // The field is made focusable and focused before the keyboard is forced up, so that typed
        // input lands in it.
        contentE.setFocusable(true);
        contentE.setFocusableInTouchMode(true);
        contentE.requestFocus();
        InputMethodManager imm = (InputMethodManager) contentE.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
        contentE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces and newlines are stripped before counting. "ab cd e" counts as 5 and
                // enables the button, while "ab cd" counts as 4 and leaves it disabled.
                releaseI.setEnabled(contentE.getText().toString().replace("\n","").replaceAll(" ", "").length() > 4);
            }
        });
    }

    public void setCallBack(ICallBack callBack) {
        this.mCallBack = callBack;
    }

    private ICallBack mCallBack;

    public interface ICallBack {
        void onSuccess();
    }

    /**
     * release_i posts the comment; bg only closes the popup without posting.
     */
    @OnClick({R.id.release_i, R.id.bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.release_i:
                String content = contentE.getText().toString();
                // Applies the same rule again on click: at least five characters after removing
                // spaces and newlines. The text that is sent is the unstripped content.
                if (TextUtils.isEmpty(content) || content.replace("\n","").replaceAll(" ", "").length() <5) {
                    return;
                }
                CommentPresenter commentPresenter = new CommentPresenter(new ISimpleCallBackView() {
                    @Override
                    public void success(Object o) {
                        // The caller's onSuccess runs before the popup closes. On error the popup
                        // closes with no toast and no callback.
                        Ioc.get(IDialog.class).showToastShort(Ioc.getApplicationContext(), "评论成功");
                        if (mCallBack != null) {
                            mCallBack.onSuccess();
                        }
                        dismiss();
                    }

                    @Override
                    public void error(String msg) {
                        dismiss();
                    }
                });
                if (type == 0) {
                    commentPresenter.request(articleId, content);
                } else {
                    commentPresenter.requestCzInfo(articleId, content);
                }
                break;
            case R.id.bg:
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        hideKeyboard();
        super.dismiss();

    }


    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
