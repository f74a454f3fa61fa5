/*
 * Shows a radio program guide (a week strip, a channel strip and a list of programs for the chosen
 * day and channel) and drives playback through a bound RadioFloatViewService. Binding the service
 * starts a chain of requests: the week list, then the channel list, then the programs. Each
 * request is made only after the previous one succeeds, and any selection saved in the service is
 * used to preselect the day, channel and row. Tapping a row or the play button pushes a playlist
 * into the static binder and plays it, while bus events keep the play icon in step with the
 * player.
 */
package wireless.forum.live;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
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
import wireless.forum.index.floatview.FloatingView;
import wireless.forum.index.floatview.RadioFloatViewService;
import wireless.forum.views.ChannelView;
import wireless.forum.views.WeekLayout;

public class ListenRadioFragment extends Fragment {
    @BindView(R.id.video_layout)
    RelativeLayout video_layout;
    @BindView(R.id.week_view)
    WeekLayout week_viewV;
    @BindView(R.id.channel_view)
    ChannelView channel_viewV;
    @BindView(R.id.listview)
    ListView listV;
    @BindView(R.id.play)
    ImageView playV;
    @BindView(R.id.cover)
    FrescoImageView coverI;
    @BindView(R.id.cover_layout)
    View cover_layoutV;
    @BindView(R.id.cover_name)
    TextView cover_nameT;
    ProgramAdapter adapter;

    private View view;
    /**
     * Chooses the tv list when 1 and the fm list otherwise, and shows the cover block only when 2;
     * it starts at 2 and is not reassigned in this class.
     */
    int type = 2;

    /**
     * Selected date and channel id; getProgram makes no request until both are non-empty.
     */
    String checkData;
    String checkChannel;
    int current_stream_index = 0;
    /**
     * Row of the program list that is checked and played, and the row getShareBean reads.
     */
    int currentIndex = 0;
    String currentChanelName;
    /**
     * True until the first non-empty program response; only that response picks the default row
     * and primes the binder.
     */
    boolean isFirst = true;
    JSONArray stream_urls;
    JSONArray programeAudioArray;
    /**
     * Playlist entries handed to the binder; the same array is cleared and refilled on each row
     * click.
     */
    JSONArray audioArray = new JSONArray();
    Handler mhandler = new Handler();
    /**
     * Logo of the last checked channel, copied into each entry's pic_cover and used as the share
     * image.
     */
    String currentProgramLogo = "";
    EventBus bus;

    /**
     * Static, so one service intent is created and then reused by every instance of this fragment.
     */
    public static Intent intent;

    /**
     * Set when the bound service already holds a radio entry; the first program load then keeps
     * that state instead of choosing a default row.
     */
    boolean hasBackgroudService = false;
    /**
     * Static, so it stays set across instances; it is null until onServiceConnected runs, which is
     * why each use checks it first.
     */
    public static RadioFloatViewService.MyBinder mBinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and binds only once; later calls return the cached view, so the bound fields
        // stay valid.
        if (view==null){
            view = inflater.inflate(R.layout.listen_radio_fragment,null);
            ButterKnife.bind(this,view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView attaches the list and strip listeners before init binds the service, because
        // the connection starts the request chain that fills those views.
        initView();
        init();
        bus = Ioc.get(EventBus.class);
        // All three listeners are keyed by the class's simple name; pause and stop show the play
        // icon, and play shows the pause icon.
        bus.registerListener("radiopauseMusic", this.getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                playV.setImageResource(R.drawable.alivc_playstate_play);
                return super.doInUI(event);
            }
        });
        bus.registerListener("radioplayMusic", this.getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                playV.setImageResource(R.drawable.alivc_playstate_pause);
                return super.doInUI(event);
            }
        });

        bus.registerListener("radiostopMusic", this.getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                playV.setImageResource(R.drawable.alivc_playstate_play);
                return super.doInUI(event);
            }
        });
        video_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch-down shows the play button and posts its own hide after 6000 ms;
                // returning false lets the touch reach other handlers.
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    playV.setVisibility(View.VISIBLE);
                    mhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playV.setVisibility(View.GONE);
                        }
                    },6000);
                }
                return false;
            }
        });
    }


    public void init(){
        // startService keeps the service running apart from this binding, and bindService then
        // delivers the binder to mServiceConnection.
        if(intent==null){
            intent = new Intent(getActivity(), RadioFloatViewService.class);
        }
        getContext().startService(intent);  //启动服务
        getContext().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE); //绑定服务

    }

    public ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBinder = (RadioFloatViewService.MyBinder) service;
            // When the service's parent id is radio, the checkData, checkChannel and index keys
            // restore the day, channel and row; these are the same keys written into each playlist
            // entry.
            if("radio".equals(mBinder.getParentId())){
                JSONObject jsonObject = mBinder.getObject();
                hasBackgroudService = true;
                checkData = SafeJsonUtil.getString(jsonObject,"checkData");
                checkChannel = SafeJsonUtil.getString(jsonObject,"checkChannel");
                currentIndex = SafeJsonUtil.getInteger(jsonObject,"index");
            }
            // Runs on every connection and starts the week, channel and program request chain.
            getWeek();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };



    private void initView(){
        cover_layoutV.setVisibility(type==2?View.VISIBLE:View.GONE);
        adapter = new ProgramAdapter(getActivity());
        listV.setAdapter(adapter);
        listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilds the playlist, gives it to the binder with the first entry as its object
                // and selects the clicked position; playback starts only when the service reports
                // it is prepared.
                currentIndex = position;
                adapter.setCheck(position);
                adapter.notifyDataSetChanged();
                prepareAudioList();
                if(mBinder!=null){
                    if(audioArray.size()>0){
                        mBinder.setAudioList(audioArray);
                        mBinder.setJsonObject(audioArray.getJSONObject(0));
                        mBinder.audioSelect(currentIndex);
                        mBinder.setOnPreparedListener(new RadioFloatViewService.OnPreparedListener() {
                            @Override
                            public void onPreparedListener() {
                                // Once the radio source is ready, this stops the other audio
                                // binder, plays, hides the floating view and shows the pause icon.
                                if(AudioPlayActivity.mBinder!=null){
                                    AudioPlayActivity.mBinder.stopWithOutFloatView();
                                }
                                mBinder.playMusic();
                                dealFloatView();
                                playV.setImageResource(R.drawable.alivc_playstate_pause);
                            }
                        });
                    }
                }
            }
        });
        week_viewV.setOnCheckListener(new WeekLayout.OnCheckListener() {
            @Override
            public void onCheck(String checkData, boolean isyesterday) {
                // Changing the day refetches programs for the stored channel.
                ListenRadioFragment.this.checkData = checkData;
                getProgram();
            }
        });
        channel_viewV.setOnCheckListener(new ChannelView.OnCheckListener() {
            @Override
            public void onCheck(String chanelName, String chanelId, String proLogoUrl, String programId, boolean chanel) {
                // Stores the logo, name and id before refetching, so prepareAudioList and
                // getShareBean use the new channel.
                currentProgramLogo = proLogoUrl;
                currentChanelName = chanelName;
                checkChannel = chanelId;
                if(type==2){
                    coverI.loadView(proLogoUrl,R.color.transparent,false);
                    cover_nameT.setText(chanelName);
                }
                getProgram();
            }
        });
    }

    private void getWeek(){
        Net net = new Net();
        net.setUrl("https://api.example/api/v1/program/week");
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result response) {
                if(response.success()){
                    JSONArray weekArray = response.getRDataArray();
                    // A missing or empty list ends the chain here, so no channels or programs
                    // load.
                    if(weekArray==null||weekArray.size()==0) return;
                    // checkIndex is the position whose date equals checkData, or -1 if none
                    // matches; for example, if checkData matches the third entry's date, it
                    // becomes 2.
                    int checkIndex = -1;
                    if(!TextUtils.isEmpty(checkData)){
                        for(int i=0;i<weekArray.size();i++){
                            JSONObject weekobj = SafeJsonUtil.getJSONObjectFromArray(weekArray,i);
                            String date = SafeJsonUtil.getString(weekobj,"date");
                            if(checkData.equals(date)){
                                checkIndex = i;
                                break;
                            }
                        }
                    }
                    week_viewV.setData(weekArray,checkIndex);
                    // Channels are requested only after the week list succeeds.
                    getChannel();
                }


            }
        });
    }

    private void getChannel(){
        Net net = new Net();
        // type 1 requests the tv channel list; any other value requests the fm list.
        if(type==1){
            net.setUrl("https://api.example/api/v1/channel/tv");
        }else{
            net.setUrl("https://api.example/api/v1/channel/fm");
        }

        net.get(new Task<Result>() {
            @Override
            public void onResult(Result response) {
                if(response.success()) {
                    JSONArray channelArray = response.getRDataArray();
                    if(channelArray==null||channelArray.size()==0) return;
                    int checkIndex = -1;
                    // Same matching as the week list, but by id; the result is the matching
                    // position or -1.
                    if(!TextUtils.isEmpty(checkChannel)){
                        for(int i=0;i<channelArray.size();i++){
                            JSONObject weekobj = SafeJsonUtil.getJSONObjectFromArray(channelArray,i);
                            String date = SafeJsonUtil.getString(weekobj,"id");
                            if(checkChannel.equals(date)){
                                checkIndex = i;
                                break;
                            }
                        }
                    }
                    channel_viewV.setData(channelArray,checkIndex);
                    getProgram();
                }
            }
        });
    }

    private void getProgram(){
        // Both a day and a channel must be chosen; otherwise no request is made.
        if(TextUtils.isEmpty(checkChannel)||TextUtils.isEmpty(checkData)){
            return;
        }
        Net net = new Net();
        net.showProgress(true);
        net.setUrl("https://api.example/api/v1/program/index");
        net.param("channel_id",checkChannel);
        net.param("date",checkData);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result response) {
                if(response.success()){
                    JSONArray programs = response.getRDataArray();
                    if(programs==null||programs.size()==0) return;
                    programeAudioArray = programs;
                    // The adapter always gets the new list; the block below runs once per fragment
                    // instance.
                    adapter.setData(programeAudioArray);
                    if(isFirst){
                        isFirst = false;
                        // Without restored service state, the default row is the first entry with
                        // program_type 1, or 0 if there is none; for example, types [0, 0, 1, 2]
                        // give row 2.
                        if(!hasBackgroudService){
                            int currentaudio = 0;
                            for(int i=0;i<programeAudioArray.size();i++){
                                JSONObject jsonObject = SafeJsonUtil.getJSONObjectFromArray(programeAudioArray,i);
                                int program_type = SafeJsonUtil.getInteger(jsonObject,"program_type");
                                if(program_type==1){
                                    currentaudio = i;
                                    break;
                                }
                            }
                            currentIndex = currentaudio;
                            listV.smoothScrollToPosition(currentIndex);
                            JSONObject jsonObject = adapter.getItem(currentIndex);
                            // Builds a single playlist entry for that row, using the keys
                            // onServiceConnected later reads back.
                            JSONObject audioobj = new JSONObject();
                            audioobj.put("parent_id","radio");
                            audioobj.put("title",SafeJsonUtil.getString(jsonObject,"program_name"));
                            audioobj.put("id",SafeJsonUtil.getString(jsonObject,"id"));
                            audioobj.put("pic_cover",currentProgramLogo);
                            audioobj.put("src",SafeJsonUtil.getString(jsonObject,"stream_url.0"));
                            audioobj.put("checkData",checkData);
                            audioobj.put("checkChannel",checkChannel);
                            audioobj.put("index",currentaudio);
                            audioArray.add(audioobj);
                            if(mBinder!=null){
                                mBinder.setParentId("radio");
                                mBinder.setAudioList(audioArray);
                                // The prepared listener is empty, so nothing in this class starts
                                // playback for this default entry.
                                mBinder.setOnPreparedListener(new RadioFloatViewService.OnPreparedListener() {
                                    @Override
                                    public void onPreparedListener() {
                                    }
                                });
                                mBinder.setJsonObject(audioobj);
                            }
                        }
                        // With restored state, the checked row comes from the service's saved
                        // index instead.
                        adapter.setCheck(currentIndex);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    public void prepareAudioList(){
        // Entries are added in list order until the first program_type above 1, so audioArray
        // positions match list positions only up to that point; for example, types [1, 1, 2, 1]
        // yield two entries.
        audioArray.clear();
        for(int i=0;i<programeAudioArray.size();i++){
            JSONObject objects = SafeJsonUtil.getJSONObjectFromArray(programeAudioArray,i);
            int program_type = SafeJsonUtil.getInteger(objects,"program_type");
            if(program_type>1){
                break;
            }
            JSONObject audioobj = new JSONObject();
            audioobj.put("parent_id","radio");
            // The title appends the position to program_name; for example, row 1 named News
            // becomes News1.
            audioobj.put("title",SafeJsonUtil.getString(objects,"program_name")+i);
            audioobj.put("id",SafeJsonUtil.getString(objects,"id"));
            audioobj.put("pic_cover",currentProgramLogo);
            audioobj.put("src",SafeJsonUtil.getString(objects,"stream_url.0"));
            audioobj.put("checkData",checkData);
            audioobj.put("checkChannel",checkChannel);
            audioobj.put("index",i);
            audioArray.add(audioobj);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        LogUtil.i("devA","visiblehint: "+ isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes visible and the service's current source is radio, this stops
        // the other audio binder and resumes radio; onHiddenChanged does the same when the
        // fragment is shown.
        if (isVisibleToUser) {
            if(mBinder!=null){
                String parentId = mBinder.getParentId();
                if("radio".equals(parentId)){
                    if(AudioPlayActivity.mBinder!=null){
                        AudioPlayActivity.mBinder.stopWithOutFloatView();
                    }
                    mBinder.playMusic();
                    dealFloatView();
                    if(playV!=null){
                        playV.setImageResource(R.drawable.alivc_playstate_pause);
                    }
                }
            }
        }
    }

    public void dealFloatView(){
        // Hides the floating player view only when both the singleton and its view exist.
        if(FloatingView.get()!=null){
            if(FloatingView.get().getView()!=null){
                FloatingView.get().getView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            if(mBinder!=null){
                String parentId = mBinder.getParentId();
                if("radio".equals(parentId)){
                    if(AudioPlayActivity.mBinder!=null){
                        AudioPlayActivity.mBinder.stopWithOutFloatView();
                    }
                    mBinder.playMusic();
                    dealFloatView();
                    playV.setImageResource(R.drawable.alivc_playstate_pause);
                }
            }
        }

    }

    @OnClick(R.id.play)
    public void onPlayClick(View view){
        if(mBinder!=null){
            // Toggles on the binder's playing state and updates the icon before the call.
            if(mBinder.isplaying()){
                playV.setImageResource(R.drawable.alivc_playstate_play);
                mBinder.pauseMusic();
            }else{
                playV.setImageResource(R.drawable.alivc_playstate_pause);
                if(mBinder!=null){
                    if(mBinder.isplaying()){
                        mBinder.pauseMusic();
                    }
                }
                mBinder.playMusic();
                dealFloatView();
            }
        }
    }

    public ShareBean getShareBean(){
        ShareBean shareBean = new ShareBean();
        // Share text uses the checked row plus the channel name and logo from the last channel
        // check.
        JSONObject jsonObject = adapter.getItem(currentIndex);
        String program_name = SafeJsonUtil.getString(jsonObject,"program_name");
        shareBean.setTitle("常州"+currentChanelName+program_name+"正在热播");
        shareBean.setDescription("分享自示例网手机客户端听广播");
        shareBean.setImageUrl(currentProgramLogo);
        shareBean.setWebUrl("http://share.example/#/tgb");
        return shareBean;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("devA","onResume: ");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("devB","destory");
        // Releases the binding made in init; the started service is not stopped here.
        if (mServiceConnection!=null){
            getContext().unbindService(mServiceConnection);
        }
    }
}
