/*
 * Shows a popup that lists PopListBean items in a vertical RecyclerView, with a cancel button.
 * initView, run from the constructor, creates the adapter. The adapter's item clicks go to the
 * ICallBack and then close the popup. setData fills the list either from a ready list or from
 * plain strings.
 */
package wireless.forum.views.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import wireless.forum.R;
import wireless.forum.adapter.PopListAdapter;
import wireless.forum.bean.PopListBean;
import wireless.forum.czinfo.BasePopWindow;

public class SelectListPopWindow extends BasePopWindow {
    @Override
    protected View setContentView(Activity context) {
        return LayoutInflater.from(context).inflate(R.layout.pop_select_list, null);
    }

    public SelectListPopWindow(Activity activity) {
        super(activity);
        // setData depends on mPopListAdapter, which exists only after this call.
        initView();
    }

    @BindView(R.id.rv)
    RecyclerView rv;

    PopListAdapter mPopListAdapter;

    @Override
    public void initView() {
        super.initView();
        mPopListAdapter = new PopListAdapter(mContext, new PopListAdapter.OnItemClickCallBack() {
            @Override
            public void onClick(PopListBean data) {
                if (mCallBack != null) {
                    mCallBack.onClick(data);
                }
                // The callback runs before dismiss, so it sees the choice while the popup is still
                // showing. With no callback set, a click just closes the popup.
                dismiss();
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(mPopListAdapter);
    }

    /**
     * The list is handed to the adapter as it is.
     */
    public void setData(List<PopListBean> s) {
        mPopListAdapter.setData(s);
    }

    /**
     * Each string becomes an item whose id is its index as text, so {"Male","Female"} gives ids
     * "0" and "1". A null array returns early and leaves the current items in place.
     */
    public void setData(String[] s) {
        if (s == null) return;
        List<PopListBean> list = new ArrayList<>();
        for (int i = 0; i < s.length; i++) {
            PopListBean popListBean = new PopListBean();
            popListBean.setName(s[i]);
            popListBean.setId("" + i);
            list.add(popListBean);
        }
        mPopListAdapter.setData(list);
    }

    public void setCallBack(ICallBack callBack) {
        this.mCallBack = callBack;
    }

    private ICallBack mCallBack;

    public interface ICallBack {
        void onClick(PopListBean data);
    }

    @OnClick(R.id.cancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
        }
    }
}
