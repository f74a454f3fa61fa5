/*
 * Fills ShowCommentDetailActivity's @Extra fields from the intent that launched it. Each field is
 * read under its own name and, when that key is absent, under the name returned by
 * StrUtil.camel2Underline; a null or empty result is then replaced by the field's default.
 * onCreate reads these fields, so they hold the intent's values only once inject has run.
 */
package wireless.forum.forum;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class ShowCommentDetailActivity$$Proxy implements IProxy<ShowCommentDetailActivity> {
    public void inject(Context context, ShowCommentDetailActivity activity){
        // hasExtra decides which key is read, so a key that is present but null is not retried
        // under the other name; the empty check below still covers it.
        if (activity.getIntent().hasExtra("comment_id")) {
            activity.comment_id= activity.getIntent().getStringExtra("comment_id");
        }else{
            activity.comment_id= activity.getIntent().getStringExtra(StrUtil.camel2Underline("comment_id"));
        }
        if(activity.comment_id==null||activity.comment_id.length()==0){
            activity.comment_id="";
        }
        // Example: with detailType under neither key, the field becomes "0", which onCreate treats
        // as the image-text case.
        if (activity.getIntent().hasExtra("detailType")) {
            activity.detailType= activity.getIntent().getStringExtra("detailType");
        }else{
            activity.detailType= activity.getIntent().getStringExtra(StrUtil.camel2Underline("detailType"));
        }
        if(activity.detailType==null||activity.detailType.length()==0){
            activity.detailType="0";
        }
        // hasSetTop also falls back to "0" when missing or empty.
        if (activity.getIntent().hasExtra("hasSetTop")) {
            activity.hasSetTop= activity.getIntent().getStringExtra("hasSetTop");
        }else{
            activity.hasSetTop= activity.getIntent().getStringExtra(StrUtil.camel2Underline("hasSetTop"));
        }
        if(activity.hasSetTop==null||activity.hasSetTop.length()==0){
            activity.hasSetTop="0";
        }
        // commentConfig, headComment and both ids fall back to "", so none of the six fields is
        // null after inject.
        if (activity.getIntent().hasExtra("commentConfig")) {
            activity.commentConfig= activity.getIntent().getStringExtra("commentConfig");
        }else{
            activity.commentConfig= activity.getIntent().getStringExtra(StrUtil.camel2Underline("commentConfig"));
        }
        if(activity.commentConfig==null||activity.commentConfig.length()==0){
            activity.commentConfig="";
        }
        if (activity.getIntent().hasExtra("headComment")) {
            activity.headComment= activity.getIntent().getStringExtra("headComment");
        }else{
            activity.headComment= activity.getIntent().getStringExtra(StrUtil.camel2Underline("headComment"));
        }
        if(activity.headComment==null||activity.headComment.length()==0){
            activity.headComment="";
        }
        if (activity.getIntent().hasExtra("content_id")) {
            activity.content_id= activity.getIntent().getStringExtra("content_id");
        }else{
            activity.content_id= activity.getIntent().getStringExtra(StrUtil.camel2Underline("content_id"));
        }
        if(activity.content_id==null||activity.content_id.length()==0){
            activity.content_id="";
        }
    }

    public void injectEvent(ShowCommentDetailActivity activity){

    }
    public void unInjectEvent(ShowCommentDetailActivity activity){

    }
}
