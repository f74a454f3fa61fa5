/*
 * Builds a list of recommended show posts inside one container, inflating one child row per item
 * each time bindView runs. The whole section is hidden when the list is null or empty. The title
 * and the card of each row share one click listener; the row's index is stored as the view tag and
 * looked up again through getData(). The applaud box works only after login: it flips the item's
 * applaud flag and count in memory, updates the row, then posts the change to one of two endpoints
 * chosen by the new flag.
 */
package wireless.forum.forum.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.util.GifsControllerListener;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.login.UserApi;

import wireless.forum.R;
import wireless.forum.forum.model.ShowInterestedItem;

public class ShowInterestedDataView extends DataView<List<ShowInterestedItem>> {

    /**
     * Container that gets one inflated child per item; it is cleared at the start of every bind.
     */
    @BindView(R.id.recomments)
    LinearLayout recommentsLine;
    /**
     * Heading, shown or hidden together with the list.
     */
    @BindView(R.id.text_interested)
    TextView textInterested;
    /**
     * Kept from the constructor and reused for every row that bindView inflates.
     */
    LayoutInflater inflater;

    public ShowInterestedDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.interested_data_view, null));
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void bindView(final List<ShowInterestedItem> showInterestedItem) {
        // Clearing first stops a rebind from appending a second set of rows. Because it runs
        // before the empty check, an empty list also leaves no old rows behind.
        recommentsLine.removeAllViews();
        if (showInterestedItem != null && showInterestedItem.size() > 0) {
            recommentsLine.setVisibility(View.VISIBLE);
            textInterested.setVisibility(View.VISIBLE);
            // layout is not declared in this class, so it comes from the superclass. It is toggled
            // too, so an empty list takes no space at all.
            layout.setVisibility(View.VISIBLE);
        } else {
            recommentsLine.setVisibility(View.GONE);
            textInterested.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < showInterestedItem.size(); i++) {
            // The anonymous listeners below can only capture an effectively final value, so the
            // loop index is copied here.
            final int finalI = i;
            // Inflated without a parent; addView below attaches it to the container.
            View view = inflater.inflate(R.layout.show_detail_interested_item, null);

            final FrescoImageView coverView = (FrescoImageView) view.findViewById(R.id.covermap);
            TextView picNumberView = (TextView) view.findViewById(R.id.pic_number);
            ImageView videoPlayView = (ImageView) view.findViewById(R.id.video_play);
            TextView titleView = (TextView) view.findViewById(R.id.title);
            FrescoImageView headImage = (FrescoImageView) view.findViewById(R.id.head);
            FrescoImageView headTagView = (FrescoImageView) view.findViewById(R.id.head_tag);
            // The certification badge loads only when the user has a non-empty badge URL;
            // otherwise it is hidden.
            if (TextUtils.isEmpty(showInterestedItem.get(i).getUser().getCertPicUrl())) {
                headTagView.setVisibility(View.GONE);
            } else {
                headTagView.setVisibility(View.VISIBLE);
                headTagView.loadView(showInterestedItem.get(i).getUser().getCertPicUrl(), R.color.image_def);
            }
            TextView userNameView = (TextView) view.findViewById(R.id.user_name);
            final ImageView applaudiconIcon = (ImageView) view.findViewById(R.id.applaudicon);
            final TextView applaudsCount = (TextView) view.findViewById(R.id.applauds_count);

            coverView.setControllerListener(new GifsControllerListener(coverView, context));
            // The cover is sized to a fixed 110 dp square, converted to pixels, before the image
            // loads.
            coverView.setWidthAndHeight(IUtil.dip2px(Ioc.getApplicationContext(), 110), IUtil.dip2px(Ioc.getApplicationContext(), 110));
            // The first picture's thumbnail is always used as the cover, so each item needs at
            // least one entry in getPics().
            coverView.loadView(showInterestedItem.get(i).getPics().get(0).getTburl(), R.color.image_def);
            // Article-style items show the fixed label "文章" whatever their picture count.
            if (showInterestedItem.get(i).isShowArticleStyle()) {
                picNumberView.setText("文章");
                picNumberView.setVisibility(View.VISIBLE);
            } else {
                // The count badge appears only when there are two or more pictures. For example, a
                // count of 3 shows "3图", while 0 or 1 hides it; the text is still set either way.
                picNumberView.setVisibility(showInterestedItem.get(i).getPicsCount() == 0 || showInterestedItem.get(i).getPicsCount() == 1 ? View.GONE : View.VISIBLE);
                picNumberView.setText(showInterestedItem.get(i).getPicsCount() + "图");
            }
            videoPlayView.setVisibility(showInterestedItem.get(i).isVideo() ? View.VISIBLE : View.GONE);
            titleView.setText(TextFaceUtil.parseFaceLink(showInterestedItem.get(i).getContent()));
            headImage.loadView(showInterestedItem.get(i).getUser().getHead(), R.color.image_def, true);
            userNameView.setText(showInterestedItem.get(i).getUser().getName());
            // A count of zero shows the placeholder "赞" instead of "0". A count of 5 shows "5".
            applaudsCount.setText(showInterestedItem.get(i).getApplaud_count() == 0 ? "赞" : "" + showInterestedItem.get(i).getApplaud_count());
            applaudiconIcon.setImageResource(showInterestedItem.get(i).isApplaud() ? R.drawable.recommend_zan_f : R.drawable.recommend_zan_n);
            recommentsLine.addView(view);
            titleView.setOnClickListener(listener);
            // The tag must be a boxed int, because the shared listener casts it straight back to
            // int.
            titleView.setTag(i);
            // The empty listener makes the avatar area clickable, so taps there are used up and do
            // nothing.
            view.findViewById(R.id.headView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // The card gets the same index tag and the same listener as the title, so both open
            // the same link.
            view.findViewById(R.id.recommend_item).setTag(i);
            view.findViewById(R.id.recommend_item).setOnClickListener(listener);
            //点赞
            view.findViewById(R.id.applaudbox).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole toggle runs inside the login callback, so nothing changes for a
                    // user who is not logged in.
                    UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
                        @Override
                        public void onLogin() {
                            // The count is changed according to the old flag before the flag
                            // flips. For example, applauded with 4 becomes 3, then the flag turns
                            // false.
                            if (showInterestedItem.get(finalI).isApplaud()) {
                                showInterestedItem.get(finalI).setApplaud_count(showInterestedItem.get(finalI).getApplaud_count() - 1);
                            } else {
                                showInterestedItem.get(finalI).setApplaud_count(showInterestedItem.get(finalI).getApplaud_count() + 1);
                            }
                            // The flip must come after the count change, because the check above
                            // reads the flag's old state.
                            showInterestedItem.get(finalI).setApplaud(!showInterestedItem.get(finalI).isApplaud());
                            applaudiconIcon.setImageResource(showInterestedItem.get(finalI).isApplaud() ? R.drawable.recommend_zan_f : R.drawable.recommend_zan_n);
                            applaudsCount.setText(showInterestedItem.get(finalI).getApplaud_count() == 0 ? "赞" : "" + showInterestedItem.get(finalI).getApplaud_count());
                            // The endpoint is chosen from the flag after the flip: a newly
                            // applauded item sends the add request, otherwise the cancel request.
                            Net request = Net.url(showInterestedItem.get(finalI).isApplaud() ? "https://api.forum.example/mag/circle/v1/show/contentAddApplaud" : "https://api.forum.example/mag/circle/v1/show/contentCancelApplaud");
                            request.param("content_id", showInterestedItem.get(finalI).getId());
                            request.showProgress(false);
                            // The result handler is empty, so the row keeps its updated state
                            // whatever the server returns.
                            request.post(new Task<Result>() {
                                @Override
                                public void onResult(Result result) {
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * The same instance serves every row's title and card, so the row is told apart only by its
     * tag.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the index that bindView set, and it is resolved against the currently
            // bound list.
            int tag = (int) v.getTag();
            // A link opens only when linkurl is non-empty. Both content branches end in the same
            // toUrl call.
            if (!TextUtils.isEmpty(getData().get(tag).getLinkurl()))
                if (TextUtils.isEmpty(getData().get(tag).getContent())) {
                    if (getData().get(tag).isVideo()) {
                    }
                    UrlScheme.toUrl(context, getData().get(tag).getLinkurl());
                } else {
                    UrlScheme.toUrl(context, getData().get(tag).getLinkurl());
                }
        }
    };
}
