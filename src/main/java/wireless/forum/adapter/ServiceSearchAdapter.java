/*
 * Lists service search results and colors the searched keyword inside each title. setData stores
 * the results and the keyword together. getView colors the first place the keyword appears, and a
 * tap saves the title to the search history table before passing the item to the listener set with
 * setOnItemClickListener. getItem always returns null, so rows are bound straight from the array.
 */
package wireless.forum.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.db.DhDB;
import net.duohuo.core.ioc.IocContainer;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.bean.SearchHistory;

public class ServiceSearchAdapter extends BaseAdapter {
    LayoutInflater mLayoutInflater;

    ServiceIndexGridAdapter adapter;

    OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(JSONObject jo);
    }

    Context mContext;

    public ServiceSearchAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        adapter = new ServiceIndexGridAdapter(this.mContext);
    }

    JSONArray jsa;
    String keywords;

    public void setData(JSONArray jsa, String keywords) {
        this.jsa = jsa;
        this.keywords = keywords;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (jsa == null) return 0;
        return jsa.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_service_search, null);
            holder = new ViewHolder();
            holder.titleT = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final JSONObject jo = SafeJsonUtil.getJSONObjectFromArray(jsa, position);
        String title = SafeJsonUtil.getString(jo, "title");
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        // An empty or null keyword leaves the title uncolored. indexOf is case-sensitive and finds
        // only the first match: for the title "bus card bus" and the keyword "bus", only
        // characters 0 to 3 are colored.
        if (!TextUtils.isEmpty(keywords)) {
            int index = title.indexOf(keywords);
            if (index >= 0) {
                // The span color is the same value MyFlowAdapter uses for the text of a selected
                // tag.
                ForegroundColorSpan greenSpan = new ForegroundColorSpan(0xfff04040);
                builder.setSpan(greenSpan, index, index + keywords.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        holder.titleT.setText(builder);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // History is written before the listener runs, so a tap is recorded even when no
                // listener is set.
                saveHistory(SafeJsonUtil.getString(jo, "title"));
                if (onItemClickListener != null) onItemClickListener.onClick(jo);
            }
        });
        return convertView;
    }

    /**
     * Looks up the title in the SearchHistory table and saves a new row only when no match exists,
     * so repeated taps on the same result keep a single entry. The DhDB instance comes from the
     * shared IocContainer.
     */
    private void saveHistory(String title) {
        DhDB db = IocContainer.getShare().get(DhDB.class);
        List<SearchHistory> list = db.queryList(SearchHistory.class, ":title = ?", title);
        if (list == null || list.size() == 0) {
            SearchHistory history = new SearchHistory();
            history.setTitle(title);
            db.save(history);
        }
    }

    private class ViewHolder {
        TextView titleT;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
