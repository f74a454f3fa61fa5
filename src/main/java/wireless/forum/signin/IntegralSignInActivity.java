/*
 * Shows the points sign-in screen: a week row of check-in days, a list of daily and novice tasks,
 * and the user's points balance. Each part is filled from its own asynchronous GET request.
 * Creation fires the rules, missions and user-info requests together. Unless the launching intent
 * reports has_checkin as non-zero, it also posts a check-in, and a successful check-in shows a
 * reward popup and requests the rules and balance again. Every builder clears its container before
 * adding rows, so a repeated response replaces the list rather than duplicating it.
 */
package wireless.forum.signin;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.user.popwindow.IntegralSignRulePop;
import wireless.forum.user.popwindow.IntegralSignSuccessPop;
import wireless.forum.views.MenuRelativeLayout;
import wireless.forum.web.NormalWebActivity;

public class IntegralSignInActivity extends CzinfoBaseActivity {

    /**
     * Container for one inflated row per check-in rule; the generated binding class fills this and
     * the other two bound view fields.
     */
    @BindView(R.id.week_list)
    LinearLayout mWeekList;
    @BindView(R.id.task_list)
    LinearLayout mTaskList;
    @BindView(R.id.integral)
    TextView integralT;

    /**
     * Created in initView before any request is issued, so the response callbacks can inflate rows
     * with it.
     */
    private LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_sign_in);
        initView();
    }

    private void initView() {
        mInflater = LayoutInflater.from(mActivity);
        // The requests run independently and their callbacks may return in any order, since each
        // writes to a different view.
        initCheckinRulesData();
        initTaskData();

        // A missing extra reads as 0, so opening the screen without it triggers a check-in
        // request.
        int has_checkin = getIntent().getIntExtra("has_checkin", 0);
        if (has_checkin == 0) {
            weekCheck();
        }
        getUserInfo();
    }

    /**
     * Fetches the user profile and copies the nested integral.balance value into the balance text;
     * on failure the text is left as it was. Also called after a successful check-in to show the
     * new balance.
     */
    private void getUserInfo() {
        Net net = new Net();
        net.setUrl("https://api.citynews.example/api/v1/user/my");
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result ret) {
                if (ret.success()) {
                    JSONObject json = ret.getRData();
                    integralT.setText(SafeJsonUtil.getString(json, "integral.balance"));
                }
            }
        });
    }

    /**
     * Loads the weekly check-in rules; called at start and again after a successful check-in so
     * the newly checked day is redrawn.
     */
    private void initCheckinRulesData() {
        Net net = new Net();
        net.setUrl("https://api.citynews.example/api/v1/user/checkin-rules");
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result ret) {
                if (ret.success()) {
                    initCheckinRulesView(ret.getList());
                }
            }
        });
    }

    /**
     * Rebuilds the week row from the rules array, one inflated item per element in array order.
     * Clearing first means a second call, such as the refresh after check-in, replaces the old
     * row; null or empty input leaves the row empty.
     */
    private void initCheckinRulesView(JSONArray rules) {
        mWeekList.removeAllViews();
        if (rules == null || rules.isEmpty()) {
            return;
        }
        for (int i = 0; i < rules.size(); i++) {
            JSONObject item = SafeJsonUtil.getJSONObjectFromArray(rules, i);

            // Inflated without a parent, so layout_ attributes on the item's root are not applied
            // when it is added to the row.
            View view = mInflater.inflate(R.layout.item_integral_week, null);
            // Reads the children by position, so the item layout must keep the day text, score
            // text and check image as its first three children in that order, or the casts fail.
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.check_Monday_view);
            TextView day = (TextView) layout.getChildAt(0);
            TextView score = (TextView) layout.getChildAt(1);
            ImageView red_check = (ImageView) layout.getChildAt(2);

            day.setText(SafeJsonUtil.getString(item, "title"));
            score.setText(SafeJsonUtil.getString(item, "points"));

            // A checked day gets red text, the check icon and a hidden score; an unchecked day
            // keeps the layout's default look.
            if (SafeJsonUtil.getBoolean(item, "user_checked")) {
                day.setTextColor(mActivity.getResources().getColor(R.color.red_F85131));
                layout.setBackgroundResource(R.drawable.bg_white_rect_top_radius_3);
                red_check.setImageResource(R.drawable.icon_red_check);
                red_check.setVisibility(View.VISIBLE);
                score.setVisibility(View.GONE);
            } else {
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
            mWeekList.addView(view);
        }

    }


    /**
     * Loads the mission groups and passes the response object to initTaskView.
     */
    private void initTaskData() {
        Net net = new Net();
        net.setUrl("https://api.citynews.example/api/v1/user/missions");
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result ret) {
                if (ret.success()) {
                    initTaskView(ret.getRData());
                }
            }
        });
    }

    /**
     * Rebuilds the task list from the daily and new arrays. Each non-empty group gets a zero-width
     * spacer, a bold 18sp header and one MenuRelativeLayout row per task, with the daily group
     * always first. An absent or empty group adds nothing.
     */
    private void initTaskView(JSONObject tasks) {
        mTaskList.removeAllViews();
        JSONArray daily = SafeJsonUtil.getJSONArray(tasks, "daily");
        if (daily != null && !daily.isEmpty()) {

            View placeholder_daily = new View(mActivity);
            // Zero width with a fixed height, so it only adds vertical space above the header; the
            // height comes from IUtil.dip2px(mActivity, 63f).
            placeholder_daily.setLayoutParams(new LinearLayout.LayoutParams(0, IUtil.dip2px(mActivity, 63f)));
            mTaskList.addView(placeholder_daily);

            TextView textView = new TextView(mActivity);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setText(getString(R.string.daily_tasks));
            textView.setTextColor(ContextCompat.getColor(mActivity, R.color.grey_dark_3));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.getPaint().setFakeBoldText(true);
            mTaskList.addView(textView);

            for (int i = 0; i < daily.size(); i++) {
                JSONObject item = SafeJsonUtil.getJSONObjectFromArray(daily, i);

                MenuRelativeLayout layout = new MenuRelativeLayout(mActivity);
                layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layout.setTextTitle(SafeJsonUtil.getString(item, "title"));
                // The task's key is passed as the row's action.
                layout.setAction(SafeJsonUtil.getString(item, "key"));
                int completed_times = SafeJsonUtil.getInteger(item, "completed_times");
                int total_times = SafeJsonUtil.getInteger(item, "total_times");
                // For example, completed_times 2, total_times 3 and points 5 give 已完成2/3次，奖励5积分,
                // and since 2 < 3 the row gets the not-complete button.
                String conditions = String.format("已完成%s/%s次，奖励%s积分",
                        completed_times, total_times, SafeJsonUtil.getString(item, "points"));
                layout.setTextContent(conditions);
                // A count at or above the total marks the task complete; this includes a total of
                // 0.
                if (completed_times >= total_times) {
                    layout.setButtonComplete();
                } else {
                    layout.setButtonNoComplete();
                }
                mTaskList.addView(layout);
            }
        }

        // Built the same way as the daily group, but under the novice header.
        JSONArray newUser = SafeJsonUtil.getJSONArray(tasks, "new");
        if (newUser != null && !newUser.isEmpty()) {

            View placeholder_daily = new View(mActivity);
            placeholder_daily.setLayoutParams(new LinearLayout.LayoutParams(0, IUtil.dip2px(mActivity, 63f)));
            mTaskList.addView(placeholder_daily);

            TextView textView = new TextView(mActivity);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setText(getString(R.string.novice_tasks));
            textView.setTextColor(ContextCompat.getColor(mActivity, R.color.grey_dark_3));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.getPaint().setFakeBoldText(true);
            mTaskList.addView(textView);

            for (int i = 0; i < newUser.size(); i++) {
                JSONObject item = SafeJsonUtil.getJSONObjectFromArray(newUser, i);
                MenuRelativeLayout layout = new MenuRelativeLayout(mActivity);
                layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layout.setTextTitle(SafeJsonUtil.getString(item, "title"));
                layout.setAction(SafeJsonUtil.getString(item, "key"));
                int completed_times = SafeJsonUtil.getInteger(item, "completed_times");
                int total_times = SafeJsonUtil.getInteger(item, "total_times");
                String conditions = String.format("已完成%s/%s次，奖励%s积分",
                        completed_times, total_times, SafeJsonUtil.getString(item, "points"));
                layout.setTextContent(conditions);
                if (completed_times >= total_times) {
                    layout.setButtonComplete();
                } else {
                    layout.setButtonNoComplete();
                }
                mTaskList.addView(layout);
            }
        }
    }

    /**
     * One handler serves the three bound clickable views and tells them apart by id; the binding
     * class attaches it to each.
     */
    @OnClick({R.id.integral_tv, R.id.icon_navi_back, R.id.button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon_navi_back:
                finish();
                break;
            case R.id.integral_tv:
                // Shows the rules popup centred on screen.
                IntegralSignRulePop integralSignRulePop = new IntegralSignRulePop(getActivity());
                integralSignRulePop.showCenter();
                break;
            case R.id.button:
                // Opens the points shop page in the general web screen, passing isInfoDetail as
                // false.
                Intent intent2 = new Intent(getActivity(), NormalWebActivity.class);
                intent2.putExtra("url", "https://h5.citynews.example/integral/#/shop");
                intent2.putExtra("isInfoDetail", false);
                startActivity(intent2);
                break;
        }
    }

    /**
     * 一周签到
     */
    private void weekCheck() {
        // Posts the check-in. On success it shows the awarded point value in a popup, then
        // requests the rules and balance again, because the requests made at start may already
        // have returned data from before the check-in. On failure nothing here changes the screen.
        Net net = new Net();
        net.setUrl("https://api.citynews.example/api/v1/user/checkin");
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result ret) {
                if (ret.success()) {
                    JSONObject data = ret.getRData();
                    int jifen = SafeJsonUtil.getInteger(data, "point");
                    IntegralSignSuccessPop integralSignSuccessPop = new IntegralSignSuccessPop(IntegralSignInActivity.this.getActivity(),
                            jifen);
                    integralSignSuccessPop.showCenter();
                    initCheckinRulesData();
                    getUserInfo();
                }
            }
        });
    }


}
