/*
 * Picks the user's gender with two check marks: the intent's "gender" extra preselects one, clicks
 * on the two rows move the mark, and confirm posts the choice, closing the screen only on success.
 * The visible check mark is the only selection state.
 */
package wireless.forum.user.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;

public class AccountChangeSexActivity extends CzinfoBaseActivity {
    @BindView(R.id.man_check)
    ImageView manI;
    @BindView(R.id.women_check)
    ImageView womenI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_sex);
        initView();

    }

    private void initView() {
        setTitle("性别");

        // A missing extra defaults to 1; 1 shows the male mark and any other value, such as 0 or
        // 2, shows the female mark.
        int gender = getIntent().getIntExtra("gender", 1);
        if (gender == 1) {
            manI.setVisibility(View.VISIBLE);
            womenI.setVisibility(View.GONE);
        } else {
            manI.setVisibility(View.GONE);
            womenI.setVisibility(View.VISIBLE);
        }

    }

    public void save() {

        Net net = new Net();
        net.setUrl("https://forum.example/api/v1/user/update");
        // The value is derived from which mark is visible: male gives 1, otherwise 2, so a
        // starting value of 0 is sent back as 2.
        net.param("gender", manI.getVisibility() == View.VISIBLE ? 1 : 2);
        net.post(new Task<Result>() {

            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    finish();
                }
            }
        });

    }

    @OnClick({R.id.confirm, R.id.man_layout, R.id.women_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                save();
                break;
            case R.id.man_layout:
                womenI.setVisibility(View.GONE);
                manI.setVisibility(View.VISIBLE);
                break;
            case R.id.women_layout:
                womenI.setVisibility(View.VISIBLE);
                manI.setVisibility(View.GONE);
                break;
        }
    }
}
