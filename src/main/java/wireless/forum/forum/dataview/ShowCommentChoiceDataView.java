/*
 * Drives the filter bar above a comment list: a poster-only toggle and two mutually exclusive sort
 * tabs, hot and order, where the order tab flips direction on each tap. Each click updates the
 * tab's underline, text color, label and icon using the grey colors bound from resources, changes
 * the state fields and then reports the choice through the optional CommentChoiceCallback.
 * bindView only controls whether the whole bar is visible, and it hides the poster toggle when the
 * bound object's string form is "video".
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

public class ShowCommentChoiceDataView extends DataView {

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

    /**
     * Selection state shared by the click handlers; isAsc starts true, so the first order tap
     * reports false.
     */
    boolean posterOnly = false;
    boolean isHot = false;
    boolean isAsc = true;

    /**
     * The main color from SystemIconsUtil, read in the one-argument constructor; it stays 0 when
     * the two-argument constructor is used.
     */
    int link;
    CommentChoiceCallback commentChoiceCallback;

    public ShowCommentChoiceDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.item_show_comment_choice, null);
        setView(view);
        link = SystemIconsUtil.getInstance().getMainColorInt(context);
    }

    /**
     * Wraps an existing view instead of inflating item_show_comment_choice, and does not set link.
     */
    public ShowCommentChoiceDataView(Context context,View view) {
        super(context,view);
    }

    @Override
    public void bindView(Object obj) {
        if (obj == null) {
            // A null object hides the whole choice layout.
            getRootView().findViewById(R.id.choicelayout).setVisibility(View.GONE);
        } else {
            getRootView().findViewById(R.id.choicelayout).setVisibility(View.VISIBLE);
            // The match uses toString, so any object whose string form is "video" hides the poster
            // toggle; INVISIBLE keeps its space, and a later bind with another value does not make
            // it visible again here.
            if (obj.toString().equals("video")) {
                getRootView().findViewById(R.id.poster).setVisibility(View.INVISIBLE);
            }
        }
    }


    @OnClick(R.id.poster)
    public void onSelectPoster() {
        // Each tap toggles poster-only: dark text and border mark it on, light marks it off, and
        // the new value goes to isPoster.
        posterOnly = !posterOnly;
        posterV.setTextColor(posterOnly ? grey_dark : grey_light);
        posterV.setBackgroundResource(posterOnly ? R.drawable.btn_rectangle_grey_dark_border : R.drawable.btn_rectangle_grey_border);
        if (commentChoiceCallback != null) {
            this.commentChoiceCallback.isPoster(posterOnly);
        }
    }

    @OnClick(R.id.hotlayout)
    public void onSelectHot() {
        // Selecting hot greys out the order tab, resets its label and icon, and sets isAsc to
        // false, so the next order tap flips it to true and reports order(true).
        hotlineV.setVisibility(View.VISIBLE);
        hotV.setTextColor(grey_dark);

        orderlineV.setVisibility(View.INVISIBLE);
        orderV.setTextColor(grey_light);
        orderV.setText("最早");
        ordericonV.setImageResource(R.drawable.icon_down_n);
        isAsc = false;
        isHot = true;
        if (commentChoiceCallback != null) {
            // The callback gets the isHot field, which this handler sets to true.
            this.commentChoiceCallback.isHot(isHot);
        }
    }

    @OnClick(R.id.orderlayout)
    public void onSeclectOrder() {
        // Each tap flips the direction; e.g. from the initial true, the first tap sets isAsc
        // false, shows the "最新" label with icon_up_f and reports order(false).
        isAsc = !isAsc;
        orderlineV.setVisibility(View.VISIBLE);
        orderV.setTextColor(grey_dark);
        orderV.setText(!isAsc ? "最新" : "最早");
        ordericonV.setImageResource(!isAsc ? R.drawable.icon_up_f : R.drawable.icon_down_f);

        hotlineV.setVisibility(View.INVISIBLE);
        hotV.setTextColor(grey_light);
        isHot = false;
        if (commentChoiceCallback != null) {
            this.commentChoiceCallback.order(isAsc);
        }
    }

    /**
     * Forces ascending order and reports it, where onSeclectOrder flips the direction instead. It
     * returns early while hotlineV or hotV is null, i.e. before binding or after unbind.
     */
    public void selecttOrder() {
        if (hotlineV == null||hotV == null){
            return;
        }
        isAsc = true;
        orderlineV.setVisibility(View.VISIBLE);
        orderV.setTextColor(grey_dark);
        orderV.setText(!isAsc ? "最新" : "最早");
        ordericonV.setImageResource(!isAsc ? R.drawable.icon_up_f : R.drawable.icon_down_f);

        hotlineV.setVisibility(View.INVISIBLE);
        hotV.setTextColor(grey_light);
        isHot = false;
        if (commentChoiceCallback != null) {
            this.commentChoiceCallback.order(isAsc);
        }
    }
    /**
     * Passing null stops notifications, since every handler checks for null before calling.
     */
    public void setCommentChoiceCallback(CommentChoiceCallback commentChoiceCallback) {
        this.commentChoiceCallback = commentChoiceCallback;
    }

    /**
     * Receives the bar's selections; order is passed the isAsc value.
     */
    public interface CommentChoiceCallback {
        void isPoster(boolean poster);

        void isHot(boolean hot);

        void order(boolean order);
    }
}
