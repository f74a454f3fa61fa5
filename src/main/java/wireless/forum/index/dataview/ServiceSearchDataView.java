/*
 * Renders one service search result with the search keyword highlighted in its title, and handles
 * its tap. bindView fills in a missing "title" from "app_content", colors the first match of
 * "_keywords" and installs a click listener. A tap records the title in local search history
 * unless it is already stored, hides the keyboard, then opens the result in a way chosen by the
 * "_tab" value.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.ioc.IocContainer;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.UrlScheme;

import wireless.forum.R;
import wireless.forum.bean.SearchHistory;
import wireless.forum.utils.JumpUtil;

public class ServiceSearchDataView extends DataView<JSONObject> {


    @BindView(R.id.title)
    TextView titleT;
    /**
     * Root of the inflated row; the click listener is set on it, so the whole row is tappable.
     */
    View view;

    public ServiceSearchDataView(Context context) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.item_service_search, null);
        setView(view);
    }

    @Override
    public void bindView(JSONObject object) {
        // This writes into the bound object itself, so later reads of "title", here and in the
        // click handler, see the fallback.
        if (!object.containsKey("title")) {
            object.put("title", SafeJsonUtil.getString(object, "app_content"));
        }
        String title = SafeJsonUtil.getString(object, "title");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(title);
        String keywords = SafeJsonUtil.getString(object, "_keywords");
        if (!TextUtils.isEmpty(keywords)) {
            // Only the first occurrence is colored; e.g. title "abcb" with keyword "b" colors only
            // index 1 up to 2, end exclusive.
            int start = title.indexOf(keywords);
            if (start >= 0) {
                int _color = 0xfff04040;
                spannableStringBuilder.setSpan(new ForegroundColorSpan(_color), start, keywords.length() + start,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        titleT.setText(spannableStringBuilder);
        // Each bind replaces the previous listener, so a recycled row always acts on the object
        // bound last.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveHistory(SafeJsonUtil.getString(object, "title"));
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                // Results from the "综合" tab go through the item's "redirectable" object, results
                // from the "论坛" tab open the "link" URL, and any other tab opens the manuscript by
                // "hash_id".
                if ("综合".equals(SafeJsonUtil.getString(object, "_tab"))) {
                    JumpUtil.go(getContext(), SafeJsonUtil.getJSONObject(object, "redirectable"), object);
                } else if ("论坛".equals(SafeJsonUtil.getString(object, "_tab"))) {
                    UrlScheme.toUrl(getContext(), SafeJsonUtil.getString(object, "link"));
                } else {
                    JumpUtil.jumpToManuscriptDetatil(getContext(), SafeJsonUtil.getString(object, "hash_id"), object);
                }
            }
        });
    }


    //保存搜索词
    private void saveHistory(String title) {
        DhDB dhDB = IocContainer.getShare().get(DhDB.class);
        // Matches on the exact title, so a title that is already saved is not stored again.
        List<SearchHistory> historys = dhDB.queryList(SearchHistory.class, ":title = ?", title);
        if (historys == null || historys.size() == 0) {
            SearchHistory history = new SearchHistory();
            history.setTitle(title);
            dhDB.save(history);
        }
    }
}
