/*
 * Hosts two tabs, recommended and followed, in a ViewPager. Its adapter serves fragments from
 * fragmentList and creates a new one for any position whose entry is null. TabUtils sets up the
 * tab strip from the tab titles, pager, indicator and adapter. Choosing the followed tab without a
 * login opens LoginActivity and moves the pager back to the recommended tab. The search and
 * ranking buttons open their activities.
 */
package wireless.forum.czinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import wireless.forum.R;
import wireless.forum.czinfo.ranking.RankingActivity;
import wireless.forum.index.IndexSearchActivity;
import wireless.forum.present.UserLoginPresenter;
import wireless.forum.user.login.LoginActivity;

public class CzInfoFragment extends Fragment {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    /**
     * Tab titles; their order must match the fragments added in initView, with index 0 recommended
     * and index 1 followed.
     */
    String[] tabs = new String[]{"推荐", "关注"};
    List<Fragment> fragmentList = new ArrayList<>();
    private View mView;
    FragmentStatePagerAdapter adapter;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and bound once; later calls return the same view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_cz_info, null);
            ButterKnife.bind(this, mView);
        }

        return mView;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view is bound, since initView uses mViewPager and magicIndicator.
        initView();
    }

    private void initView() {
        // Clearing first keeps the list at exactly two fragments when initView runs again.
        fragmentList.clear();
        fragmentList.add(new CzRecommendFragment());
        fragmentList.add(new CzFollowIndexFragment());
        adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // A null entry is replaced by a new fragment for that position and stored back, so
                // later calls return the same instance.
                if (fragmentList.get(position) != null) {
                    return fragmentList.get(position);

                }
                Fragment fragment = null;
                if (position == 0) {
                    fragment = new CzRecommendFragment();
                }
                if (position == 1) {
                    fragment = new CzFollowIndexFragment();
                }

                fragmentList.set(position, fragment);
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public void finishUpdate(ViewGroup container) {
                try {
                    super.finishUpdate(container);
                } catch (Exception e) {
                }
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object item) {
                super.destroyItem(container, position, item);
            }

            // Returning POSITION_NONE makes every page count as changed, so the pager rebuilds its
            // pages whenever the adapter is told its data changed.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE; // 不使用缓存，可以实现fragment的更新
            }
        };

        TabUtils.initTabLayout(getContext(), tabs, mViewPager, magicIndicator, adapter);
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only position 1 needs a login, and the check runs every time that page is
                // selected.
                if (position == 1 && !UserLoginPresenter.getInstance().checkLogin(getContext())) {
                    //未登录跳转登录页面
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    getContext().startActivity(intent);
                    // Moving back to 0 keeps the followed tab from showing while logged out; that
                    // fragment's own setup also returns early without a login.
                    mViewPager.setCurrentItem(0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mViewPager.addOnPageChangeListener(mPageChangeListener);
    }


    @OnClick({R.id.search_btn, R.id.ranking_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_btn:
                startActivity(new Intent(getActivity(), IndexSearchActivity.class));
                break;
            case R.id.ranking_btn:
                Intent intent = new Intent(getContext(), RankingActivity.class);
                getContext().startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
