/*
 * One collection tab: the title passed in its arguments picks the endpoint and item layout for a
 * paged list adapter, which loads its first page and fills the list view. Create it through
 * newInstance, so the arguments exist when onActivityCreated reads them.
 */
package wireless.forum.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.duohuo.core.adapter.DataPageAdapter;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class MyCollectListFragment extends Fragment {
  /**
   * Cached so that later onCreateView calls return the same inflated, already bound view instead
   * of inflating a new one.
   */
  private View view;
  @BindView(R.id.listview)
  MagListView listV;

  String tab;

  public static MyCollectListFragment newInstance(String tab) {
    Bundle bundle = new Bundle();
    bundle.putString("tab", tab);
    MyCollectListFragment fragment = new MyCollectListFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (view == null) {
      // Inflated with no parent, so the root's layout parameters are not resolved against
      // container.
      view = inflater.inflate(R.layout.fragment_cz_follow_list, null);
      ButterKnife.bind(this, view);
    }
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    tab = getArguments().getString("tab");
    DataPageAdapter pageAdapter;
    // "常州号", and any other title, falls through to the last branch.
    if("中吴网".equals(tab)){
      pageAdapter = new DataPageAdapter(getActivity(), "https://news-api.example/api/v1/user/favs", "my_collect_item");
    }else if("论坛".equals(tab)){
      pageAdapter = new DataPageAdapter(getActivity(), "https://forum-api.example/mag/user/v1/User/userCollectList", "dz_collect_item");
    }else{
      pageAdapter = new DataPageAdapter(getActivity(), "https://channel-api.example/api/user/collections", "my_czcollect_item");
    }
    // Starts loading the first page before the adapter is attached to the list.
    pageAdapter.next();

    listV.setAdapter(pageAdapter);
    listV.hideMoreView();
    listV.getEmptyView().setContentText("没有收藏的你，\n拿什么回忆过去？");
  }

}
