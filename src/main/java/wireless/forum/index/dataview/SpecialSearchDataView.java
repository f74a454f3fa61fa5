/*
 * Shows one search result title with the search keyword colored. On tap it hides the soft keyboard
 * and opens the result's redirectable target, passing the whole item along.
 */
package wireless.forum.index.dataview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.utils.JumpUtil;

public class SpecialSearchDataView extends DataView<JSONObject> {

  @BindView(R.id.title)
  TextView titleT;
  /**
   * Kept so that bindView can attach the click listener and get a window token for hiding the
   * keyboard.
   */
  View view;

  public SpecialSearchDataView(Context context) {
    super(context);
    view = LayoutInflater.from(context).inflate(R.layout.item_service_search, null);
    setView(view);

  }

  @Override
  public void bindView(final JSONObject o) {
    String title = SafeJsonUtil.getString(o, "title");
    SpannableStringBuilder ssb = new SpannableStringBuilder(title);
    String key = SafeJsonUtil.getString(o, "_keywords");
    if (!TextUtils.isEmpty(key)) {
      // Only the first case-sensitive match is colored. For the title "Bus routes and bus stops"
      // with key "bus", indexOf gives 15, so characters 15 to 18 are colored and the leading "Bus"
      // is not.
      int start = title.indexOf(key);
      if (start >= 0) {
        ssb.setSpan(new ForegroundColorSpan(0xfff04040), start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    titleT.setText(ssb);
    // The listener is replaced on every bind, so it always captures the currently bound o.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
        JSONObject redirect = SafeJsonUtil.getJSONObject(o, "redirectable");
        JumpUtil.go(getContext(), redirect, o);
      }
    });

  }
}
