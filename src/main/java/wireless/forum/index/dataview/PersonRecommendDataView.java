/*
 * Shows two head images. bindView ignores the data it receives and loads the same fixed image
 * address into both views, so every item bound here looks the same.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class PersonRecommendDataView extends DataView<JSONObject> {

    @BindView(R.id.head1)
    FrescoImageView firstHeadV;
    @BindView(R.id.head2)
    FrescoImageView secondHeadV;

    public PersonRecommendDataView(Context context) {
        super(context);
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.person_recommend_dataview, null);
        setView(view);
    }

    @Override
    public void bindView(JSONObject data) {
        firstHeadV.loadView("http://images.example/pic/20200225/qi_niu_1582613554820_15_360_54.jpg", R.color.image_def,true);
        secondHeadV.loadView("http://images.example/pic/20200225/qi_niu_1582613554820_15_360_54.jpg", R.color.image_def,true);
    }
}
