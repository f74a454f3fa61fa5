/*
 * Pages of the photo gallery: one fragment per picture, in list order, without titles. It is the
 * app's fragment pager adapter with no title list.
 */
package wireless.forum.index.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import wireless.forum.base.BaseFragmentPageAdapter;

public class PicFragmentAdapter extends BaseFragmentPageAdapter {

    public PicFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments, null);
    }
}
