/*
 * Hosts a single fragment chosen by the url extra. UrlScheme turns the url into a fragment and its
 * parameters into extras on this activity's intent, and the fragment is then added to the content
 * frame. The navigation bar starts hidden, and hideNaviBar and showNaviBar move the content
 * frame's top margin to match.
 */
package wireless.forum.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.UrlScheme;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;

public class FragmentDisplayActivity extends CzinfoBaseActivity {

  @Extra
  String url;

  Fragment fragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_activity);
    fragment = UrlScheme.urlToFragment(url);
    // An unrecognised url leaves only the bare layout, with no fragment and no back-button
    // listener.
    if (fragment == null) {
      return;
    }
    
    final View contentV = findViewById(R.id.content_frame);
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentV.getLayoutParams();
    // Leaves room for the status bar on API 19 and later plus 48dp of navigation bar; hideNaviBar
    // below overwrites this margin before onCreate ends.
    params.setMargins(0, (Build.VERSION.SDK_INT >= 19 ? IUtil.getStatusHeight() : 0) + IUtil.dip2px(getActivity(), 48), 0, 0);
    contentV.setLayoutParams(params);
    
    Bundle bundle = UrlScheme.getParamMap(url);
    // Copying each parameter onto the activity's intent lets code that reads getIntent() see it as
    // an ordinary string extra.
    for (String key : bundle.keySet()) {
      getIntent().putExtra(key, bundle.getString(key));
    }
    getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commitAllowingStateLoss();
    findViewById(R.id.navi_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    hideNaviBar(true);
  }



  public void setTitle(String title) {
    getNavigator().setTitle(title);
  }

  public void hideNaviBar() {
    hideNaviBar(true);
  }


  public void hideNaviBar(boolean paddingTop) {
    final View contentV = findViewById(R.id.content_frame);
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentV.getLayoutParams();
    if (Build.VERSION.SDK_INT >= 19) {
      // With paddingTop false or night mode on, the margin is 0; otherwise it equals the status
      // bar height, for example 72px.
      params.setMargins(0, !paddingTop || mCurrentNightMode ? 0 : IUtil.getStatusHeight(), 0, 0);
    } else {
      params.setMargins(0, 0, 0, 0);
    }
    contentV.setLayoutParams(params);

    findViewById(R.id.navigator_bar).setVisibility(View.GONE);
  }

  public void showNaviBar() {
    final View contentV = findViewById(R.id.content_frame);
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentV.getLayoutParams();
    if (Build.VERSION.SDK_INT >= 19) {
      // Example: a 72px status bar plus 48dp at density 3 gives 72 + 144 = 216px of top margin.
      params.setMargins(0, IUtil.getStatusHeight() + IUtil.dip2px(this, 48), 0, 0);
    } else {
      params.setMargins(0, IUtil.dip2px(this, 48), 0, 0);
    }
    contentV.setLayoutParams(params);

    findViewById(R.id.navigator_bar).setVisibility(View.VISIBLE);
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only successful results are forwarded to the fragment; cancelled or failed ones stop here.
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    if (fragment != null) {
      fragment.onActivityResult(requestCode, resultCode, data);
    }
    
  }
  
}
