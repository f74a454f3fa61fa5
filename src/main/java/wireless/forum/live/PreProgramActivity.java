/*
 * Shows a single paged list in a MagListView, loaded from the live index endpoint with step set to
 * 2. Each row is rendered with the pre_program_item layout.
 */
package wireless.forum.live;

import android.os.Bundle;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPageAdapter;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.base.view.MagListView;

public class PreProgramActivity extends CzinfoBaseActivity {

    @BindView(R.id.listview)
    MagListView listV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_program);
        initView();
    }

    private void initView() {
        setTitle("直播预告");
        DataPageAdapter dataPageAdapter = new DataPageAdapter(getActivity(), "https://app.example/api/v1/live/index", "pre_program_item");
        // The step parameter is set before next() so that the first page request already includes
        // it.
        dataPageAdapter.param("step", "2");
        dataPageAdapter.next();
        listV.setAdapter(dataPageAdapter);
        listV.hideMoreView();
    }
}
