/*
 * Backs a RecyclerView editor for a long post built from a list of JSONObject rows, each carrying
 * an item_type that picks a header, a content block or a footer. The header shows the title box
 * and a pay notice read from the result JSON. Each content block shows its text, a character
 * count, and an image or video slot whose look follows the row's upload state. Taps, drags and
 * title access are not handled here; they go to an OnClickCallbackListener and a
 * LongContentItemCallback set after construction. The host changes the shared list and calls
 * itemMove while dragging, and charSequence is a static slot that restores header title text on
 * rebind.
 */
package wireless.forum.forum.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.ioc.IocContainer;
import net.duohuo.core.net.Result;
import net.duohuo.core.thread.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.RoundImagaView;

import wireless.forum.R;
import wireless.forum.forum.model.ThreadPostItem;
import wireless.forum.forum.swipcallback.LongContentItemCallback;
import wireless.forum.utils.SystemIconsUtil;

/**
 * Rows are JSONObjects rather than a model class, so every field is read by key through
 * SafeJsonUtil; the keys used are item_type, isShow, content, loca_pic, upload and isVideo.
 */
public class LongContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The three view-type constants must equal the integers stored under item_type in each row.
     * getItemViewType returns that value unchanged, and both onCreateViewHolder and
     * onBindViewHolder branch on it.
     */
    private final int TYPE_HEADER = 1001;
    private final int TYPE_NORMAL = 1000;
    private final int TYPE_FOOTER = 1002;

    private Context mContext;
    private RecyclerView recyclerView;
    /**
     * After construction this holds the caller's list itself, not a copy, so edits the host makes
     * to that list show here once it notifies the adapter; itemMove reorders this same list in
     * place.
     */
    private List<JSONObject> list = new ArrayList<>();
    private LongContentItemCallback longContentItemCallback;
    /**
     * Receives every tap and the header EditText; each handler checks it for null at tap time, so
     * taps made while it is unset are ignored.
     */
    OnClickCallbackListener onClickCallbackListener;

    /**
     * When non-empty, the post is being edited: the pay notice is hidden, and images whose
     * loca_pic starts with http load from the network instead of from disk.
     */
    private String contentId;

    /**
     * Optional server response; when null, the header skips the pay notice entirely.
     */
    private Result result;



    public LongContentAdapter(Context context, RecyclerView recyclerView, List<JSONObject> datas, Result result,String contentId) {
        mContext = context;
        this.recyclerView = recyclerView;
        this.list = datas;
        this.result = result;
        this.contentId = contentId;
    }

    public void setLongContentItemCallback(LongContentItemCallback longContentItemCallback) {
        this.longContentItemCallback = longContentItemCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new LongContentHeardViewHolder(LayoutInflater.from(mContext).inflate(R.layout.long_content_heard_item, viewGroup, false));
        } else if (viewType == TYPE_NORMAL) {
            return new LongContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.long_content_item, viewGroup, false), mContext);
        } else if (viewType == TYPE_FOOTER) {
            return new LongContentBottomViewHolder(LayoutInflater.from(mContext).inflate(R.layout.long_content_bottom_item, viewGroup, false));
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a row {item_type:1002} yields TYPE_FOOTER and is inflated from
        // long_content_bottom_item.
        return SafeJsonUtil.getInteger(list.get(position), "item_type");
    }

    /**
     * Static, so it is shared by every adapter instance; when non-null, each header bind writes it
     * into the title field, letting typed title text survive a rebind.
     */
    public static CharSequence charSequence;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = SafeJsonUtil.getInteger(list.get(position), "item_type");
        if (type == TYPE_HEADER) {
            LongContentHeardViewHolder longContentHeardViewHolder = (LongContentHeardViewHolder) holder;
            // The notice shows only for a new post (empty contentId) whose pay_config has an
            // is_open_pay value other than -1; a missing value or -1 hides it.
            if (result != null) {
                JSONObject payConfig = SafeJsonUtil.getJSONObject(result.json(), "pay_config");
                if (TextUtils.isEmpty(contentId)) {
                    longContentHeardViewHolder.showToastV.setVisibility(payConfig.getInteger("is_open_pay") != null && payConfig.getInteger("is_open_pay") != -1 ? View.VISIBLE : View.GONE);
                } else {
                    longContentHeardViewHolder.showToastV.setVisibility(View.GONE);
                }

                // An empty or absent pay_num is shown as 0, so the notice never ends with a blank
                // amount.
                String pay_num = payConfig.getString("pay_num");
                if (TextUtils.isEmpty(pay_num)) {
                    pay_num = "0";
                }
                longContentHeardViewHolder.showToastV.setText("该圈子发帖需要付费" + pay_num + "元");
            }

            // Hands the title EditText to the host on every header bind, so the host holds the
            // field of the holder bound most recently.
            if (onClickCallbackListener != null) {
                onClickCallbackListener.getEditText(longContentHeardViewHolder.titleV);
            }

            if (charSequence != null) {
                longContentHeardViewHolder.titleV.setText(charSequence);
            }
            // Re-applied on each bind; MyLengthFilter caps the title at 40 chars and shows a toast
            // when the cap is reached.
            longContentHeardViewHolder.titleV.setFilters(new InputFilter[]{new MyLengthFilter(40)});
        } else if (type == TYPE_NORMAL) {
            LongContentViewHolder longContentViewHolder = (LongContentViewHolder) holder;

            if (result != null) {
                String publish_tips_text = SafeJsonUtil.getString(result.json(), "publish_tips_text");

                longContentViewHolder.contentV.setHint("点击添加文字");

            }

            JSONObject jsonObject = list.get(position);

            // isShow false collapses the block with GONE, while its row stays in the list and
            // keeps its position.
            longContentViewHolder.itemV.setVisibility(SafeJsonUtil.getBoolean(jsonObject, "isShow") ? View.VISIBLE : View.GONE);



            String content = SafeJsonUtil.getString(jsonObject, "content");
            longContentViewHolder.contentV.setText(TextFaceUtil.parseTopicLink(content));
            // The count leaves out anchor markup: content "<a href='t'>#tag#</a>ok" becomes
            // "#tag#ok", giving "7字"; null or empty content gives "0字".
            longContentViewHolder.countV.setText((TextUtils.isEmpty(removeALabel(content)) ? "0" : removeALabel(content).length() + "") + "字");
            final String picUrl = SafeJsonUtil.getString(jsonObject, "loca_pic");
            // upload selects the media state: 1 shows the loading overlay over the image, 2 shows
            // the image alone, and any other value shows only the add button.
            int upload = SafeJsonUtil.getInteger(jsonObject, "upload");
            final LongContentViewHolder contentViewHolder = longContentViewHolder;
            if (upload == 1) {
                contentViewHolder.loadingV.setVisibility(View.VISIBLE);
                contentViewHolder.addV.setVisibility(View.GONE);
                contentViewHolder.videoLabelV.setVisibility(SafeJsonUtil.getBoolean(jsonObject, "isVideo") ? View.VISIBLE : View.GONE);
                contentViewHolder.setcoverV.setVisibility(View.GONE);
                // For an edited post with a remote URL, the Fresco view loads it with image_def as
                // placeholder; otherwise loca_pic is treated as a local file path.
                if (!TextUtils.isEmpty(contentId) && picUrl.startsWith("http")) {
                    contentViewHolder.picV.setVisibility(View.GONE);
                    contentViewHolder.pic1V.setVisibility(View.VISIBLE);
                    contentViewHolder.pic1V.loadView(picUrl, R.color.image_def);
                } else {
                    contentViewHolder.picV.setVisibility(View.VISIBLE);
                    contentViewHolder.pic1V.setVisibility(View.GONE);

                    // The tag records which path this holder should show. A recycled holder is
                    // re-tagged on its next bind, so the check in doInUI drops a bitmap that
                    // finished loading for an older row.
                    contentViewHolder.picV.setTag(picUrl);

                    Task<Integer> task = new Task<Integer>(IocContainer.getShare().getApplicationContext()) {
                        Bitmap bt;

                        @Override
                        public void doInBackground() {
                            super.doInBackground();
                            File file = new File(picUrl);
                            try {
                                // Decodes the file with size arguments of 1000 by 1000 on the
                                // worker thread; if decoding throws, bt stays null and doInUI sets
                                // a null bitmap.
                                bt = PhotoUtil.getLocalImage(file, 1000, 1000);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void doInUI(Object from, Integer result) {
                            if (picUrl.equals(contentViewHolder.picV.getTag())) {
                                contentViewHolder.picV.setImageBitmap(bt);
                            }
                        }
                    };
                    ThreadWorker.execute(task);
                }
            } else if (upload == 2) {
                // Same as state 1 without the loading overlay; the image branch below repeats the
                // state-1 logic.
                contentViewHolder.addV.setVisibility(View.GONE);
                contentViewHolder.loadingV.setVisibility(View.GONE);
                contentViewHolder.setcoverV.setVisibility(View.GONE);
                contentViewHolder.videoLabelV.setVisibility(SafeJsonUtil.getBoolean(jsonObject, "isVideo") ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(contentId) && picUrl.startsWith("http")) {
                    contentViewHolder.picV.setVisibility(View.GONE);
                    contentViewHolder.pic1V.setVisibility(View.VISIBLE);
                    contentViewHolder.pic1V.loadView(picUrl, R.color.image_def);
                } else {
                    contentViewHolder.picV.setVisibility(View.VISIBLE);
                    contentViewHolder.pic1V.setVisibility(View.GONE);

                    contentViewHolder.picV.setTag(picUrl);

                    Task<Integer> task = new Task<Integer>(IocContainer.getShare().getApplicationContext()) {
                        Bitmap bt;

                        @Override
                        public void doInBackground() {
                            super.doInBackground();
                            File file = new File(picUrl);
                            try {
                                bt = PhotoUtil.getLocalImage(file, 1000, 1000);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void doInUI(Object from, Integer result) {
                            if (picUrl.equals(contentViewHolder.picV.getTag())) {
                                contentViewHolder.picV.setImageBitmap(bt);
                            }
                        }
                    };
                    ThreadWorker.execute(task);
                }
            } else {
                // No media yet: only the add button shows, and tapping it asks the host to supply
                // one through uploadPic.
                contentViewHolder.addV.setVisibility(View.VISIBLE);
                contentViewHolder.picV.setVisibility(View.GONE);
                contentViewHolder.pic1V.setVisibility(View.GONE);
                contentViewHolder.loadingV.setVisibility(View.GONE);
                contentViewHolder.videoLabelV.setVisibility(View.GONE);
                contentViewHolder.setcoverV.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind and capture this bind's position, so they
            // report the index the row had when it was last bound.
            contentViewHolder.toastV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickCallbackListener != null) {
                        // hasVideo is always passed as false from this menu.
                        onClickCallbackListener.addView(v, false, position);
                    }
                }
            });

            contentViewHolder.closeV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickCallbackListener != null) {
                        onClickCallbackListener.removeView(position);
                    }
                }
            });

            // Touch-down on the paragraph handle starts a drag through LongContentItemCallback;
            // returning false leaves the event unconsumed, so normal touch handling still runs.
            contentViewHolder.paragraphV.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (longContentItemCallback != null) {
                            longContentItemCallback.startDragItem(holder);
                        }
                    }

                    return false;
                }
            });

            contentViewHolder.addV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickCallbackListener != null) {
                        onClickCallbackListener.uploadPic(position);
                    }
                }
            });

            // Both image views report through the same callback, so the host need not know which
            // one is showing; isVideo is read from the row at tap time.
            contentViewHolder.picV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickCallbackListener != null) {
                        onClickCallbackListener.onClickPic(SafeJsonUtil.getBoolean(jsonObject, "isVideo"), position);
                    }
                }
            });

            contentViewHolder.pic1V.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickCallbackListener != null) {
                        onClickCallbackListener.onClickPic(SafeJsonUtil.getBoolean(jsonObject, "isVideo"), position);
                    }
                }
            });

            contentViewHolder.setcoverV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickCallbackListener != null) {
                        onClickCallbackListener.onSetCover(position);
                    }
                }
            });

            contentViewHolder.contentV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickCallbackListener != null) {
                        onClickCallbackListener.onClcikText(position);
                    }
                }
            });

            // Taps on the block's outer box and on the footer both go to the no-argument onClick.
            contentViewHolder.itemBoxV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickCallbackListener != null) {
                        onClickCallbackListener.onClick();
                    }
                }
            });
        } else {
            ((LongContentBottomViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickCallbackListener != null) {
                        onClickCallbackListener.onClick();
                    }
                }
            });
        }
    }

    /**
     * Selected category id as a string; bindType(String) sets it, and a chip tap overwrites it.
     */
    private String typeId;
    private boolean typeRequire;
    /**
     * types and sortBox are read by bindType(String), which rebuilds the chips only when both are
     * non-null.
     */
    List<ThreadPostItem.TypesBean> types;
    LinearLayout sortBox;

    /**
     * Stores the id first, so a later rebuild highlights it even if the chip row is not available
     * yet.
     */
    public void bindType(String typeId) {
        this.typeId = typeId;
        if (sortBox != null && types != null) {
            bindType(sortBox, types);
        }
    }

    /**
     * Clears and refills sort_box with one chip per type. The chip whose id string equals typeId
     * gets the main color with white text; the rest get a light grey background with dark grey
     * text, each with a 10dp left margin.
     */
    private void bindType(LinearLayout sort_box, List<ThreadPostItem.TypesBean> types) {
        sort_box.removeAllViews();
        int dip2px_10 = IUtil.dip2px(mContext, 10);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restyles every sibling chip so the tapped one is highlighted and the others
                // reset. The chip's tag holds its TypesBean, whose id becomes the new typeId and
                // is passed to onClickType.
                ViewGroup parent = (ViewGroup) v.getParent();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    TextView view = (TextView) parent.getChildAt(i);
                    ShapeUtil.shapeRect(view, IUtil.dip2px(mContext, 16),
                            view.equals(v) ? SystemIconsUtil.getInstance().getMainColorInt(mContext) : Color.parseColor("#F5F6F8"));
                    view.setTextColor(ContextCompat.getColor(mContext, view.equals(v) ? R.color.white : R.color.grey_dark));
                    ThreadPostItem.TypesBean typeObj = (ThreadPostItem.TypesBean) v.getTag();
                    if (typeObj == null) {
                        return;
                    }
                    typeId = typeObj.getId() + "";
                    if (onClickCallbackListener != null) {
                        onClickCallbackListener.onClickType(typeId);
                    }
                }
            }
        };

        for (int i = 0; i < types.size(); i++) {
            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.text_sort, null);
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.grey_dark));
            tv.setText(types.get(i).getName());
            // Ids compare as strings, e.g. typeId "3" matches a bean whose getId() is 3.
            if(!TextUtils.isEmpty(typeId) && typeId.equals(types.get(i).getId()+"")){
                ShapeUtil.shapeRect(tv, IUtil.dip2px(mContext, 16),
                        SystemIconsUtil.getInstance().getMainColorInt(mContext));
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                ShapeUtil.shapeRect(tv, IUtil.dip2px(mContext, 16), "#F5F6F8");
            }

            tv.setOnClickListener(onClickListener);
            // The click listener reads this tag to learn which type was chosen.
            tv.setTag(types.get(i));
            LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LayoutParams.leftMargin = dip2px_10;
            sort_box.addView(tv, LayoutParams);
        }
    }

    /**
     * Moves one row by adjacent swaps, so the rows in between shift by one. Moving from 1 to 3
     * swaps (1,2) then (2,3), leaving old row 1 at index 3 and old rows 2 and 3 at 1 and 2;
     * notifyItemMoved then animates only that one move.
     */
    public void itemMove(final int fromPosition, final int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    public void setOnClickCallbackListener(OnClickCallbackListener onClickCallbackListener) {
        this.onClickCallbackListener = onClickCallbackListener;
    }

    /**
     * Host-side hooks; every position passed is the adapter index captured when the row was last
     * bound.
     */
    public interface OnClickCallbackListener {
        void addView(View view, boolean hasVideo, int position);

        void removeView(int position);

        void onClickType(String typeId);

        void uploadPic(int position);

        void onClickPic(boolean isVideo, int position);

        void getEditText(EditText editText);

        void onSetCover(int position);

        void onClick();

        void onClcikText(int position);
    }

    /**
     * Header holder with the title input, the pay notice and a sort_box chip container;
     * ButterKnife.bind in the constructor fills the fields.
     */
    public static class LongContentHeardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sort_box)
        LinearLayout sortBox;
        @BindView(R.id.blank)
        View typeLineV;
        @BindView(R.id.title)
        EditText titleV;
        @BindView(R.id.show_toast)
        TextView showToastV;

        public LongContentHeardViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Content block holder: pic shows bitmaps decoded from local files and pic1 shows remote URLs
     * through Fresco, and each bind leaves at most one of them visible.
     */
    public static class LongContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item)
        View itemV;
        @BindView(R.id.menu)
        View toastV;
        @BindView(R.id.add_box)
        View addBoxV;
        @BindView(R.id.add)
        View addV;
        @BindView(R.id.pic)
        RoundImagaView picV;
        @BindView(R.id.video_label)
        View videoLabelV;
        @BindView(R.id.loading)
        View loadingV;
        @BindView(R.id.content)
        TextView contentV;
        @BindView(R.id.count)
        TextView countV;
        @BindView(R.id.paragraph)
        View paragraphV;
        @BindView(R.id.close)
        View closeV;
        @BindView(R.id.setcover)
        View setcoverV;
        @BindView(R.id.item_box)
        View itemBoxV;
        @BindView(R.id.pic1)
        FrescoImageView pic1V;

        public LongContentViewHolder(View view, Context context) {
            super(view);
            ButterKnife.bind(this, view);

            // Gives the set-cover label a half-transparent black background with 4dp corners once
            // per holder, because that style does not depend on the row.
            ShapeUtil.shapeRectShadow(setcoverV, "#80000000", "#80000000", IUtil.dip2px(context, 4), GradientDrawable.Orientation.BOTTOM_TOP);
        }
    }

    /**
     * Footer holder with no bound fields; its whole itemView is one tap target.
     */
    class LongContentBottomViewHolder extends RecyclerView.ViewHolder {
        public LongContentBottomViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //去除字符串中的A标签的方法
    public String removeALabel(String content) {
        // Null returns an empty string, so callers can call length() on the result without a
        // check.
        if (content == null) {
            return "";
        }
        // Removes opening tags that start with <a and contain no further < before their >, then
        // every </a>; text between the tags is kept.
        Pattern pattern1 = Pattern.compile("<a[^<]*?>");
        content = pattern1.matcher(content).replaceAll("");
        pattern1 = Pattern.compile("</a>");
        content = pattern1.matcher(content).replaceAll("");
        return content;
    }

    /**
     * Caps text length in chars rather than code points, and never cuts a surrogate pair in half.
     */
    public static class MyLengthFilter implements InputFilter {
        private final int mMax;

        public MyLengthFilter(int mMax) {
            this.mMax = mMax;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // keep is the room left once the replaced range is removed. With max 40, dest length
            // 38, no selection, and "abcd" pasted (start 0, end 4), keep is 2, so "ab" is
            // inserted; with dest already at 40, keep is 0, a toast shows and the input is
            // rejected.
            int keep = mMax - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                Ioc.get(IDialog.class).showToastShort(Ioc.getCurrentActivity(), "输入字数已达上限");
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                keep += start;
                // If the cut would leave a lone high surrogate as the last char, back off one;
                // when that leaves nothing, insert nothing.
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                return source.subSequence(start, keep);
            }
        }
    }
}
