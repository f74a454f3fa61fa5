/*
 * Shows the signed-in user's praise notifications for the code "applaud", cached in a local
 * database. queryFromDbBeforeNet shows cached rows first. adapter.next() then starts a request,
 * and the first page of the reply is saved row by row into DhDB. The list the adapter receives is
 * always re-read from the database, never taken straight from the response. The field lists is
 * shared by the data builder and both query helpers and holds the page last read, while prePage is
 * the offset for the next local query.
 */
package wireless.forum.user;

import android.annotation.SuppressLint;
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

public class GetPraiseDzListFragment extends Fragment {

    @BindView(R.id.listview)
    MagListView listV;

    private View mHeadView;

    private View view;

    DataPageAdapter adapter;

    DhDB db;

    /**
     * Holds the page most recently read from the database; it is replaced on each query and
     * returned from buildList, so its size drives both the next offset and the more-pages check.
     */
    private List<SystemNotifyDbBean> lists=new ArrayList<>();

    /**
     * Used as the request parameter, stored on every saved row and used as the filter in every
     * local query, so all three stay in step through this one field.
     */
    String code="applaud";

    private int prePage = 0; // 本地查询的偏移量
    private int pageCount = 30; // 每页数量

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fetched on every onCreateView because queryFromDbBeforeNet and the data builder both
        // need it before any query runs.
        db = Ioc.get(DhDB.class);
        // The inflated view is kept in a field and reused when the fragment's view is created
        // again, so inflation and binding run once per instance.
        if (view == null){
            view=inflater.inflate(R.layout.fragment_cz_follow_list,null);
            ButterKnife.bind(this,view);
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new DataPageAdapter(getActivity(),"https://circle.example/mag/user/v3/UserNotify/notifyList", SystemNotifyDbBean.class, SystemNotifyDataView.class);
        adapter.param("code",code);

        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public List buildList(Result result, int i) {
                // A failed response yields null and leaves lists and prePage unchanged.
                if (!result.success()){
                    return null;
                }
                // When i is 1 the server rows are copied into database beans and saved; for any
                // other i nothing from the response is stored, and the next page comes only from
                // the local table.
                if (i == 1) {
                    List<SystemNotifyBean> list = JSON.parseArray(result.getList().toJSONString(),
                            SystemNotifyBean.class);
                    for (SystemNotifyBean bean : list){

                        SystemNotifyDbBean dbBean=new SystemNotifyDbBean();
                        dbBean.head=bean.getHead();
                        dbBean.content=bean.getContent();
                        dbBean.pic=bean.getPic();
                        dbBean.type=bean.getQuote();

                        // create_time is read as a millisecond timestamp and formatted to minute
                        // precision; a non-numeric value makes Long.valueOf throw
                        // NumberFormatException.
                        String date=new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.valueOf(bean.getCreate_time())) ;
                        dbBean.time=date;
                        dbBean.create_time=bean.getCreate_time();
                        dbBean.title=bean.getTitle();
                        dbBean.link=bean.getLink();
                        dbBean.video_url=bean.getVideo_url();
                        dbBean.code=code;
                        // Saved rows start unread and stay unread until a cached display or a
                        // load-more pass marks them read.
                        dbBean.isRead=0;
                        dbBean.from_num_str=bean.getFrom_num_str();
                        dbBean.userId=Ioc.get(UserPreference.class).userId;
                        dbBean.notifyId=bean.getId();
                        db.save(dbBean);
                    }
                    // Reset so the refreshed first page is read from offset 0.
                    prePage = 0;
                    queryFromDbAfterNet(false);
                } else {
                    // Advances by the size of the page just shown: with pageCount 30 and a full
                    // first page, prePage goes from 0 to 30 and the query reads rows 30 to 59.
                    prePage += lists.size();
                    queryFromDbAfterNet(true);
                }
                // Only a full page of 30 or more rows turns on further loading; a shorter page
                // means the local table has no more rows for this code and user.
                if (lists != null && lists.size() >= pageCount){
                    adapter.setMore();
                }
                return lists;
            }
        });

        listV.setAdapter(adapter);

        listV.ignoEmptyView(true);

        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int flag) {
                // Shows the empty view only when the adapter has no rows, and does so 100 ms after
                // each successful load.
                listV.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listV.setListEmptyViewVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                    }
                }, 100);
            }
        });

        // Must run after the adapter is built, since it returns early otherwise, and before
        // next(), so that cached rows appear before the network reply.
        queryFromDbBeforeNet();
        adapter.next();



    }

    //从网络请求加载到本地后，再次查询本地数据库
    private void queryFromDbAfterNet(boolean isLoadMore){
        if (isLoadMore) { // 加载更多，后面还要添加，将from_num_str置空
            // Before the next page is read, every row of the page just shown loses from_num_str,
            // and unread rows are written back as read; rows already read skip the update.
            for (SystemNotifyDbBean bean : lists) {
                bean.from_num_str = null;
                if (bean.isRead == 1){
                    continue;
                }
                bean.isRead = 1;
                db.update(bean);
            }
        }
        // Reads up to pageCount rows for this code and user, newest create_time first, starting at
        // offset prePage.
        lists = db.queryList(SystemNotifyDbBean.class,
                "code=? and userId=? order by create_time desc limit ?,?",
                code,Ioc.get(UserPreference.class).userId, prePage, pageCount);
    }

    //先从本地库中查询数据并展示
    private void queryFromDbBeforeNet(){
        // Returns without doing anything if called before onActivityCreated has built the adapter.
        if (adapter == null) return;
        List<SystemNotifyDbBean> dbList = db.queryList(SystemNotifyDbBean.class,
                "code=? and userId=? order by create_time desc limit ?,?",
                code,Ioc.get(UserPreference.class).userId, prePage, pageCount);
        this.lists = dbList;
        // An empty cache leaves the adapter untouched, so only the network path fills the list.
        if (lists != null && lists.size() > 0){
            for (SystemNotifyDbBean bean : lists) {
                bean.from_num_str = null; //已展示的记录清空from_num_str，未读的标记为已读
                if (bean.isRead == 1) continue;
                bean.isRead = 1;
                db.update(bean);
            }
            adapter.addAll(lists);
            adapter.notifyDataSetChanged();
        }
    }
}
