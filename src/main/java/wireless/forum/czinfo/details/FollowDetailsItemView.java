/*
 * Renders one timeline entry as a row with a thumbnail, a title and an author-and-date line,
 * filling the views from the entry's JSON in bindView.
 */
package wireless.forum.czinfo.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class FollowDetailsItemView extends DataView<JSONObject> {


    @BindView(R.id.img)
    FrescoImageView img;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;

    public FollowDetailsItemView(Context context) {
        super(context);
        setView((ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_follow_details_view, null));
    }

    @Override
    public void bindView(JSONObject json) {
        if (json == null)
            return;
        JSONArray array = json.getJSONArray("thumbnails");
        // Only the first thumbnail's src is loaded; an entry without thumbnails skips loading.
        if (array != null && array.size()>0) {
            JSONObject imgJson = array.getJSONObject(0);
            img.loadView(imgJson.getString("src"), R.color.image_def, false);
        }
        title.setText(json.getString("title"));
        // Author and publish time are joined by one space; a missing key is printed as the text
        // null.
        content.setText(json.getString("author") + " " + json.getString("published_at"));
    }
}
