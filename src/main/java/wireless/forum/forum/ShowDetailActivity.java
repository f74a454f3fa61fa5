/*
 * Shows the detail page of one forum post: a header built from the post's detail request and,
 * below it, a paged list of comments. onCreate builds the header views, the comment adapter and
 * the bottom comment bar, then calls initHead() and adapter.next(). initHead() rebuilds the shared
 * state from each response: model, showJson, share, collect, the red-packet objects and
 * commentInfo. Every adapter refresh also calls initHead(), so the header and the list reload
 * together. Most click handlers check for a null model or share, because that state only exists
 * after the first successful head load.
 */
package wireless.forum.forum;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.DialogImpl;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.activity.CommentActivity;
import net.duohuo.magappx.common.activity.CommonCommentActivity;
import net.duohuo.magappx.common.adapter.IncludeEmptyAdapter;
import net.duohuo.magappx.common.comp.comment.CommentApplaudView;
import net.duohuo.magappx.common.comp.comment.CommentInfo;
import net.duohuo.magappx.common.comp.share.Collect;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.dataview.ShowDetailHeadDataView;
import net.duohuo.magappx.common.dataview.model.CircleItem;
import net.duohuo.magappx.common.dataview.model.CollectionBean;
import net.duohuo.magappx.common.dataview.model.ShowDetail;
import net.duohuo.magappx.common.dataview.model.User;
import net.duohuo.magappx.common.model.InputBean;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.CommentRedPacketPopupWindow;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.UserPreference;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.base.view.MagListView;
import wireless.forum.czinfo.share.CzSharePop;
import wireless.forum.forum.dataview.CommentDataView;
import wireless.forum.forum.dataview.LookAllCommentDataView;
import wireless.forum.forum.dataview.ShowApplaudsDataView;
import wireless.forum.forum.dataview.ShowCommentChoiceDataView;
import wireless.forum.forum.dataview.ShowDetailAdvertisementDataView;
import wireless.forum.forum.dataview.ShowDetailHeadCircleDataView;
import wireless.forum.forum.dataview.ShowDetailShareDataView;
import wireless.forum.forum.dataview.ShowHotCommentDataView;
import wireless.forum.forum.dataview.ShowInterestedDataView;
import wireless.forum.forum.model.Comment;
import wireless.forum.forum.model.ShowDetailAdvertisementItem;
import wireless.forum.forum.model.ShowInterestedItem;
import wireless.forum.utils.CZUtil;
import wireless.forum.utils.SystemIconsUtil;
import wireless.forum.views.pop.CollectListener;

public class ShowDetailActivity extends CzinfoBaseActivity implements DataPage.OnLoadSuccessCallBack, TopicOptionCallBack, ShowDetailHeadDataView.ShowCommentBox {

    /**
     * Set by the injection proxy before onCreate runs; the three listeners registered on it use
     * the class's simple name as their key, and onDestroy removes them under that same key.
     */
    EventBus bus;

    /**
     * One object shared by the comment bar (commentApplaudView) and the adapter (under
     * "commenttag"), so comment counts and applaud state changed here show up in both.
     */
    CommentInfo commentInfo = new CommentInfo();

    @BindView(R.id.listview)
    MagListView listview;
    @BindView(R.id.manage)
    View manageV;
    ShowDetailHeadDataView headDataView;
    ShowDetailHeadCircleDataView showDetailHeadCircleDataView;
    LookAllCommentDataView lookAllCommentDataView;
    ShowHotCommentDataView showHotCommentDataView;

    /**
     * Taken from the "can_edit" flag of each head response.
     */
    boolean can_edit = false;

    @BindView(R.id.attention)
    TextView textAttention;

    @BindView(R.id.icons)
    FrescoImageView icons;
    @BindView(R.id.head_tag)
    FrescoImageView headTag;
    @BindView(R.id.navi_title)
    TextView naviTitle;
    @BindColor(R.color.navigator_bg)
    int navigatorBg;
    @BindColor(R.color.white)
    int white;
    @BindView(R.id.comment)
    TextView commentV;

    IncludeEmptyAdapter adapter;

    @BindView(R.id.navi_back_text)
    TextView textBack;
    @BindView(R.id.icon_navi_back)
    ImageView iconNaviBack;

    /**
     * Stays null until the first successful head response; setWidthBg, attionV, shareRedCallNet
     * and the share actions return early while it is null.
     */
    ShowDetail model;
    ShowInterestedDataView showInterestedDataView;
    ShowApplaudsDataView applaudsDataView;
    ShowDetailShareDataView showDetailShareDataView;
    ShowCommentChoiceDataView commentChoiceDataView;
    Share share;
    ShowDetailAdvertisementDataView showDetailAdvertisementDataView;

    /**
     * The post id. It is sent as content_id to the head, comment list, comment and applaud
     * requests, and forms the collect key "show_" + id.
     */
    @Extra
    String id;

    /**
     * When non-empty, the first comment page is requested with this comment_id; onLoadSuccess
     * clears it after the first page that has rows.
     */
    @Extra
    String comment_id;

    /**
     * One-shot flag: when non-empty, the first network (non-cache) page scrolls to the first
     * comment row, and the flag is then cleared.
     */
    @Extra(def = "")//打开动态详情并跳转到评论区
            String jumpToComment;

    /**
     * One-shot flag: when non-empty, the first network head response opens the comment editor, and
     * the flag is then cleared.
     */
    @Extra(def = "")//打开动态详情并且评论框弹出
            String popupComment;

    CommentApplaudView commentApplaudView;

    /**
     * Local follow state for the post's author. It is read from the model, flipped by
     * attentionToNet and overwritten by the header's attention callback.
     */
    private boolean isFans;

    int link;
    private CircleItem circle;
    private String isCircleManage;
    UserPreference preference;
    /**
     * Raw "show" object from the latest head response; both share menus read its "sharedata"
     * child.
     */
    JSONObject showJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_detail_activity);
        link = SystemIconsUtil.getInstance().getMainColorInt(this);
        setTitle("");
        commentApplaudView = new CommentApplaudView(this, findViewById(R.id.comment_bar));
        setCallBackComment();
        // Reloads only the header when this event fires. The other two events below refresh the
        // adapter, which reloads the header as well.
        bus.registerListener("common_web_destory", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                initHead();
                return super.doInUI(event);
            }
        });
        bus.registerListener("clickAll", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });

        bus.registerListener("comment_delete", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });

        // The navigator's "more" button opens the share menu, which also offers collect and
        // uncollect. Both need share and model from a finished head load.
        getNavigator().setSecondAction(R.drawable.navi_icon_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (share == null || model == null) {
                    showToast("数据加载中，请稍后再试...");
                    return;
                }
                // The listener ignores its argument and works from the collect field built in
                // initHead. It adds the collection when isCollect is false and cancels it
                // otherwise, both after login, and fires "collect" on success.
                CzSharePop czSharePop = CZUtil.shareThread(showJson.getJSONObject("sharedata"), 3, getActivity(), 10, new CollectListener() {
                    @Override
                    public void collect(JSONObject object) {
                        if (!isCollect) {
                            UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
                                @Override
                                public void onLogin() {
                                    Net net = Net.url("https://circle.forum.example/mag/user/v1/User/userCollectAdd");
                                    net.param("title", collect.getTitle());
                                    net.param("pic", collect.getPic());
                                    net.param("cat_name", collect.getCatName());
                                    net.param("key", collect.getKey());
                                    net.param("link", collect.getLink());
                                    net.param("to_user_id", collect.getUserId());
                                    net.get(new Task<Result>() {
                                        @Override
                                        public void onResult(Result result) {
                                            if (result.success()) {
                                                isCollect = true;
                                                Ioc.get(DialogImpl.class).showToastShort(getActivity(), "收藏成功");
                                                Ioc.get(EventBus.class).fireEvent("collect");
                                            } else {
                                                Ioc.get(DialogImpl.class).showToastShort(getActivity(), result.msg());
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
                                @Override
                                public void onLogin() {
                                    Net net = Net.url("https://circle.forum.example/mag/user/v1/User/cancelCollect");
                                    net.param("key", collect.getKey());
                                    net.get(new Task<Result>() {
                                        @Override
                                        public void onResult(Result result) {
                                            if (result.success()) {
                                                isCollect = false;
                                                Ioc.get(DialogImpl.class).showToastShort(getActivity(), "已取消");
                                                Ioc.get(EventBus.class).fireEvent("collect");
                                            } else {
                                                Ioc.get(DialogImpl.class).showToastShort(getActivity(), result.msg());
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                }, id, 5, 6, 7, 8);
                // The menu first shows the locally known state; the isCollect request below then
                // corrects both the field and the open menu when it answers.
                czSharePop.setIsCollect(isCollect);
                if (collect != null) {
                    Net net = Net.url("https://circle.forum.example/mag/user/v1/User/isCollect");
                    net.param("key", collect.getKey());
                    net.get(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {
                            if (result.success()) {
                                isCollect = result.getData().getBoolean("isCollect");
                                czSharePop.setIsCollect(result.getData().getBoolean("isCollect"));
                            }
                        }
                    });
                }
            }
        });
        listview.setBackgroundResource(R.color.white);
        headDataView = new ShowDetailHeadDataView(getActivity());
        headDataView.setOnRefreshHead(new ShowDetailHeadDataView.OnRefreshHead() {
            @Override
            public void onRefresh() {
                initHead();
            }
        });
        applaudsDataView = new ShowApplaudsDataView(this);
        showDetailShareDataView = new ShowDetailShareDataView(getActivity());
        showDetailShareDataView.setOpenTaskCallBack(new ShowDetailShareDataView.OpenTaskCallBack() {
            @Override
            public void onOpenTaskCallBack() {
                shareRedCallNet();
            }
        });
        showDetailAdvertisementDataView = new ShowDetailAdvertisementDataView(getActivity());
        showInterestedDataView = new ShowInterestedDataView(getActivity());
        showDetailHeadCircleDataView = new ShowDetailHeadCircleDataView(getActivity());
        lookAllCommentDataView = new LookAllCommentDataView(this);
        showHotCommentDataView = new ShowHotCommentDataView(this);
        commentChoiceDataView = new ShowCommentChoiceDataView(this);
        // Four choices on the comment header change adapter params and then refresh. poster sets
        // "poster", isHot always sets sort to "hot" whatever its argument, and order sets "asc" or
        // "desc".
        commentChoiceDataView.setData(2);

        commentChoiceDataView.setCommentChoiceCallback(new ShowCommentChoiceDataView.CommentChoiceCallback() {
            @Override
            public void isPoster(boolean isPoster) {

                adapter.param("poster", isPoster);
                adapter.refresh();
            }

            @Override
            public void isHot(boolean isHot) {
                adapter.param("sort", "hot");
                adapter.refresh();
            }

            @Override
            public void order(boolean isOrder) {
                adapter.param("sort", isOrder ? "asc" : "desc");
                adapter.refresh();
            }
        });

        // Header order fixes the list positions that onScroll and commentLocation rely on. These
        // ten headers come before any comment row, and the "look all" view is the only footer.
        listview.addHeaderView(headDataView.getRootView());
        listview.addHeaderView(applaudsDataView.getRootView());
        listview.addHeaderView(showDetailShareDataView.getRootView());
        listview.addHeaderView(showDetailAdvertisementDataView.getRootView());
        listview.addHeaderView(LayoutInflater.from(this).inflate(R.layout.view_line, null));
        listview.addHeaderView(showInterestedDataView.getRootView());
        listview.addHeaderView(showDetailHeadCircleDataView.getRootView());
        listview.addHeaderView(showHotCommentDataView.getRootView());
        listview.addHeaderView(LayoutInflater.from(this).inflate(R.layout.view_line, null));
        listview.addHeaderView(commentChoiceDataView.getRootView());
        listview.addFooterView(lookAllCommentDataView.getRootView());

        // Called before the adapter exists; the head request does not touch the adapter, so the
        // header starts loading in parallel with the first comment page.
        initHead();
        // Overrides both refresh paths so that every list reload also re-requests the header,
        // keeping counts, applaud state and red packets in step with the comments.
        adapter = new IncludeEmptyAdapter(getActivity(), "https://circle.forum.example/mag/circle/v2/show/showCommentv2", Comment.class, CommentDataView.class) {
            @Override
            public void refresh() {
                initHead();
                super.refresh();
            }

            @Override
            public void refreshWithLoading() {
                initHead();
                super.refreshWithLoading();
            }
        };
        // Values given to the item views through the adapter: the shared commentInfo, the list
        // itself, and the empty-state hint and picture.
        adapter.set("commenttag", commentInfo);
        adapter.set("listView", listview);
        showHotCommentDataView.setAdapter(adapter);

        adapter.set("EMPTY_KEY_HINT", "暂无回复");
        adapter.set("EMPTY_KEY_PIC", R.drawable.exception_no_comment);
        adapter.param("content_id", id);
        // Narrows the first page to one comment only when an id was passed in; the injector turns
        // a missing id into "", so the isEmpty check is what skips it.
        if (!TextUtils.isEmpty(comment_id)) {
            adapter.param("comment_id", comment_id);
        }
        // Routes every finished page load to onLoadSuccess below.
        adapter.addOnLoadSuccessCallBack(this);
        listview.setAdapter(adapter);
        adapter.next();
        listview.setAutoLoad();
        // Switches the navigator between two styles by scroll position. Position 2 uses its pixel
        // offset: with a 300px header and 10dp = 30px, a top of -340 gives 340 >= 330 and the
        // author style is shown, while -200 keeps the plain style. Positions after 2 always show
        // the author style and those before it the plain style.
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 2) {
                    View firstVisiableChildView = view.getChildAt(0);
                    if (firstVisiableChildView == null) {
                        return;
                    }
                    int top = firstVisiableChildView.getTop();
                    if (-top >= headDataView.getViewHeight() + IUtil.dip2px(getActivity(), 10)) {
                        setWidthBg();
                    } else {
                        setTranBg();
                    }
                } else if (firstVisibleItem > 2) {
                    setWidthBg();
                } else {
                    setTranBg();
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

        });

        // Runs after a 500 ms delay so that layout has given the floating red-packet view and its
        // parent real sizes. It then pins the view to the parent's right edge, 20dp above the
        // bottom: a 1920x1080 parent with a 150px view and 20dp = 60px gives top 1710 and left
        // 930.
        postDelay(new Runnable() {
            @Override
            public void run() {
                int top = ((ViewGroup) shareRedPackFloatV.getParent()).getHeight() - shareRedPackFloatV.getHeight() - IUtil.dip2px(ShowDetailActivity.this.getActivity(), 20);
                int left = ((ViewGroup) shareRedPackFloatV.getParent()).getWidth() - shareRedPackFloatV.getWidth();

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) shareRedPackFloatV.getLayoutParams();
                layoutParams.topMargin = top;
                layoutParams.leftMargin = left;
                shareRedPackFloatV.setLayoutParams(layoutParams);
                shareRedPackFloatV.setVisibility(View.VISIBLE);
            }
        }, 500);


    }

    //分享完成后调用接口
    public void shareRedCallNet() {
        // Reports a finished share for this post to the share callback endpoint. It uses
        // circle.id, and the response is ignored.
        if (model == null) {
            return;
        }

        Net onThis = Net.url(API.Common.shareCallBack);
        onThis.param("type", 1);
        onThis.param("type_value", id);
        onThis.param("circle_id", circle.id);
        onThis.showProgress(false);
        onThis.get(new Task() {
            @Override
            public void onResult(Object data) {

            }
        });

    }

    /**
     * Plain navigator style: large title text with no title set, and the author avatar, badge,
     * follow button and head box hidden.
     */
    private void setTranBg() {
        naviTitle.setVisibility(View.VISIBLE);
        setTitle("");
        naviTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        naviTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.navigator_title));
        textBack.setText("返回");
        icons.setVisibility(View.GONE);
        headTag.setVisibility(View.GONE);
        textAttention.setVisibility(View.GONE);
        findViewById(R.id.head_box).setVisibility(View.GONE);
    }

    /**
     * Author navigator style: shows the avatar, certification badge, name (in the VIP name color
     * for VIP users) and a follow button. The follow button is hidden when the author is the
     * logged-in user.
     */
    private void setWidthBg() {
        if (model == null) {
            return;
        }
        icons.setCircle(getResources().getColor(R.color.navigator_bg));
        icons.asCircle();

        // Loads the avatar only when it turns visible, so repeated scroll callbacks do not reload
        // the image.
        if (!(icons.getVisibility() == View.VISIBLE)) {
            icons.setVisibility(View.VISIBLE);
            icons.loadView(model.getUser().getHead(), R.color.image_def, true);
        }
        if (TextUtils.isEmpty(model.getUser().getCertPicUrl())) {
            headTag.setVisibility(View.GONE);
        } else {
            headTag.setVisibility(View.VISIBLE);
            headTag.loadView(model.getUser().getCertPicUrl(), R.color.image_def);
        }

        setTitle(model.getUser().getName());
        findViewById(R.id.head_box).setVisibility(View.VISIBLE);
        naviTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        naviTitle.setTextColor(model.getUser().getIsVip() ? SafeJsonUtil.parseColor(model.getUser().getVipNameColor())
                : ContextCompat.getColor(getActivity(), R.color.navigator_title));
        int id = Ioc.get(UserPreference.class).getUserId();
        User user = model.getUser();
        if (user != null) {
            textAttention.setVisibility(user.getId() == id ? View.GONE : View.VISIBLE);
        }
    }

    public void openState(boolean isAttention) {
        textAttention.setText(isAttention ? "已关注" : "关注");
    }

    /**
     * Follow button: when not logged in, opens the login page. A new follow goes straight to the
     * network, while an unfollow first asks for confirmation.
     */
    @OnClick(R.id.attention)
    public void attionV(View view) {
        if (model == null) {
            return;
        }
        if (UserApi.checkLogin()) {
            if (!isFans) {
                attentionToNet("https://circle.forum.example/mag/user/v1/UserRelation/fansAdd", false);
            } else {
                IDialog dialog = Ioc.get(IDialog.class);
                dialog.showDialog(getActivity(), "提示", "是否取消关注好友?", new DialogCallBack() {
                    @Override
                    public void onClick(int which) {
                        if ((which == DialogInterface.BUTTON_POSITIVE)) {
                            attentionToNet("https://circle.forum.example/mag/user/v1/UserRelation/removeRelation", true);
                        }
                    }
                });
            }
        } else {
            UrlSchemeProxy.login(getActivity()).go();
        }
    }

    /**
     * Flips isFans and updates both follow buttons at once, without waiting for the request; the
     * reply is not used to change the state. remove_his is true only on the unfollow path.
     */
    public void attentionToNet(String url, boolean isRemoveHis) {
        isFans = !isFans;
        Net net = Net.url(url);
        net.param("remove_his", isRemoveHis);
        net.param("user_id", model.getUser().getId());
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result data) {
                data.success();
            }
        });
        openState(isFans);
        headDataView.openState(isFans);
    }

    /**
     * The "red_packet" object from the latest head response. It also drives the floating
     * red-packet view.
     */
    private JSONObject redPacket;//创建或者分享红包
    /**
     * The "reply_red_packet" object from the latest head response, handed on to commentInfo.
     */
    private JSONObject replyRedPackJo;
    JSONArray rewardJson;

    /**
     * Requests the post detail with caching enabled, so a response can arrive from the cache as
     * well as from the network; data.isCache() separates the two. A failed response, or one
     * without "show", leaves all state as it was.
     */
    private void initHead() {
        Net net = Net.url("https://circle.forum.example/mag/circle/v1/Show/showViewv2");
        net.cache();
        net.param("content_id", id);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result data) {
                if (!data.success()) {
                    return;
                }
                can_edit = SafeJsonUtil.getBoolean(data.json(), "can_edit");
                showJson = data.json().getJSONObject("show");
                rewardJson = data.json().getJSONArray("reward");
                commentConfig = SafeJsonUtil.getString(data.json(), "comment_config");
                if (showJson == null) {
                    return;
                }

                CollectionBean collectionBean = SafeJsonUtil.parseBean(data.json().getString("collect"), CollectionBean.class);

                showJson.put("is_open_share", data.json().getBoolean("is_open_share"));
                replyRedPackJo = SafeJsonUtil.getJSONObject(data.json(), "reply_red_packet");

                // model is rebuilt from the "show" object, then filled with the extra top-level
                // fields: red packets, tags, rewards, collection info, ads and the circle.
                model = JSON.parseObject(showJson.toJSONString(), ShowDetail.class);
                model.setRed_packet(SafeJsonUtil.getJSONObject(data.json(), "red_packet"));
                model.setReplyTaskRedPacket(SafeJsonUtil.getJSONObject(data.json(), "reply_task_red_packet"));
                model.setTags(SafeJsonUtil.parseList(data.json().getString("tags"), String.class));

                // Must run after model is set, because setDataComment reads the applaud and
                // comment counts from it.
                redPacket = SafeJsonUtil.getJSONObject(data.json(), "red_packet");
                setDataComment();
                commentInfo.isApplaud = model.isApplaud();
                commentInfo.commentText = "已有" + model.getCommentCount() + "条回复";
                commentInfo.notifyChange();

                model.setRed_packet(SafeJsonUtil.getJSONObject(data.json(), "red_packet"));
                model.setReleaseReward(SafeJsonUtil.getJSONArray(data.json(), "release_reward"));
                model.setCollectionBean(collectionBean);
                model.setReplyRedPacket(replyRedPackJo);
                model.setTopAds(SafeJsonUtil.getJSONArray(data.json(), "top_ads"));
                model.setTopadsstyle(SafeJsonUtil.getInteger(data.json(), "top_ads_style"));
                model.setUserBehindAds(SafeJsonUtil.getJSONArray(data.json(), "user_behind_ads"));
                model.setUserbehindadsstyle(SafeJsonUtil.getInteger(data.json(), "user_behind_ads_style"));


                isCircleManage = model.getCircleManage();
                isFans = model.isFans();
                openState(model.isFans());
                circle = JSON.parseObject(data.json().getJSONObject("circle").toJSONString(), CircleItem.class);
                model.setCircle(circle);
                data.json().getJSONObject("circle").getString("style_type");

                headDataView.setData(model);
                headDataView.setShowHeadListener(new ShowDetailHeadDataView.ShowHeadListener() {
                    @Override
                    public void attentionClick(boolean isAttention) {
                        isFans = isAttention;
                        openState(isAttention);
                    }
                });
                redPacket = SafeJsonUtil.getJSONObject(data.json(), "red_packet");
                model.setRed_packet(redPacket);
                // The floating red-packet view gets an image and a click handler only when a hover
                // picture is present; the click simply presses the navigator's share button.
                if (!TextUtils.isEmpty(SafeJsonUtil.getString(redPacket, "red_packet_hover_pic"))) {
                    shareRedPackFloatV.setAnim(true);
                    shareRedPackFloatV.loadView(SafeJsonUtil.getString(redPacket, "red_packet_hover_pic"), R.color.image_def);
                    shareRedPackFloatV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            findViewById(R.id.navi_action_second).performClick();
                        }
                    });
                }

                showDetailShareDataView.setData(model);
                applaudsDataView.setData(model);

                // The circle card is filled only when the circle has a name and the interest list
                // is not empty; otherwise it gets null. Nothing is updated when "interest" is
                // absent.
                if (data.json().getJSONArray("interest") != null) {
                    List<ShowInterestedItem> interest = JSON.parseArray(data.json().getJSONArray("interest").toJSONString(), ShowInterestedItem.class);
                    showInterestedDataView.setData(interest);
                    if (!TextUtils.isEmpty(model.getCircle().getName())) {
                        showDetailHeadCircleDataView.setData(interest != null && interest.size() > 0 ? circle : null);
                    } else {
                        showDetailHeadCircleDataView.setData(null);
                    }
                }
                if (data.json().getJSONArray("ads") != null) {
                    List<ShowDetailAdvertisementItem> advertising = JSON.parseArray(data.json().getJSONArray("ads").toJSONString(), ShowDetailAdvertisementItem.class);

                    showDetailAdvertisementDataView.setData(advertising);
                }
                if (model.getUser() != null) {
                    CacheUtils.putInt(ShowDetailActivity.this, "ISHOUSE", model.getUser().getId());
                }
                // Prepares the share object for every platform and for in-app chat, with a chat
                // link built from the app's scheme and the post id.
                share = JSON.parseObject(showJson.getJSONObject("sharedata").toJSONString(), Share.class);
                share.platforms = "ALL";
                share.shareType = share.shareChat;
                share.typeText = "";
                share.toChatUrl = UrlScheme.appcode + "://showView?id=" + id;

                collect = new Collect();
                collect.setUserId(showJson.getJSONObject("user").getString("id"));

                String title = share.title;
                // Caps the collect title at 200 characters: a 250-character title keeps its first
                // 200.
                if (title.length() > 200) {
                    title = title.substring(0, 200);
                }
                collect.setTitle(title);
                String pics = "";
                // A picture from the model is used only when there is more than one. Otherwise the
                // first "img" entry's pic_url or the first "video" entry's pic_aid in the content
                // JSON array is used, whichever comes first.
                if (model.getPics() != null && model.getPics().size() > 1) {
                    pics = model.getPics().get(0).url;
                }
                if (TextUtils.isEmpty(pics)) {
                    JSONArray contentArr = SafeJsonUtil.parseJSONArray(model.getContent());
                    for (int i = 0; contentArr != null && i < contentArr.size(); i++) {
                        JSONObject o = contentArr.getJSONObject(i);
                        if ("img".equals(o.getString("type"))) {
                            pics = SafeJsonUtil.getString(o.getJSONArray("list"), "0.pic_url");
                            break;
                        } else if ("video".equals(o.getString("type"))) {
                            pics = SafeJsonUtil.getString(o.getJSONArray("list"), "0.pic_aid");
                            break;
                        }
                    }
                }
                collect.setPic(pics);
                collect.setKey("show_" + id);
                collect.setCatName(data.json().getJSONObject("circle").getString("name"));
                collect.setLink(UrlScheme.appcode + "://showView?id=" + id);

                // Opens the editor only on a network response and then clears the flag, so neither
                // the cached response nor later refreshes open it again.
                if (!data.isCache() && !TextUtils.isEmpty(popupComment)) {
                    commentClick();
                    popupComment = "";
                }
            }
        });
    }

    Collect collect;
    boolean isCollect;

    /**
     * Wires the bottom bar. A posted comment refreshes the list and adds one to the count. A
     * successful applaud (true) reloads the header to get fresh applaud data, and cancelling does
     * nothing here.
     */
    private void setCallBackComment() {
        initShare();
        commentApplaudView.setCommentCallBack(new CommentActivity.CommentCallBack() {
            @Override
            public void onCommentSuccess(String content, String url) {
                adapter.refresh();
                commentInfo.setCommentCount(commentInfo.getCommentCount() + 1);
                commentApplaudView.notifyChange();
            }
        });
        commentApplaudView.setApplaudCallback(new CommentApplaudView.ApplaudCallBck() {

            @Override
            public void onApplaudCallBck(Boolean isApplaud) {
                if (isApplaud) {
                    initHead();
                }
            }
        });

    }

    /**
     * Copies the request endpoints, ids, counts, red packets and comment config into commentInfo,
     * then hands it to the comment bar. It runs on every head response.
     */
    private void setDataComment() {
        commentInfo.setCommentUrl("https://circle.forum.example/mag/circle/v2/show/contentAddComment");
        commentInfo.addCommentExtra("content_id", id);
        commentInfo.setApplaudAddUrl("https://circle.forum.example/mag/circle/v1/show/contentAddApplaud");
        commentInfo.setApplaudCancelUrl("https://circle.forum.example/mag/circle/v1/show/contentCancelApplaud");
        commentInfo.setApplaudKey("content_id");
        commentInfo.setApplaudValue(id);
        commentInfo.setShareUrl("http://baidu.com");
        commentInfo.setApplaudCount(model.getApplaudCount());
        commentInfo.setCommentCount(model.getCommentCount());
        commentInfo.setCommentApplaudAddUrl("https://circle.forum.example/mag/circle/v1/show/applaudComment");
        commentInfo.setCommentApplaudCancelUrl("https://circle.forum.example/mag/circle/v1/show/cancelApplaudComment");
        commentInfo.redPacket = redPacket;

        commentInfo.replyRedPacket = replyRedPackJo;

        commentInfo.setCommentConfig(commentConfig);

        commentApplaudView.setData(commentInfo);
    }

    /**
     * With no comments it opens the editor. When the list holds only headers and the footer it
     * scrolls to the end. Otherwise it selects position 9, where the last of the ten headers added
     * in onCreate sits if no other headers come before them.
     */
    @OnClick(R.id.comment_location)
    public void commentLocation() {

        if (commentInfo.getCommentCount() == 0) {
            commentClick();
            return;
        }

        if (listview.getHeaderViewsCount() + listview.getFooterViewsCount() == listview.getCount()) {
            listview.setSelection(listview.getBottom());
        } else {
            listview.setSelection(9);
        }
    }

    String commentConfig;

    @OnClick(R.id.comment)
    @Override
    public void commentClick() {

        // The editor returns through the static CommonCommentActivity.commonCommentCallBack, which
        // is set before the activity starts; this page then posts the comment itself.
        UserApi.afterLogin(this, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                Intent intent = new Intent(getActivity(), CommonCommentActivity.class);
                intent.putExtra("uploadType", "1");
                intent.putExtra("fromType", "show_detail");
                //图片上传权限
                intent.putExtra("picupload", "open");
                intent.putExtra("commentConfig", commentConfig);
                if (model != null && model.getUser() != null) {
                    intent.putExtra("hint", "回复" + model.getUser().getName() + ":");
                }
                CommonCommentActivity.commonCommentCallBack = new CommonCommentActivity.CommonCommentCallBack() {

                    @Override
                    public void onCommentSuccess(InputBean inputBean) {
                        UserPreference preference = Ioc.get(UserPreference.class);
                        Net net = Net.url("https://circle.forum.example/mag/circle/v2/show/contentAddComment");
                        net.param("content", TextFaceUtil.addALabel(inputBean.getContent()));
                        net.param("content_id", id);
                        // Media type 1 sends picture ids, 2 sends the video id with its thumbnail
                        // as pics, and 3 sends the voice id and duration. Any other value sends
                        // text, mentions, vest id and the repost flag only.
                        if (inputBean.getMediaType() == 1) {
                            net.param("pics", inputBean.getPicAids());
                        } else if (inputBean.getMediaType() == 2) {
                            net.param("video", inputBean.videoAid);
                            net.param("pics", inputBean.thumbAid);
                        } else if (inputBean.getMediaType() == 3) {
                            net.param("voice", inputBean.getAudioAid());
                            net.param("voice_duration", inputBean.duration);
                        }
                        net.param("users", inputBean.getAtUserIds());
                        net.param("vest_id", inputBean.getVestUserId());
                        net.param("is_turn", inputBean.isRepost() ? 1 : 0);
                        net.post(new Task<Result>() {
                            @Override
                            public void onResult(Result data) {
                                if (data.success()) {

                                    Comment comment = SafeJsonUtil.parseBean(data.json().getString("comment"), Comment.class);

                                    // On success the new comment is appended locally without a
                                    // reload, the saved draft and mentioned users are cleared from
                                    // the cache, and the count goes up by one. A red-packet popup
                                    // opens when the reply carries a reply_redpacket_key.
                                    adapter.add(comment);
                                    listview.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            listview.smoothScrollToPosition(listview.getCount() - listview.getFooterViewsCount() - 1);
                                        }
                                    }, 100);
                                    CacheUtils.putString(getActivity(), CacheUtils.commentKey, "");
                                    CacheUtils.putString(getActivity(), CacheUtils.commentAtUsers, new JSONArray().toJSONString());
                                    commentInfo.setCommentCount(commentInfo.getCommentCount() + 1);
                                    adapter.notifyDataSetChanged();
                                    commentApplaudView.notifyChange();
                                    if (!TextUtils.isEmpty(SafeJsonUtil.getString(comment.getReplyRedpacketJo(), "reply_redpacket_key"))) {
                                        CommentRedPacketPopupWindow corpPopupWindow = new CommentRedPacketPopupWindow(getActivity(), comment.getReplyRedpacketJo(), 1);
                                        corpPopupWindow.show(getActivity());
                                    }
                                }
                            }
                        });
                    }
                };
                getActivity().startActivity(intent);
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

            }
        });

    }

    public void initShare() {
        commentApplaudView.setShareListen(new CommentApplaudView.shareListenClick() {

            @Override
            public void shareClick() {
                bottomShareClick();
            }
        });
    }


    /**
     * Share menu used by the bottom bar and the header. It needs model and sharedata, and its
     * collect listener does nothing.
     */
    public void bottomShareClick() {
        if (model == null || model.getSharedata() == null) {
            showToast("数据加载中，请稍后再试...");
            return;
        }

        CZUtil.shareThread(showJson.getJSONObject("sharedata"), 3, getActivity(), 10, new CollectListener() {
            @Override
            public void collect(JSONObject object) {

            }
        }, id, 3, 4, 5, 6, 7, 8);

    }

    /**
     * Makes sure the scroll to a single requested comment happens only once.
     */
    boolean isFirst = true;

    @Override
    public void onLoadSuccess(Task task, int page) {
        if (task == null || task.getResult() == null) {
            return;
        }

        //如果有删除评论，成功回调后减少评论数
        if (adapter.get("isDelete") != null) {
            // A delete marked through the adapter's "isDelete" key lowers the count by one, never
            // below 0: 5 becomes 4 and 0 stays 0. The key is then cleared so the delete counts
            // only once.
            commentInfo.setCommentCount(commentInfo.getCommentCount() < 1 ? 0 : commentInfo.getCommentCount() - 1);
            commentApplaudView.notifyChange();
            adapter.set("isDelete", null);
        }

        if (page != 1 || !task.getResult().success()) {
            return;
        }

        if (!task.getResult().isCache() && !TextUtils.isEmpty(jumpToComment)) {
            listview.post(new Runnable() {
                @Override
                public void run() {
                    // The first comment row comes right after the headers, so the header count is
                    // its position.
                    listview.smoothScrollToPosition(listview.getHeaderViewsCount());
                }
            });
            jumpToComment = "";
        }

        adapter.set("is_open_comment_lzl", 1);
        showHotCommentDataView.setData(SafeJsonUtil.parseList(task.getResult().json().getString("hot_list"), Comment.class));
        // Drops comment_id from the params so later refreshes load all comments, not just the
        // single one.
        adapter.param("comment_id", null);
        JSONArray list = task.getResult().getList();

        if (list != null && list.size() > 0) {


            // The "look all" footer is shown only when a single requested comment came back with
            // rows; comment_id is then nulled, so later page-1 loads hide the footer.
            if (!TextUtils.isEmpty(comment_id)) {
                comment_id = null;
                lookAllCommentDataView.setData(true);
                if (isFirst) {
                    listview.post(new Runnable() {
                        @Override
                        public void run() {
                            listview.smoothScrollToPosition(listview.getCount() - listview.getFooterViewsCount());
                            isFirst = false;
                        }
                    });
                }
            } else {
                lookAllCommentDataView.setData(false);
            }

        } else {
            lookAllCommentDataView.setData(false);
        }
    }

    @BindView(R.id.share_red_pack)
    FrescoImageView shareRedPackFloatV;

    /**
     * Unregisters the three listeners under the same key used in onCreate, and releases the ad
     * view's resources.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.bus != null) {
            this.bus.unregisterListener("common_web_destory", getClass().getSimpleName());
            this.bus.unregisterListener("clickAll", getClass().getSimpleName());
            this.bus.unregisterListener("comment_delete", getClass().getSimpleName());
        }
        if (showDetailAdvertisementDataView != null) {
            showDetailAdvertisementDataView.release();
        }
    }

    /**
     * The header's comment and share requests use the same handlers as the bottom bar.
     */
    @Override
    public void onOpenCommonComment() {
        commentClick();
    }

    @Override
    public void onOpenSharePopWindow() {
        bottomShareClick();
    }

    @Override
    public void onOpenGifPopWindow() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    @OnClick({ R.id.navi_back ,R.id.head_box})
    public void onClick() {

    }
}
