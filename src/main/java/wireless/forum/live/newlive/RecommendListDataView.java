/*
 * Row view for the recommend list: it sizes its thumbnail once when built, fills text and image
 * per item in bindView, and on click opens either a video screen or an audio player depending on
 * the type the activity stored on the adapter.
 */
package wireless.forum.live.newlive;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.index.AudioPlayActivity;
import wireless.forum.index.VideoList3Activity;

public class RecommendListDataView extends DataView<JSONObject> {
  @BindView(R.id.pic)
  FrescoImageView picV;
  @BindView(R.id.text)
  TextView textTv;
  @BindView(R.id.time)
  TextView timeTv;
  @BindView(R.id.source)
  TextView sourceT;

  public RecommendListDataView(Context context) {
    super(context);
    this.setView((ViewGroup) LayoutInflater.from(context).inflate(R.layout.recommend_list_dataview, null));
    // The width is a third of the screen after subtracting 30 dp, and the height keeps a 230:175
    // ratio; on a 1080 px screen at 3x density, (1080 - 90) / 3 = 330 px wide and 330 * 175 / 230
    // = 251 px high.
    int width = (IUtil.getDisplayWidth() - IUtil.dip2px(getContext(), 30)) / 3;
    ViewGroup.LayoutParams vLayoutParams = picV.getLayoutParams();
    vLayoutParams.height = (int) (width * 175D / 230D);
    vLayoutParams.width = width;
    picV.setLayoutParams(vLayoutParams);
  }

  @Override
  public void bindView(JSONObject object) {
    timeTv.setText(SafeJsonUtil.getString(object, "published_at_human"));
    // The source label is always hidden for these rows.
    sourceT.setVisibility(View.GONE);
    textTv.setText(SafeJsonUtil.getString(object, "title"));
    JSONArray thumbnails = SafeJsonUtil.getJSONArray(object, "thumbnails");
    // Only the first thumbnail is shown; any others in the array are ignored.
    JSONObject firstImge = SafeJsonUtil.getJSONObjectFromArray(thumbnails, 0);
    picV.setAnim(true);
    picV.loadView(SafeJsonUtil.getString(firstImge, "src"), R.color.image_def);
  }

  @OnClick(R.id.item_view)
  public void onViewClicked() {
    Object type = getAdapter().get("recommend_type");
    // Any type other than ListenAudio, including null, opens the video screen with just the
    // clicked item's id.
    if(!"ListenAudio".equals(type)){
      Intent intent = new Intent(getContext(),VideoList3Activity.class);
      intent.putExtra("id", SafeJsonUtil.getString(getData(),"id"));
      getContext().startActivity(intent);
    }else{
      Intent audioplay = new Intent(getContext(), AudioPlayActivity.class);
      audioplay.putExtra("id", "recommend");
      audioplay.putExtra("newtype", 2);
      audioplay.putExtra("index", getPosition());
      // For audio, every item the adapter currently holds is copied into one JSON array string,
      // and index marks the clicked row within it, so the player receives the whole loaded list.
      JSONArray array = new JSONArray();
      for (int i = 0; i < getAdapter().getCount(); i++) {
        // This cast requires every adapter value to be a TypeBean.
        Object jsonObject = ((TypeBean) getAdapter().getValues().get(i)).getData();
        array.add(jsonObject);
      }
      audioplay.putExtra("audioArray", array.toString());
      getContext().startActivity(audioplay);
    }

  }
}
