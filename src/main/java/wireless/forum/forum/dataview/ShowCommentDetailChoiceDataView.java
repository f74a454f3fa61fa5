/*
 * Reuses the item_show_comment_choice layout for a reply list in which only the order tab can be
 * used. The constructor hides the poster and hot controls, bindView shows or hides the bar and
 * sets the header hint, and onSeclectOrder flips the sort direction and reports it through the
 * optional CommentChoiceCallback. The constructor touches posterV and hotV right after setView, so
 * those fields must already be bound by then.
 */
package wireless.forum.forum.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;

import wireless.forum.R;
import wireless.forum.utils.SystemIconsUtil;

public class ShowCommentDetailChoiceDataView extends DataView {

    @BindView(R.id.poster)
    TextView posterV;
    @BindView(R.id.hot)
    TextView hotV;
    @BindView(R.id.order)
    TextView orderV;
    @BindView(R.id.hotline)
    View hotlineV;
    @BindView(R.id.orderline)
    View orderlineV;
    @BindColor(R.color.grey_light)
    int grey_light;
    @BindColor(R.color.grey_dark)
    int grey_dark;
    @BindView(R.id.ordericon)
    ImageView ordericonV;
    @BindView(R.id.hoticon)
    ImageView hoticonV;
    @BindView(R.id.comment_hint)
    TextView commentHintV;

    boolean posterOnly = false;
    boolean isHot = false;
    boolean isAsc = true;

    int link;
    CommentChoiceCallback commentChoiceCallback;

    public ShowCommentDetailChoiceDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.item_show_comment_choice, null);
        setView(view);
        link = SystemIconsUtil.getInstance().getMainColorInt(context);
        // INVISIBLE rather than GONE keeps the space of these controls in the shared layout.
        posterV.setVisibility(View.INVISIBLE);
        hotV.setVisibility(View.INVISIBLE);
    }

    @Override
    public void bindView(Object obj) {
        if (obj == null) {
            getRootView().findViewById(R.id.choicelayout).setVisibility(View.GONE);
        } else {
            getRootView().findViewById(R.id.choicelayout).setVisibility(View.VISIBLE);

        }
        // The hint text is set on every bind, including when the bar is hidden.
        commentHintV.setText("I 全部回复");
    }

    @OnClick(R.id.orderlayout)
    public void onSeclectOrder() {
        // Each tap flips isAsc; from the initial true, the first tap sets false, shows "最新" with
        // icon_down_f and reports order(false).
        isAsc = !isAsc;
        orderlineV.setVisibility(View.VISIBLE);
        orderV.setTextColor(grey_dark);
        orderV.setText(!isAsc ? "最新" : "最早");
        ordericonV.setImageResource(!isAsc ? R.drawable.icon_down_f : R.drawable.icon_up_f);

        hotlineV.setVisibility(View.INVISIBLE);
        hotV.setTextColor(grey_light);
        isHot = false;
        if (commentChoiceCallback != null) {
            this.commentChoiceCallback.order(isAsc);
        }
    }

    public void setCommentChoiceCallback(CommentChoiceCallback commentChoiceCallback) {
        this.commentChoiceCallback = commentChoiceCallback;
    }

    /**
     * Same shape as ShowCommentChoiceDataView's callback but a separate type; only order is called
     * from this class.
     */
    public interface CommentChoiceCallback {
        void isPoster(boolean poster);

        void isHot(boolean hot);

        void order(boolean order);
    }

}
