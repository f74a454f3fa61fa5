/*
 * Builds a tab bar inside the activity's R.id.tabs LinearLayout and switches which fragment is
 * shown in R.id.content_frame. Each added tab or custom view becomes an equal-width child of the
 * bar. Clicks on a TabView come back here through onTabClick, which hides the old tab's fragment,
 * adds or shows the new one, and swaps the checked looks. currentTabView is the shared state that
 * tracks the selected tab, and an outer listener is told after each switch.
 */
package wireless.forum.base.view.tab;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import wireless.forum.R;
import wireless.forum.bean.SystemIconBean;

public class TabGroup implements TabView.OnTabClickListener {

    FragmentActivity activity;
    @BindView(R.id.tabs)
    LinearLayout tabsV;
    TabView.OnTabClickListener onTabClickListener;
    TabView currentTabView;
    LayoutInflater inflater;

    public TabView getCurrentTabView() {
        return currentTabView;
    }

    public TabGroup(FragmentActivity activity) {
        this.activity = activity;
        // Binds tabsV from the activity's view tree, so the activity's layout must already be set
        // and must contain R.id.tabs, or the binding throws.
        ButterKnife.bind(this, activity);
        inflater = LayoutInflater.from(activity);
    }

    /**
     * The position is stored on the TabView only; it is not checked against the child index that
     * setCheck uses.
     */
    public TabView addTab(int postion, SystemIconBean bean, Class<? extends Fragment> clazz) {
        View view = inflater.inflate(R.layout.index_tab_item, null);

        TabView tabView = new TabView(view, clazz, postion);
        tabView.setIconAndText(bean);
        tabView.setOnTabClickListener(this);
        addToTabs(view);
        return tabView;
    }

    /**
     * The index counts every child of tabsV, custom views included: after addTab, addCustomView,
     * addTab, the second tab is child 2. performClick goes through TabView.onClick into
     * onTabClick.
     */
    public void setCheck(int postion) {
        tabsV.getChildAt(postion).performClick();
    }

    public void addCustomView(View view) {
        addToTabs(view);
    }

    private void addToTabs(View view) {
        // Width 0 with weight 1 splits the bar evenly, so five children each take a fifth.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        tabsV.addView(view, layoutParams);
    }


    private TabView msgTab;

    public void setMsgTab(TabView msgTabView) {
        msgTab = msgTabView;
    }

    @Override
    public void onTabClick(TabView tabView) {
        // Clicking the tab that is already selected does nothing.
        if (tabView != currentTabView) {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            if (currentTabView != null) {
                currentTabView.setChecked(false);
                ft.hide(currentTabView.getFragment(tabView.position));
            }
            if (!tabView.getFragment(tabView.position).isAdded()) {
                ft.add(R.id.content_frame, tabView.getFragment(tabView.position)).commitAllowingStateLoss();
                // add the fragment
            } else {
                ft.show(tabView.getFragment(tabView.position)).commitAllowingStateLoss();
            }
            // Runs the commit at once, so the fragment is attached before currentTabView changes
            // and the listener is told.
            activity.getSupportFragmentManager().executePendingTransactions();
            currentTabView = tabView;
            tabView.setChecked(true);
            if (onTabClickListener != null) {
                onTabClickListener.onTabClick(tabView);
            }
        }
    }

    //某些情况下，需要清除Fragment
    public void removeFragment() {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // Removes every fragment the manager holds, not only tab fragments, in one transaction.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            ft.remove(fragment);
        }
        ft.commitAllowingStateLoss();
    }


    public void setOnTabClickListener(TabView.OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }
}
