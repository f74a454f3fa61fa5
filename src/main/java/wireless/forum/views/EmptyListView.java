/*
 * Shows a placeholder for an empty list: one image, one message and one button, picked from a
 * fixed table of five states. The caller selects a state with setViewType, and the button reports
 * that same state through ICallBack. While the view is detached from a window, the state can also
 * be switched automatically. When the window becomes visible and there is no network, the view
 * flips to the no-network state by itself.
 */
package wireless.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.player.aliyunplayer.util.NetWatchdog;

import java.util.ArrayList;
import java.util.List;

import wireless.forum.R;

public class EmptyListView extends LinearLayout {

    @BindView(R.id.empty_image)
    ImageView mEmptyImage;
    @BindView(R.id.empty_text)
    TextView mEmptyText;
    @BindView(R.id.empty_button)
    TextView mEmptyButton;

    /**
     * Null until setCallBack is called; button clicks are silently ignored while it is null.
     */
    ICallBack mCallBack;

    /**
     * Indexed directly by the EmptyViewType constants, so the order of the adds in initData must
     * match those constant values.
     */
    List<EmptyViewBean> mList;

    /**
     * The last index passed to setViewType, starting at NO_DATA; it is the value handed to the
     * callback on a click.
     */
    int mCurrentViewType = 0;


    public interface ICallBack {
        void onClick(int isType);
    }


    public EmptyListView(Context context) {
        this(context, null);
    }

    public EmptyListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children to this LinearLayout. Binding
        // must come before setViewType, because bindView writes to the bound fields.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_list_empty, this);
        ButterKnife.bind(this, view);
        initData();
        setViewType(mCurrentViewType);
    }

    private void initData() {
        // Reusing and clearing the list keeps repeated calls from appending duplicate entries.
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }
        mList.add(new EmptyViewBean(R.drawable.icon_empty_nodata, "还没有数据，先逛逛别的吧", "逛一逛"));
        mList.add(new EmptyViewBean(R.drawable.icon_empty_timeout, "查询超时！", "刷 新"));
        mList.add(new EmptyViewBean(R.drawable.icon_empty_nowifi, "网络短路！", "刷 新"));
        // NO_COMMON has an empty button label, so the button stays visible but blank unless
        // setBtnGone is called.
        mList.add(new EmptyViewBean(R.drawable.icon_empty_nocommon, "暂时没有人写过评价呢", ""));
        mList.add(new EmptyViewBean(R.drawable.icon_empty_nosearch, "换个关键词试试", "返回"));
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // 0 is View.VISIBLE. Each time the window becomes visible with no network, this overrides
        // whatever type the caller set.
        if (visibility == 0) {
            if (!NetWatchdog.hasNet(getContext())) {
                setViewType(EmptyViewType.NO_WIFI);
            }
        }

    }

    /**
     * 设置布局类型
     */
    public void setViewType(int isType) {
        // The index is stored even when it is out of range. For example, setViewType(7) leaves the
        // display unchanged, but a later click reports 7.
        mCurrentViewType = isType;
        if (mList != null && mList.size() > isType) {
            EmptyViewBean emptyViewBean = mList.get(isType);
            bindView(emptyViewBean.getImgRes(), emptyViewBean.getContent(), emptyViewBean.getBtn());
        }
    }

    public void setCallBack(ICallBack callBack) {
        mCallBack = callBack;
    }

    public void setContentText(String text) {
        // Always edits the NO_DATA entry, whatever the current type, so a later
        // setViewType(NO_DATA) keeps the custom text. The visible text changes immediately either
        // way.
        EmptyViewBean emptyViewBean = mList.get(EmptyViewType.NO_DATA);
        emptyViewBean.setContent(text);
        mEmptyText.setText(text);
    }

    public void setBtnGone() {
        mEmptyButton.setVisibility(GONE);
    }

    @OnClick(R.id.empty_button)
    public void onViewClicked() {
        if (mCallBack != null) {
            mCallBack.onClick(mCurrentViewType);
        }
    }


    private void bindView(int imgRes, String content, String btn) {
        // A resource id of 0 or less keeps the image already shown.
        if (imgRes > 0) {
            mEmptyImage.setImageResource(imgRes);
        }
        mEmptyText.setText(content);
        mEmptyButton.setText(btn);

    }

    /**
     * The values double as positions in mList, 0 through 4.
     */
    public interface EmptyViewType {
        int NO_DATA = 0;  // 没有数据
        int TIME_OUT = 1;  // 加载超时
        int NO_WIFI = 2;  // 网络不可用
        int NO_COMMON = 3;         //暂时没有评论呢
        int NO_SEARCH = 4;  // 搜索不到
    }

    private class EmptyViewBean {
        int imgRes;
        String content;
        String btn;

        public EmptyViewBean(int imgRes, String content, String btn) {
            this.imgRes = imgRes;
            this.content = content;
            this.btn = btn;
        }

        public int getImgRes() {
            return imgRes;
        }

        public void setImgRes(int imgRes) {
            this.imgRes = imgRes;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getBtn() {
            return btn;
        }

        public void setBtn(String btn) {
            this.btn = btn;
        }
    }


}
