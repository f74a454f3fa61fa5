/*
 * Shows one saved post draft in a list. bindView parses the stored draft JSON to pick a preview
 * text, count the images whose local files still exist and choose the first of them as a cover.
 * Tapping the row reopens the draft in the editor that matches its forum type. A long press asks
 * for confirmation, deletes the record from the database and refreshes the adapter.
 */
package wireless.forum.forum.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.common.util.TextFaceUtil;

import wireless.forum.R;
import wireless.forum.forum.LongContentPostAcitivity;
import wireless.forum.forum.RichContentPostActivity;
import wireless.forum.forum.ShowPostActivity;
import wireless.forum.forum.adapter.DbBeanAdapter;
import wireless.forum.forum.model.DraftBean;

public class DraftDataView extends DataView<DraftBean>{

    @BindView(R.id.infor)
    TextView inforV;
    @BindView(R.id.content)
    TextView contentV;
    @BindView(R.id.pic)
    FrescoImageView picV;
    @BindView(R.id.layout)
    View layoutV;
    @BindView(R.id.contentlayout)
    View contentLayoutV;
    @BindView(R.id.pic_number)
    TextView picNumV;
    @BindView(R.id.piclayout)
    View piclayoutV;

    public DraftDataView(Context context) {
        super(context);
        setView(View.inflate(context, R.layout.item_draft_view, null));
    }

    @Override
    public void bindView(DraftBean data) {
        // data.timestamp must parse as a long of epoch milliseconds; the header shows that time as
        // yyyy-MM-dd HH:mm, two spaces, then the draft title.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        inforV.setText(sdf.format(Long.valueOf(data.timestamp))+"  " + data.title);

        JSONObject draftD = JSON.parseObject(data.draft);
        JSONArray richContent = draftD.getJSONArray("richContent");
        // Preview text prefers the draft's own title, else the first richContent block whose
        // content is non-empty; if neither exists, content stays empty.
        String content =  draftD.getString("title");
        if (TextUtils.isEmpty(content)) {
            for (int i = 0; i < richContent.size(); i++) {
                String c = richContent.getJSONObject(i).getString("content");
                if (!TextUtils.isEmpty(c)) {
                    content = c;
                    break;
                }
            }
        }
        String coverUrl = "";
        int picnum = 0;
        // Each pic entry flagged isPic points to a file at url; any other entry counts through its
        // thumbFilePath. Only files still on disk are counted. Example: block A holds one picture
        // whose file was deleted and block B holds two existing pictures, so picnum is 2 and the
        // cover is B's first picture.
        for (int i = 0; i < richContent.size(); i++) {
            JSONArray pics = SafeJsonUtil.getJSONArray(richContent.getJSONObject(i), "pic");
            for (int j = 0; j < pics.size(); j++) {
                JSONObject pic = pics.getJSONObject(j);
                if(pic.getBoolean("isPic")){
                    if (new File(pic.getString("url")).exists()) {
                        picnum++;
                        if (TextUtils.isEmpty(coverUrl)) {
                            coverUrl = pic.getString("url");
                        }
                    }
                }else {
                    if (new File(pic.getString("thumbFilePath")).exists()) {
                        picnum++;
                        if (TextUtils.isEmpty(coverUrl)) {
                            coverUrl = pic.getString("thumbFilePath");
                        }
                    }
                }
            }
        }

        this.contentV.setMovementMethod(LinkMovementMethod.getInstance());
        // With neither text nor cover the whole preview area is hidden; otherwise the text and the
        // picture are shown or hidden independently.
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(coverUrl)) {
            contentLayoutV.setVisibility(View.GONE);
        } else {
            contentLayoutV.setVisibility(View.VISIBLE);
            // The count badge appears only for two or more images; with a single image only the
            // cover shows.
            picNumV.setVisibility(picnum > 1 ? View.VISIBLE : View.GONE);
            picNumV.setText(picnum + "图");
            if (TextUtils.isEmpty(content)) {
                this.contentV.setVisibility(View.GONE);
            } else {
                this.contentV.setVisibility(View.VISIBLE);
                this.contentV.setText(TextFaceUtil.parseTopicDigestAndTop(content, null,0,0));
            }
            if (TextUtils.isEmpty(coverUrl)) {
                piclayoutV.setVisibility(View.GONE);
            } else {
                piclayoutV.setVisibility(View.VISIBLE);
                // coverUrl is a filesystem path, either an original file or a thumbnail, with
                // grey_bg as the placeholder.
                picV.loadLocalImage(coverUrl, R.color.grey_bg);
            }
        }
    }

    @OnClick(R.id.layout)
    public void onLayoutClick(View view){
        // forumType picks the editor. 1 opens ShowPostActivity with circle_id and circleTitle
        // extras; 2 and 3 open the long-content and rich-content editors with circleId and title.
        // Any other value does nothing. All of them pass the raw draft JSON as predata and pkId as
        // draftid. The context is cast to Activity, so it must be one.
        int contentType = getData().forumType;
        if(contentType  == 1) {
            Intent intent = new Intent((Activity) getContext(), ShowPostActivity.class);
            intent.putExtra("circle_id", getData().circleId);
            intent.putExtra("circleTitle", getData().title);
            intent.putExtra("predata", getData().draft);
            intent.putExtra("draftid", getData().pkId);
            intent.putExtra("isFromDraftBox",true);
            ((Activity) getContext()).startActivity(intent);
        }else if (contentType == 2) {
            Intent intent = new Intent((Activity) getContext(), LongContentPostAcitivity.class);
            intent.putExtra("circleId", getData().circleId);
            intent.putExtra("title", getData().title);
            intent.putExtra("predata", getData().draft);
            intent.putExtra("draftid", getData().pkId);
            intent.putExtra("isFromDraftBox",true);
            ((Activity) getContext()).startActivity(intent);
        }else if(contentType == 3){
            Intent intent = new Intent((Activity) getContext(), RichContentPostActivity.class);
            intent.putExtra("circleId", getData().circleId);
            intent.putExtra("title", getData().title);
            intent.putExtra("predata", getData().draft);
            intent.putExtra("draftid", getData().pkId);
            intent.putExtra("isFromDraftBox",true);
            ((Activity) getContext()).startActivity(intent);
        }

    }

    @OnLongClick(R.id.layout)
    public boolean onLayoutLongClick(View view){
        // Deletion happens only on the positive button, and the adapter, which must be a
        // DbBeanAdapter, is refreshed afterwards to drop the row. Returning true consumes the long
        // press.
        Ioc.get(IDialog.class).showDialog(getContext(), "提示", "确定删除这条草稿？", new DialogCallBack() {
            @Override
            public void onClick(int which) {
                if(which == DialogInterface.BUTTON_POSITIVE){
                    Ioc.get(DhDB.class).delete(getData());
                    ((DbBeanAdapter) getAdapter()).refresh();
                }

            }
        });
        return true;
    }
}
