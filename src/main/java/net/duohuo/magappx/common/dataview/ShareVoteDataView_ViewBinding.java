/*
 * Assigns the vote box, the three five-slot view arrays and three resolved colours to a
 * ShareVoteDataView, using ButterKnife's required lookups. These throw when an id is missing or
 * has the wrong type. unbind clears the view references and may run only once.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magappx.common.view.MatchSupportProgressBar;

import wireless.forum.R;

public class ShareVoteDataView_ViewBinding implements Unbinder {
    private ShareVoteDataView target;

    public ShareVoteDataView_ViewBinding(ShareVoteDataView target, View source) {
        this.target = target;

        target.voteBoxV = Utils.findRequiredView(source, R.id.vote_box, "field 'voteBoxV'");
        // arrayFilteringNull drops null entries, but every required lookup either returns a view
        // or throws, so each array always holds five views in row order one to five.
        target.voteListItemsV = Utils.arrayFilteringNull(
                Utils.findRequiredView(source, R.id.vote_list_item_one, "field 'voteListItemsV'"),
                Utils.findRequiredView(source, R.id.vote_list_item_two, "field 'voteListItemsV'"),
                Utils.findRequiredView(source, R.id.vote_list_item_three, "field 'voteListItemsV'"),
                Utils.findRequiredView(source, R.id.vote_list_item_four, "field 'voteListItemsV'"),
                Utils.findRequiredView(source, R.id.vote_list_item_five, "field 'voteListItemsV'"));

        target.picsV = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.icon_one, "field 'picsV'", FrescoImageView.class),
                Utils.findRequiredViewAsType(source, R.id.icon_two, "field 'picsV'", FrescoImageView.class),
                Utils.findRequiredViewAsType(source, R.id.icon_three, "field 'picsV'", FrescoImageView.class),
                Utils.findRequiredViewAsType(source, R.id.icon_four, "field 'picsV'", FrescoImageView.class),
                Utils.findRequiredViewAsType(source, R.id.icon_five, "field 'picsV'", FrescoImageView.class));

        target.progressBarsV = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.progressbar_match_support_one, "field 'progressBarsV'", MatchSupportProgressBar.class),
                Utils.findRequiredViewAsType(source, R.id.progressbar_match_support_two, "field 'progressBarsV'", MatchSupportProgressBar.class),
                Utils.findRequiredViewAsType(source, R.id.progressbar_match_support_three, "field 'progressBarsV'", MatchSupportProgressBar.class),
                Utils.findRequiredViewAsType(source, R.id.progressbar_match_support_four, "field 'progressBarsV'", MatchSupportProgressBar.class),
                Utils.findRequiredViewAsType(source, R.id.progressbar_match_support_five, "field 'progressBarsV'", MatchSupportProgressBar.class));
        // Colour resources are resolved once against the source view's context and stored as plain
        // ints.
        Context context = source.getContext();
        target.rvote_text = ContextCompat.getColor(context, R.color.rvote_text);
        target.grey_light = ContextCompat.getColor(context, R.color.grey_light);
        target.grey_dark = ContextCompat.getColor(context, R.color.grey_dark);
    }

    @Override
    public void unbind() {
        ShareVoteDataView target = this.target;
        // A second call throws, because this.target was already cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are cleared here; the resolved colour ints stay on the target, and
        // no listeners were attached by this binding.
        target.voteBoxV = null;
        target.voteListItemsV = null;

        target.picsV = null;

        target.progressBarsV = null;
    }
}
