/*
 * Shows a single paged list of earlier push messages, loaded by a DataPageAdapter under the key
 * "history_message".
 */
package wireless.forum.user;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPageAdapter;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.base.view.MagListView;

public class HistoryMessageActivity extends CzinfoBaseActivity {

    @BindView(R.id.listview)
    MagListView listV;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_message);
        initView();
    }

    private void initView() {

        setTitle("历史推送");

        DataPageAdapter adapter = new DataPageAdapter(getActivity(), "https://news.example/api/v1/notify/old-push", "history_message");

        // Requests the first page before the adapter is attached to the list view.
        adapter.next();
        listV.setAdapter(adapter);
    }

}
