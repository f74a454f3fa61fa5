/*
 * Shows one topic page, identified by the "id" intent extra: a list of the topic's articles under
 * a header with a cover image, a title and a row of category tags, plus a share action and an
 * optional entry to search inside the topic. onCreate reads the id. initView then builds the
 * article adapter, which starts loading at once, and the share and search handlers. initData
 * fetches the topic details and adds the header when they arrive. Tapping a tag re-filters the
 * article adapter by category_id, and shareJo, filled by the detail request, is read later by the
 * share callback.
 */
package wireless.forum.index;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.adapter.MyFlowAdapter;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.base.view.MagListView;
import wireless.forum.bean.ShareBean;
import wireless.forum.czinfo.share.CzSharePop;
import wireless.forum.czinfo.share.IShareCallBack;
import wireless.forum.index.model.IndexColumnBean;
import wireless.forum.utils.ShareUtils;

public class SpecialActivity extends CzinfoBaseActivity {
    @BindView(R.id.listview)
    MagListView listV;

    @BindView(R.id.search_layout)
    View searchLayout;

    TagFlowLayout flowV;

    /**
     * Share settings from the topic detail response; it stays null until that request succeeds,
     * and sharing does nothing while it is null.
     */
    JSONObject shareJo;

    /**
     * Category tags for the header, with an "all" entry always at index 0, so a tag position
     * indexes this list directly.
     */
    List<IndexColumnBean.CategoriesBean> list;

    /**
     * Topic id, formatted into both the detail URL and the article URL.
     */
    String mId = "";
    //adapter
    DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);
        // Read before initView and initData because both put it into request URLs; if the extra is
        // missing this is null and String.format writes the text null into them.
        mId = getIntent().getStringExtra("id");
        // initView runs first so the article adapter exists before the detail response can install
        // a tag listener that refreshes it.
        initView();
        initData();
    }

    //专题信息
    private void initData() {
        Net net = new Net();
        net.setUrl(String.format("https://news.example/api/v1/special/%s", mId));
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result res) {
                // On failure nothing is added: there is no header, the search entry keeps the
                // visibility its layout gives it, and shareJo stays null.
                if (res.success()) {
                    JSONObject jo = res.getRData();
                    shareJo = SafeJsonUtil.getJSONObject(jo, "share_config");

                    LinearLayout headLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.view_special_head, null);

                    FrescoImageView logo = (FrescoImageView) headLayout.findViewById(R.id.logo_img);
                    int open_search = SafeJsonUtil.getInteger(jo, "open_search");
                    // Only the value 2 shows the search entry; any other value hides it.
                    searchLayout.setVisibility(open_search == 2 ? View.VISIBLE : View.GONE);
                    logo.loadView(SafeJsonUtil.getString(jo, "thumbnails.0.src"), R.color.image_def);
                    //图片大小
                    int imgWidth = IUtil.getDisplayWidth() - IUtil.dip2px(mActivity, 0);
                    LinearLayout.LayoutParams logoParmas = (LinearLayout.LayoutParams) logo.getLayoutParams();
                    // The height follows the cover's own aspect ratio scaled to the display width,
                    // with a fixed fallback ratio; see getImageHeight.
                    logoParmas.height = getImageHeight(SafeJsonUtil.getInteger(jo, "thumbnails.0.width"), SafeJsonUtil.getInteger(jo, "thumbnails.0.height"));
                    logoParmas.width = imgWidth;
                    logo.setLayoutParams(logoParmas);

                    TextView contentT = (TextView) headLayout.findViewById(R.id.content);
                    contentT.setText(SafeJsonUtil.getString(jo, "title"));

                    flowV = (TagFlowLayout) headLayout.findViewById(R.id.flow);
                    // A null or empty result is replaced by a new list, so the "all" entry below
                    // can always be inserted at index 0.
                    list = SafeJsonUtil.parseList(SafeJsonUtil.getString(jo, "categories"), IndexColumnBean.CategoriesBean.class);
                    if (list == null||list.size()==0) {
                        list = new ArrayList<>();
                    }
                    // Synthetic "all" tag with an empty id; choosing it sends category_id as an
                    // empty string, which drops the category filter value.
                    IndexColumnBean.CategoriesBean bean = new IndexColumnBean.CategoriesBean();
                    bean.setTitle("全部");
                    bean.setId("");
                    list.add(0,bean);

                    // This local adapter shadows the article adapter field, which is why the tag
                    // listener below names SpecialActivity.this.adapter explicitly.
                    MyFlowAdapter adapter = new MyFlowAdapter(SpecialActivity.this, list);
                    // The count includes the "all" entry, so tags are bound only when there are at
                    // least two real categories; with one or none the tag row gets no adapter.
                    if (list.size()>2){
                        flowV.setAdapter(adapter);
                    }
                    flowV.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            // position matches an index in list because the tag adapter was built
                            // from that same list.
                            SpecialActivity.this.adapter.param("category_id", list.get(position).getId());
                            SpecialActivity.this.adapter.refresh();
                            return true;
                        }
                    });
                    // Marks "all" as selected at first, matching the article list, which starts
                    // without a category filter.
                    adapter.setSelectedList(0);

                    // The header is added only after the detail request succeeds, so articles may
                    // appear before it.
                    listV.addHeaderFromBottom(headLayout);
                }
            }
        });

    }

    private void initView() {
        setTitle("专题");

        // Opens the in-topic search and passes it the same topic id.
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, SpecialSearchActivity.class);
                intent.putExtra("id", mId);
                startActivity(intent);
            }
        });

        getNavigator().setAction(R.drawable.icon_share_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CzSharePop pop = new CzSharePop(getActivity());
                pop.setCallBack(new IShareCallBack() {
                    @Override
                    public void share(SHARE_MEDIA platform) {
                        // Does nothing until the detail request has supplied share_config.
                        if (shareJo == null) return;
                        ShareBean bean = new ShareBean(SafeJsonUtil.getString(shareJo, "share_link"), SafeJsonUtil.getString(shareJo, "title"), SafeJsonUtil.getString(shareJo, "summary")
                                , SafeJsonUtil.getString(shareJo, "share_img"));
                        bean.setSuccessUrl(SafeJsonUtil.getString(shareJo, "succ_callback"));
                        // Image, title and link must all be present; if any is empty a toast says
                        // sharing is not supported yet and nothing is shared.
                        if (TextUtils.isEmpty(bean.getImageUrl()) || TextUtils.isEmpty(bean.getTitle()) || TextUtils.isEmpty(bean.getWebUrl())) {
                            Toast.makeText(getActivity(), "暂不支持分享", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ShareUtils.shareWeb(getActivity(), bean, platform);
                    }


                    @Override
                    public void collect(boolean isCancle) {

                    }

                    @Override
                    public void like(boolean isCancle) {

                    }

                    @Override
                    public void refresh() {

                    }

                });
                pop.removeItem(3, 4, 5, 6, 7, 8);
                pop.show();
            }
        });

        adapter = new DataPageAdapter(getActivity(), String.format("https://news.example/api/v1/special/%s/articles", mId), "text_info");
        adapter.setDataBuilder(new DataPage.DataBuilder<JSONObject>() {
            @Override
            public List<JSONObject> buildList(Result result, int totalPage) {
                // Every item gets _moduleName "recommend" and a _type chosen from list_template:
                // for example 4 gives three_pic_info, 1 gives text_info, and 0 or any value above
                // 4 falls back to single_pic_info.
                JSONArray array = result.getList();
                for (int i = 0; i < array.size(); i++) {
                    JSONObject jo = array.getJSONObject(i);
                    int list_template = SafeJsonUtil.getInteger(jo, "list_template");
                    jo.put("_moduleName", "recommend");
                    if (list_template == 1) {
                        jo.put("_type", "text_info");//文字模板。
                    } else if (list_template == 2) {
                        jo.put("_type", "big_pic_info");
                    } else if (list_template == 3) {
                        jo.put("_type", "single_pic_info");//单个图
                    } else if (list_template == 4) {
                        jo.put("_type", "three_pic_info");//三个图模板
                    }else {
                        jo.put("_type", "single_pic_info");
                    }
                }
                // The modified array is serialized and parsed back into the list the adapter uses.
                return TypeBean.parseList(array.toJSONString(), JSONObject.class);
            }
        });
        // Starts loading right away, independent of the detail request made in initData.
        adapter.next();
        listV.setAdapter(adapter);

    }

    /**
     * Returns a pixel height for the cover at full display width: the image's height/width ratio
     * times the display width, or a fixed 422:750 ratio when either dimension is zero. On a
     * 1080-pixel display a 600x300 image gives 300/600 = 0.5, so 540; with width 0 it gives
     * 1080*422/750 = 607.68, truncated to 607.
     */
    private int getImageHeight(int width, int height) {
        int logo_height = 422;
        int logo_width = 750;
        int imgWidth = IUtil.getDisplayWidth() - IUtil.dip2px(mActivity, 0);
        // The int product is divided by a double, so the fraction is kept until the final cast
        // truncates it.
        int imgHeight = (int) (imgWidth * logo_height / (double) logo_width);
        if (width == 0 || height == 0) {
            return imgHeight;
        }
        float wh = height / (float) width;
        if (wh == 0) return imgHeight;
        imgHeight = (int) (imgWidth * wh);
        return imgHeight;
    }
}
