/*
 * Shows one home-page column as a paged list of cards in several layouts. onActivityCreated reads
 * the column id, tab index and category list from the fragment arguments, and can render the whole
 * view in greyscale. It then builds a DataPageAdapter whose data builder turns each item's
 * item_template into a view type, dropping items it cannot place. If the column has categories, a
 * selector header is added; choosing one changes the category_id parameter and reloads the list.
 * onCreateView must run first, because it binds listV.
 */
package wireless.forum.index.fragment;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.net.Result;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;
import wireless.forum.index.dataview.TypeSelectDataView;
import wireless.forum.index.model.CircleItem;
import wireless.forum.index.model.IndexColumnBean;
import wireless.forum.listener.HomeScrollListener;
import wireless.forum.utils.AdverteUtils;
import wireless.forum.utils.SystemIconsUtil;

public class RecommendFragment extends Fragment {

    private View view;

    /**
     * Set by RecommendFragment_ViewBinding during ButterKnife.bind in onCreateView, and null
     * before that.
     */
    @BindView(R.id.listview)
    MagListView listV;
    DataPageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.index_recommend_fragment, null);
        // Binding here fills listV, which onActivityCreated uses, so the bind must happen before
        // that callback.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment must be created with an arguments bundle; if there is none, this line
        // throws. The "id" value goes into the column URL.
        final String id = getArguments().getString("id");
        // Greyscale applies only to the tab whose "index" argument is "0", and only when
        // SystemIconsUtil reports that greying is on.
        boolean greyable = "0".equals(getArguments().getString("index")) && SystemIconsUtil.getInstance().isGreyable();
        if (greyable) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            // Setting saturation to 0 turns every colour to grey. Putting the filter on the paint
            // of a hardware layer applies it to the whole view tree when the layer is composited.
            cm.setSaturation(0);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(f);
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }

        // A JSON string of categories, parsed below after the first page has been requested.
        String categories = getArguments().getString("categories");
        DataPageAdapter adapter = new DataPageAdapter(getActivity(), String.format("https://news.example/api/v1/homepage/column/%s", id), "circle_item");
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int page) {
                JSONArray jsonArray = result.getList();

                JSONArray objectsArray = new JSONArray();
                for (int i = 0; i< jsonArray.size();i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    SafeJsonUtil.getString(jsonObject, "item_template");
                    // Every item gets the module name, including items that are later dropped for
                    // having no type.
                    jsonObject.put("_moduleName", "recommend");
                    // The template name picks the view type, for example "right_img" becomes
                    // "single_pic_info". An item with no item_template, or with a template not
                    // listed here, gets no _type and is left out below.
                    if (jsonObject.containsKey("item_template")) {
                        if ("big_img".equals(SafeJsonUtil.getString(jsonObject, "item_template"))) {
                            jsonObject.put("_type", "big_pic_info");
                        } else if ("no_img".equals(SafeJsonUtil.getString(jsonObject, "item_template"))) {
                            jsonObject.put("_type", "text_info");
                        } else if ("icon_list".equals(SafeJsonUtil.getString(jsonObject, "item_template"))) {
                            jsonObject.put("_type", "icons");
                        } else if ("right_img".equals(SafeJsonUtil.getString(jsonObject, "item_template"))) {
                            jsonObject.put("_type", "single_pic_info");
                        } else if ("three_imgs".equals(SafeJsonUtil.getString(jsonObject, "item_template"))) {
                            jsonObject.put("_type", "three_pic_info");
                        } else if ("carousel".equals(SafeJsonUtil.getString(jsonObject, "item_template"))) {
                            jsonObject.put("_type", "cz_pic_slide");
                        } else if ("people_list".equals(SafeJsonUtil.getString(jsonObject, "item_template"))) {
                            jsonObject.put("_type", "people_list");
                        } else if ("card_list".equals(SafeJsonUtil.getString(jsonObject, "item_template"))) {
                            jsonObject.put("_type", "card_list");
                        } else if ("czh_list".equals(SafeJsonUtil.getString(jsonObject, "item_template"))) {
                            jsonObject.put("_type", "cz_recommend_list");
                        } else if ("notice_list".equals(SafeJsonUtil.getString(jsonObject, "item_template"))) {
                            jsonObject.put("_type", "cz_earlier_item");
                        } else if ("special_exp".equals(SafeJsonUtil.getString(jsonObject, "item_template"))) {
                            jsonObject.put("_type", "cz_special_list");
                        } else if ("ad_position".equals(SafeJsonUtil.getString(jsonObject, "item_template"))) {

                            // Reads the ad slot key with a dotted path into ad_config, then takes
                            // the first advInfo entry from the ad data that AdverteUtils holds for
                            // that key.
                            String ad_position_key = SafeJsonUtil.getString(jsonObject, "ad_config.ad_position_key");
                            JSONObject ad = SafeJsonUtil.getJSONObjectFromArray(SafeJsonUtil.getJSONArray(AdverteUtils.getInstance().getAdData(ad_position_key), "advInfo"), 0);

                            // If there is no ad for the slot, the item is skipped entirely, so an
                            // empty ad card is never shown.
                            if(ad == null || ad.isEmpty()){
                                continue;
                            }
                            jsonObject.put("_type", "ad");

                        }else if("toutiao_list".equals(SafeJsonUtil.getString(jsonObject, "item_template"))){
                            jsonObject.put("_type", "toutiao_list");
                        }
                    }

                    // Only items that were given a _type reach the list.
                    if(jsonObject.containsKey("_type")) {
                        objectsArray.add(jsonObject);

                    }

                }
                // The filtered array is serialized and parsed again so that TypeBean can build
                // CircleItem objects from it.
                return TypeBean.parseList(objectsArray.toJSONString(), CircleItem.class);
            }
        });
        // Requests the first page before the adapter is attached to the list.
        adapter.next();
        List<IndexColumnBean.CategoriesBean> categoriesBeans = SafeJsonUtil.parseList(categories, IndexColumnBean.CategoriesBean.class);
        // The header appears only when at least one category exists. A default entry with an empty
        // id is put first, so choosing it sends an empty category_id.
        if(categoriesBeans.size()>0){
            IndexColumnBean.CategoriesBean def = new IndexColumnBean.CategoriesBean();
            def.setTitle("全部");
            def.setId("");
            categoriesBeans.add(0, def);
            TypeSelectDataView typeSelectDataView = new TypeSelectDataView(getContext());
            typeSelectDataView.setData(categoriesBeans);
            listV.addHeaderView(typeSelectDataView.getRootView());
            typeSelectDataView.setOnSelectCallback(new TypeSelectDataView.OnSelectCallback() {
                @Override
                public void onSelect(IndexColumnBean.CategoriesBean i) {
                    // Sets the filter before refresh, so the reload asks for the chosen category.
                    adapter.param("category_id", i.getId());
                    adapter.refresh();
                }
            });
        }

        listV.setAdapter(adapter);
        listV.hideMoreView();

        listV.setOnScrollListener(new HomeScrollListener());


    }
}
