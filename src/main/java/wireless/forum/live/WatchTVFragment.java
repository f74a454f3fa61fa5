/*
 * Shows a live-programme screen that plays TV or radio, depending on the "type" argument, through
 * an Aliyun video player, with a week-day picker, a channel picker and a programme list. Startup
 * runs a chain of fetches: the week days load first, their success loads the channels, and that
 * success loads the programme list for the checked channel and date. A programme's stream_url
 * array is played one entry at a time. The completion listener advances current_stream_index and,
 * after the last entry, refetches the list and moves on to the following programme. The fields
 * stream_urls, current_stream_index and currentIndex are shared by the list, the player and the
 * share data.
 */
package wireless.forum.live;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.IPlayer;
import com.aliyun.player.aliyunplayer.util.AliyunScreenMode;
import com.aliyun.player.aliyunplayer.util.DensityUtil;
import com.aliyun.player.aliyunplayer.widget.CzinfoAliyunVodPlayerView;
import com.aliyun.player.source.UrlSource;

import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.adapter.ProgramAdapter;
import wireless.forum.bean.ShareBean;
import wireless.forum.index.AudioPlayActivity;
import wireless.forum.views.ChannelView;
import wireless.forum.views.WeekLayout;

public class WatchTVFragment extends Fragment {

    private View view;

    @BindView(R.id.video_layout)
    RelativeLayout video_layout;
    @BindView(R.id.week_view)
    WeekLayout week_viewV;
    @BindView(R.id.channel_view)
    ChannelView channel_viewV;
    @BindView(R.id.cover)
    FrescoImageView coverI;
    @BindView(R.id.cover_layout)
    View cover_layoutV;
    @BindView(R.id.cover_name)
    TextView cover_nameT;
    @BindView(R.id.listview)
    ListView listV;

    int type;       //1=电视,2=广播


    @BindView(R.id.video_view)
    CzinfoAliyunVodPlayerView mAliyunVodPlayerView;
    /**
     * Stream URLs of the programme now playing; set whenever a programme is chosen and read by the
     * completion listener to find the next segment.
     */
    JSONArray stream_urls;
    /**
     * Position within stream_urls of the segment now playing; reset to 0 every time a new
     * programme is loaded.
     */
    int current_stream_index = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept across onCreateView calls, so inflation and binding happen
        // once per fragment instance and later calls return the same view.
        if (null == view) {
            view = inflater.inflate(R.layout.watch_tv_fragment, null);
            ButterKnife.bind(this, view);
        }
        // getArguments() must be non-null. A missing "type" key yields 0, which hides the cover
        // like TV in initView but loads the fm channel list in getChannel.
        type = getArguments().getInt("type");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The player is configured before initView installs listeners that hand it sources, and
        // before getWeek starts the fetch chain that ends in getProgram.
        initAliyunPlayerView();

        initView();
        getWeek();
        changeScreenMode();
    }


    private void initAliyunPlayerView() {
        mAliyunVodPlayerView.setKeepScreenOn(true);
        Environment.getExternalStorageDirectory().getAbsolutePath();
        // Autoplay starts off; only the completion listener and the visible or unhidden callbacks
        // turn it on.
        mAliyunVodPlayerView.setAutoPlay(false);
        mAliyunVodPlayerView.setOnPreparedListener(null);
        mAliyunVodPlayerView.enableNativeLog();

        // play the next stream segment; once all are done, move on to the next program
        mAliyunVodPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Example with three URLs: finishing index 0 makes it 1 and loads that URL.
                // Finishing index 2 makes it 3, which equals the size, so no source is set and the
                // second check fires.
                current_stream_index++;
                if (stream_urls != null && stream_urls.size() > current_stream_index) {
                    UrlSource urlSource = new UrlSource();
                    // The index is passed to SafeJsonUtil as a string path into the array.
                    String str = SafeJsonUtil.getString(stream_urls, current_stream_index + "");
                    urlSource.setUri(str);
                    mAliyunVodPlayerView.setLocalSource(urlSource);
                    mAliyunVodPlayerView.setAutoPlay(true);
                }
                if (stream_urls != null && current_stream_index == stream_urls.size()) {
                    // Once every segment has played, the list for the checked channel and date is
                    // refetched, and its callback calls getNextProgramUrl.
                    getProgram(true);
                }

            }
        });
    }

    private void changeScreenMode() {
        mAliyunVodPlayerView.setOnScreenModeClickListener(new CzinfoAliyunVodPlayerView.HomeScreenModeChange() {
            @Override
            public void change(AliyunScreenMode currentMode) {
                // Both branches replace video_layout's LayoutParams and broadcast a boolean on the
                // shared EventBus: true when the reported mode is Full, false otherwise.
                if (currentMode == AliyunScreenMode.Full) {
                    // 202dp is converted to pixels for the current screen density.
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 202));

                    video_layout.setLayoutParams(lp1);

                    EventBus eventBus = Ioc.get(EventBus.class);
                    eventBus.fireEvent("", true);
                } else {
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    video_layout.setLayoutParams(lp1);
                    EventBus eventBus = Ioc.get(EventBus.class);
                    eventBus.fireEvent("", false);
                }
            }
        });

    }


    private void initView() {
        // The cover block is shown only for radio (type 2).
        cover_layoutV.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        adapter = new ProgramAdapter(getActivity());
        listV.setAdapter(adapter);
        listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header views, so the header count is subtracted before
                // indexing the adapter's data.
                JSONObject jsonObject = adapter.getItem(position - listV.getHeaderViewsCount());
                int type = SafeJsonUtil.getInteger(jsonObject, "program_type");
                // Items with program_type 2 are ignored: the selection, stream list and player
                // stay as they were.
                if (type == 2) {
                    return;
                }

                currentIndex = position;
                adapter.setCheck(position);
                adapter.notifyDataSetChanged();

                UrlSource urlSource = new UrlSource();
                stream_urls = SafeJsonUtil.getJSONArray(jsonObject, "stream_url");
                if (stream_urls == null || (stream_urls != null && stream_urls.size() == 0)) {
                    return;
                }

                // Only the first empty URL is removed. For example, ["a","","b"] becomes
                // ["a","b"], but a second empty entry would stay.
                int index = -1;
                for (int i = 0; i < stream_urls.size(); i++) {
                    String str = stream_urls.getString(i);
                    if (TextUtils.isEmpty(str)) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    stream_urls.remove(index);
                }
                // Playback restarts from segment 0; the completion listener loads the remaining
                // segments in order.
                current_stream_index = 0;
                urlSource.setUri(SafeJsonUtil.getString(jsonObject, "stream_url.0"));
                mAliyunVodPlayerView.setLocalSource(urlSource);


            }
        });
        week_viewV.setOnCheckListener(new WeekLayout.OnCheckListener() {
            @Override
            public void onCheck(String date, boolean isCheck) {
                // Each picker only updates the shared selection and reloads the list. getProgram
                // does nothing until both a channel and a date have been checked.
                checkData = date;
                getProgram(false);
            }
        });
        channel_viewV.setOnCheckListener(new ChannelView.OnCheckListener() {
            @Override
            public void onCheck(String name, String channelID, String logo, String description, boolean isCheck) {
                checkChannel = channelID;
                currentChanelName = name;
                currentChanelLogo = logo;
                getProgram(false);
            }
        });

    }

    private void getWeek() {
        Net net = new Net();
        net.setUrl("https://api.example/api/v1/program/week");
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result rs) {
                // On failure or an empty week list the chain stops here, so channels and
                // programmes are never requested.
                if (rs.success()) {
                    JSONArray array = rs.getRDataArray();
                    if (array == null || (array != null && array.size() == 0)) {
                        return;
                    }
                    week_viewV.setData(array);
                    getChannel();
                }
            }
        });
    }

    private void getChannel() {
        Net net = new Net();
        // Type 1 loads the TV channel list; any other value loads the fm list.
        if (type == 1) {
            net.setUrl("https://api.example/api/v1/channel/tv");
        } else {
            net.setUrl("https://api.example/api/v1/channel/fm");
        }
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result rs) {
                if (rs.success()) {
                    JSONArray array = rs.getRDataArray();
                    if (array == null || (array != null && array.size() == 0)) {
                        return;
                    }
                    channel_viewV.setData(array);
                    // Channels come before programmes because getProgram needs checkChannel. It
                    // loads only if both pickers have already reported a selection through their
                    // listeners.
                    getProgram(false);
                }
            }
        });
    }

    ProgramAdapter adapter;

    String checkChannel, checkData;
    String currentChanelName;   //当前频道名字
    String currentChanelLogo;   //当前频道Logo

    int currentIndex = 0;   //当前播放的节目
    /**
     * True until the first non-empty programme list arrives; only that response auto-selects and
     * loads a programme.
     */
    boolean isFirst = true;
    private void getProgram(boolean isToNextProgram) {
        // Without both a channel id and a date there is no query, so the list and the player keep
        // their current state.
        if (TextUtils.isEmpty(checkChannel) || TextUtils.isEmpty(checkData)) {
            return;
        }

        Net net = new Net();
        net.setUrl("https://api.example/api/v1/program/index");
        net.param("channel_id", checkChannel);
        net.param("date", checkData);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result rs) {
                if (rs.success()) {
                    // currentIndex is reset on every successful response that does not advance to
                    // the next programme, even one that then turns out empty.
                    if (!isToNextProgram) {
                        currentIndex = 0;
                    }
                    JSONArray array = rs.getRDataArray();
                    if (array == null || (array != null && array.size() == 0)) {
                        return;
                    }
                    adapter.setData(array);
                    LogUtil.i("WatchTV", array.toJSONString());

                    // Picks the first item with program_type 1. For types [2,2,1,…] this selects
                    // index 2. If no item has type 1, the loop ends with i equal to the size and
                    // falls back to 0.
                    if (isFirst) {
                        int i = 0;
                        for (i = 0; i < array.size(); i++) {
                            JSONObject jsonObject = SafeJsonUtil.getJSONObjectFromArray(array, i);
                            int type = SafeJsonUtil.getInteger(jsonObject, "program_type");
                            if (type == 1) {
                                break;
                            }
                        }
                        if (i >= array.size()) {
                            i = 0;
                        }
                        currentIndex = i;
                        isFirst = false;
                        listV.smoothScrollToPosition(i);
                        adapter.setCheck(i);
                        adapter.notifyDataSetChanged();

                        JSONObject jsonObject = adapter.getItem(i);
                        stream_urls = SafeJsonUtil.getJSONArray(jsonObject, "stream_url");

                        current_stream_index = 0;
                        UrlSource urlSource = new UrlSource();
                        urlSource.setUri(SafeJsonUtil.getString(jsonObject, "stream_url.0"));
                        mAliyunVodPlayerView.setLocalSource(urlSource);
                    }

                    // Only the completion listener passes true; date and channel changes pass
                    // false and just refresh the list.
                    if(isToNextProgram){
                        getNextProgramUrl();
                    }
                }
            }
        });
    }
    private void getNextProgramUrl() {
        // Advancing stops at the end of the list or at a type-2 item, so the player stays on its
        // finished source.
        if ((currentIndex + 1) >= adapter.getCount()) {
            return;
        }
        JSONObject jsonObject = adapter.getItem(currentIndex + 1);
        int type = SafeJsonUtil.getInteger(jsonObject, "program_type");
        if (type == 2) {
            return;
        }


        currentIndex++;
        adapter.setCheck(currentIndex);
        adapter.notifyDataSetChanged();

        // Same cleanup as the click handler: an empty or missing array leaves the player
        // untouched, and otherwise the first empty URL is dropped and segment 0 is loaded.
        stream_urls = SafeJsonUtil.getJSONArray(jsonObject, "stream_url");
        if (stream_urls == null || (stream_urls != null && stream_urls.size() == 0)) {
            return;
        }

        int index = -1;
        for (int i = 0; i < stream_urls.size(); i++) {
            String str = stream_urls.getString(i);
            if (TextUtils.isEmpty(str)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            stream_urls.remove(index);
        }
        current_stream_index = 0;
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(SafeJsonUtil.getString(jsonObject, "stream_url.0"));
        mAliyunVodPlayerView.setLocalSource(urlSource);

    }

    /**
     * Builds the share data from the programme at currentIndex and the channel name and logo
     * stored by the channel listener. If no channel was checked, the concatenation puts the text
     * "null" into the title.
     */
    public ShareBean getShareBean() {
        //常州新闻综合正在热播
        ShareBean shareBean = new ShareBean();
        String programName = SafeJsonUtil.getString(adapter.getItem(currentIndex), "program_name");
        shareBean.setTitle("常州" + currentChanelName + programName + "正在热播");
        shareBean.setDescription("分享自示例网手机客户端看电视");
        shareBean.setImageUrl(currentChanelLogo);
        shareBean.setWebUrl("http://share.example/#/kds");
        return shareBean;
    }




    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mAliyunVodPlayerView == null) {
            return;
        }
        if (!isVisibleToUser) {
            mAliyunVodPlayerView.setAutoPlay(false);
            mAliyunVodPlayerView.onStop();
        } else {
            if (AudioPlayActivity.mBinder != null && AudioPlayActivity.mBinder.isplaying()) {
                AudioPlayActivity.mBinder.pauseMusic();
            }
            if (ListenRadioFragment.mBinder != null && ListenRadioFragment.mBinder.isplaying()) {
                ListenRadioFragment.mBinder.pauseMusic();
            }
            mAliyunVodPlayerView.setAutoPlay(true);
            mAliyunVodPlayerView.onResume();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Mirrors setUserVisibleHint for show and hide transactions but has no null check, so it
        // relies on the player view still being bound.
        super.onHiddenChanged(hidden);
        if (hidden) {
            mAliyunVodPlayerView.setAutoPlay(false);
            mAliyunVodPlayerView.onStop();
        } else {
            if (AudioPlayActivity.mBinder != null && AudioPlayActivity.mBinder.isplaying()) {
                AudioPlayActivity.mBinder.pauseMusic();
            }
            if (ListenRadioFragment.mBinder != null && ListenRadioFragment.mBinder.isplaying()) {
                ListenRadioFragment.mBinder.pauseMusic();
            }
            mAliyunVodPlayerView.setAutoPlay(true);
            mAliyunVodPlayerView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Turning autoplay off before stopping keeps a source set later from starting on its own
        // while the fragment is off screen.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.setAutoPlay(false);
            mAliyunVodPlayerView.onStop();
        }
    }


    @Override
    public void onDestroy() {
        // Nulling the field after releasing the player lets setUserVisibleHint's null check skip
        // it afterwards.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        super.onDestroy();
    }


}
