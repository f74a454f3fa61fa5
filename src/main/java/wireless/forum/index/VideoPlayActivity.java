/*
 * Plays a vertical list of videos for one article (type 0) or one forum post (any other type),
 * whose id comes from the launching Intent. initDatas loads the item itself, hands it to the
 * AliyunListPlayerView, then calls getDatas. getDatas fetches further items one page at a time, on
 * that first call and whenever the view asks to load more. Each item gets a fresh UUID key,
 * registered with the view both by addUrl and in a position-to-key correlation table that grows
 * across pages. Network and refresh callbacks arrive through static listeners holding weak
 * references, and the lifecycle methods pause, resume and destroy playback and network watching.
 */
package wireless.forum.index;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.aliyunplayer.util.NetWatchdog;
import com.aliyun.player.aliyunplayer.util.ToastUtils;
import com.umeng.socialize.UMShareAPI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.base.uitl.PermissionChecker;
import wireless.forum.index.adapter.AliyunRecyclerViewAdapter;
import wireless.forum.index.model.VideoItem;
import wireless.forum.utils.CZUtil;
import wireless.forum.views.AliyunListPlayerView;
import wireless.forum.views.pop.CollectListener;

public class VideoPlayActivity extends CzinfoBaseActivity {


    @BindView(R.id.list_video_player_view)
    AliyunListPlayerView mListPlayerView;

    private NetWatchdog mNetWatchDog;

    private String mUserToken;

    /**
     * Selects the endpoints and JSON layout: 0 means article, any other value means forum post;
     * read once in onCreate.
     */
    int type;

    String contentId = "4680";
    private ArrayList<VideoItem> mItemList = new ArrayList<>();
    private boolean mIsLoadMore = false;
    /**
     * Incremented before each more-multimedia request, so the first request asks for p=1, the next
     * for p=2.
     */
    private int page = 0;
    private boolean hasNext = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake while the activity's window is shown, so playback is not cut off
        // by screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // On API 23 and above the content is laid out under the status bar, and the bar is painted
        // black to blend with the video.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.parseColor("#000000"));
        }
        setContentView(R.layout.activity_video_paly);
        setSwipeBackEnable(false);
        isStoragePermissionOK();
        // type must be set before initListener and initDatas, because the share callback and both
        // loaders branch on it.
        type = getIntent().getIntExtra("type", 0);
        initListener();
        initDatas();

    }


    /**
     * Loads the single article or post that opened this screen and starts the player list with it,
     * then chains into getDatas for related items.
     */
    private void initDatas() {
        String id = getIntent().getStringExtra("id");
        // For example id "12" with type 0 fills the article path with 12; any other type fills the
        // post path.
        String url = String.format(type == 0 ? "https://news.example/api/v1/article/%s" : "https://forum.example/api/post/%s", id);
        Net net = Net.url(url);
        net.showProgress(false);
        net.get(new Task<Result>() {
            // Scratch reference to the correlation table; it belongs to this one request and is
            // handed back to the view by setCorrelationTable.
            private SparseArray<String> mSparseArray;

            public void onError() {
                super.onError();
            }

            public void onResult(Result result) {
                if (result.success()) {
                    if (type == 0) {
                        JSONObject jo = result.jo;
                        // Article responses nest the item under data.data, so the object is
                        // unwrapped twice here, against once in the post branch.
                        jo = SafeJsonUtil.getJSONObject(jo, "data");
                        jo = SafeJsonUtil.getJSONObject(jo, "data");
                        VideoItem videoItem = new VideoItem();
                        videoItem.show = jo;
                        // Replaces the list rather than appending, because this is the first page;
                        // setData then resets the view's contents to this one item.
                        mItemList = new ArrayList<>();
                        mItemList.add(videoItem);

                        mSparseArray = new SparseArray<String>();
                        mListPlayerView.setData(mItemList);

                        // The table was just created, so correlation is 0 and the single item maps
                        // to position 0.
                        int correlation = mSparseArray.size();
                        for (int i = 0; i < mItemList.size(); i++) {
                            JSONObject video = mItemList.get(i).show;
                            // The key is random per item and only links the list position to the
                            // source passed to addUrl; it is not derived from the server data.
                            String videoid = UUID.randomUUID().toString();
                            String coverUrl = SafeJsonUtil.getString(video, "materials.minivideo.src");
                            //添加url
                            mListPlayerView.addUrl(coverUrl, videoid);
                            //添加对应关系
                            mSparseArray.put(correlation + i, videoid);
                        }
                        // The view must receive the table after every addUrl so that it can look
                        // up the key for each list position.
                        mListPlayerView.setCorrelationTable(mSparseArray);
                    } else {
                        JSONObject jo = result.jo;
                        jo = SafeJsonUtil.getJSONObject(jo, "data");
                        VideoItem videoItem = new VideoItem();
                        videoItem.show = jo;
                        mItemList = new ArrayList<>();
                        mItemList.add(videoItem);

                        mSparseArray = new SparseArray<String>();
                        mListPlayerView.setData(mItemList);

                        int correlation = mSparseArray.size();
                        for (int i = 0; i < mItemList.size(); i++) {
                            JSONObject video = mItemList.get(i).show;
                            String videoid = UUID.randomUUID().toString();
                            String coverUrl = SafeJsonUtil.getString(video, "materials.minivideo.src");
                            //添加url
                            mListPlayerView.addUrl(coverUrl, videoid);
                            //添加对应关系
                            mSparseArray.put(correlation + i, videoid);
                        }
                        mListPlayerView.setCorrelationTable(mSparseArray);
                    }
                    // More items are requested only after the first item succeeded; on failure the
                    // list stays empty and only the refresh indicator is hidden.
                    getDatas();
                }
                // Runs whether or not the request succeeded, so the refresh spinner never stays
                // visible.
                mListPlayerView.hideRefresh();
            }


        });
    }

    /**
     * Fetches the next page of related videos, up to 10 per request, and appends them after the
     * items already in the view.
     */
    private void getDatas() {
        page++;
        String id = getIntent().getStringExtra("id");
        String url = String.format(type == 0 ? "https://news.example/api/v1/article/%s/more-multimedia" : "https://forum.example/api/post/%s/more-multimedia", id);
        Net net = Net.url(url);
        // page was bumped just above, so this sends the new page number; each call, including each
        // load-more, moves one page forward.
        net.param("p", page);
        net.param("step", 10);
        net.showProgress(false);

        net.get(new Task<Result>() {
            private SparseArray<String> mSparseArray;

            public void onError() {
                super.onError();
                page--;
            }

            public void onResult(Result result) {
                if (result.success()) {

                    // A new list holds only this page's items; the view keeps earlier pages itself
                    // via addMoreData.
                    mItemList = new ArrayList<>();
                    if (type == 0) {
                        JSONObject jo = result.jo;
                        jo = SafeJsonUtil.getJSONObject(jo, "data");
                        // In article responses the array sits at data.data; in post responses it
                        // sits directly at data.
                        JSONArray data = SafeJsonUtil.getJSONArray(jo, "data");
                        for (int i = 0; i < data.size(); i++) {
                            VideoItem videoItem = new VideoItem();
                            // If the response holds no array, data.size() on it decides whether
                            // the loop runs at all.
                            videoItem.show = SafeJsonUtil.getJSONObjectFromArray(data, i);
                            mItemList.add(videoItem);
                        }
                        // The table comes from the view, so its size counts every item added so
                        // far and new keys continue after them.
                        mSparseArray = mListPlayerView.getCorrelationTable();
                        //添加列表数据
                        mListPlayerView.addMoreData(mItemList);
                        //接着添加url和对应关系
                        int correlation = mSparseArray.size();
                        for (int i = 0; i < mItemList.size(); i++) {
                            JSONObject video = mItemList.get(i).show;
                            String videoid = UUID.randomUUID().toString();
                            String coverUrl = SafeJsonUtil.getString(video, "materials.minivideo.src");
                            //添加url
                            mListPlayerView.addUrl(coverUrl, videoid);
                            //添加对应关系
                            mSparseArray.put(correlation + i, videoid);
                        }
                        mListPlayerView.setCorrelationTable(mSparseArray);
                    } else {
                        JSONObject jo = result.jo;
                        JSONArray data = SafeJsonUtil.getJSONArray(jo, "data");
                        for (int i = 0; i < data.size(); i++) {
                            VideoItem videoItem = new VideoItem();
                            videoItem.show = SafeJsonUtil.getJSONObjectFromArray(data, i);
                            mItemList.add(videoItem);
                        }
                        mSparseArray = mListPlayerView.getCorrelationTable();
                        //添加列表数据
                        mListPlayerView.addMoreData(mItemList);
                        //接着添加url和对应关系
                        int correlation = mSparseArray.size();
                        for (int i = 0; i < mItemList.size(); i++) {
                            JSONObject video = mItemList.get(i).show;
                            String videoid = UUID.randomUUID().toString();
                            String coverUrl = SafeJsonUtil.getString(video, "materials.minivideo.src");
                            //添加url
                            mListPlayerView.addUrl(coverUrl, videoid);
                            //添加对应关系
                            mSparseArray.put(correlation + i, videoid);
                        }
                        mListPlayerView.setCorrelationTable(mSparseArray);
                    }
                }
                // Hidden on both success and failure, ending any load-more indicator.
                mListPlayerView.hideRefresh();
            }


        });
    }


    private void on4GToWifi() {
    }

    private void onWifiTo4G() {
        // Tells the user playback is now on a cellular connection when Wi-Fi drops to 4G.
        ToastUtils.show(this, getString(R.string.alivc_operator_play));
    }

    private void onNetDisconnected() {

    }

    private void onReNetConnected(boolean isReconnect) {

    }

    private void onNetUnConnected() {
        ToastUtils.show(this, "无网络");
    }


    /**
     * Only resets the load-more flag; no request is made from a refresh.
     */
    private void onRefresh() {
        mIsLoadMore = false;
    }

    /**
     * The view calls this through MyOnRefreshListener when the user reaches the end; each call
     * fetches exactly one more page.
     */
    private void onLoadMore() {
        mIsLoadMore = true;
        getDatas();
    }


    /**
     * Wires network watching and list callbacks; it must run after the layout is set, since it
     * reads mListPlayerView.
     */
    private void initListener() {

        // The watchdog only reports changes between startWatch in onStart and stopWatch in onStop.
        mNetWatchDog = new NetWatchdog(this);
        mNetWatchDog.setNetChangeListener(new MyNetChangeListener(this));
        mNetWatchDog.setNetConnectedListener(new MyNetConnectedListener(this));

        mListPlayerView.setOnRefreshDataListener(new MyOnRefreshListener(this));

        // The adapter listener is only attached if the view already has an adapter at this point;
        // otherwise share and close taps have no handler.
        if (mListPlayerView.getmRecyclerViewAdapter() != null) {
            mListPlayerView.getmRecyclerViewAdapter().setLoadListener(new AliyunRecyclerViewAdapter.LoadListener() {
                @Override
                public void onClickComment(String Typeid, String Objid) {

                }

                @Override
                public void onClickCommentDetail(String Typeid, String Objid, String ContentId) {

                }

                @Override
                public void onLoadNextPage(String pages) {

                }

                @Override
                public void onClickPraise() {
                    System.out.println("1111111111");
                }

                @Override
                public void onClickContent(String contentId) {

                }

                @Override
                public void onShare(VideoItem videoItem) {
                    // The share class is 5 for articles and 9 for posts; the item's JSON and type
                    // are passed to CZUtil.share with a fixed option array.
                    int u_class = type == 0 ? 5 : 9;
                    CZUtil.share(videoItem.show, type, mActivity, u_class, new CollectListener() {
                        @Override
                        public void collect(JSONObject jb) {

                        }
                    }, new int[]{5, 6, 7, 8});
                }

                @Override
                public void close() {
                    // Closing from inside the player finishes the whole activity.
                    finish();
                }

            });
        }

    }


    /**
     * Playback resumes and network watching starts each time the activity becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mListPlayerView != null) {
            mListPlayerView.setOnBackground(false);
        }
        if (mNetWatchDog != null) {
            mNetWatchDog.startWatch();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mListPlayerView != null) {
            mListPlayerView.setOnBackground(false);
        }
    }

    /**
     * Marks the player as backgrounded as soon as the activity loses focus, before it is fully
     * hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mListPlayerView != null) {
            mListPlayerView.setOnBackground(true);
        }
    }

    /**
     * Stopping the watchdog here pairs with startWatch in onStart, so callbacks never arrive while
     * the activity is hidden.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mListPlayerView != null) {
            mListPlayerView.setOnBackground(true);
        }
        if (mNetWatchDog != null) {
            mNetWatchDog.stopWatch();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player's resources; after this the view must not be used again.
        super.onDestroy();
        if (mListPlayerView != null) {
            mListPlayerView.destroy();
        }
    }


    /**
     * Static with a weak reference so the watchdog does not keep a finished activity alive; once
     * the activity is collected, events are ignored.
     */
    private static class MyNetChangeListener implements NetWatchdog.NetChangeListener {
        private WeakReference<VideoPlayActivity> weakReference;

        public MyNetChangeListener(VideoPlayActivity activity) {
            weakReference = new WeakReference<VideoPlayActivity>(activity);
        }

        @Override
        public void onWifiTo4G() {
            VideoPlayActivity activity = weakReference.get();
            if (activity != null) {
                activity.onWifiTo4G();
            }
        }

        @Override
        public void on4GToWifi() {
            VideoPlayActivity activity = weakReference.get();
            if (activity != null) {
                activity.on4GToWifi();
            }
        }

        @Override
        public void onNetDisconnected() {
            VideoPlayActivity activity = weakReference.get();
            if (activity != null) {
                activity.onNetDisconnected();
            }
        }
    }

    /**
     * Same weak-reference forwarding for connect and no-network events; the null check drops
     * events after the activity is gone.
     */
    private static class MyNetConnectedListener implements NetWatchdog.NetConnectedListener {
        private final WeakReference<VideoPlayActivity> weakReference;

        public MyNetConnectedListener(VideoPlayActivity activity) {
            weakReference = new WeakReference<VideoPlayActivity>(activity);
        }

        @Override
        public void onReNetConnected(boolean isReconnect) {
            VideoPlayActivity activity = weakReference.get();
            if (activity != null) {
                activity.onReNetConnected(isReconnect);
            }
        }

        @Override
        public void onNetUnConnected() {
            VideoPlayActivity activity = weakReference.get();
            if (activity != null) {
                activity.onNetUnConnected();
            }
        }
    }

    /**
     * Forwards the view's refresh and load-more requests to the activity without holding it
     * strongly.
     */
    private static class MyOnRefreshListener implements AliyunListPlayerView.OnRefreshDataListener {
        private WeakReference<VideoPlayActivity> weakReference;

        public MyOnRefreshListener(VideoPlayActivity activity) {
            weakReference = new WeakReference<VideoPlayActivity>(activity);
        }

        @Override
        public void onRefresh() {
            VideoPlayActivity activity = weakReference.get();
            if (activity != null) {
                activity.onRefresh();
            }
        }

        @Override
        public void onLoadMore() {
            VideoPlayActivity activity = weakReference.get();
            if (activity != null) {
                activity.onLoadMore();
            }
        }
    }

    /**
     * Returns true below API 23 or when the checker reports storage permission granted; otherwise
     * shows a short toast and returns false.
     */
    public boolean isStoragePermissionOK() {
        boolean toApply = true;
        boolean bVersion = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        PermissionChecker permissionChecker = new PermissionChecker(this);
        if (bVersion && !permissionChecker.isStoragePermissionOK()) {
            toApply = false;
        }
        if (!toApply) {
            Toast.makeText(this, "Storage permissions is necessary !!!", Toast.LENGTH_SHORT).show();
        }
        return toApply;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so that share flows started by CZUtil.share can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
