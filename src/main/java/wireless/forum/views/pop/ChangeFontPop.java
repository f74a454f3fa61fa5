/*
 * Lets the user pick a text size level from a selector. Each pick is sent through the event bus as
 * a FontChange event and saved in shared preferences under htmlContentSize. The cancel view only
 * closes the popup.
 */
package wireless.forum.views.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;

import wireless.forum.CzinfoApplication;
import wireless.forum.R;
import wireless.forum.adapter.PopListAdapter;
import wireless.forum.czinfo.BasePopWindow;
import wireless.forum.utils.SharedPreferencesUtils;
import wireless.forum.views.TextSizeSelector;

public class ChangeFontPop extends BasePopWindow {

    @BindView(R.id.textselector)
    TextSizeSelector textselector;
    PopListAdapter mPopListAdapter;
    private SelectListPopWindow.ICallBack mCallBack;

    public ChangeFontPop(Activity activity) {
        super(activity);
        // initView runs after the base constructor returns and needs textselector to be bound by
        // then.
        initView();
    }

    @Override
    protected View setContentView(Activity context) {
        return LayoutInflater.from(context).inflate(R.layout.pop_change_font, null);
    }

    @Override
    public void initView() {
        super.initView();
        textselector.setOnTextSizeLeveClickListener(new TextSizeSelector.Leve() {
            @Override
            public void textSizeLeve(String s) {
                // The same string s is both sent with the event and saved, so event listeners and
                // later reads of htmlContentSize get the same level value.
                Ioc.get(EventBus.class).fireEvent("FontChange", s);
                SharedPreferencesUtils.put(CzinfoApplication.mContext, "htmlContentSize", s);
            }
        });
    }

    @OnClick(R.id.cancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                break;
        }
        // Any click handled here dismisses the popup whatever its id, since the switch does no
        // extra work.
        dismiss();
    }

    public interface ICallBack {
        void onSelect(String text);
    }
}
