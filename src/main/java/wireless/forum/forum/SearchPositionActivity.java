/*
 * Lets the user search for a place by name and pick a result to return to the caller. onCreate
 * reads the city and coordinates from the intent. Only when a Google Maps key is configured and
 * the mapMakers preference is 1 does it build a Places text-search adapter centred on those
 * coordinates with a 5000 radius; otherwise adapter stays null and searching only toggles the
 * empty hint and the keyboard. The search button or the keyboard's search action puts the query
 * into the adapter and refreshes it. buildList turns each response into GooglePositionItem rows,
 * and tapping a row finishes with RESULT_OK.
 */
package wireless.forum.forum;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Result;
import net.duohuo.core.util.IUtil;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.base.view.MagListView;
import wireless.forum.forum.dataview.ShowPositionDataView;
import wireless.forum.forum.model.GooglePositionItem;
import wireless.forum.utils.AppPreference;

public class SearchPositionActivity extends CzinfoBaseActivity implements DataPage.DataBuilder{


    /**
     * 带搜索的地图
     */


    @BindView(R.id.listview)
    MagListView listV;
    /**
     * Set once in onCreate from whether the googleMapKey resource is non-empty; together with
     * mapMakers == 1 it gates every use of adapter.
     */
    private boolean hasGoogleMapKey;
    @BindView(R.id.content)
    EditText contentV;
    @BindView(R.id.search_clear)
    View searchClearV;
    private String city;
    private DataPageAdapter adapter;

    ImageView imageView;  //列表空提示图
    TextView textView;  //列表空提示文案

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_position);

        city = getIntent().getStringExtra("position_city");
        String mapKey = getResources().getString(R.string.googleMapKey);
        hasGoogleMapKey = !TextUtils.isEmpty(mapKey);

        contentV.setHint(getString(R.string.search_position_hint));
        contentV.requestFocus();
        contentV.setFocusable(true);
        contentV.setFocusableInTouchMode(true);
        contentV.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        IUtil.showSoftInput(contentV);
                    }
                },
                200);

        // Missing extras default to 0. For example, 31.2 and 121.5 become the location parameter
        // "31.2,121.5", and no extras give "0.0,0.0".
        double latitude = getIntent().getDoubleExtra("latitude", 0);
        double longitude = getIntent().getDoubleExtra("longitude", 0);

            if (hasGoogleMapKey && Ioc.get(AppPreference.class).mapMakers == 1) {
                adapter = new DataPageAdapter(this, "https://maps.googleapis.com/maps/api/place/textsearch/json", GooglePositionItem.class, ShowPositionDataView.class);

                adapter.param("radius", 5000);
                adapter.param("key", mapKey);
                adapter.param("location",latitude+","+longitude);
                adapter.singlePage();
                adapter.setDataBuilder(this);
            }


        listV.setAdapter(adapter);
        listV.hideTopBottom();

        // A ViewStub can be inflated only once, which is why this runs once in onCreate and keeps
        // the inflated views in fields.
        View emptyBox = ((ViewStub) (findViewById(R.id.empty_box))).inflate();
        imageView = emptyBox.findViewById(R.id.list_empty_image);
        textView = emptyBox.findViewById(R.id.list_empty_text);
        imageView.setImageResource(R.drawable.exception_no_search_results);
        textView.setText("无结果");
        listV.setEmptyView(emptyBox);
        // Starts with the empty hint hidden, so the list shows nothing before the first search
        // instead of "无结果".
        hideView();

        listV.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parentView, View selectedView, int position, long id) {
                        // Positions count header rows, so with one header a tap on position 0
                        // gives -1 and is ignored.
                        if ((position - listV.getHeaderViewsCount()) < 0) {
                            return;
                        }

                        GooglePositionItem item = adapter.getTItem(position - listV.getHeaderViewsCount());
                        Intent intent = new Intent();
                        // A picked place goes back as type 1 with its name and address.
                        intent.putExtra("type", 1);
                        intent.putExtra("name", item.getName());
                        intent.putExtra("address", item.getVicinity());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });

        contentV.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            searchClick();
                        }
                        // Returning false lets the editor's default handling of the action still
                        // run after the search.
                        return false;
                    }
                });
    }

    public void hideView(){
        if(imageView != null){
            imageView.setVisibility(View.GONE);
        }
        if(textView != null){
            textView.setVisibility(View.GONE);
        }
    }

    public void showView(){
        if(imageView != null){
            imageView.setVisibility(View.VISIBLE);
        }
        if(textView != null){
            textView.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged(R.id.content)
    public void onTextChanged() {
        // The clear button is shown only while there is text. Emptying the field also hides the
        // empty hint, so stale "无结果" does not linger.
        searchClearV.setVisibility(TextUtils.isEmpty(contentV.getText().toString()) ? View.GONE : View.VISIBLE);
        if(TextUtils.isEmpty(contentV.getText().toString())){
            hideView();
        }
    }

    @OnClick(R.id.search_clear)
    public void onClear(View v) {
        // Setting empty text goes through the binding's TextWatcher into onTextChanged, which
        // hides the clear button and the empty hint.
        contentV.setText("");
    }

    @OnClick(R.id.icon_navi_back)
    public void cancelClick() {
        finish();
    }

    @OnClick(R.id.search)
    public void searchClick() {
        // The empty hint is shown before the text is checked, so a search with an empty field
        // shows it without sending any query.
        showView();
        if (!TextUtils.isEmpty(contentV.getText().toString())) {
            // This condition must match the one in onCreate, because that is what keeps adapter
            // non-null here.
            if (hasGoogleMapKey && Ioc.get(AppPreference.class).mapMakers == 1) {
                adapter.param("query", contentV.getText().toString());
                adapter.refresh();
            } else {
                if (!TextUtils.isEmpty(city)) {
                }
            }
            IUtil.hideSoftInput(contentV);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public List buildList(Result result, int currentPage) {
        List list = null;
        if (result.success()) {
            try {
                list = JSON.parseArray(result.json().getString("results"), GooglePositionItem.class);
            } catch (Exception e) {
                // an unparsable response yields an empty list
            }
        }
        if (list == null) {
            list = new ArrayList();
        }
        return list;
    }
}
