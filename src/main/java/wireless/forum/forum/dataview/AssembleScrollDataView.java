/*
 * Renders a horizontal row of labels from a mixed list: String entries become image badges loaded
 * from a URL, and TagBean entries become text chips with a leading icon and a click action. Child
 * views of the label box are reused across bindView calls: existing children are rebound in list
 * order, missing ones are inflated and appended, and extra ones are hidden rather than removed.
 * The constructor's type picks one fixed height that is applied to every picture and name.
 * Clicking a location chip opens ChatMapActivity with the tag's coordinates; any other chip goes
 * through UrlScheme with the tag's link.
 */
package wireless.forum.forum.dataview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.TagBean;

import wireless.forum.R;
import wireless.forum.base.uitl.FrescoResizeUtil;
import wireless.forum.forum.ChatMapActivity;

public class AssembleScrollDataView extends DataView<List<? extends Object>> {

    /**
     * Style codes for the three-argument constructor; only the row height depends on them, and
     * FLOW_WHITE and FLOW_BLACK both give 20dp.
     */
    public static final int NORMAL = 1;
    public static final int FLOW_WHITE = 2;
    public static final int FLOW_BLACK = 3;

    @BindView(R.id.label_box)
    LinearLayout labelBoxV;

    @BindView(R.id.shadow_right)
    View shadowRightV;

    @BindView(R.id.assemble_box)
    View assembleBoxV;


    private LayoutInflater mLayoutInflater;
    /**
     * Pixel height written into each picture's or name's layout params; it is fixed once in the
     * constructor, for example 26dp for NORMAL.
     */
    private int height;

    public AssembleScrollDataView(Context context, View view) {
        this(context, view, NORMAL);
    }

    /**
     * Any type other than FLOW_WHITE or FLOW_BLACK, including unknown values, falls to the 26dp
     * branch.
     */
    public AssembleScrollDataView(Context context, View view, int type) {
        super(context, view);
        mLayoutInflater = LayoutInflater.from(context);
        if (type == FLOW_WHITE) {
            height = IUtil.dip2px(context, 20);
        } else if (type == FLOW_BLACK) {
            height = IUtil.dip2px(context, 20);
        } else {
            height = IUtil.dip2px(context, 26);
        }
    }

    @Override
    public void bindView(List<? extends Object> list) {
        // A null or empty list hides the whole box and returns early, leaving the label children
        // in place for reuse by a later non-empty bind.
        if (list == null || list.size() == 0) {
            assembleBoxV.setVisibility(View.GONE);
            return;
        }

        assembleBoxV.setVisibility(View.VISIBLE);


        for (int i = 0; i < list.size(); i++) {
            View itemV;
            // Children are reused by index: with 3 existing children and a 5-item list, children 0
            // to 2 are rebound and two new ones are inflated and appended.
            if (i < labelBoxV.getChildCount()) {
                itemV = labelBoxV.getChildAt(i);
            } else {
                // Inflated without a parent and then appended with addView, so the child's index
                // always matches its list position.
                itemV = mLayoutInflater.inflate(R.layout.data_view_assemble_scroll, null);
                labelBoxV.addView(itemV);
            }
            // A reused child may have been hidden as surplus by an earlier, longer bind, so it is
            // shown again here.
            itemV.setVisibility(View.VISIBLE);


            FrescoImageView picV = itemV.findViewById(R.id.pic);
            TextView nameV = itemV.findViewById(R.id.name);
            Object item = list.get(i);
            if (item instanceof String) {
                picV.setVisibility(View.VISIBLE);
                nameV.setVisibility(View.GONE);

                ViewGroup.LayoutParams picP = picV.getLayoutParams();
                picP.height = height;
                picV.setLayoutParams(picP);

                FrescoResizeUtil.loadPic(picV, API.fixUrl((String) list.get(i)));
                // A reused child may still carry a TagBean click handler from an earlier bind, so
                // image badges clear it explicitly.
                itemV.setOnClickListener(null);
                continue;
            }

            // Entries that are neither String nor TagBean are skipped without touching this
            // child's picture, text or listener.
            if (!(item instanceof TagBean)) {
                continue;
            }

            picV.setVisibility(View.GONE);
            nameV.setVisibility(View.VISIBLE);


            TagBean tagBean = (TagBean) item;
            // Only these three tag types set a left icon; other types clear the TextView's
            // compound drawables.
            if (tagBean.getType() == TagBean.TYPE_CIRCLE_NAME) {
                setDrawableLeft(nameV, R.drawable.share_icon_source);
            } else if (tagBean.getType() == TagBean.TYPE_CIRCLE_LOCATION) {
                setDrawableLeft(nameV, R.drawable.icon_share_post_location_f);
            } else if (tagBean.getType() == TagBean.TYPE_CIRCLE_COLLECTION) {
                setDrawableLeft(nameV, R.drawable.icon_informationlist_collection);
            } else {
                nameV.setCompoundDrawables(null, null, null, null);
            }

            ViewGroup.LayoutParams lp = nameV.getLayoutParams();
            lp.height = height;
            nameV.setLayoutParams(lp);

            nameV.setText(tagBean.getName());
            // The bean is stored on the view so the listener reads the tag bound to this view at
            // click time.
            itemV.setTag(tagBean);
            itemV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TagBean tag = (TagBean) view.getTag();
                    if (tag.getType() == TagBean.TYPE_CIRCLE_LOCATION) {
                        Intent intent = new Intent(context, ChatMapActivity.class);
                        // Latitude and longitude are converted with SafeJsonUtil.getDouble before
                        // being passed as double extras, together with the name as the title.
                        intent.putExtra("latitude", SafeJsonUtil.getDouble(tag.getLat()));
                        intent.putExtra("longitude", SafeJsonUtil.getDouble(tag.getLng()));
                        intent.putExtra("title", tag.getName());
                        intent.putExtra("isWatching", true);
                        context.startActivity(intent);
                    } else {
                        UrlScheme.toUrl(context, tag.getLink());
                    }
                }
            });
        }


        // Children left over from a longer earlier list are hidden, not removed; with 5 children
        // and a 3-item list, indices 3 and 4 are hidden.
        for (int i = list.size(); i < labelBoxV.getChildCount(); i++) {
            labelBoxV.getChildAt(i).setVisibility(View.GONE);
        }

    }

    /**
     * Sets a 12dp square icon to the left of the text. setCompoundDrawables uses the drawable's
     * bounds as given, so setBounds must run before it.
     */
    private void setDrawableLeft(TextView textView, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        drawable.setBounds(0, 0, IUtil.dip2px(context, 12), IUtil.dip2px(context, 12));
        textView.setCompoundDrawables(drawable, null, null, null);
    }
}
