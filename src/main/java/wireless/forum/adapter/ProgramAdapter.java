/*
 * Lists program entries from a JSON array, with each row showing the time, the name, an icon and
 * text colors picked by program_type, and a status label. The caller fills the list with setData
 * and marks the playing entry with setCheck, which stores that entry's id. getView compares each
 * row's id with the stored id to show the marker line and the playing label, and the playing label
 * overrides the live label. setCheck only records the id, so rows change on the next getView pass.
 */
package wireless.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;

public class ProgramAdapter extends BaseAdapter {
    LayoutInflater mLayoutInflater;

    ServiceIndexGridAdapter adapter;
    Context mContext;

    public ProgramAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        adapter = new ServiceIndexGridAdapter(this.mContext);
    }

    JSONArray jsa;

    public void setData(JSONArray jsa) {
        this.jsa = jsa;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setData is called, or after it is given null, the list has no rows.
        if (jsa == null) return 0;
        return jsa.size();
    }

    @Override
    public JSONObject getItem(int position) {
        return SafeJsonUtil.getJSONObjectFromArray(jsa, position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    int mCurrentIndex = -1;
    /**
     * Id of the playing entry, compared in getView with each row's id string.
     */
    String currentPlayId = "";

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_program, null);
            holder = new ViewHolder();
            holder.lineV = convertView.findViewById(R.id.line);
            holder.nameT = (TextView) convertView.findViewById(R.id.name);
            holder.timeT = (TextView) convertView.findViewById(R.id.time);
            holder.iconI = (ImageView) convertView.findViewById(R.id.icon);
            holder.desT = (TextView) convertView.findViewById(R.id.des);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final JSONObject jsonObject = getItem(position);
        // The default select flag is written into the item object itself, so anyone else holding
        // the same array sees it.
        if (!jsonObject.containsKey("select")) {
            jsonObject.put("select", false);
        }

        holder.timeT.setText(SafeJsonUtil.getString(jsonObject, "program_time"));
        holder.nameT.setText(SafeJsonUtil.getString(jsonObject, "program_name"));
        int type = SafeJsonUtil.getInteger(jsonObject, "program_type");
        // Types 0 and 1 share the dark text color and differ only in the icon, while type 2 turns
        // both texts grey.
        if (type == 0) {
            holder.iconI.setImageResource(R.drawable.icon_program_blue);
            holder.timeT.setTextColor(mContext.getResources().getColor(R.color.text_black_35));
            holder.nameT.setTextColor(mContext.getResources().getColor(R.color.text_black_35));
        } else if (type == 1) {
            holder.iconI.setImageResource(R.drawable.icon_program_red);
            holder.timeT.setTextColor(mContext.getResources().getColor(R.color.text_black_35));
            holder.nameT.setTextColor(mContext.getResources().getColor(R.color.text_black_35));
        } else if (type == 2) {
            holder.iconI.setImageResource(R.drawable.icon_program_grey);
            holder.timeT.setTextColor(mContext.getResources().getColor(R.color.text_grey_9c));
            holder.nameT.setTextColor(mContext.getResources().getColor(R.color.text_grey_9c));
        }

        // Only live programs (type 1) show the live label at this step; the playing check below
        // may replace it.
        if (type == 1) {
            holder.desT.setVisibility(View.VISIBLE);
            holder.desT.setText("直播中");
        } else {
            holder.desT.setVisibility(View.GONE);
        }
        // This runs after the live-label step so the playing text wins: a type 1 row that is also
        // playing shows the playing label, not the live one.
        if (currentPlayId.equals(SafeJsonUtil.getString(jsonObject, "id"))) {
            holder.lineV.setVisibility(View.VISIBLE);
            holder.desT.setText("正在播放");
            holder.desT.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the marker but keeps the space it takes up.
            holder.lineV.setVisibility(View.INVISIBLE);
            if (type != 1) {
                holder.desT.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Records both the index and the entry's id. Rows match by id, so the mark stays on the same
     * entry even if setData moves it to another position, as long as its id is unchanged.
     */
    public void setCheck(int position) {
        mCurrentIndex = position;
        currentPlayId = SafeJsonUtil.getString(getItem(position), "id");
    }

    private class ViewHolder {
        View lineV;
        TextView nameT;
        ImageView iconI;
        TextView desT;
        TextView timeT;
    }
}
