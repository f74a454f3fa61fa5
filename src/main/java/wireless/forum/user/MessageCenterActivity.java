/*
 * Shows the message center menu. Each of four rows opens its own screen: system messages, replies,
 * received praise (GetPraiseListActivity) and push history (HistoryMessageActivity).
 */
package wireless.forum.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;

public class MessageCenterActivity extends CzinfoBaseActivity {


    @BindView(R.id.system_message_view)
    RelativeLayout systemMessageView;
    @BindView(R.id.reply_my_view)
    RelativeLayout replyMyView;
    @BindView(R.id.get_praise_view)
    RelativeLayout getPraiseView;
    @BindView(R.id.history_message_view)
    RelativeLayout historyMessageView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        initView();
    }

    private void initView() {
        setTitle("消息");
    }

    @OnClick({R.id.system_message_view, R.id.reply_my_view, R.id.get_praise_view, R.id.history_message_view})
    public void onViewClicked(View view) {
        // Stays null for any id not listed, and the check below then starts nothing.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.system_message_view:
                intent = new Intent(getActivity(), SystemMessageActivity.class);
                break;
            case R.id.reply_my_view:
                intent = new Intent(getActivity(), ReplyMyMessageActivity.class);
                break;
            case R.id.get_praise_view:
                intent = new Intent(getActivity(), GetPraiseListActivity.class);
                break;
            case R.id.history_message_view:
                intent = new Intent(getActivity(), HistoryMessageActivity.class);
                break;
        }

        // Guards against a click from a view whose id matches no case.
        if (intent != null) {
            startActivity(intent);
        }
    }
}
