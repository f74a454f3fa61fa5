/*
 * The title bar of a screen. The bar is part of each screen's own layout (ids navigator_bar or
 * navi_bar for the bar, navi_back with icon_navi_back and navi_back_text, navi_title,
 * navi_action (image), navi_action_second (image), navi_action_text, navi_line); every view is
 * optional. Views are looked up on each call, so init may run before setContentView (as
 * OutHtmlWebActivity does); a back view present at init time closes the screen through
 * onBackPressed, unless the screen's own binding puts another listener on it later. An action
 * that is set becomes visible, except while hideAction is in force: showAction then reveals the
 * actions that were set.
 */
package wireless.forum.base.comp;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.Set;

import wireless.forum.R;

public class NavigatorBar {

    private final Activity activity;
    private final Set<Integer> actionIds = new LinkedHashSet<>();
    private boolean actionsHidden;

    public NavigatorBar(Activity activity) {
        this.activity = activity;
        View back = activity.findViewById(R.id.navi_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigatorBar.this.activity.onBackPressed();
                }
            });
        }
    }

    public static NavigatorBar init(Activity activity) {
        return new NavigatorBar(activity);
    }

    /** The bar itself: navigator_bar, else navi_bar; null when the layout has neither. */
    private View getBarView() {
        View bar = activity.findViewById(R.id.navigator_bar);
        return bar != null ? bar : activity.findViewById(R.id.navi_bar);
    }

    public void setVisibility(int visibility) {
        View bar = getBarView();
        if (bar != null) {
            bar.setVisibility(visibility);
        }
    }

    public void setTitle(CharSequence title) {
        TextView titleV = activity.findViewById(R.id.navi_title);
        if (titleV != null) {
            titleV.setText(title);
        }
    }

    public void setAction(int drawableRes, View.OnClickListener listener) {
        setImageAction(R.id.navi_action, drawableRes, listener);
    }

    public void setSecondAction(int drawableRes, View.OnClickListener listener) {
        setImageAction(R.id.navi_action_second, drawableRes, listener);
    }

    private void setImageAction(int viewId, int drawableRes, View.OnClickListener listener) {
        ImageView actionV = activity.findViewById(viewId);
        if (actionV != null) {
            actionV.setImageResource(drawableRes);
            actionV.setOnClickListener(listener);
            shown(actionV);
        }
    }

    public void setActionText(String text, View.OnClickListener listener) {
        TextView actionV = getNaviActionTextV();
        if (actionV != null) {
            actionV.setText(text);
            actionV.setOnClickListener(listener);
            shown(actionV);
        }
    }

    public TextView getNaviActionTextV() {
        return activity.findViewById(R.id.navi_action_text);
    }

    private void shown(View actionV) {
        actionIds.add(actionV.getId());
        actionV.setVisibility(actionsHidden ? View.GONE : View.VISIBLE);
    }

    /** Hides every action (image, second image and text) until showAction. */
    public void hideAction() {
        actionsHidden = true;
        for (int id : new int[]{R.id.navi_action, R.id.navi_action_second, R.id.navi_action_text}) {
            View v = activity.findViewById(id);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
    }

    public void showAction() {
        actionsHidden = false;
        for (int id : actionIds) {
            View v = activity.findViewById(id);
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }
}
