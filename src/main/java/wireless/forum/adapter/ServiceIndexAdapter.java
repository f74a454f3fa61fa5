/*
 * Shows service groups, each row a title above a grid of that group's services. For every row it
 * binds, getView creates a new ServiceIndexGridAdapter and passes it the group's services array,
 * so that class handles the grid cells and their clicks. The divider line is hidden under the last
 * row only.
 */
package wireless.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;

public class ServiceIndexAdapter extends BaseAdapter {
    LayoutInflater mLayoutInflater;

    Context mContext;

    public ServiceIndexAdapter(Context mContext){
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }
    JSONArray jsa;
    public void setData(JSONArray jsa){
        this.jsa = jsa;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array gives an empty list.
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView= mLayoutInflater.inflate(R.layout.item_service_index_list, null);
            holder = new ViewHolder();
            holder.gridV = (GridView)convertView.findViewById(R.id.gridView);
            holder.titleT = (TextView)convertView.findViewById(R.id.title);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // With 3 groups, position 2 hides the line and positions 0 and 1 show it. Both branches
        // are needed because a recycled row keeps whatever visibility it had before.
        if(position == getCount()-1){
            holder.line.setVisibility(View.INVISIBLE);
        }else{
            holder.line.setVisibility(View.VISIBLE);
        }

        // A new grid adapter on every bind means a recycled row never keeps the previous group's
        // services.
        ServiceIndexGridAdapter adapter = new ServiceIndexGridAdapter(mContext);
        holder.gridV.setAdapter(adapter);

        JSONObject jsonObject = getItem(position);
        holder.titleT.setText(SafeJsonUtil.getString(jsonObject, "title"));
        adapter.setData(SafeJsonUtil.getJSONArray(jsonObject, "services"));
        return convertView;
    }

    private class ViewHolder{
        GridView gridV;
        TextView titleT;
        View line;
    }
}
