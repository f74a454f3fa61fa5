/*
 * A compound view that inflates its own layout into itself and shows a person's avatar, title and
 * summary from a BaseFollowBean, plus a selection mark. It keeps no selection state: setClicked
 * only shows or hides the mark. A tap on the avatar passes the current bean to the ICallBack that
 * was set, and the owner decides what follows.
 */
package wireless.forum.czinfo.person;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;
import wireless.forum.czinfo.bean.BaseFollowBean;

public class PersonItemView extends ConstraintLayout {

    private Context mContext;
    private BaseFollowBean mBean = null;
    @BindView(R.id.select)
    ImageView mSelectI;
    @BindView(R.id.head)
    FrescoImageView mHeadI;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.rank)
    TextView mRank;

    private ICallBack mCallBack;

    public PersonItemView(Context context) {
        this(context,null);
    }

    public PersonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the layout as children of this ConstraintLayout, so
        // the view itself is the root that ButterKnife binds.
        View root = LayoutInflater.from(mContext).inflate(R.layout.view_item_person, this);
        ButterKnife.bind(this, root);
    }

    public void setCallBack(ICallBack callBack) {
        mCallBack = callBack;
    }

    public void setViewWith(int with){

    }

    public void setData(BaseFollowBean bean) {
        mBean = bean;
        // bean must be non-null; its avatar is loaded with the image_def color as the placeholder.
        mHeadI.loadView(bean.getAvatar(), R.color.image_def, true);
        mName.setText(bean.getTitle());
        mRank.setText(bean.getSummary());
    }

    public void setClicked(boolean isClick) {
        // Uses GONE, not INVISIBLE, so an unselected row gives up the mark's space.
        mSelectI.setVisibility(isClick ? VISIBLE : GONE);
    }

    @OnClick(R.id.head)
    public void onViewClicked() {
        // With no callback set the tap is ignored; if setData has not run yet, the bean passed on
        // is null.
        if (mCallBack != null) {
            mCallBack.onClick(mBean);
        }
    }

    public interface ICallBack {
        void onClick(Object obj);
    }
}
