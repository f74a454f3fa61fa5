/*
 * Screen that shows a paged list of recommended items, picking the video or the audio endpoint
 * from the intent's type extra.
 */
package wireless.forum.live.newlive;

import android.os.Bundle;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPageAdapter;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.base.view.MagListView;

public class RecommendListActivity extends CzinfoBaseActivity {

  @BindView(R.id.listview)
  MagListView listV;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recommend_list);
    initView();

  }

  private void initView() {
    setTitle("推荐列表");
    // A missing extra leaves type null, which keeps the video endpoint; only the exact string
    // ListenAudio switches to audio.
    String type = getIntent().getStringExtra("type");
    String url = "https://api.example/api/v1/video/lists";
    if ("ListenAudio".equals(type)) {
      url = "https://api.example/api/v1/audio/lists";
    }
    DataPageAdapter dataPageAdapter = new DataPageAdapter(getActivity(),
        url, JSONObject.class, RecommendListDataView.class);
    // The type is stored on the adapter so each row can read it back on click and choose video or
    // audio playback.
    dataPageAdapter.set("recommend_type",type);
    // next is called once here to start loading the first page.
    dataPageAdapter.next();
    listV.setAdapter(dataPageAdapter);
    listV.hideMoreView();
  }
}
