/*
 * Shows a swipeable image gallery for one item, fetched by id from one of two endpoints chosen by
 * the "type" intent extra. Type 0 reads an article; any other value reads a post and also fills an
 * author row with its follow state. The network callback keeps the item's data object in joData,
 * builds one PhotoPicFragment per gallery entry through initView and sets the comment count. The
 * share and comment handlers in onViewClicked read joData later, so it stays null until a load
 * succeeds. The share popup opened by a share click is kept and handed to any comment popup opened
 * after it.
 */
package wireless.forum.index;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.API;
import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.czinfo.presenter.FollowPresenter;
import wireless.forum.czinfo.presenter.impl.ISimpleCallBackView;
import wireless.forum.czinfo.share.CzSharePop;
import wireless.forum.index.adapter.PicFragmentAdapter;
import wireless.forum.index.fragment.PhotoPicFragment;
import wireless.forum.index.popupwindow.CommentPopupWindow;
import wireless.forum.utils.CZUtil;
import wireless.forum.views.pop.CollectListener;

public class PhotosActivity extends CzinfoBaseActivity {
  /**
   * Holds one fragment per gallery image. Only initView fills it, and it only appends.
   */
  private List<Fragment> mFragmentList = new ArrayList<>(10);
  @BindView(R.id.viewpager)
  ViewPager viewPager;
  @BindView(R.id.head)
  FrescoImageView headI;
  @BindView(R.id.name)
  TextView nameV;
  @BindView(R.id.des)
  TextView desV;
  @BindView(R.id.index)
  TextView indexV;
  @BindView(R.id.content)
  TextView contentV;
  @BindView(R.id.userlayout)
  View userlayoutV;
  @BindView(R.id.subscribe)
  TextView subscribeT;
  @BindView(R.id.count)
  TextView countT;
  /**
   * Item id from the intent. It builds the request URL and is also passed to the comment popup as
   * the comment target.
   */
  String id;
  /**
   * Hash id of the post's media account. Only the post branch sets it, and follow() does nothing
   * while it is empty.
   */
  String accountId;

  /**
   * The item's data object from whichever endpoint answered. It is later handed to sharing and
   * read for can_comment.
   */
  JSONObject joData;
  /**
   * 0 means article and any other value means post. It also picks the share type and how
   * can_comment is read.
   */
  int type = 0;
  /**
   * Recomputed from joData on every comment_layout click before the popup may open.
   */
  boolean canComment = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_photos);
    // light is true only when the UI mode is explicitly not night, so an undefined night mode is
    // treated like dark mode.
    Configuration mConfiguration = this.getResources().getConfiguration();
    int ui = mConfiguration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
    boolean light = Configuration.UI_MODE_NIGHT_NO == ui;
    // From API 21 the status bar is painted black; content is laid out behind it only in light
    // mode.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      if (light) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      }
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.parseColor("#000000"));
    }
    // From API 23 light mode also asks for dark status-bar icons. setSystemUiVisibility replaces
    // the flags set above, so all three flags are passed again.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (light) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      }
      getWindow().setStatusBarColor(Color.parseColor("#000000"));
    }
    id = getIntent().getStringExtra("id");
    // A missing extra gives 0, the article path, which also hides the author row.
    type = getIntent().getIntExtra("type", 0);
    userlayoutV.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
    getData(type);

  }

  /**
   * Requests the item without waiting for it. Views are filled only in the callback, and a failed
   * result leaves them as they are.
   */
  private void getData(int type) {
    if (type == 0) {
      Net.url(String.format("https://article-api.example/api/v1/article/%s", id)).get(new Task<Result>() {
        @Override
        public void onResult(Result result) {
          if (result.success()) {
            LogUtil.i("zmh", result.plain());
            // Article responses nest the item one level deeper, at data.data, than post responses.
            JSONObject data = SafeJsonUtil.getJSONObject(SafeJsonUtil.getJSONObject(result.jo, "data"), "data");
            JSONArray v = SafeJsonUtil.getJSONArray(SafeJsonUtil.getJSONObject(data, "materials"), "gallery");
            initView(v);
            // Articles use the key comments_count, while posts use comment_count.
            countT.setText(SafeJsonUtil.getString(data, "comments_count"));
            joData = data;
          }
        }
      });

    } else {

      Net.url(String.format("https://post-api.example/api/post/%s", id)).get(new Task<Result>() {
        @Override
        public void onResult(Result result) {
          if (result.success()) {
            LogUtil.i("zmh", result.plain());
            JSONObject data = SafeJsonUtil.getJSONObject(result.jo, "data");
            joData = data;
            JSONArray v = SafeJsonUtil.getJSONArray(SafeJsonUtil.getJSONObject(data, "materials"), "gallery");
            initView(v);
            JSONObject account = SafeJsonUtil.getJSONObject(data, "media_account");
            // Author fields are read with dotted keys into the account object's nested data.
            nameV.setText(SafeJsonUtil.getString(account, "data.title"));
            desV.setText(SafeJsonUtil.getString(data, "human_published_at"));
            headI.loadView(SafeJsonUtil.getString(account, "data.avatar"), R.drawable.icon_user_logo, true);
            accountId = SafeJsonUtil.getString(account, "data.hash_id");
            int status = SafeJsonUtil.getInteger(account, "data.follow_state");
            countT.setText(SafeJsonUtil.getString(data, "comment_count"));
            CZUtil.setCountView(countT);

            // follow_state 1 shows the followed label, and any other value shows the follow label.
            if (status == 1) {
              subscribeT.setText("已关注");
            } else {
              subscribeT.setText("关注");
            }
          }
        }
      });

    }

    CZUtil.setCountView(countT);
  }

  /**
   * Builds one fragment per gallery entry, passing that entry's src under the "pic" argument. It
   * then wires the index and caption labels to page changes.
   */
  private void initView(JSONArray v) {
    JSONArray gallery = v;
    for (int i = 0; i < v.size(); i++) {
      PhotoPicFragment fragment = new PhotoPicFragment();
      Bundle bundle = new Bundle();
      bundle.putString("pic", SafeJsonUtil.getString(gallery, i + ".src"));
      fragment.setArguments(bundle);
      mFragmentList.add(fragment);
    }
    PicFragmentAdapter fragmentAdapter = new PicFragmentAdapter(getSupportFragmentManager(), mFragmentList);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Arithmetic runs before concatenation: selecting position 2 of a 5-entry gallery shows
        // "3/5" and entry 2's title.
        indexV.setText(position + 1 + "/" + gallery.size());
        contentV.setText(SafeJsonUtil.getString(gallery, position + ".title"));

      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    // The first page's labels are set directly after the adapter is attached, and the listener
    // handles every later page change.
    viewPager.setAdapter(fragmentAdapter);
    indexV.setText(1 + "/" + gallery.size());
    contentV.setText(SafeJsonUtil.getString(gallery, "0.title"));
  }


  /**
   * Sends a follow request for accountId and updates the label from the follow_state that comes
   * back. Errors are ignored, and a null status leaves the label unchanged.
   */
  private void follow() {
    if (TextUtils.isEmpty(accountId)) {
      return;
    }
    FollowPresenter followPresenter = new FollowPresenter(new ISimpleCallBackView<JSONObject>() {
      @Override
      public void error(String errorMsg) {

      }

      @Override
      public void success(JSONObject status) {
        if (status == null) {
          return;
        }
        if (status.getInteger("follow_state") == 1) {
          subscribeT.setText("已关注");
        } else {
          subscribeT.setText("关注");

        }
      }
    });
    followPresenter.request(mActivity, accountId);

  }

  @OnClick({R.id.subscribe, R.id.comment, R.id.share, R.id.icon_navi_back, R.id.navi_action, R.id.comment_layout})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.share:
      case R.id.navi_action:
        // Share type 2 is used for articles and 8 for posts. The collect callback does nothing,
        // and the int array is passed through to CZUtil.share unchanged.
        int iType = type == 0 ? 2 : 8;
        czSharePop = CZUtil.share(joData, type, mActivity, iType, new CollectListener() {
          @Override
          public void collect(JSONObject status) {
          }
        }, new int[]{5, 7});
        break;
      case R.id.subscribe:
        follow();
        break;
      case R.id.icon_navi_back:
        finish();
        break;
      case R.id.comment_layout:
        // can_comment is read with opposite meanings: for articles 1 blocks comments, and for
        // posts 1 allows them. For example, an article with can_comment 1 gets the toast and
        // returns.
        if (type == 0) {
          canComment = SafeJsonUtil.getInteger(joData, "can_comment") == 1 ? false : true;
        } else {
          canComment = SafeJsonUtil.getInteger(joData, "can_comment") == 1 ? true : false;
        }
        if (!canComment) {
          showToast("暂不支持评论");
          return;
        }
        // commenting is allowed: continue into the comment popup
      case R.id.comment:
        // After a comment succeeds, the shown count is parsed and incremented as text, for example
        // "12" becomes "13".
        CommentPopupWindow commentPopupWindow = new CommentPopupWindow(mActivity, API.type, id);
        commentPopupWindow.setCallBack(new CommentPopupWindow.ICallBack() {
          @Override
          public void onSuccess() {
            countT.setText(Integer.parseInt(countT.getText().toString()) + 1 + "");
          }
        });
        // Hands over the popup from an earlier share click, or null if sharing has not been
        // opened.
        commentPopupWindow.setSharePop(czSharePop);
        commentPopupWindow.show(mActivity);
        break;
    }
  }


  /**
   * Set by a share click and reused by the comment popup.
   */
  CzSharePop czSharePop = null;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results are forwarded to UMShareAPI so the share SDK can finish flows it started in another
    // activity.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

  }
}
