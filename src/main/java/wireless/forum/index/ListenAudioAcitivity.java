/*
 * Runs a radio listening screen: it loads a week of dates, then the channel list, then the program
 * schedule for the chosen channel and date, always in that chain. The chain starts only once the
 * playback service is bound. Playback goes through the RadioFloatViewService binder, held in a
 * static field. The activity hands the binder audio entries built from the schedule, starts play
 * from the binder's prepared callback, and polls the play position once a second to drive the seek
 * bar. EventBus listeners keep the play icon and the checked row in step with play, pause, stop
 * and select events. A one-minute timer refetches the schedule so the check can follow the live
 * program.
 */
package wireless.forum.index;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.source.UrlSource;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Timer;
import java.util.TimerTask;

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
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.bean.ShareBean;
import wireless.forum.czinfo.share.CzSharePop;
import wireless.forum.czinfo.share.IShareCallBack;
import wireless.forum.index.floatview.FloatingView;
import wireless.forum.index.floatview.RadioFloatViewService;
import wireless.forum.live.ListenRadioFragment;
import wireless.forum.utils.ShareUtils;
import wireless.forum.utils.TimerUtils;
import wireless.forum.views.ChannelView;
import wireless.forum.views.WeekLayout;

public class ListenAudioAcitivity extends CzinfoBaseActivity {
	@BindView(R.id.cover)
	FrescoImageView coverI;
	@BindView(R.id.listview)
	ListView listV;
	@BindView(R.id.cover_name)
	TextView cover_nameT;
	@BindView(R.id.week_view)
	WeekLayout week_viewV;
	@BindView(R.id.channel_view)
	ChannelView channel_viewV;

	@BindView(R.id.video_layout)
	RelativeLayout video_layout;
	@BindView(R.id.play)
	ImageView playV;
	@BindView(R.id.cover_layout)
	View cover_layoutV;

	private TextView beginTime, allTimeV;
	SeekBar seekBar;
	View seeklayoutV;

	/**
	 * Value 2 picks the FM channel list and shows the cover layout; 1 would pick the TV list.
	 * Nothing in this class changes it.
	 */
	int type = 2;
	/**
	 * Last schedule received; its row indexes are the ones used by currentIndex, currentLiveIndex
	 * and the adapter.
	 */
	JSONArray programeAudioArray;
	ProgramAdapter adapter;
	JSONArray stream_urls;

	/**
	 * currentIndex is the checked row. isFirst stays true until the first schedule response after
	 * a channel pick, so the default row is chosen only once per channel.
	 */
	int current_stream_index = 0;
	int currentIndex = 0;
	boolean isFirst = true;

	Timer timer;
	/**
	 * checkData is matched against each week entry's "date", and checkChannel against each
	 * channel's "id". shareProgramId comes from the intent and is cleared when its date, channel
	 * or program is not found.
	 */
	String checkData, checkChannel, shareProgramId;
	EventBus bus;
	/**
	 * Entries handed to the binder, each with parent_id, title, id, pic_cover, src, checkData,
	 * checkChannel and index. getProgram appends to it; prepareAudioList clears and refills it.
	 */
	JSONArray audioArray = new JSONArray();
	/**
	 * Used only to hide the overlay controls, so removeCallbacksAndMessages(null) on mHandler
	 * never cancels a pending hide.
	 */
	Handler mhandler = new Handler();
	String currentProgramLogo = "", currentChanelName;

	String channelId = "";
	/**
	 * Row of the first program_type 1 entry in the last schedule, or -1 before any schedule has
	 * loaded.
	 */
	int currentLiveIndex = -1;

	public Handler mHandler = new Handler();

	/**
	 * Reposts itself every second while the binder and seek bar exist. Positions are in
	 * milliseconds, so 125000 becomes 125 seconds for TimerUtils.getTime.
	 */
	public Runnable mRunnable = new Runnable() {
		public void run() {
			if (mBinder != null && seekBar != null) {
				seekBar.setProgress(mBinder.getPlayPosition());
				beginTime.setText(TimerUtils.getTime(mBinder.getPlayPosition()
						/ 1000));
				mHandler.postDelayed(ListenAudioAcitivity.this.mRunnable, 1000);
			}
		}
	};

	/**
	 * Static, so the first instance creates it and later instances reuse the same Intent.
	 */
	public static Intent intent;

	/**
	 * Static and never cleared in this class, so it stays set after this activity unbinds.
	 */
	public static RadioFloatViewService.MyBinder mBinder;

	/**
	 * True when the bound service already held a radio entry on connect. getProgram then skips
	 * choosing a default row and handing the service a new entry.
	 */
	boolean hasBackgroudService = false;

	public ServiceConnection mServiceConnection = new ServiceConnection() {
		// Restores date, channel and row from the service's saved entry only if it is a radio
		// entry and no channelId extra was given. getWeek then runs in every case, so all loading
		// waits for the connection.
		public void onServiceConnected(ComponentName name, IBinder service) {
			mBinder = (RadioFloatViewService.MyBinder) service;
			if ("radio".equals(mBinder.getParentId())&& TextUtils.isEmpty(channelId)) {
				JSONObject jsonObject=mBinder.getObject();
				hasBackgroudService = true;
				checkData=SafeJsonUtil.getString(jsonObject,"checkData");
				checkChannel=SafeJsonUtil.getString(jsonObject,"checkChannel");
				currentIndex = SafeJsonUtil.getInteger(jsonObject, "index");
			}
			getWeek();
		}

		public void onServiceDisconnected(ComponentName arg0) {

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listen_audio);
		LogUtil.i("zmh", "oncreate");
		setTitle("听广播");
		timer = new Timer();
		// First run after one minute, then every minute, on the Timer's own thread.
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				getProgramUpdateList();
			}
		}, 1 * 60 * 1000, 1 * 60 * 1000);
		// Registered under the class simple name, which onDestroy uses to unregister. Param 0 is
		// the row index to check.
		Ioc.get(EventBus.class).registerListener("radioselectMusic",
				getClass().getSimpleName(), new OnEventListener() {
					@Override
					public boolean doInUI(Event e) {
						currentIndex = (int) e.getParams()[0];
						adapter.setCheck(currentIndex);
						adapter.notifyDataSetChanged();
						return super.doInUI(e);
					}
				});
		seekBar = (SeekBar) findViewById(R.id.alivc_info_small_seekbar);
		getResources();
		Drawable progressDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.alivc_info_seekbar_bg_blue);
		Drawable thumbDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.alivc_seekbar_thumb_blue);
		seekBar.setProgressDrawable(progressDrawable);
		seekBar.setThumb(thumbDrawable);
		beginTime = (TextView) findViewById(R.id.alivc_info_small_position);
		allTimeV = (TextView) findViewById(R.id.alivc_info_small_duration);
		seeklayoutV = findViewById(R.id.seeklayout);
		// A channelId extra also sets checkChannel. It keeps onServiceConnected from overwriting
		// the date and channel with the service's saved values.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("channelId"))) {
			channelId = getIntent().getStringExtra("channelId");
			checkChannel=channelId;
		}
		if (!TextUtils.isEmpty(getIntent().getStringExtra("checkData"))) {
			checkData = getIntent().getStringExtra("checkData");
		}
		if (!TextUtils.isEmpty(getIntent().getStringExtra("programId"))) {
			shareProgramId = getIntent().getStringExtra("programId");
		}
		getNavigator().setAction(R.drawable.icon_share_more,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CzSharePop pop = new CzSharePop(getActivity());
						pop.setCallBack(new IShareCallBack() {
							@Override
							public void share(SHARE_MEDIA share_media) {
								ShareBean shareBean = getShareBean();
								if (shareBean == null) {
									return;
								}

								// Sharing goes ahead only when image, title and web URL are all
								// non-empty; otherwise a toast is shown.
								if (TextUtils.isEmpty(shareBean.getImageUrl()) || TextUtils.isEmpty(shareBean.getTitle()) || TextUtils.isEmpty(shareBean.getWebUrl())) {
									Toast.makeText(getActivity(), "暂不支持分享", Toast.LENGTH_SHORT).show();
									return;
								}
								ShareUtils.shareWeb(getActivity(), shareBean,
										share_media);
							}

							@Override
							public void like(boolean isThumb) {

							}

							@Override
							public void collect(boolean isCollect) {

							}


							@Override
							public void refresh() {

							}
						});
						pop.removeItem(3, 4, 5, 6, 7, 8);
						pop.show();
					}
				});
		// initView must run first so the adapter and picker listeners exist before init starts the
		// service, whose connection begins the load chain.
		initView();
		init();
		bus = Ioc.get(EventBus.class);
		// Play, pause and stop events only switch the icon. Stop also clears the pending progress
		// polls on mHandler.
		bus.registerListener("radiopauseMusic", getClass().getSimpleName(),
				new OnEventListener() {
					@Override
					public boolean doInUI(Event e) {
						playV.setImageResource(R.drawable.alivc_playstate_play);
						return super.doInUI(e);
					}
				});
		bus.registerListener("radioplayMusic", getClass().getSimpleName(),
				new OnEventListener() {
					@Override
					public boolean doInUI(Event e) {
						playV.setImageResource(R.drawable.alivc_playstate_pause);
						return super.doInUI(e);
					}
				});
		bus.registerListener("radiostopMusic", getClass().getSimpleName(),
				new OnEventListener() {
					@Override
					public boolean doInUI(Event e) {
						playV.setImageResource(R.drawable.alivc_playstate_play);
						mHandler.removeCallbacksAndMessages(null);
						return super.doInUI(e);
					}
				});
		video_layout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A press shows the play button and seek bar and hides them 10 seconds later. Each
				// press posts another hide without cancelling earlier ones. Returning false leaves
				// the touch unconsumed.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					playV.setVisibility(View.VISIBLE);
					seeklayoutV.setVisibility(View.VISIBLE);
					mhandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							playV.setVisibility(View.GONE);
							seeklayoutV.setVisibility(View.GONE);

						}
					}, 10000);
				}

				return false;
			}
		});
	}

	public void init() {
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Shows the binder's play position rather than the dragged progress.
				beginTime.setText(TimerUtils.getTime(mBinder.getPlayPosition()
						/ 1000));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				beginTime.setText("00:00");
				mHandler.removeCallbacksAndMessages(null);
				LogUtil.i("zmh", "seekStarted");
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Progress is in milliseconds because the max comes from getProgress. Polling
				// resumes 2 seconds after the seek.
				mBinder.seekToPositon(seekBar.getProgress());
				mHandler.postDelayed(mRunnable, 2000);
				LogUtil.i("zmh", "seekEnd");
			}
		});
		if (intent == null) {
			intent = new Intent(getActivity(), RadioFloatViewService.class);
		}
		// Started as well as bound, so the service can outlive the binding. onDestroy stops it
		// only when the binder reports it stopped.
		startService(intent);
		bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
	}

	private void initView() {

		cover_layoutV.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
		adapter = new ProgramAdapter(getActivity());
		listV.setAdapter(adapter);
		listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
									long id) {
				// The adapter is indexed without the list's header rows, hence the offset.
				JSONObject jsonObject=adapter.getItem(position - listV.getHeaderViewsCount());
				int program_type=SafeJsonUtil.getInteger(jsonObject,"program_type");
				// Rows with program_type 2 ignore clicks.
				if(program_type==2){
					return;
				}
				currentIndex = position;
				adapter.setCheck(position);
				adapter.notifyDataSetChanged();
				// Rebuilds audioArray from the schedule, then hands the binder the whole list with
				// the first entry as its object. audioSelect then picks currentIndex.
				prepareAudioList();
				if (mBinder != null && audioArray.size() > 0) {
					mBinder.setAudioList(audioArray);
					mBinder.setJsonObject(audioArray
							.getJSONObject(0));
					mBinder.audioSelect(currentIndex);
					mBinder.setOnPreparedListener(new RadioFloatViewService.OnPreparedListener() {
						@Override
						public void onPreparedListener() {
							// Stops the other audio screen's player, so only one source plays once
							// this stream is prepared.
							if (AudioPlayActivity.mBinder != null) {
								AudioPlayActivity.mBinder
										.stopWithOutFloatView();
							}
							mBinder.playMusic();
							mHandler.post(mRunnable);
							dealFloatView();
							playV.setImageResource(R.drawable.alivc_playstate_pause);

							LogUtil.i("zmhzxy",mBinder.getProgress()+"time");
							seekBar.setMax(mBinder.getProgress());
							allTimeV.setText(TimerUtils.getTime(mBinder
									.getProgress() / 1000));
							// A zero duration disables seeking; otherwise seeking is enabled and
							// polling is posted.
							if(mBinder.getProgress()==0){
								seekBar.setEnabled(false);
							}else{
								seekBar.setEnabled(true);
								mHandler.post(mRunnable);
							}

						}
					});
				}

			}
		});

		week_viewV.setOnCheckListener(new WeekLayout.OnCheckListener() {
			@Override
			public void onCheck(String check, boolean load) {
				// load false stores the date without fetching the schedule.
				checkData = check;
				if (load)
					getProgram();
			}
		});

		channel_viewV
				.setOnCheckListener(new ChannelView.OnCheckListener() {
					@Override
					public void onCheck(String name, String check,
							String log, String cover, boolean load) {
						currentProgramLogo = log;
						currentChanelName = name;
						checkChannel = check;

						LogUtil.i("zmhzxy",checkChannel+"   ---channelid");
						if (type == 2) {
							coverI.loadView(cover, R.color.transparent,
									false);
							cover_nameT.setText(name);
						}
						// Resetting isFirst makes the next schedule for this channel choose its
						// default row again.
						isFirst = true;
						if (load)
							getProgram();
					}
				});

	}

	private void getWeek() {
		Net net = new Net();
		net.setUrl("https://api.broadcast.example/api/v1/program/week");
		net.get(new Task<Result>() {
			@Override
			public void onResult(Result result) {
				if (result.success()) {
					JSONArray array = result.getRDataArray();
					if (array == null || array.size() == 0) {
						return;
					}
					// Stays -1 when no date matches; the picker gets -1 and shareProgramId is
					// cleared, since the shared program belongs to another date.
					int defaultIndex = -1;
					if (!TextUtils.isEmpty(checkData)) {
						for (int i = 0; i < array.size(); i++) {
							JSONObject info = SafeJsonUtil
									.getJSONObjectFromArray(array, i);
							if (checkData.equals(SafeJsonUtil.getString(info,
									"date"))) {
								defaultIndex = i;
								break;
							}
						}
						if (defaultIndex == -1) {
							shareProgramId = "";
						}
					}
					week_viewV.setData(array, defaultIndex);
					getChannel();
				}
			}
		});
	}

	private void getChannel() {
		Net net = new Net();
		// Picks the channel list by type; getProgram follows once it loads.
		if (type == 1) {
			net.setUrl("https://api.broadcast.example/api/v1/channel/tv");
		} else {
			net.setUrl("https://api.broadcast.example/api/v1/channel/fm");
		}
		net.get(new Task<Result>() {
			@Override
			public void onResult(Result result) {
				if (result.success()) {
					JSONArray array = result.getRDataArray();
					if (array == null || array.size() == 0) {
						return;
					}
					int defaultIndex = -1;
					if (!TextUtils.isEmpty(checkChannel)) {
						for (int i = 0; i < array.size(); i++) {
							JSONObject info = SafeJsonUtil
									.getJSONObjectFromArray(array, i);
							if (checkChannel.equals(SafeJsonUtil.getString(
									info, "id"))) {
								defaultIndex = i;
								break;
							}
						}
						// Same rule as for dates: an unmatched channel clears the shared program
						// id.
						if (defaultIndex == -1) {
							shareProgramId = "";
						}
					}
					channel_viewV.setData(array, defaultIndex);
					getProgram();
				}
			}
		});
	}

	private void getProgram() {
		// Needs both a channel and a date; the pickers can call this before either is set.
		if (TextUtils.isEmpty(checkChannel) || TextUtils.isEmpty(checkData))
			return;
		Net net = new Net();
		net.showProgress(true);
		net.setUrl("https://api.broadcast.example/api/v1/program/index");
		net.param("channel_id", checkChannel);
		net.param("date", checkData);

		net.get(new Task<Result>() {
			@Override
			public void onResult(Result result) {
				if (result.success()) {
					programeAudioArray = result.getRDataArray();
					if (programeAudioArray == null
							|| programeAudioArray.size() == 0) {
						return;
					}
					JSONObject currentObject;
					adapter.setData(programeAudioArray);
					// Records the first live row so the one-minute refresh can detect when the
					// live program moves.
					for(int i=0;i<programeAudioArray.size();i++){
						currentObject=SafeJsonUtil.getJSONObjectFromArray(programeAudioArray,i);
						if(SafeJsonUtil.getInteger(currentObject,"program_type")==1){
							currentLiveIndex=i;
							break;
						}
					}
					if (isFirst) {
						isFirst = false;
						if (!hasBackgroudService) { // 后台没有正在播放的服务
							int defaultIndex = 0;
							boolean findDefaultIndex = false;
							// With a shared id, searches only by id; otherwise takes the first
							// program_type 1 row. If nothing matches, defaultIndex stays 0.
							for (int i = 0; i < programeAudioArray.size(); i++) {
								currentObject = SafeJsonUtil
										.getJSONObjectFromArray(
												programeAudioArray, i);
								if (!TextUtils.isEmpty(shareProgramId)) {
									String id = SafeJsonUtil.getString(
											currentObject, "id");
									if (shareProgramId.equals(id)) {
										defaultIndex = i;
										findDefaultIndex = true;
										break;
									}
								} else {
									if (SafeJsonUtil.getInteger(currentObject,
											"program_type") == 1) {
										defaultIndex = i;
										findDefaultIndex = true;
										break;
									}
								}
							}
							currentIndex = defaultIndex;
							// When the shared id is not in this schedule, it is cleared and the
							// first live row is used instead, or row 0 if none is live.
							if (!findDefaultIndex
									&& !TextUtils.isEmpty(shareProgramId)) {
								shareProgramId = "";// 数据改变的情况下，分享过来的数据如果不存在，则置空
								for (int i = 0; i < programeAudioArray.size(); i++) {
									currentObject = SafeJsonUtil
											.getJSONObjectFromArray(
													programeAudioArray, i);
									if (SafeJsonUtil.getInteger(currentObject,
											"program_type") == 1) {
										defaultIndex = i;
										break;
									}
								}
								currentIndex = defaultIndex;
							}
							listV.smoothScrollToPosition(defaultIndex);
							// Builds one entry for the default row; "stream_url.0" reads the first
							// stream URL.
							currentObject = adapter.getItem(defaultIndex);
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("parent_id", "radio");
							jsonObject.put("title", SafeJsonUtil.getString(
									currentObject, "program_name"));
							jsonObject
									.put("id", SafeJsonUtil.getString(
											currentObject, "id"));
							jsonObject.put("pic_cover", currentProgramLogo);
							jsonObject.put("src", SafeJsonUtil.getString(
									currentObject, "stream_url.0"));
							jsonObject.put("checkData", checkData);
							jsonObject.put("checkChannel", checkChannel);
							jsonObject.put("index", defaultIndex);
							// Appended without clearing, so earlier entries stay until
							// prepareAudioList clears the list.
							audioArray.add(jsonObject);
							if (mBinder != null) {
								mBinder.setParentId("radio");
								mBinder.setAudioList(audioArray);
								mBinder.setOnPreparedListener(new RadioFloatViewService.OnPreparedListener() {
									@Override
									public void onPreparedListener() {
										// Skips starting play if the binder has since been given a
										// source that is not radio.
										if (mBinder == null
												|| !"radio"
														.equals(mBinder
																.getParentId())) {// 当前播放的不是广播时不处理
											return;
										}
										if (AudioPlayActivity.mBinder != null
												&& AudioPlayActivity.mBinder
														.isplaying()) {
											AudioPlayActivity.mBinder
													.stopWithOutFloatView();
										}
										mBinder.playMusic();
										mHandler.post(mRunnable);
										dealFloatView();
										playV.setImageResource(R.drawable.alivc_playstate_pause);
										seekBar.setMax(mBinder.getProgress());
										allTimeV.setText(TimerUtils.getTime(mBinder
												.getProgress() / 1000));
										if(mBinder.getProgress()==0){
											seekBar.setEnabled(false);
										}else{
											seekBar.setEnabled(true);
										}
									}
								});
								// Called last, after the parent id, list and prepared listener are
								// set.
								mBinder.setJsonObject(jsonObject);
							}
						}
						// Also runs when the service already existed, checking the row restored
						// from it.
						adapter.setCheck(currentIndex);
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	/**
	 * Refetches the schedule without touching isFirst or the binder. It moves the check only if
	 * the live row changed while the checked row was the old live row. For example, with live row
	 * 3 checked and live now at 4, row 4 is checked and currentIndex becomes 4. If row 1 was
	 * checked, it stays.
	 */
	private void getProgramUpdateList() {
		if (TextUtils.isEmpty(checkChannel) || TextUtils.isEmpty(checkData))
			return;
		Net net = new Net();
		net.showProgress(true);
		net.setUrl("https://api.broadcast.example/api/v1/program/index");
		net.param("channel_id", checkChannel);
		net.param("date", checkData);
		net.get(new Task<Result>() {
			@Override
			public void onResult(Result result) {
				if (result.success()) {
					programeAudioArray = result.getRDataArray();
					if (programeAudioArray == null
							|| programeAudioArray.size() == 0) {
						return;
					}
					adapter.setData(programeAudioArray);
					JSONObject currentObject;
					for(int i=0;i<programeAudioArray.size();i++) {
						currentObject = SafeJsonUtil.getJSONObjectFromArray(programeAudioArray, i);
						if (SafeJsonUtil.getInteger(currentObject, "program_type") == 1) {
							if(currentLiveIndex!=i&&currentIndex==currentLiveIndex){
								UrlSource urlSource = new UrlSource();
								stream_urls = SafeJsonUtil.getJSONArray(
										currentObject, "stream_url");
								if (stream_urls != null
										&& stream_urls.size() != 0) {
									// Only the first empty URL is removed.
									int deleteIndex = -1;
									for (int j = 0; j < stream_urls.size(); j++) {
										if (TextUtils.isEmpty(stream_urls
												.getString(j))) {
											deleteIndex = j;
											break;
										}
									}
									if (deleteIndex != -1) {
										stream_urls.remove(deleteIndex);
									}
									current_stream_index = 0;
									urlSource
											.setUri(SafeJsonUtil.getString(
													currentObject,
													"stream_url.0"));
									adapter.setCheck(i);
									currentIndex = i;
								}
							}
							// Updated whenever a live row exists, whether or not the check moved.
							currentLiveIndex=i;
							break;
						}
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Takes rows from the top until the first program_type above 1, so each entry's index equals
	 * its adapter row. For example, types 0,0,1,2,2 give three entries, indexes 0 to 2.
	 */
	public void prepareAudioList(){
		audioArray.clear();
		JSONObject currentObject;
		for (int i = 0; i < programeAudioArray.size(); i++) {
			currentObject = SafeJsonUtil.getJSONObjectFromArray(
					programeAudioArray, i);
			if(SafeJsonUtil.getInteger(currentObject, "program_type")>1){
				break;
			}
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("parent_id", "radio");
			jsonObject.put("title",
					SafeJsonUtil.getString(currentObject, "program_name"));
			jsonObject.put("id",
					SafeJsonUtil.getString(currentObject, "id"));
			jsonObject.put("pic_cover", currentProgramLogo);
			jsonObject.put("src",
					SafeJsonUtil.getString(currentObject, "stream_url.0"));
			jsonObject.put("checkData", checkData);
			jsonObject.put("checkChannel", checkChannel);
			jsonObject.put("index", i);
			audioArray.add(jsonObject);
		}
	}

	public void dealFloatView() {
		// Hides the floating view only while this activity is the current one.
		if (FloatingView.get() != null && FloatingView.get().getView() != null) {
			if (Ioc.getCurrentActivity() instanceof ListenAudioAcitivity) {
				FloatingView.get().getView().setVisibility(View.GONE);
			}
		}
	}

	@OnClick(R.id.play)
	public void onPlayClick(View v) {
		if (mBinder != null) {
			if (mBinder.isplaying()) {
				playV.setImageResource(R.drawable.alivc_playstate_play);
				mHandler.removeCallbacksAndMessages(null);
				mBinder.pauseMusic();
			} else {
				playV.setImageResource(R.drawable.alivc_playstate_pause);
				// Pauses the radio fragment's player first, so two radio streams never play at
				// once.
				if (ListenRadioFragment.mBinder != null
						&& ListenRadioFragment.mBinder.isplaying()) {
					ListenRadioFragment.mBinder.pauseMusic();
				}
				mBinder.playMusic();
				mHandler.post(mRunnable);
				dealFloatView();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.i("zmh", "destory");
		Ioc.get(EventBus.class).unregisterListener("radioselectMusic",
				getClass().getSimpleName());
		Ioc.get(EventBus.class).unregisterListener("radiopauseMusic",
				getClass().getSimpleName());
		Ioc.get(EventBus.class).unregisterListener("radioplayMusic",
				getClass().getSimpleName());
		Ioc.get(EventBus.class).unregisterListener("radiostopMusic",
				getClass().getSimpleName());
		mHandler.removeCallbacksAndMessages(null);
		// Stops the service only if playback has stopped, so a playing stream keeps running after
		// the screen closes.
		if (mBinder != null && mBinder.isStoped())
			stopService(new Intent(getActivity(), RadioFloatViewService.class));
		if (mServiceConnection != null)
			unbindService(mServiceConnection);
		if (null != timer) {
			timer.cancel();
			timer = null;
		}
	}

	public ShareBean getShareBean() {
		ShareBean shareBean = new ShareBean();
		// Uses the program at currentIndex. The share link carries the checked channel, date and
		// that program's id.
		JSONObject jsonObject = adapter.getItem(currentIndex);
		String programName = SafeJsonUtil.getString(jsonObject, "program_name");
		shareBean.setTitle("常州" + currentChanelName + programName + "正在热播");
		shareBean.setDescription("分享自中吴网手机客户端听广播");

		shareBean.setImageUrl(currentProgramLogo);

		shareBean.setWebUrl("http://share.broadcast.example/tgb?channelId="
				+ checkChannel + "&date=" + checkData + "&programId="
				+ SafeJsonUtil.getString(jsonObject, "id"));
		return shareBean;

	}

}
