/*
 * Plays a TV or radio channel's program schedule for one day. Startup runs a chain of requests,
 * each started from the previous one's success callback: the week's dates, then the channel list,
 * then the program list for the chosen channel and date. Intent extras can preselect the channel,
 * the date and a shared program; when one is not found, the shared program id is cleared and
 * playback falls back to the live item. Each program carries an array of stream URLs, which the
 * completion listener plays one after another before moving to the next program. A timer reloads
 * the schedule every minute and follows the live program forward when the user is watching it.
 */
package wireless.forum.index;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.IPlayer;
import com.aliyun.player.aliyunplayer.util.AliyunScreenMode;
import com.aliyun.player.aliyunplayer.util.DensityUtil;
import com.aliyun.player.aliyunplayer.widget.CzinfoAliyunVodPlayerView;
import com.aliyun.player.source.UrlSource;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Timer;
import java.util.TimerTask;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.adapter.ProgramAdapter;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.bean.ShareBean;
import wireless.forum.czinfo.share.CzSharePop;
import wireless.forum.czinfo.share.IShareCallBack;
import wireless.forum.utils.ShareUtils;
import wireless.forum.views.ChannelView;
import wireless.forum.views.WeekLayout;

public class WatchTvActivity extends CzinfoBaseActivity {
    /**
     * Selected channel id. getProgram and getProgramUpdateList return early while this or
     * checkData is empty.
     */
    String checkChannel;
    /**
     * Selected schedule date, matched against the "date" field of the week entries.
     */
    String checkData;
    /**
     * Index in stream_urls of the segment now playing. It is reset to 0 whenever a program is
     * loaded and advanced by the completion listener.
     */
    int current_stream_index = 0;
    /**
     * A value of 1 selects the TV channel endpoint and hides the cover layout. Any other value
     * selects the radio endpoint, and 2 shows the cover. Nothing in this class changes it from 1.
     */
    int type = 1;
    @BindView(R.id.video_view)
    CzinfoAliyunVodPlayerView mAliyunVodPlayerView;
    /**
     * Holds the current day's program list; currentIndex and currentLiveIndex are positions in it.
     */
    ProgramAdapter adapter;
    @BindView(R.id.week_view)
    WeekLayout week_viewV;
    @BindView(R.id.channel_view)
    ChannelView channel_viewV;
    @BindView(R.id.listview)
    ListView listV;
    /**
     * Stream URL array of the program now playing, shared by the loaders and the completion
     * listener.
     */
    JSONArray stream_urls;
    /**
     * Position of the checked program, read by getNextProgramUrl, getShareBean and the live-follow
     * check in getProgramUpdateList.
     */
    int currentIndex = 0;
    /**
     * True until the first program list after a channel change has chosen and loaded its starting
     * item. The channel listener sets it back to true.
     */
    boolean isFirst = true;
    @BindView(R.id.cover_layout)
    View cover_layoutV;
    @BindView(R.id.cover_name)
    TextView cover_nameT;
    @BindView(R.id.cover)
    FrescoImageView coverI;
    /**
     * Index of the first item with program_type 1 in the latest list, or -1 until one is seen.
     * Items with program_type 1 are followed as live, and items with 2 cannot be played.
     */
    int currentLiveIndex = -1;
    @BindView(R.id.video_layout)
    RelativeLayout video_layout;
    /**
     * Name and logo of the checked channel, set only by the channel listener and read by
     * getShareBean.
     */
    String currentChanelName;
    String currentChanelLogo;
    /**
     * Runs getProgramUpdateList every 60 seconds, first after one minute, on the Timer's own
     * thread; cancelled in onDestroy.
     */
    Timer timer;
    /**
     * Program id from the intent. It is cleared when the requested date, channel or program is not
     * found, so later loads select the live item instead.
     */
    String shareProgramId;
    @BindView(R.id.navigator_bar)
    View navigator_bar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The timer starts before any channel or date is known, but its task returns early until
        // both are set. getWeek at the end begins the request chain that finally calls getProgram.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_tv);
        setTitle("看电视");
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                getProgramUpdateList();
            }
        }, 60000, 60000);
        // Each extra is taken only when non-empty, so a missing extra leaves the field null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("channelId"))) {
            checkChannel = getIntent().getStringExtra("channelId");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("checkData"))) {
            checkData = getIntent().getStringExtra("checkData");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("programId"))) {
            shareProgramId = getIntent().getStringExtra("programId");
        }

        getNavigator().setAction(R.drawable.icon_share_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CzSharePop sharePop = new CzSharePop(getActivity());
                sharePop.setCallBack(new IShareCallBack() {
                    @Override
                    public void collect(boolean isCollect) {

                    }

                    @Override
                    public void like(boolean isLike) {

                    }

                    @Override
                    public void refresh() {

                    }

                    @Override
                    public void share(SHARE_MEDIA platform) {
                        // The bean is built from the checked program. Sharing is refused with a
                        // toast when the image, title or web URL is empty, for example when no
                        // channel logo was set.
                        ShareBean shareBean = getShareBean();
                        if (shareBean == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(shareBean.getImageUrl()) || TextUtils.isEmpty(shareBean.getTitle()) || TextUtils.isEmpty(shareBean.getWebUrl())) {
                            Toast.makeText(getActivity(), "暂不支持分享", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ShareUtils.shareWeb(getActivity(), shareBean, platform);
                    }
                });
                // Drops popup items 3 through 8 and leaves the others.
                sharePop.removeItem(3, 4, 5, 6, 7, 8);
                sharePop.show();
            }
        });
        initAliyunPlayerView();
        initView();
        getWeek();
        changeScreenMode();
    }

    /**
     * 初始化阿里云播放器
     */
    private void initAliyunPlayerView() {
        //保持屏幕常亮
        mAliyunVodPlayerView.setKeepScreenOn(true);
        // 关闭硬解码
        mAliyunVodPlayerView.setEnableHardwareDecoder(false);
        String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Autoplay starts off, so setting a source does not start playback until onResume turns it
        // on.
        mAliyunVodPlayerView.setAutoPlay(false);
        mAliyunVodPlayerView.setOnPreparedListener(null);
        mAliyunVodPlayerView.enableNativeLog();

        mAliyunVodPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Advances to the next segment. With three URLs, the end of index 0 loads index 1
                // and turns autoplay on. The end of index 2 makes the index 3, which equals the
                // size, so the schedule is reloaded with autoPlayNext and the next program begins.
                current_stream_index++;
                if ((stream_urls != null) && stream_urls.size() > current_stream_index) {
                    UrlSource urlSource = new UrlSource();
                    urlSource.setUri(SafeJsonUtil.getString(stream_urls, "" + current_stream_index));
                    mAliyunVodPlayerView.setLocalSource(urlSource);
                    mAliyunVodPlayerView.setAutoPlay(true);
                }
                // Equality holds only when the last segment ends. Loading the next program resets
                // the index to 0.
                if ((stream_urls != null) && current_stream_index == stream_urls.size()) {
                    getProgram(true);
                }

            }
        });
    }

    private void changeScreenMode() {
        // Full mode gives the video a box 202dp tall, and any other mode makes it fill its parent.
        mAliyunVodPlayerView.setOnScreenModeClickListener(new CzinfoAliyunVodPlayerView.HomeScreenModeChange() {
            @Override
            public void change(AliyunScreenMode mode) {
                if (mode == AliyunScreenMode.Full) {
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 202));
                    video_layout.setLayoutParams(linearParams);
                } else {
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    video_layout.setLayoutParams(linearParams);

                }
            }
        });
    }

    /**
     * Set only from the orientation in onConfigurationChanged.
     */
    private boolean portrait;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait shows the navigator bar and uses a 202dp video box. Landscape hides the bar,
        // fills the parent and makes the window full screen.
        this.portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        if (portrait) {
            navigator_bar.setVisibility(View.VISIBLE);
        } else {
            navigator_bar.setVisibility(View.GONE);
        }

        if (portrait) {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 202));
            video_layout.setLayoutParams(linearParams);
        } else {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            video_layout.setLayoutParams(linearParams);
        }
        tryFullScreen(!portrait);
    }

    private void tryFullScreen(boolean fullScreen) {
        // The ActionBar is hidden or shown only if one exists; the window flags are changed either
        // way.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (fullScreen) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }
        setFullScreen(fullScreen);
    }

    private void setFullScreen(boolean fullScreen) {
        // FLAG_FULLSCREEN is changed through the attributes and FLAG_LAYOUT_NO_LIMITS through
        // addFlags or clearFlags. The else branch reverses both, so rotating back restores the
        // normal window.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullScreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The player view sees the key first. If it returns false, the activity returns false
        // without calling super, so the default key handling is skipped.
        if (mAliyunVodPlayerView != null && !mAliyunVodPlayerView.onKeyDown(keyCode, event)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        // With type fixed at 1 the cover layout stays hidden.
        cover_layoutV.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        adapter = new ProgramAdapter(getActivity());
        listV.setAdapter(adapter);
        listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows are subtracted to map a list position to an adapter item. Items with
                // program_type 2 cannot be played and ignore the click.
                JSONObject item = adapter.getItem(position - listV.getHeaderViewsCount());
                if (SafeJsonUtil.getInteger(item, "program_type") == 2) {
                    return;
                }
                // The row is checked before its URLs are tested, so a program without streams
                // still becomes the selection.
                currentIndex = position;
                adapter.setCheck(position);
                adapter.notifyDataSetChanged();
                UrlSource urlSource = new UrlSource();
                stream_urls = SafeJsonUtil.getJSONArray(item, "stream_url");
                if ((stream_urls == null) || (stream_urls.size() == 0)) {
                    return;
                }
                // Only the first empty URL is removed. For example, ["a","","b"] becomes
                // ["a","b"].
                int emptyIn = -1;
                for (int i = 0; i < stream_urls.size(); i++) {
                    String data = stream_urls.getString(i);
                    if (TextUtils.isEmpty(data)) {
                        emptyIn = i;
                        break;
                    }
                }
                if (emptyIn != -1) {
                    stream_urls.remove(emptyIn);
                }
                // Playback restarts at segment 0, and the URI is read from the item with the
                // dotted path to the first stream entry.
                current_stream_index = 0;
                urlSource.setUri(SafeJsonUtil.getString(item, "stream_url.0"));
                mAliyunVodPlayerView.setLocalSource(urlSource);
            }
        });

        week_viewV.setOnCheckListener(new WeekLayout.OnCheckListener() {
            @Override
            public void onCheck(String data, boolean needRefresh) {
                // Stores the date and reloads the schedule only when the view asks for a refresh.
                checkData = data;
                if (needRefresh) {
                    getProgram(false);
                }
            }
        });
        channel_viewV.setOnCheckListener(new ChannelView.OnCheckListener() {
            @Override
            public void onCheck(String channelName, String checkChannel, String logo, String channel_id, boolean needRefresh) {
                WatchTvActivity.this.checkChannel = checkChannel;
                WatchTvActivity.this.currentChanelName = channelName;
                WatchTvActivity.this.currentChanelLogo = logo;


                // Resetting isFirst lets the next program load choose and start the live or shared
                // program again.
                isFirst = true;
                if (needRefresh) {
                    getProgram(false);
                }
            }
        });
    }

    /**
     * On success with a non-empty array, searches the "date" fields for checkData. pos stays -1
     * when no date was given or none matched, and a requested date that was not found clears
     * shareProgramId. A failure or an empty array stops the chain, so no channels or programs
     * load.
     */
    private void getWeek() {
        Net net = new Net();
        net.setUrl("https://api.tvguide.example/api/v1/program/week");
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    JSONArray jsonArray = result.getRDataArray();
                    if ((jsonArray == null) || (jsonArray.size() == 0)) {
                        return;
                    }
                    int pos = -1;
                    if (!TextUtils.isEmpty(checkData)) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject item = SafeJsonUtil.getJSONObjectFromArray(jsonArray, i);
                            String date = SafeJsonUtil.getString(item, "date");
                            if (checkData.equals(date)) {
                                pos = i;
                                break;
                            }
                        }
                        if (pos == -1) {
                            shareProgramId="";
                        }
                    }
                    week_viewV.setData(jsonArray, pos);
                    getChannel();
                }
            }
        });
    }

    /**
     * Picks the endpoint from type, then looks up checkChannel by the items' "id". Unlike getWeek,
     * this clears shareProgramId whenever pos is -1, even when no channel was requested. On
     * success it always continues to getProgram.
     */
    private void getChannel() {
        Net net = new Net();
        if (type == 1) {
            net.setUrl("https://api.tvguide.example/api/v1/channel/tv");
        } else {
            net.setUrl("https://api.tvguide.example/api/v1/channel/fm");
        }
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    JSONArray jsonArray = result.getRDataArray();
                    if ((jsonArray == null) || (jsonArray.size() == 0)) {
                        return;
                    }
                    int pos = -1;
                    if (!TextUtils.isEmpty(checkChannel)) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject item = SafeJsonUtil.getJSONObjectFromArray(jsonArray, i);
                            String channel_id = SafeJsonUtil.getString(item, "id");
                            if (checkChannel.equals(channel_id)) {
                                pos = i;
                                break;
                            }
                        }
                    }

                    if (pos == -1) {
                        shareProgramId="";
                    }

                    channel_viewV.setData(jsonArray, pos);
                    getProgram(false);
                }
            }
        });
    }

    private void getProgram(boolean autoPlayNext) {
        // Both a channel and a date are needed. autoPlayNext is true only when called from the
        // completion listener.
        if (TextUtils.isEmpty(checkChannel) || TextUtils.isEmpty(checkData)) {
            return;
        }
        Net net = new Net();
        net.setUrl("https://api.tvguide.example/api/v1/program/index");
        net.param("channel_id", checkChannel);
        net.param("date", checkData);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    JSONArray jsonArray = result.getRDataArray();
                    if ((jsonArray == null) || (jsonArray.size() == 0)) {
                        return;
                    }
                    if (mAliyunVodPlayerView == null) {
                        return;
                    }
                    // The adapter gets the new list before any positions are computed, so
                    // adapter.getItem below reads this response.
                    adapter.setData(jsonArray);
                    LogUtil.i("WatchTv", jsonArray.toJSONString());
                    // 首先找到正在播放的位置
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject item = SafeJsonUtil.getJSONObjectFromArray(jsonArray, i);
                        int program_type = SafeJsonUtil.getInteger(item, "program_type");
                        if (program_type == 1) {
                            currentLiveIndex = i;
                            break;
                        }
                    }
                    // The first load searches for the shared program id. Without one, it takes the
                    // first live item, and playPos stays 0 if nothing matches. For example, [past,
                    // past, live, future] with no shared id gives playPos 2.
                    if (isFirst) {
                        int playPos = 0;
                        boolean hasShareItem = false;
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject item = SafeJsonUtil.getJSONObjectFromArray(jsonArray, i);
                            if (!TextUtils.isEmpty(shareProgramId)) {
                                String program_id = SafeJsonUtil.getString(item, "id");
                                if (shareProgramId.equals(program_id)) {
                                    playPos = i;
                                    hasShareItem = true;
                                    break;
                                }
                            } else {
                                int program_type = SafeJsonUtil.getInteger(item, "program_type");
                                if (program_type == 1) {
                                    playPos = i;
                                    break;
                                }
                            }
                        }
                        currentIndex = playPos;
                        // A shared id that is absent from this list is cleared, and the live item
                        // is chosen instead. Later loads therefore never look for it again.
                        if (!hasShareItem && !TextUtils.isEmpty(shareProgramId)) {
                            shareProgramId = "";
                            playPos = 0;
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject item = SafeJsonUtil.getJSONObjectFromArray(jsonArray, i);
                                int program_type = SafeJsonUtil.getInteger(item, "program_type");
                                if (program_type == 1) {
                                    playPos = i;
                                    break;
                                }
                            }
                            currentIndex = playPos;
                        }

                        isFirst = false;


                        // Scrolls to, checks and loads the chosen program. Empty URLs are not
                        // removed on this path, and stream_urls may be null, which the completion
                        // listener checks for.
                        listV.smoothScrollToPosition(playPos);
                        adapter.setCheck(playPos);
                        adapter.notifyDataSetChanged();

                        JSONObject item = adapter.getItem(playPos);
                        stream_urls = SafeJsonUtil.getJSONArray(item, "stream_url");
                        current_stream_index = 0;
                        UrlSource urlSource = new UrlSource();
                        urlSource.setUri(SafeJsonUtil.getString(item, "stream_url.0"));
                        mAliyunVodPlayerView.setLocalSource(urlSource);

                    }
                    // Runs after the list has been replaced, so getNextProgramUrl steps through
                    // the fresh data.
                    if (autoPlayNext) {
                        getNextProgramUrl();
                    }
                }
            }
        });
    }

    /**
     * Replaces the list and finds the first live item. If the live position has moved and the user
     * was on the old live item, it switches playback to the new one. For example, with
     * currentLiveIndex 4 and currentIndex 4, a new list with the live item at 5 loads item 5 and
     * checks it. Had the user picked item 2, only currentLiveIndex would change.
     */
    private void getProgramUpdateList() {
        if (TextUtils.isEmpty(checkChannel) || TextUtils.isEmpty(checkData)) {
            return;
        }
        Net net = new Net();
        net.setUrl("https://api.tvguide.example/api/v1/program/index");
        net.param("channel_id", checkChannel);
        net.param("date", checkData);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    JSONArray jsonArray = result.getRDataArray();
                    if ((jsonArray == null) || (jsonArray.size() == 0)) {
                        return;
                    }
                    if (mAliyunVodPlayerView == null) {
                        return;
                    }
                    adapter.setData(jsonArray);
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject item = SafeJsonUtil.getJSONObjectFromArray(jsonArray, i);
                        int program_type = SafeJsonUtil.getInteger(item, "program_type");
                        if (program_type == 1) {
                            if (currentLiveIndex != i && (currentIndex == currentLiveIndex)) {/** 已经到新的节目了*/
                                UrlSource urlSource = new UrlSource();
                                stream_urls = SafeJsonUtil.getJSONArray(item, "stream_url");

                                // Without usable URLs, the selection and playback stay on the old
                                // item, but currentLiveIndex still moves.
                                if ((stream_urls != null) && (stream_urls.size() != 0)) {
                                    int emptyIn = -1;
                                    for (int j = 0; j < stream_urls.size(); j++) {
                                        String data = stream_urls.getString(j);
                                        if (TextUtils.isEmpty(data)) {
                                            emptyIn = j;
                                            break;
                                        }
                                    }
                                    if (emptyIn != -1) {
                                        stream_urls.remove(emptyIn);
                                    }
                                    current_stream_index = 0;
                                    urlSource.setUri(SafeJsonUtil.getString(item, "stream_url.0"));
                                    mAliyunVodPlayerView.setLocalSource(urlSource);

                                    adapter.setCheck(i);
                                    currentIndex = i;
                                }
                            }
                            // Updated on every refresh, whether or not playback switched.
                            currentLiveIndex = i;
                            break;
                        }
                    }
                    // Redraws even when nothing was switched, since the list data was replaced.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void getNextProgramUrl() {
        // Stops at the end of the list or before a program_type 2 item. With five items and
        // currentIndex 3, it moves to 4; with four items it returns.
        if ((currentIndex + 1) >= adapter.getCount()) {
            return;
        }
        int pos = currentIndex + 1;
        JSONObject item = adapter.getItem(pos);
        if (SafeJsonUtil.getInteger(item, "program_type") == 2) {
            return;
        }
        // The selection advances before the URLs are tested, so a program without streams is
        // checked but not played.
        currentIndex++;
        adapter.setCheck(currentIndex);
        adapter.notifyDataSetChanged();
        stream_urls = SafeJsonUtil.getJSONArray(item, "stream_url");
        if ((stream_urls == null) || (stream_urls.size() == 0)) {
            return;
        }
        int emptyIn = -1;
        for (int i = 0; i < stream_urls.size(); i++) {
            String data = stream_urls.getString(i);
            if (TextUtils.isEmpty(data)) {
                emptyIn = i;
                break;
            }
        }
        if (emptyIn != -1) {
            stream_urls.remove(emptyIn);
        }
        current_stream_index = 0;
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(SafeJsonUtil.getString(item, "stream_url.0"));
        mAliyunVodPlayerView.setLocalSource(urlSource);
    }

    /**
     * Built from the item at currentIndex. The image is the channel logo, so a channel without a
     * logo cannot be shared. The link's query parameters use the same names as the intent extras
     * that onCreate reads. The method never returns null.
     */
    public ShareBean getShareBean() {
        ShareBean shareBean = new ShareBean();
        JSONObject item = adapter.getItem(currentIndex);
        String program_name = SafeJsonUtil.getString(item, "program_name");
        shareBean.setTitle("常州" + currentChanelName + program_name + "正在热播");
        shareBean.setDescription("分享自示例网手机客户端看电视");
        shareBean.setImageUrl(currentChanelLogo);
        shareBean.setWebUrl("http://share.tvguide.example/kds?channelId=" + checkChannel + "&date=" + checkData + "&programId=" + SafeJsonUtil.getString(item, "id"));
        return shareBean;
    }


    /**
     * activity的生命周期
     */

    @Override
    protected void onResume() {
        // Autoplay is turned on before resuming, so a source loaded while the activity was stopped
        // starts playing.
        super.onResume();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.setAutoPlay(true);
            mAliyunVodPlayerView.onResume();

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // 停止播放
        if (mAliyunVodPlayerView != null) {
            // Autoplay is turned off before stopping, so a later setLocalSource does not start
            // playback by itself.
            mAliyunVodPlayerView.setAutoPlay(false);
            mAliyunVodPlayerView.onStop();
        }
    }


    @Override
    public void onDestroy() {
        // The player is released and set to null, so the null checks in onKeyDown, onResume and
        // onStop skip it.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        super.onDestroy();
        if (timer != null) {
            // Cancelling stops the minute refresh, so no getProgramUpdateList runs after the
            // activity is gone.
            timer.cancel();
            timer = null;
        }
    }
}
