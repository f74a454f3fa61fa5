/*
 * Shows the system-notice list on its own screen. onCreate sets the layout and then calls
 * initView, which builds a paging adapter for a fixed endpoint and row layout, starts the first
 * load, attaches it and sets the empty-state prompt.
 */
package wireless.forum.user;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPageAdapter;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.base.view.MagListView;

public class SystemMessageActivity extends CzinfoBaseActivity {
    @BindView(R.id.listview)
    MagListView listV;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        initView();
    }

    private void initView() {
        setTitle("系统消息");
        DataPageAdapter adapter = new DataPageAdapter(getActivity(), "https://portal.example/api/v1/notify", "system_message");
        // The first page is requested before the adapter is attached to the list.
        adapter.next();
        listV.setAdapter(adapter);
        listV.getEmptyView().setContentText("还没有任何通知哦\n先休息一下吧");
    }
}
