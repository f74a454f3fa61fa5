/*
 * A fragment that shows a TV or radio schedule and plays the chosen program in an Aliyun player
 * view. It starts and binds FloatViewService, and the connection callback starts a chain of
 * requests: the week list, then the channels (tv or fm, chosen by the "type" argument), then the
 * programs for the chosen channel and date. Tapping a row plays that row's first stream URL. When
 * a stream ends, the completion handler walks the rest of the row's stream_url array and then
 * moves to the next program. Program loading also hands a list of audio entries to the service
 * binder. The static intent and mBinder are shared by every instance of the fragment.
 */
package wireless.forum.live;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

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
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.adapter.ProgramAdapter;
import wireless.forum.index.floatview.FloatViewService;
import wireless.forum.views.ChannelView;
import wireless.forum.views.WeekLayout;

public class ListenAudioFragment extends Fragment {

    /**
     * These view fields are filled by ButterKnife.bind in onCreateView. They are null before that
     * call and after unbind.
     */
    @BindView(R.id.video_view)
    CzinfoAliyunVodPlayerView mAliyunVodPlayerView;
    @BindView(R.id.video_layout)
    RelativeLayout video_layout;
    @BindView(R.id.week_view)
    WeekLayout week_viewV;
    @BindView(R.id.channel_view)
    ChannelView channel_viewV;
    @BindView(R.id.listview)
    ListView listV;
    private View view;
    /**
     * Set by the WeekLayout and ChannelView check callbacks. getProgram does nothing until both
     * are non-empty.
     */
    String checkData;
    String checkChannel;
    ProgramAdapter adapter ;

    //是否是电视
    int type;
    //播放地址列表
    JSONArray stream_urls;
    //当前播放地址的索引
    int current_stream_index=0;

    /**
     * The checked row position. getNextProgramUrl reads the row at currentIndex+1.
     */
    int currentIndex=0;
    /**
     * Rebuilt by every successful getProgram.
     */
    JSONArray audioArray = new JSONArray();

    /**
     * Static and created lazily in init, so one Intent is reused by all instances and across
     * fragment re-creation.
     */
    public static Intent intent;

    /**
     * Static binder, set when the service connects. getProgram and the prepared callback read it
     * and skip their work while it is null.
     */
    public static FloatViewService.MyBinder mBinder;
    //绑定并且开启服务
    public ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // All data loading starts here, so nothing is fetched until FloatViewService is
            // connected.
            mBinder = (FloatViewService.MyBinder) service;
            getWeek();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so inflation and binding happen once per instance. The
        // "type" argument is read again on every call; getArguments() must not be null, and a
        // missing key gives 0.
        if(view==null){

            view=inflater.inflate(R.layout.watch_tv_fragment,null);
            ButterKnife.bind(this,view);
        }
        // A value of 1 selects the tv channel list in getChannel; any other value selects fm.
        type=getArguments().getInt("type");



        return view;

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs first so the adapter and check listeners exist before any network callback
        // uses them. init then starts the service whose connection begins the fetches.
        initView();
        init();
        initAliyunPlayerView();
        changeScreenMode();
    }

    private void init() {
        if (intent == null) {
            intent = new Intent(getActivity(), FloatViewService.class);
        }

        // Starting the service as well as binding it keeps it running independently of this
        // binding.
        getContext().startService(intent);
        getContext().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);


    }
    private void initAliyunPlayerView(){
        // Autoplay starts off; setUserVisibleHint turns it on and off as the fragment's visibility
        // changes.
        mAliyunVodPlayerView.setKeepScreenOn(true);
        Environment.getExternalStorageDirectory().getAbsolutePath();
        mAliyunVodPlayerView.setAutoPlay(false);

        mAliyunVodPlayerView.setOnPreparedListener(null);
        mAliyunVodPlayerView.enableNativeLog();

        // Advances through the current program's stream URLs. Example: with 3 URLs, when URL 0
        // ends the index becomes 1 and URL 1 plays; when URL 2 ends the index becomes 3, which
        // equals the size, so the next program is requested.
        mAliyunVodPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                //判断地址列表中是否还有下一个地址

                current_stream_index++;
                if(stream_urls!=null&&stream_urls.size()>current_stream_index){
                    //拿到下一个地址之后自动播放
                    UrlSource urlSource;
                    urlSource = new UrlSource();
                    // The index is passed as a string key, the same form as the "stream_url.0"
                    // path used elsewhere.
                    urlSource.setUri(SafeJsonUtil.getString(stream_urls,current_stream_index+""));
                    mAliyunVodPlayerView.setLocalSource(urlSource);
                }

                //如果当前地址已经是该节目的最后一个地址，则获取下一个节目的地址进行播放
                if(stream_urls!=null&&current_stream_index==stream_urls.size()){
                    getNextProgramUrl();

                }
            }
        });


    }



    private void changeScreenMode(){
        // The listener receives the mode before the toggle. Full shrinks the layout to a height of
        // 202dp and fires true; any other mode fills the parent and fires false.
        mAliyunVodPlayerView.setOnScreenModeClickListener(new CzinfoAliyunVodPlayerView.HomeScreenModeChange() {
            @Override
            public void change(AliyunScreenMode currentMode) {
                if(currentMode== AliyunScreenMode.Full ){
                    //小屏
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 202));
                    video_layout.setLayoutParams(params);
                    Ioc.get(EventBus.class).fireEvent("",true);
                }else {
                    //全屏
                    LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    video_layout.setLayoutParams(params);
                    Ioc.get(EventBus.class).fireEvent("",false);
                }
            }
        });
    }

    private void initView() {
        adapter =new ProgramAdapter(getActivity());
        listV.setAdapter(adapter);


        listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // currentIndex keeps the raw list position, while the item lookup below subtracts
                // the header count; the two match only when the list has no headers.
                currentIndex=position;
                adapter.setCheck(position);
                adapter.notifyDataSetChanged();

                JSONObject jsonObject=adapter.getItem(position-listV.getHeaderViewsCount());
                UrlSource urlSource;
                urlSource = new UrlSource();
                // Replaces the stream list and resets the index, so the completion handler walks
                // this program's URLs from the first.
                stream_urls=SafeJsonUtil.getJSONArray(jsonObject,"stream_url");
                current_stream_index=0;
                urlSource.setUri(SafeJsonUtil.getString(jsonObject,"stream_url.0"));
                mAliyunVodPlayerView.setLocalSource(urlSource);

            }
        });



        week_viewV.setOnCheckListener(new WeekLayout.OnCheckListener() {
            @Override
            public void onCheck(String date, boolean left) {

                // Choosing another date or channel reloads the program list.
                checkData=date;
                getProgram();
            }
        });

        channel_viewV.setOnCheckListener(new ChannelView.OnCheckListener() {
            @Override
            public void onCheck(String type, String type_name, String type_top, String type_down, boolean left) {
                // type_name, not type, is what getProgram sends as channel_id.
                checkChannel=type_name;
                getProgram();
            }
        });
    }

    /**
     * getWeek, getChannel and getProgram are chained through their result callbacks. A failed
     * request or an empty array stops the chain at that step.
     */
    private void getWeek(){
        Net net = new Net();
        net.setUrl("https://kcz.cztv.tv/api/v1/program/week");
        net.post(new Task<Result>(){
                   @Override
                   public void onResult(Result data) {
                       if(data.success()){
                           JSONArray weekArray=data.getRDataArray();
                           if(weekArray==null||weekArray.size()==0){
                               return;
                           }

                           week_viewV.setData(weekArray);
                           getChannel();

                       }
                   }
               });
    }

    private void getChannel(){
        Net net = new Net();
        // Matches the field set in onCreateView: 1 means tv.
        if(type==1){
            net.setUrl("https://kcz.cztv.tv/api/v1/channel/tv");
        }else {
            net.setUrl("https://kcz.cztv.tv/api/v1/channel/fm");
        }
        net.post(new Task<Result>(){
                    @Override
                    public void onResult(Result data) {
                        if(data.success()){
                            JSONArray weekArray=data.getRDataArray();
                            if(weekArray==null||weekArray.size()==0){
                                return;
                            }

                            channel_viewV.setData(weekArray);
                            getProgram();
                        }
                    }
                });
    }

    private void getProgram(){
        // Both selections must be present, so calls made before the week and channel views report
        // a choice return here.
        if(TextUtils.isEmpty(checkChannel)||TextUtils.isEmpty(checkData)){
            return;
        }
        Net net = new Net();
        net.setUrl("https://kcz.cztv.tv/api/v1/program/index");
        net.param("channel_id",checkChannel);
        net.param("date",checkData);
        net.post(new Task<Result>(){
                    @Override
                    public void onResult(Result data) {
                        if(data.success()){
                            JSONArray weekArray=data.getRDataArray();
                            if(weekArray==null||weekArray.size()==0){
                                return;
                            }

                            adapter.setData(weekArray);

                            //默认选中第一个节目类型为1的节目，没有则选中第一个
                            currentIndex=0;
                            for(int i=0;i<weekArray.size();i++){
                               JSONObject jsonObject= SafeJsonUtil.getJSONObjectFromArray(weekArray,i);
                               // This local variable shadows the fragment's type field; it holds
                               // only this row's program type.
                               int type=SafeJsonUtil.getInteger(jsonObject,"program_type");
                               if(type==1){
                                   currentIndex=i;
                                   break;
                               }

                            }
                            listV.smoothScrollToPosition(currentIndex);
                            adapter.setCheck(currentIndex);
                            adapter.notifyDataSetChanged();

                            // Copies the rows before currentIndex into audioArray as title, id and
                            // src entries. With the example above, rows 0 and 1 are added.
                            audioArray=new JSONArray();
                            for(int i=0;i<currentIndex;i++){
                                JSONObject jsonObject=SafeJsonUtil.getJSONObjectFromArray(weekArray,i);
                                JSONObject audioObject=new JSONObject();
                                audioObject.put("parent_id","12");
                                audioObject.put("title",SafeJsonUtil.getString(jsonObject,"program_name"));
                                audioObject.put("id",SafeJsonUtil.getString(jsonObject,"id"));
                                audioObject.put("src",SafeJsonUtil.getString(jsonObject,"stream_url.0"));
                                audioArray.add(audioObject);
                            }
                            // While the service is not yet connected the binder is null, so the
                            // audio list is not handed over.
                            if(mBinder!=null){

                                mBinder.setParentId("12");
                                mBinder.setAudioList(audioArray);
                                mBinder.setOnPreparedListener(new FloatViewService.OnPreparedListener() {
                                    @Override
                                    public void onPreparedListener() {
                                        // The binder is checked again because the static field is
                                        // read at callback time, not when the listener was
                                        // created.
                                        if(mBinder!=null){
                                            LogUtil.i("zmh","play");
                                            mBinder.playMusic();
                                        }
                                    }
                                });
                                JSONObject audioObject= SafeJsonUtil.getJSONObjectFromArray(audioArray,0);
                                mBinder.setJsonObject(audioObject);
                            }

                        }
                    }
                });
    }

    /**
     * Called from the completion handler after the last URL of the current program has ended. It
     * returns when there is no following row in the adapter.
     */
    private void getNextProgramUrl(){
        if(currentIndex+1>=adapter.getCount()){
            return;
        }
        JSONObject jsonObject=adapter.getItem(currentIndex+1);
        //如果下一个节目类型为2，则不处理
        int type=SafeJsonUtil.getInteger(jsonObject,"program_type");
        // A following program of type 2 stops auto-advance, so playback ends there.
        if(type==2){
            return;
        }
        currentIndex++;
        stream_urls=SafeJsonUtil.getJSONArray(jsonObject,"stream_url");
        current_stream_index=0;
        UrlSource urlSource;
        urlSource = new UrlSource();

        urlSource.setUri(SafeJsonUtil.getString(jsonObject,"stream_url.0"));
        mAliyunVodPlayerView.setLocalSource(urlSource);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * This can be called before onCreateView has bound the player, or after onDestroy has cleared
     * it, hence the null check.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(mAliyunVodPlayerView==null){
            return;
        }
        if(!isVisibleToUser){
            mAliyunVodPlayerView.setAutoPlay(false);

            mAliyunVodPlayerView.onStop();

            LogUtil.i("zmh","onstop");
        }else {
            mAliyunVodPlayerView.setAutoPlay(true);
            mAliyunVodPlayerView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        getContext().unbindService(mServiceConnection);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The field is cleared after destroying the player so that later visibility callbacks
        // return early.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        super.onDestroy();
    }
}
