/*
 * Lists the user's "comment" notifications, with the local database acting as the source of the
 * rows shown. Cached rows are shown first from the database. Each network page is then handled by
 * a custom data builder, which saves page-1 results into the database and re-reads one page from
 * it; later pages only advance an offset and read again. Shown rows are marked read as they are
 * loaded. The fields lists, prePage and code are shared state between the builder and the two
 * query helpers.
 */
package wireless.forum.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magappx.main.login.UserPreference;

import wireless.forum.R;
import wireless.forum.base.view.MagListView;
import wireless.forum.forum.dataview.SystemNotifyDataView;
import wireless.forum.forum.model.SystemNotifyBean;
import wireless.forum.forum.model.SystemNotifyDbBean;

public class MyReplyDzListFragment extends Fragment {

    /**
     * Fetched in onCreateView, so it is set before onActivityCreated installs the builder that
     * uses it.
     */
    DhDB db;
    @BindView(R.id.listview)
    MagListView listV;
    private View view;
    /**
     * Holds the most recent database page. It is both what the builder returns to the adapter and
     * the set that gets marked read.
     */
    private List<SystemNotifyDbBean> lists = new ArrayList<>();
    DataPageAdapter adapter;
    /**
     * Used as the request parameter, stored on every saved row, and used as the database filter,
     * so all three must stay in agreement.
     */
    String code = "comment";
    /**
     * Row offset of the current database page. It is reset to 0 on page 1 and grows by the
     * previous page's size on later pages.
     */
    private int prePage = 0;
    /**
     * Page size for the database query. It is also the threshold that decides whether more pages
     * are offered.
     */
    private int pageCount = 30;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        db = Ioc.get(DhDB.class);
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_cz_follow_list, null);
            ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The typed model class here is the database bean, so the rows returned by the builder can
        // be rendered directly.
        adapter = new DataPageAdapter(getActivity(), "https://forum.example/mag/user/v3/UserNotify/notifyList", SystemNotifyDbBean.class, SystemNotifyDataView.class);
        adapter.param("code",code);
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int page) {
                // Returning null on failure signals the adapter that there is no data to append.
                if (!result.success()) {
                    return null;
                }
                // Only page 1 copies network items into the database. Later pages read further
                // into the database instead of using the network items.
                if (page == 1){
                    List<SystemNotifyBean> beans = JSON.parseArray(result.getList().toJSONString(),SystemNotifyBean.class);
                    for (SystemNotifyBean bean:beans) {
                        SystemNotifyDbBean systemNotifyDbBean = new SystemNotifyDbBean();
                        systemNotifyDbBean.head = bean.getHead();
                        systemNotifyDbBean.content = bean.getContent();
                        systemNotifyDbBean.pic = bean.getPic();
                        systemNotifyDbBean.type = bean.getQuote();
                        // create_time is parsed as epoch milliseconds; a non-numeric value makes
                        // Long.valueOf throw and aborts the rest of the loop.
                        systemNotifyDbBean.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.valueOf(bean.getCreate_time()));
                        systemNotifyDbBean.create_time = bean.getCreate_time();
                        systemNotifyDbBean.title = bean.getTitle();
                        systemNotifyDbBean.link = bean.getLink();
                        systemNotifyDbBean.video_url = bean.getVideo_url();
                        systemNotifyDbBean.code = code;
                        systemNotifyDbBean.isRead = 0;
                        systemNotifyDbBean.from_num_str = bean.getFrom_num_str();
                        // Stamps the current user on the row, because both queries filter by
                        // userId and rows without it would never be shown.
                        systemNotifyDbBean.userId = Ioc.get(UserPreference.class).userId;
                        systemNotifyDbBean.notifyId = bean.getId();
                        db.save(systemNotifyDbBean);
                    }
                    prePage = 0;
                    // Passing false skips marking read, so rows just fetched for page 1 are not
                    // marked at this step.
                    queryFromDbAfterNet(false);
                }else {
                    // Example: after a first page of 30 rows, prePage becomes 0 + 30 = 30 and the
                    // query takes rows 31 to 60. If a page came back short, the offset grows by
                    // that smaller count instead.
                    prePage = prePage + lists.size();
                    queryFromDbAfterNet(true);
                }
                // A full page of 30 rows is taken to mean more may exist. A shorter page leaves
                // paging off.
                if (lists != null && lists.size() >= pageCount) {
                    adapter.setMore();
                }
                // The adapter receives database rows, not the parsed network response.
                return lists;
            }
        });

        // The empty view is turned off here and shown manually in the load callback, because
        // cached rows may already fill the list.
        listV.ignoEmptyView(true);
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int count) {
                // The 100 ms delay lets the adapter finish applying the page before its count is
                // checked.
                listV.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listV.setListEmptyViewVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                    }
                }, 100);
            }
        });

        listV.setAdapter(adapter);
        // Cached rows are added before the first request, so the list is not blank while the
        // network loads.
        queryFromDbBeforeNet();
        adapter.next();
    }
    /**
     * With next true, the rows from the previous page are marked read before lists is replaced.
     * Each changed row is written back with db.update.
     */
    private void queryFromDbAfterNet(boolean next) {
        if(next){
            for (SystemNotifyDbBean s:lists){
                s.from_num_str = null;
                if (s.isRead == 1) {
                    continue;
                }
                s.isRead = 1;
                db.update(s);
            }
        }
        // The query sorts newest first and uses "limit offset,count" with prePage and pageCount as
        // the two bounds.
        lists = db.queryList(SystemNotifyDbBean.class, "code=? and userId=? order by create_time desc limit ?,?",code,Ioc.get(UserPreference.class).userId, prePage, pageCount);
    }
    /**
     * Fills the list from the database before any network call. Rows that are shown are marked
     * read.
     */
    private void queryFromDbBeforeNet(){
        // Guards against running before onActivityCreated has created the adapter.
        if(adapter == null) return;
        lists = db.queryList(SystemNotifyDbBean.class, "code=? and userId=? order by create_time desc limit ?,?",code,Ioc.get(UserPreference.class).userId, prePage, pageCount);
        // An empty or null result adds nothing and leaves the list untouched.
        if (lists != null && lists.size() > 0) {
            for (SystemNotifyDbBean s:lists) {
                s.from_num_str = null;
                if (s.isRead == 1) {
                    continue;
                }
                s.isRead = 1;
                db.update(s);
            }
            adapter.addAll(lists);
            adapter.notifyDataSetChanged();
        }
    }

}
