/*
 * Fills a grid with service cells, each showing a title and an icon loaded through FrescoImageView
 * from the item's icon string, and opens the service when a cell is tapped. The click handler
 * reads link_type. A value of 2 launches a mini program through ShareUtils using its origin id and
 * path. Any other value passes the redirectable object and the item to JumpUtil.go.
 */
package wireless.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.utils.JumpUtil;
import wireless.forum.utils.ShareUtils;

public class ServiceIndexGridAdapter extends BaseAdapter {
    LayoutInflater mLayoutInflater;

    Context mContext;

    public ServiceIndexGridAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    JSONArray jsa;

    public void setData(JSONArray jsa) {
        this.jsa = jsa;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array from setData gives an empty grid.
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
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_servcie_index_gridview, null);
            holder = new ViewHolder();
            holder.iconI = (FrescoImageView) convertView.findViewById(R.id.icon);
            holder.nameT = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final JSONObject jo = getItem(position);
        holder.nameT.setText(SafeJsonUtil.getString(jo, "title"));
        holder.iconI.loadView(SafeJsonUtil.getString(jo, "icon"),R.color.transparent, false);

        // A new listener is set on every bind so that it captures this position's item; the
        // listener left on a recycled view would otherwise open the item it was last bound to.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Integer.valueOf boxes the int and comparing with 2 unboxes it again, so this is
                // a plain number test: link_type 2 opens the mini program, and 1 or 3 go to
                // JumpUtil.
                if (Integer.valueOf(SafeJsonUtil.getInteger(jo, "link_type")) == 2) {//小程序
                    ShareUtils.openSmallProgram(SafeJsonUtil.getString(jo, "miniapp_origin_id"),SafeJsonUtil.getString(jo, "miniapp_path"));
                } else {
                    JumpUtil.go(mContext, SafeJsonUtil.getJSONObject(jo, "redirectable"), jo);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView nameT;
        FrescoImageView iconI;
    }
}
