/*
 * RecyclerView adapter that shows each SharePopBean as an icon with a label and reports icon taps
 * to a single callback. setData keeps the caller's list by reference, so CzSharePop can change it
 * in place and then just call notifyDataSetChanged.
 */
package wireless.forum.czinfo.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.duohuo.core.util.ListUtil;

import wireless.forum.R;

public class CzSharePopAdapter extends RecyclerView.Adapter<CzSharePopAdapter.ViewHolder> {

	private List<SharePopBean> mData;

	private Context mContext;

	private OnItemClickCallBack mOnItemClickCallBack;

	public CzSharePopAdapter(Context context, OnItemClickCallBack onItemClickCallBack) {
		this.mContext = context;
		this.mOnItemClickCallBack = onItemClickCallBack;
	}

	/**
	 * Stores the given list itself, so later additions or removals by the owner show up after a
	 * notify.
	 */
	public void setData(List<SharePopBean> data) {
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext)
				.inflate(R.layout.item_cz_share_pop, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final SharePopBean bean = mData.get(position);
		holder.img.setVisibility(View.VISIBLE);
		holder.img.setImageResource(bean.getResourcesId());
		holder.text.setText(bean.getName());
		// Only the icon reacts to taps, not the label. The listener captures this position's bean,
		// which is why it is set again on every bind.
		holder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickCallBack != null){
					mOnItemClickCallBack.onClick(bean);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// Returns zero whenever ListUtil.isEmpty reports the list empty, before size() is read.
		if (ListUtil.isEmpty(mData)) {
			return 0;
		}

		return mData.size();
	}

	public interface OnItemClickCallBack {
		public void onClick(SharePopBean bean);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		private ImageView img;
		private TextView text;
		public ViewHolder(View convertView) {
			super(convertView);
			img = (ImageView) convertView.findViewById(R.id.img);
			text = (TextView) convertView.findViewById(R.id.text);
		}
	}
}
