/*
 * A BaseFragment that adds no behaviour: onCreateView defers to the superclass, and
 * setFragmentTitle and refresh have no effect.
 */
package wireless.forum.forum.tab;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TabFragment extends BaseFragment {

    public TabFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    public void setFragmentTitle(int i, String s) {
        TextUtils.isEmpty(s);
    }

    @Override
    public void refresh() {

    }
}
