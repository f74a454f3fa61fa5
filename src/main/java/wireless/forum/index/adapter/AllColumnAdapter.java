/*
 * Shows the channel editor as one list: a "my channels" header, the selected channels, a "more
 * channels" header, then the channels that are not selected. Each bean's item type picks its row
 * layout, and the public separator field is the boundary between the two groups. In edit mode,
 * tapping a selected row moves it below the second header and tapping a "more" row moves it up.
 * Both moves go through itemMove, which reorders the shared list in place and tells RecyclerView.
 * Outside edit mode, tapping a selected row reports its id through the select callback, and
 * leaving edit mode fires the save callback.
 */
package wireless.forum.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;

import wireless.forum.R;
import wireless.forum.index.model.IndexColumnBean;
import wireless.forum.utils.SystemIconsUtil;

public class AllColumnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<IndexColumnBean> list;
    LayoutInflater inflater;

    /**
     * Index of the last selected channel: positions 1..separator are selected rows and separator+1
     * holds the "more" header, so every move must keep this value in step.
     */
    public int separator;  //我的频道与更多频道的分隔位置
    public boolean isEdit = false;
    /**
     * Read by ColunmItemDragCallback, which refuses drag targets below this position.
     */
    public int fix = 0; //首页固定部分的数量
    OnItemSelectCallback onItemSelectCallback; //点击

    public interface OnItemSelectCallback {
        void onSelect(String id);
    }

    public IndexColumnBean getBean(int position) {
        return list.get(position);
    }


    /**
     * The list is kept by reference, so every move and item type change here also shows up in the
     * caller's list.
     */
    public AllColumnAdapter(Context context, ArrayList<IndexColumnBean> list, int fix, int separator, OnItemSelectCallback onItemSelectCallback) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.separator = separator;
        this.fix = fix;
        this.onItemSelectCallback = onItemSelectCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 2 share one layout; the "more" holder hides its delete badge. Any type other
        // than 1, 2 or 3 gets the "more" header.
        if (viewType == 1) {
            return new ColumnViewHolder(inflater.inflate(R.layout.item_column_view, null));
        } else if (viewType == 2) {
            return new MoreColumnViewHolder(inflater.inflate(R.layout.item_column_view, null));
        } else if (viewType == 3) {
            return new MyTitleColumnViewHolder(inflater.inflate(R.layout.item_column_my, null));
        } else {
            return new MoreTitleColumnViewHolder(inflater.inflate(R.layout.item_column_more, null));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type decides the row, so changing a bean's type and then notifying a
        // change rebinds it with the other holder.
        return list.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            IndexColumnBean bean = list.get(position);
            ColumnViewHolder columnViewHolder = (ColumnViewHolder) holder;
            columnViewHolder.addIconV.setVisibility(View.GONE);
            columnViewHolder.nameV.setText(bean.getTitle());
            // Selected channels use the theme's main colour; the rest are light grey if fixed and
            // dark grey otherwise.
            columnViewHolder.nameV.setTextColor(bean.isSelect() ? SystemIconsUtil.getInstance().
                    getMainColorInt(context) : context.getResources().getColor(bean.getFixed() == 1 ? R.color.grey_light : R.color.grey_dark));
            // The delete badge shows only in edit mode, for beans that are not fixed and whose
            // getCanDelete() is not 1.
            columnViewHolder.deleteV.setVisibility(isEdit && bean.getFixed() != 1 && bean.getCanDelete() != 1 ? View.VISIBLE : View.GONE);
            columnViewHolder.itemV.setBackgroundResource(bean.getFixed() == 1 ? R.drawable.bg_column_item_grey : R.drawable.bg_column_item_white);
            // Clicks read getLayoutPosition() at click time rather than the bound position,
            // because rows move after binding; only the fixed check uses the bean captured at bind
            // time.
            columnViewHolder.itemV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEdit) {
                        if (bean.getFixed() == 1) {
                            return;
                        }
                        // A separator of 1 means a single selected row is left at position 1, so
                        // removing it would empty the group.
                        if (separator < 2) { //至少保留一个频道
                            Ioc.get(IDialog.class).showToastShort(context, "至少保留一个标签");
                            return;
                        }

                        // Only rows above the "more" header (positions up to separator) can be
                        // removed from the selected group.
                        if (columnViewHolder.getLayoutPosition() < separator + 1) {
                            list.get(columnViewHolder.getLayoutPosition()).setItemType(2);
                            //将此频道项移出并添加到更多频道
                            removeFromSelected(columnViewHolder);
                        }
                    } else {
                        // The id is passed on as a string.
                        onItemSelectCallback.onSelect(list.get(columnViewHolder.getLayoutPosition()).getId() + "");
                    }
                }
            });
            // Does the same removal as a row tap in edit mode, but it does not check isEdit
            // because the badge only shows in edit mode.
            columnViewHolder.deleteV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.getFixed() == 1) {
                        return;
                    }
                    if (separator < 2) { //至少保留一个频道
                        Ioc.get(IDialog.class).showToastShort(context, "至少保留一个标签");
                        return;
                    }
                    if (columnViewHolder.getLayoutPosition() < separator + 1) {
                        list.get(columnViewHolder.getLayoutPosition()).setItemType(2);
                        //将此频道项移出并添加到更多频道
                        removeFromSelected(columnViewHolder);
                    }
                }
            });
        } else if (getItemViewType(position) == 2) {
            IndexColumnBean bean = list.get(position);
            MoreColumnViewHolder columnViewHolder = (MoreColumnViewHolder) holder;
            columnViewHolder.nameV.setText(bean.getTitle());
            columnViewHolder.addIconV.setVisibility(View.VISIBLE);
            columnViewHolder.itemV.setBackgroundResource(R.drawable.bg_column_item_white);
            columnViewHolder.itemV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isEdit) {
                        return;
                    }
                    // The type is set to 1 before the move so that the rebind after it draws a
                    // selected row.
                    list.get(columnViewHolder.getLayoutPosition()).setItemType(1);
                    // Example: list [H3, B, C, H4, A, D] with separator 2; tapping D at 5 makes
                    // separator 3, itemMove(5, 3) gives [H3, B, C, D, H4, A], and D is rebound at
                    // 3.
                    if (columnViewHolder.getLayoutPosition() > separator) {
                        //将此频道项移出并添加到已选频道
                        separator++;
                        itemMove(columnViewHolder.getLayoutPosition(), separator);
                        //将添加成功的选项刷新
                        notifyItemChanged(separator);
                    }
                }
            });
        } else if (getItemViewType(position) == 3) {
            MyTitleColumnViewHolder holder1 = (MyTitleColumnViewHolder) holder;
            // Labels the button "完成" while editing and "编辑" otherwise.
            holder1.editV.setText(isEdit ? "完成" : "编辑");
            holder1.editV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isEdit = !isEdit;
                    if (!isEdit) {
                        if (onSaveCallback != null) {
                            onSaveCallback.onSave();
                        }
                    }
                    // Rebinds every row, so that delete badges, the button text and click
                    // behaviour follow the new mode.
                    notifyDataSetChanged();
                }
            });
        }
    }


    //将此频道项移出并添加到更多频道且刷新
    private void removeFromSelected(RecyclerView.ViewHolder holder) {
        // Example: list [H3, A, B, C, H4, D] with separator 3; moving A to 4 gives [H3, B, C, H4,
        // A, D]. Position 4 is rebound as a "more" row, then separator drops to 2, so the header
        // sits at separator+1 again.
        itemMove(holder.getLayoutPosition(), separator + 1);
        //重新刷新下，否则添加的数据不闭合
        notifyItemRangeChanged(separator + 1, 1);
        separator--;
    }

    /**
     * 这是拖拽更换顺序的主要方法
     *
     * @param fromPosition 你拖拽的item的下标
     * @param toPosition   拖拽到的item的下标
     **/
    void itemMove(int fromPosition, int toPosition) {

        // Adjacent swaps move the item one step at a time, so the items between shift by one and
        // keep their order; moving from 1 to 4 swaps 1↔2, 2↔3, 3↔4.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        // A single move notice matches the one-element shift made by the swaps, which lets
        // RecyclerView animate the row.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public int getSeparator() {
        return separator;
    }

    class ColumnViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView nameV;
        @BindView(R.id.delete)
        View deleteV;
        @BindView(R.id.item)
        View itemV;
        @BindView(R.id.add_icon)
        View addIconV;

        public ColumnViewHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
        }
    }

    class MoreColumnViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView nameV;
        @BindView(R.id.delete)
        View deleteV;
        @BindView(R.id.add_icon)
        View addIconV;
        @BindView(R.id.item)
        View itemV;

        public MoreColumnViewHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
            // "More" rows never show the delete badge, so it is hidden once here and
            // onBindViewHolder never changes it.
            deleteV.setVisibility(View.GONE);
        }
    }

    class MyTitleColumnViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.edit)
        TextView editV;

        public MyTitleColumnViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The edit button takes the theme's main colour once, when the holder is created,
            // using the adapter's context.
            editV.setTextColor(SystemIconsUtil.getInstance().getMainColorInt(context));
        }

    }

    class MoreTitleColumnViewHolder extends RecyclerView.ViewHolder {

        public MoreTitleColumnViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    OnSaveCallback onSaveCallback;

    public interface OnSaveCallback {
        void onSave();
    }

    public OnSaveCallback getOnSaveCallback() {
        return onSaveCallback;
    }

    public void setOnSaveCallback(OnSaveCallback onSaveCallback) {
        this.onSaveCallback = onSaveCallback;
    }

}
