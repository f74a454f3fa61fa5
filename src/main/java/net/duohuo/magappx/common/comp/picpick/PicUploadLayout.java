/*
 * Grid of the pictures attached to a post or comment, ending with a "+" cell that opens the
 * album (PicPickAlbumActivity, request code REQUEST_PICK). Every picture starts uploading as
 * soon as it is added (FileUploaderUtil for the upload type set); a cell is dimmed until its
 * upload ended and shows "重试" when it failed (tap to upload again); "×" removes it. The pick
 * result (a JSON array of file paths under "result") comes back through onActivityResult, which
 * the host forwards. Drafts are written with getRichContentToJo and read back with setValue;
 * pictures already stored on the server (editing a post) come with showOnSecondEdit.
 */
package net.duohuo.magappx.common.comp.picpick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.common.util.FileUploaderUtil;
import net.duohuo.magappx.common.view.RichContent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicUploadLayout extends ViewGroup {

    public interface OnChildrenCountChangeListener {
        /** count: the cells shown, the "+" cell included (1 = no picture). */
        void onChange(int count);
    }

    public static final int REQUEST_PICK = 4097;
    static final int MAX_POST_PICS = 9;
    static final int MAX_COMMENT_PICS = 3;

    private final List<RichContent.Pic> pics = new ArrayList<>();
    /** Pictures whose last upload failed. */
    private final List<RichContent.Pic> failedPics = new ArrayList<>();
    private String uploadType = "1";
    private boolean camera;
    private boolean commentType;
    private int columns = 4;
    private OnChildrenCountChangeListener onChildrenCountChangeListener;

    public PicUploadLayout(Context context) {
        this(context, null);
    }

    public PicUploadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        rebuild();
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    /** The album also offers taking a photo. */
    public void setTypeCamera() {
        camera = true;
    }

    /** Comment mode: at most MAX_COMMENT_PICS pictures (posts take MAX_POST_PICS). */
    public void threadCommentType(boolean commentType) {
        this.commentType = commentType;
        rebuild();
    }

    public void setOnChildrenCountChangeListener(OnChildrenCountChangeListener listener) {
        this.onChildrenCountChangeListener = listener;
    }

    int maxPics() {
        return commentType ? MAX_COMMENT_PICS : MAX_POST_PICS;
    }

    /** Opens the album for as many pictures as may still be added. */
    public void getPicFromPhoto() {
        int left = maxPics() - pics.size();
        if (left <= 0 || !(getContext() instanceof Activity)) {
            return;
        }
        Intent intent = new Intent(getContext(), PicPickAlbumActivity.class);
        intent.putExtra("max", left);
        if (camera) {
            intent.putExtra("iscamera", 1);
        }
        ((Activity) getContext()).startActivityForResult(intent, REQUEST_PICK);
    }

    /** Adds the pictures of a pick result ("result": JSON array of file paths). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getIntExtra("mediatype", 1) == 2) {
            return;
        }
        JSONArray paths = JSONArray.parseArray(data.getStringExtra("result"));
        if (paths == null) {
            return;
        }
        for (int i = 0; i < paths.size() && pics.size() < maxPics(); i++) {
            RichContent.Pic pic = new RichContent.Pic();
            pic.url = paths.getString(i);
            pic.isPic = true;
            pics.add(pic);
            upload(pic);
        }
        rebuild();
    }

    /** Restores a draft's "pic" array (as getRichContentToJo wrote it); unsent pictures upload again. */
    public void setValue(JSONArray value) {
        pics.clear();
        for (int i = 0; value != null && i < value.size(); i++) {
            JSONObject jo = value.getJSONObject(i);
            if (!jo.getBooleanValue("isPic") || TextUtils.isEmpty(jo.getString("url"))) {
                continue;
            }
            RichContent.Pic pic = new RichContent.Pic();
            pic.url = jo.getString("url");
            pic.aid = jo.getString("aid");
            pic.pic_url = jo.getString("pic_url");
            pic.isUpload = jo.getBooleanValue("isUpload") && !TextUtils.isEmpty(pic.aid);
            pics.add(pic);
            if (!pic.isUpload) {
                upload(pic);
            }
        }
        rebuild();
    }

    /** Shows pictures a post already has on the server: [{aid, path}] with a local copy each. */
    public void showOnSecondEdit(JSONArray value) {
        pics.clear();
        for (int i = 0; value != null && i < value.size() && pics.size() < maxPics(); i++) {
            JSONObject jo = value.getJSONObject(i);
            RichContent.Pic pic = new RichContent.Pic();
            pic.url = jo.getString("path");
            pic.aid = jo.getString("aid");
            pic.isPic = true;
            pic.isUpload = true;
            pics.add(pic);
        }
        rebuild();
    }

    public List<RichContent.Pic> getPics() {
        return pics;
    }

    /** Attachment ids of the uploaded pictures in their order, comma-separated. */
    public String getPicAids() {
        StringBuilder aids = new StringBuilder();
        for (RichContent.Pic pic : pics) {
            if (pic.isUpload && !TextUtils.isEmpty(pic.aid)) {
                if (aids.length() > 0) {
                    aids.append(',');
                }
                aids.append(pic.aid);
            }
        }
        return aids.toString();
    }

    /** The value sent as the pictures of a comment: the attachment ids, as getPicAids. */
    public String getValues() {
        return getPicAids();
    }

    public boolean isUploadOk() {
        for (RichContent.Pic pic : pics) {
            if (!pic.isUpload) {
                return false;
            }
        }
        return true;
    }

    public boolean checkUploadOk() {
        return isUploadOk();
    }

    /** The draft form of text and pictures: {"content": text, "pic": [{isPic, url, aid, pic_url, isUpload}]}. */
    public JSONObject getRichContentToJo(String text) {
        JSONObject jo = new JSONObject();
        jo.put("content", text);
        JSONArray picArr = new JSONArray();
        for (RichContent.Pic pic : pics) {
            JSONObject picJo = new JSONObject();
            picJo.put("isPic", true);
            picJo.put("url", pic.url);
            picJo.put("aid", pic.aid);
            picJo.put("pic_url", pic.pic_url);
            picJo.put("isUpload", pic.isUpload);
            picArr.add(picJo);
        }
        jo.put("pic", picArr);
        return jo;
    }

    private void upload(final RichContent.Pic pic) {
        failedPics.remove(pic);
        pic.setMediaUploadCallback(new RichContent.Pic.MediaUploadCallback() {
            @Override
            public void sucess(RichContent.Pic p) {
                rebuild();
            }

            @Override
            public void failed(RichContent.Pic p) {
                failedPics.add(p);
                rebuild();
            }
        });
        FileUploaderUtil.getFileUploader(uploadType, pic).uploadPic(pic);
    }

    /** Makes the cells again from pics: one per picture, then "+" while more may be added. */
    void rebuild() {
        removeAllViews();
        for (final RichContent.Pic pic : pics) {
            addView(picCell(pic));
        }
        if (pics.size() < maxPics()) {
            TextView addV = new TextView(getContext());
            addV.setText("+");
            addV.setTextSize(32);
            addV.setTextColor(Color.parseColor("#bbbbbb"));
            addV.setGravity(Gravity.CENTER);
            addV.setBackgroundColor(Color.parseColor("#f2f2f2"));
            addV.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPicFromPhoto();
                }
            });
            addView(addV);
        }
        if (onChildrenCountChangeListener != null) {
            onChildrenCountChangeListener.onChange(getChildCount());
        }
    }

    private View picCell(final RichContent.Pic pic) {
        FrameLayout cell = new FrameLayout(getContext());
        FrescoImageView picV = new FrescoImageView(getContext());
        if (!TextUtils.isEmpty(pic.url) && new File(pic.url).exists()) {
            picV.setImageURI(android.net.Uri.fromFile(new File(pic.url)));
        } else if (!TextUtils.isEmpty(pic.pic_url)) {
            picV.setImageURI(pic.pic_url);
        }
        cell.addView(picV, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        picV.setAlpha(pic.isUpload ? 1f : 0.5f);
        if (failedPics.contains(pic)) {
            TextView retryV = new TextView(getContext());
            retryV.setText("重试");
            retryV.setTextColor(Color.WHITE);
            retryV.setGravity(Gravity.CENTER);
            retryV.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    upload(pic);
                    rebuild();
                }
            });
            cell.addView(retryV, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        TextView deleteV = new TextView(getContext());
        deleteV.setText("×");
        deleteV.setTextColor(Color.WHITE);
        deleteV.setBackgroundColor(Color.parseColor("#80000000"));
        deleteV.setGravity(Gravity.CENTER);
        int size = IUtil.dip2px(getContext(), 20);
        cell.addView(deleteV, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        deleteV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pics.remove(pic);
                failedPics.remove(pic);
                pic.setMediaUploadCallback(null);
                rebuild();
            }
        });
        return cell;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int gap = IUtil.dip2px(getContext(), 6);
        int cell = (width - getPaddingLeft() - getPaddingRight() - gap * (columns - 1)) / columns;
        int spec = MeasureSpec.makeMeasureSpec(Math.max(cell, 0), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        int rows = (getChildCount() + columns - 1) / columns;
        int height = getPaddingTop() + getPaddingBottom() + rows * cell + Math.max(rows - 1, 0) * gap;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int gap = IUtil.dip2px(getContext(), 6);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cell = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % columns) * (cell + gap);
            int top = getPaddingTop() + (i / columns) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
