/*
 * Pager adapter of the user home tabs: one page per fragment, untitled (the tab strip draws its
 * own titles from the tab list).
 */
package wireless.forum.forum.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import wireless.forum.base.BaseFragmentPageAdapter;

public class UserHomeFragmentAdapter extends BaseFragmentPageAdapter {

    public UserHomeFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments, null);
    }
}
