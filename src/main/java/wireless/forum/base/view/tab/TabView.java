/*
 * Wraps one inflated tab item view: an icon and a label that switch between selected and
 * unselected looks, plus the fragment class shown when the tab is picked. The item registers
 * itself as its own click listener and forwards clicks to an OnTabClickListener, which TabGroup
 * sets. Call setIconAndText before setChecked, since both icon states are read from the stored
 * bean. The fragment is created on first request and then reused.
 */
package wireless.forum.base.view.tab;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;
import wireless.forum.bean.SystemIconBean;
import wireless.forum.utils.SystemIconsUtil;

public class TabView implements View.OnClickListener {


    OnTabClickListener onTabClickListener;

    /**
     * TabGroup reads this when it fetches this tab's fragment.
     */
    public int position;


    public interface OnTabClickListener {
        void onTabClick(TabView tabView);
    }

    public boolean needLogin = false;

    private HashMap<String, String> extraMap = new HashMap<>();

    public void setExtraInfor(String key, String value) {
        extraMap.put(key, value);
    }

    @BindView(R.id.icon)
    FrescoImageView iconV;
    @BindView(R.id.text)
    TextView textV;
    View view;
    int selectedColor;
    int unselectedColor;
    Class<? extends Fragment> clazz;
    Fragment tabFragment;
    SystemIconBean bean;
    ViewGroup frameLayout;

    TabView(View view, Class<? extends Fragment> clazz, int position) {
        this.view = view;
        this.clazz = clazz;
        ButterKnife.bind(this, view);
        view.setOnClickListener(this);
        this.position = position;
        // Both colors come from SystemIconsUtil when a custom bar theme is on, and from fixed
        // defaults otherwise; a malformed custom string makes Color.parseColor throw.
        selectedColor = Color.parseColor(SystemIconsUtil.getInstance().isCustomize() ? SystemIconsUtil.getInstance().getCustomizeBarSelecteColor() : "#1890FF");
        unselectedColor = Color.parseColor(SystemIconsUtil.getInstance().isCustomize() ? SystemIconsUtil.getInstance().getCustomizeBarUnselecteColor() : "#7C7C7C");
        // Every tab starts in the unselected look until setChecked(true) is called.
        textV.setTextColor(unselectedColor);
        iconV.setVisibility(View.VISIBLE);
        textV.setVisibility(View.VISIBLE);
    }

    public void setIconAndText(SystemIconBean bean) {
        this.bean = bean;
        // An empty or null URL falls back to the bundled drawable resource; otherwise the remote
        // image loads with a transparent placeholder.
        if (TextUtils.isEmpty(bean.getUnSelectUrl())) {
            iconV.setImageResource(bean.getUnSelectRes());
        } else {
            iconV.loadView(bean.getUnSelectUrl(),R.color.transparent);
        }
        textV.setText(bean.getTitle());
    }

    public Fragment getFragment(int postion) {
        // Created once through the class's no-argument constructor and cached, so the argument is
        // not read and repeated calls return the same instance.
        if (tabFragment == null) {
            try {
                tabFragment = clazz.newInstance();
                Bundle bundle = tabFragment.getArguments();
                // Makes sure the fragment always has a non-null arguments Bundle.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                tabFragment.setArguments(bundle);
            } catch (Exception e) {
            }
        }
        return tabFragment;
    }

    public Class getFragmentClass() {
        return clazz;
    }


    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    @Override
    public void onClick(View v) {
        if (onTabClickListener != null) {
            onTabClickListener.onTabClick(this);
        }
    }

    /**
     * Picks the selected or unselected icon and color from the bean, using the same
     * URL-or-resource rule as setIconAndText.
     */
    public void setChecked(boolean check) {
        if (check) {
            if (TextUtils.isEmpty(bean.getSelectUrl())) {
                iconV.setImageResource(bean.getSelectRes());
            } else {
                iconV.loadView(bean.getSelectUrl(),R.color.transparent);
            }
            textV.setTextColor(selectedColor);
        } else {
            if (TextUtils.isEmpty(bean.getUnSelectUrl())) {
                iconV.setImageResource(bean.getUnSelectRes());
            } else {
                iconV.loadView(bean.getUnSelectUrl(),R.color.transparent);
            }
            textV.setTextColor(unselectedColor);
        }

    }

}
