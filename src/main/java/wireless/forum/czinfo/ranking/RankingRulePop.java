/*
 * Popup that shows the ranking rules. It passes a centred base layout to BasePopWindow and
 * supplies the rule layout through setContentView. Clicks on the close button or the outer layout
 * dismiss it. Clicks on rule_layout match a case that does nothing, so they leave the popup open.
 */
package wireless.forum.czinfo.ranking;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.OnClick;

import wireless.forum.R;
import wireless.forum.czinfo.BasePopWindow;

/**
 * 排行榜规则
 */
public class RankingRulePop extends BasePopWindow {

    public RankingRulePop(Activity mActivity) {
        super(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.base_pop_center_layout, null));
    }

    @Override
    protected View setContentView(Activity mActivity) {
        return LayoutInflater.from(mActivity).inflate(R.layout.pop_ranking_rule, null);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @OnClick({R.id.close, R.id.layout, R.id.rule_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
            case R.id.layout:
                dismiss();
                break;
            case R.id.rule_layout:
                break;
        }
    }
}
