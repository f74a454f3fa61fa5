/*
 * Shows a paged timeline feed in a MagListView, with a recommendation header on top. The adapter's
 * next() loads older items using the stored next cursor. Its refresh() loads unread items using
 * the stored before cursor. Both go through the same load path, and one success callback reads
 * fresh cursors from meta.pagination.cursors, tags each item with a row type, and then appends or
 * prepends the items depending on which URL was used. The two cursor fields are the only state
 * carried between requests.
 */
package wireless.forum.czinfo;

import android.os.Bundle;
import android.text.TextUtils;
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
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;

public class CzRecommendFragment extends Fragment {

    @BindView(R.id.listview)
    MagListView listV;
    private View view;
    DataPageAdapter mAdapter;
    /**
     * These hold the cursors from the last successful response. Both start empty, so the first
     * request sends an empty next value.
     */
    private String PARM_NEXT = "";
    private String PARM_BEFORE = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a later onCreateView call returns the same view without
        // inflating or binding it again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_cz_recommend, null);
            ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Overriding next and refresh sets the URL before each load, so getUrl() later tells the
        // success callback which kind of page arrived.
        mAdapter = new DataPageAdapter(getActivity(), "https://apiczh.cztv.tv/api/timeline", "text_info") {
            @Override
            public void next() {
                setUrl("https://apiczh.cztv.tv/api/timeline");
                param("next", PARM_NEXT);
                setMore();
                super.next();
            }

            @Override
            public void refresh() {
                // Refresh goes through super.next() with the unread URL and the before cursor, and
                // the callback then places these items at the top of the list.
                setUrl("https://apiczh.cztv.tv/api/timeline/unread");
                param("before", PARM_BEFORE);
                setMore();
                super.next();
            }
        };
        mAdapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                Result result = task.getResult();
                JSONObject meta = SafeJsonUtil.getJSONObject(result.json(), "meta");
                JSONObject pagination = SafeJsonUtil.getJSONObject(meta, "pagination");
                JSONObject cursors = SafeJsonUtil.getJSONObject(pagination, "cursors");
                // A next page updates the next cursor, and the before cursor only when none is
                // stored yet. A refresh updates only the before cursor.
                if ("https://apiczh.cztv.tv/api/timeline".equals(mAdapter.getUrl())) {
                    PARM_NEXT = SafeJsonUtil.getString(cursors, "next");
                    if (TextUtils.isEmpty(PARM_BEFORE)) {
                        PARM_BEFORE = SafeJsonUtil.getString(cursors, "before");
                    }
                } else {
                    PARM_BEFORE = SafeJsonUtil.getString(cursors, "before");
                }
                JSONArray list = result.getList();
                if (list != null) {
                    JSONObject object;
                    for (int i = 0; i < list.size(); i++) {
                        object = SafeJsonUtil.getJSONObjectFromArray(list, i);
                        // Each item is tagged in place before the list is serialized below, so the
                        // parsed copies carry the module name and the row type.
                        object.put("_moduleName", "czRecommend");
                        JSONObject metas = SafeJsonUtil.getJSONObject(object, "metas");
                        // The layout template picks the row type: 1 and 2 both give
                        // single_pic_info, 3 gives big_pic_info, 4 gives three_pic_info and 7
                        // gives card_view. Any other value, such as 5, falls back to text_info.
                        int list_template = SafeJsonUtil.getInteger(metas, "list_template");
                        if (1 == list_template) {
                            object.put("_type", "single_pic_info");
                        } else if (2 == list_template) {
                            object.put("_type", "single_pic_info");
                        } else if (3 == list_template) {
                            object.put("_type", "big_pic_info");
                        } else if (4 == list_template) {
                            object.put("_type", "three_pic_info");
                        } else if (7 == list_template) {
                            object.put("_type", "card_view");
                        } else {
                            object.put("_type", "text_info");
                        }
                    }
                }
                if (list == null) {
                    return;
                }

                // 下一页追加到末尾，刷新的未读内容插到最前
                if ("https://apiczh.cztv.tv/api/timeline".equals(mAdapter.getUrl())) {
                    mAdapter.addAll(TypeBean.parseList(list.toJSONString(), JSONObject.class));
                } else {
                    mAdapter.addAll(0, TypeBean.parseList(list.toJSONString(), JSONObject.class));
                }
            }
        });
        mAdapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int page) {
                return TypeBean.parseList(result.getList().toJSONString(), JSONObject.class);
            }
        });
        // Automatic loading is turned off, and the first page is requested here explicitly, before
        // the adapter is attached to the list.
        mAdapter.setIsNeedAutoLoadData(false);
        mAdapter.next();
        listV.setAdapter(mAdapter);
        listV.setAutoLoad();
        // The header starts its own requests when it is constructed, independent of the feed
        // pages.
        CzRecommendHeadView czRecommendHeadView = new CzRecommendHeadView(getContext());
        listV.addHeaderFromBottom(czRecommendHeadView);
    }
}
