/*
 * Lists the pictures of a fixed album two per row, loaded page by page. A DataPageAdapter fetches
 * each page with album_id "10". The data builder regroups the page's flat array into two-element
 * JSONArrays, which PicDataView renders. next() starts the first page load before the adapter is
 * attached to the list.
 */
package wireless.forum.index;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.net.Result;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.base.view.MagListView;
import wireless.forum.index.dataview.PicDataView;

public class PicListAcitity extends CzinfoBaseActivity {

  @BindView(R.id.listview)
  MagListView listV;

  DataPageAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.pic_list_activity);
    // The blank_for_statue view fills the status-bar area and is painted opaque black.
    findViewById(R.id.blank_for_statue).setBackgroundColor(0xff000000);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      //让应用主题内容占据状态栏
      getWindow().getDecorView().setSystemUiVisibility(
              View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                      | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    findViewById(R.id.blank_for_statue).setBackgroundColor(0xff000000);
    getNavigator().setTitle("新闻/标题");
    adapter = new DataPageAdapter(getActivity(), "http://demo.example/mag/info/v1/pics/albumDetail", JSONArray.class, PicDataView.class);
    adapter.param("album_id", "10");
    adapter.setDataBuilder(new DataPage.DataBuilder() {
      @Override
      public List buildList(Result result, int page) {
        List tempList = new ArrayList();
        // A failed page produces an empty list rather than null.
        if (result.success()) {
          JSONArray jas = result.getList();
          // group the items into rows of two
          int v = jas.size() / 2 + jas.size() % 2;
          // With 5 items, v is 2 + 1 = 3 rows: [0,1], [2,3] and [4], where the last row holds one
          // item.
          for (int i = 0; i < v; i++) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.add(SafeJsonUtil.getJSONObjectFromArray(jas, i * 2));
            if ((i * 2 + 1) < jas.size()) {
              jsonArray.add(SafeJsonUtil.getJSONObjectFromArray(jas, i * 2 + 1));
            }
            tempList.add(jsonArray);
          }
        }
        return tempList;
      }
    });

    adapter.next();
    listV.setAdapter(adapter);
  }
}
