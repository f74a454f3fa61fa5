/*
 * Shows up to five vote options, each with an optional picture and a MatchSupportProgressBar that
 * carries the option letter, text and vote share. A null item hides the whole vote box. An item
 * with no options, or one marked expired, leaves the box showing but binds no option rows. Tapping
 * an option's picture opens PhotoPagerActivity with every option picture, starting at the tapped
 * one. The views come from ShareVoteDataView_ViewBinding; the "isDarkColor" and "isDrawframe"
 * values come from get.
 */
package net.duohuo.magappx.common.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.BindViews;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.common.activity.PhotoPagerActivity;
import net.duohuo.magappx.common.dataview.model.VoteListItem;
import net.duohuo.magappx.common.view.MatchSupportProgressBar;

import wireless.forum.R;

public class ShareVoteDataView extends DataView<VoteListItem> {

    @BindView(R.id.vote_box)
    View voteBoxV;

    /**
     * Each of the three arrays has five slots, matched by index, so option i uses row, picture and
     * progress bar i.
     */
    @BindViews({R.id.vote_list_item_one, R.id.vote_list_item_two, R.id.vote_list_item_three, R.id.vote_list_item_four, R.id.vote_list_item_five})
    View[] voteListItemsV;

    @BindViews({R.id.icon_one, R.id.icon_two, R.id.icon_three, R.id.icon_four, R.id.icon_five})
    FrescoImageView[] picsV;

    @BindViews({R.id.progressbar_match_support_one, R.id.progressbar_match_support_two, R.id.progressbar_match_support_three, R.id.progressbar_match_support_four, R.id.progressbar_match_support_five})
    MatchSupportProgressBar[] progressBarsV;
    @BindColor(R.color.rvote_text)
    int rvote_text;
    @BindColor(R.color.grey_light)
    int grey_light;
    @BindColor(R.color.grey_dark)
    int grey_dark;

    boolean isnotifyChange;

    public ShareVoteDataView(Context context, View root) {
        super(context, root);
    }


    /**
     * Option index i addresses the five bound slots directly, so the item must carry no more than
     * five options.
     */
    @Override
    public void bindView(VoteListItem item) {
        if (item == null) {
            voteBoxV.setVisibility(View.GONE);
            return;
        }
        voteBoxV.setVisibility(View.VISIBLE);

        if(item.getOptions() == null || item.getOptions().size() == 0) return;

        // 先将所有的voteItem隐藏
        for (int i = 0; i < 5; i++) {
            // Every row starts hidden so options left over from a previously bound item do not
            // stay visible.
            voteListItemsV[i].setVisibility(View.GONE);
        }

        // Picture URLs for all options are collected before the expiry check, and the click
        // listeners capture this list, including empty entries for options without a picture.
        final List<String> picsArray = new ArrayList<>();
        picsArray.clear();
        for (int i = 0; i < item.getOptions().size(); i++) {
            picsArray.add(item.getOptions().get(i).getPic());
        }

        //已经结束了
        if ("1".equals(item.getIsExpired())) {
            return;
        }

        // Both flags are true only when get returns the exact string "true"; a missing value
        // counts as false.
        boolean isDarkColor = get("isDarkColor") != null && get("isDarkColor").equals("true");
        boolean isDrawframe = get("isDrawframe")  != null  && get("isDrawframe").equals("true");

        // 控制显示item的个数
        for (int i = 0; i < item.getOptions().size(); i++) {
            voteListItemsV[i].setVisibility(View.VISIBLE);
            VoteListItem.Options options = item.getOptions().get(i);
            picsV[i].loadView(options.getPic(), R.color.image_def);
            picsV[i].setVisibility(TextUtils.isEmpty(options.getPic())? View.GONE : View.VISIBLE);
            final int index = i;
            picsV[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), PhotoPagerActivity.class);
                    // The captured list is copied into a String[] for the "pics" extra, with
                    // "index" selecting the starting page.
                    String[] pics = new String[picsArray.size()];
                    for (int j = 0; j < picsArray.size(); j++) {
                        pics[j] = picsArray.get(j);
                    }
                    intent.putExtra("pics", pics);
                    intent.putExtra("index", index);
                    getContext().startActivity(intent);
                    if (getContext() instanceof Activity) {
                        ((Activity)context).overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
                    }
                }
            });
            int totualPerson = item.getCount();

            /** 设置进度条的相关属性 */
            progressBarsV[i].stateBeSupported = false;
            progressBarsV[i].setDrawframe(isDrawframe);
            progressBarsV[i].setDarkColor(isDarkColor);
            progressBarsV[i].setTotal(totualPerson);
            // The progress radius is 19dp when the option has no picture and 6dp when it has one.
            progressBarsV[i].mProgressRadio =  IUtil.dip2px(getContext(), TextUtils.isEmpty(options.getPic())? 19 : 6);
            progressBarsV[i].setExpired("1".equals(item.getIsExpired()));
            progressBarsV[i].setOptionText(options.getOptionText());       // 选项
            // Letters come from 65 + i, so options 0 to 4 show A to E.
            progressBarsV[i].setOption(String.valueOf((char)(i + 65)));  // A - Z

            Float temp = 0f;
            String s = "0.00";
            // Share is num / count * 100 as a float string; for example, 3 of 12 votes gives
            // "25.0". With zero total votes it stays "0.00" and avoids a division by zero.
            if (item.getCount() != 0) {
                temp = (float) options.getNum() / (float)item.getCount() * 100F;
                s = "" + temp;
            }

            // The bar takes single-element lists for percent, count and checked state; the last
            // argument is true when the item has no votes.
            progressBarsV[i].setPercentState(getPercentList(s), getListCount(options.getNum() + ""), getCheckList(false), item.getCount() <= 0);
        }
    }

    private ArrayList<Boolean> getCheckList(boolean isSelfSelected) {
        ArrayList<Boolean> checkeds = new ArrayList<>();
        checkeds.add(isSelfSelected);
        return checkeds;
    }

    private ArrayList<String> getPercentList(String percents) {
        ArrayList<String> percentList = new ArrayList<>();
        percentList.add(percents);
        return percentList;
    }

    private ArrayList<String> getListCount(String count) {
        ArrayList<String> listCount = new ArrayList<>();
        listCount.add(count);
        return listCount;
    }
}
