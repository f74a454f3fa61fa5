/*
 * Base fragment for one-time lazy loading: lazyLoad runs once, at the first moment the view has
 * been created and the fragment has been marked visible to the user, whichever of those two
 * happens last. Subclasses override lazyLoad, refresh and the two adapter getters, and an optional
 * OnUserVisibleHint listener is told of every visibility change.
 */
package wireless.forum.forum.tab;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;

import wireless.forum.base.adapter.DataPageRecycleAdapter;

public class BaseFragment extends Fragment {
    private boolean isViewCreated = false;
    private boolean isFirstLoad = true;
    private boolean isVisibleToUser = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        onLazyLoad();
    }

    /**
     * The default is null, so callers must handle a fragment without an adapter.
     */
    public DataPageAdapter getAdapter() {
        return null;
    }

    public DataPageRecycleAdapter getDataPageRecycleAdapter() {
        return null;
    }


    private void onLazyLoad() {
        // Example: setUserVisibleHint(true) arrives before onViewCreated, so nothing loads;
        // onViewCreated then passes all three checks and loads. isFirstLoad is cleared before
        // lazyLoad, so later visibility changes never reload.
        if (isVisibleToUser && isViewCreated && isFirstLoad) {
            isFirstLoad = false;
            lazyLoad();
        }
    }

    protected void lazyLoad() {
    }

    public void showToast(String msg) {
        Ioc.get(IDialog.class).showToastShort(getContext(), msg);
    }

    public void refresh() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        onLazyLoad();
        // The listener is called on every change, including when the fragment becomes hidden.
        if (onUserVisibleHint != null) {
            onUserVisibleHint.onUserVisibleHint(isVisibleToUser);
        }
    }

    OnUserVisibleHint onUserVisibleHint;

    public void setOnUserVisibleHint(OnUserVisibleHint onUserVisibleHint) {
        this.onUserVisibleHint = onUserVisibleHint;
    }

    public interface OnUserVisibleHint {
        public void onUserVisibleHint(boolean isVisibleToUser);
    }

}
