/*
 * Registers every list-item type key with a view class and a data class in the shared
 * TypeBeanRegister, so data tagged with a key can be paired with the matching view and model. Each
 * key is a string constant below, or a literal inside init. init registers each key twice: once
 * through registerDataView with the view class, and once through register with the data class.
 * Most keys take a plain fastjson JSONObject as their data class, while circle_item, pic_slide,
 * icon_navigation and dz_collect_item use typed item classes. Lookups by any key find nothing
 * until init has run.
 */
package wireless.forum;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.TypeBeanRegister;
import net.duohuo.magappx.common.dataview.IconNavigatorDataView;
import net.duohuo.magappx.common.dataview.InfoDataView;
import net.duohuo.magappx.common.dataview.PicSlideColorDataView;
import net.duohuo.magappx.common.dataview.model.IconNavigatorItem;
import net.duohuo.magappx.common.dataview.model.PicSlideItem;

import wireless.forum.forum.dataview.UserCollectDataView;
import wireless.forum.forum.model.UserCollectItem;
import wireless.forum.index.dataview.AdDataView;
import wireless.forum.index.dataview.BigPicInfoDataView;
import wireless.forum.index.dataview.CardDataView;
import wireless.forum.index.dataview.CardListDataView;
import wireless.forum.index.dataview.CircleDataView;
import wireless.forum.index.dataview.CommentDataView;
import wireless.forum.index.dataview.CommentWhiteDataView;
import wireless.forum.index.dataview.CzCommentDataView;
import wireless.forum.index.dataview.CzEarlierDataView;
import wireless.forum.index.dataview.CzPraiseListDataView;
import wireless.forum.index.dataview.CzRecommendListDataView;
import wireless.forum.index.dataview.CzSpecialListDataView;
import wireless.forum.index.dataview.CzhRecommonedDataView;
import wireless.forum.index.dataview.FullWidthPicInfoDataView;
import wireless.forum.index.dataview.HistoryMessageDataView;
import wireless.forum.index.dataview.IconsDataView;
import wireless.forum.index.dataview.PeopleListDataView;
import wireless.forum.index.dataview.PersonRecommendDataView;
import wireless.forum.index.dataview.PicSlideDataView;
import wireless.forum.index.dataview.PraiseListDataView;
import wireless.forum.index.dataview.ReplyMyMessageDataView;
import wireless.forum.index.dataview.SinglePicInfoDataView;
import wireless.forum.index.dataview.SystemMessageDataView;
import wireless.forum.index.dataview.TextInfoDataView;
import wireless.forum.index.dataview.ThreePicInfoDataView;
import wireless.forum.index.dataview.ToutiaoListDataView;
import wireless.forum.index.dataview.VideoInfoDataView;
import wireless.forum.index.dataview.YiLiveHomeDataView;
import wireless.forum.index.model.CircleItem;
import wireless.forum.live.newlive.NewListenAudioDataView;
import wireless.forum.live.newlive.NewWatchTVDataView;
import wireless.forum.live.viewtype.PreProgarmDataView;
import wireless.forum.live.viewtype.ProgramViewType;
import wireless.forum.user.dataview.MyCollectDataView;
import wireless.forum.user.dataview.MyCommentView;
import wireless.forum.user.dataview.MyCzCollectDataView;
import wireless.forum.user.dataview.MyCzCommentView;
import wireless.forum.user.question.QuestionNoImageView;
import wireless.forum.user.question.QuestionRightImageView;

/**
 * Holds only static key strings and the one-time init registration, so it is never instantiated
 * for state.
 */
public class DataViewType {

	/**
	 * 多小圆圈首页的dataviewtype
	 * */
	
	public static final String circle_item="circle_item";//多个小圆圈
	public static final String ad="ad";//广告
	public static final String text_info="text_info";//文字型资讯
	public static final String single_pic_info="single_pic_info";//单图文资讯
	public static final String three_pic_info="three_pic_info";//多图文资讯
	/**
	 * The constant is named pic_slide but its value is cz_pic_slide, so PicSlideDataView is
	 * registered under cz_pic_slide, and the literal "pic_slide" used near the end of init is a
	 * separate key with its own view.
	 */
	public static final String pic_slide="cz_pic_slide";//图片轮播
	public static final String big_pic_info="big_pic_info";//大图文资讯
	public static final String fullwidth_pic_info="fullwidth_pic_info";//全图文资讯
	/**
	 * The value copies a class name rather than the snake-case style of the other keys, and
	 * incoming type tags must match this exact string.
	 */
	public static final String person_recommend="PersonRecommendDataView";//当前权威人士推荐
	public static final String icons="icons";//推荐的分类
	public static final String zch_recommoned="zch_recommoned";//自产猜一猜
	public static final String toutiao_list="toutiao_list";//极速新闻
	public static final String video_info="video_info";//视频资讯
	public static final String history_message="history_message";//历史消息
	public static final String system_message="system_message";//系统消息
	public static final String reply_my_message="reply_my_message";//回复我的消息
	public static final String praise_list="praise_list";//点赞列表
	public static final String cz_praise_list="cz_praise_list";//赞列表
	public static final String comment_item="comment_item";//普通评论
	public static final String comment_white_item="comment_white_item";//空论评论
	public static final String dz_collect_item="dz_collect_item";
	public static final String cz_comment_item="cz_comment_item";
	public static final String yi_live_item="yi_live_item";
	public static final String my_comment_item="my_comment_item";//我的评论列表
	public static final String my_collect_item="my_collect_item";//我的收藏列表
	public static final String my_cz_comment_item="my_cz_comment_item";//我的评论列表
	public static final String my_czcollect_item="my_czcollect_item";//我的收藏列表
	public static final String program_item="program_item";
	public static final String pre_program_item="pre_program_item";
	public static final String wz_right_image="wz_right_image";//问政带图列表
	public static final String people_list="people_list";
	public static final String wz_no_image="wz_no_image";//问政不带图列表
	public static final String card_list="card_list";//微名片模块列表
	public static final String card_view="card_view";//微名片列表
	public static final String new_watch_tv_item="new_watch_tv_item";//列表
	public static final String new_listen_audio_item="new_listen_audio_item";//列表
	public static final String cz_recommend_list="cz_recommend_list";//列表
	public static final String cz_earlier_item="cz_earlier_item";//列表
	public static final String cz_special_list="cz_special_list";//专题列表
	public static final String info_vote="info_vote";//news投票

	/**
	 * Has the same value as the "info_item" literal that init uses, so both spellings reach the
	 * same registration.
	 */
	public static final String info_item="info_item";
	/**
	 * Each block pairs one key with a view class and a data class, and every key string shown
	 * appears in only one block. For example, text_info is tied to TextInfoDataView and to
	 * JSONObject. Adding a new type means adding both calls, because a key given only a view or
	 * only a data class is registered only halfway.
	 */
	public static void init() {
		
		
		// Both calls in each block go to this single shared instance, so the registrations made
		// here are the ones every later lookup sees.
		TypeBeanRegister reg = TypeBeanRegister.instance();
		reg.registerDataView(circle_item, CircleDataView.class);
		// Unlike most keys, circle_item data is bound to the typed CircleItem class rather than a
		// raw JSONObject.
		reg.register(circle_item, CircleItem.class);
		
		reg.registerDataView(ad, AdDataView.class);
		// JSONObject as the data class means the view receives the parsed fields as they arrive,
		// with no typed model in between.
		reg.register(ad, JSONObject.class);
		
		reg.registerDataView(text_info, TextInfoDataView.class);
		reg.register(text_info, JSONObject.class);
		
		reg.registerDataView(single_pic_info, SinglePicInfoDataView.class);
		reg.register(single_pic_info, JSONObject.class);
		
		reg.registerDataView(three_pic_info, ThreePicInfoDataView.class);
		reg.register(three_pic_info, JSONObject.class);
		
		reg.registerDataView(big_pic_info, BigPicInfoDataView.class);
		reg.register(big_pic_info, JSONObject.class);
		
		reg.registerDataView(zch_recommoned, CzhRecommonedDataView.class);
		reg.register(zch_recommoned, JSONObject.class);
		
		reg.registerDataView(toutiao_list, ToutiaoListDataView.class);
		reg.register(toutiao_list, JSONObject.class);
		
		reg.registerDataView(video_info, VideoInfoDataView.class);
		reg.register(video_info, JSONObject.class);
		
		reg.registerDataView(fullwidth_pic_info, FullWidthPicInfoDataView.class);
		reg.register(fullwidth_pic_info, JSONObject.class);
		
		reg.registerDataView(person_recommend, PersonRecommendDataView.class);
		reg.register(person_recommend, JSONObject.class);
		
		reg.registerDataView(icons, IconsDataView.class);
		reg.register(icons, JSONObject.class);
		
		
		// Registers under cz_pic_slide, which is this constant's value, not under the "pic_slide"
		// literal.
		reg.registerDataView(pic_slide, PicSlideDataView.class);
		reg.register(pic_slide, JSONObject.class);
		
		//历史信息和系统消息
		reg.registerDataView(system_message, SystemMessageDataView.class);
		// The three message keys system_message, history_message and reply_my_message each get
		// their own view but share the untyped JSONObject data class.
		reg.register(system_message, JSONObject.class);
		
		reg.registerDataView(history_message,HistoryMessageDataView.class);
		reg.register(history_message, JSONObject.class);
		
		reg.registerDataView(reply_my_message,ReplyMyMessageDataView.class);
		reg.register(reply_my_message, JSONObject.class);
		
		reg.registerDataView(praise_list,PraiseListDataView.class);
		reg.register(praise_list, JSONObject.class);
		
		reg.registerDataView(cz_praise_list, CzPraiseListDataView.class);
		reg.register(cz_praise_list, JSONObject.class);
		
		reg.registerDataView(comment_item, CommentDataView.class);
		reg.register(comment_item, JSONObject.class);
		
		// comment_item and comment_white_item both carry JSONObject data and differ only in the
		// view class used to display them.
		reg.registerDataView(comment_white_item,CommentWhiteDataView.class);
		reg.register(comment_white_item, JSONObject.class);
		
		reg.registerDataView(cz_comment_item, CzCommentDataView.class);
		reg.register(cz_comment_item, JSONObject.class);
		
		reg.registerDataView(yi_live_item,YiLiveHomeDataView.class);
		reg.register(yi_live_item,JSONObject.class);
		
		reg.registerDataView(my_comment_item, MyCommentView.class);
		reg.register(my_comment_item, JSONObject.class);
		
		reg.registerDataView(my_cz_comment_item, MyCzCommentView.class);
		reg.register(my_cz_comment_item, JSONObject.class);
		
		reg.registerDataView(my_collect_item, MyCollectDataView.class);
		reg.register(my_collect_item, JSONObject.class);
		
		reg.registerDataView(my_czcollect_item, MyCzCollectDataView.class);
		reg.register(my_czcollect_item, JSONObject.class);
		
		
		// The view class registered here is named ProgramViewType but is passed to
		// registerDataView like every other data view.
		reg.registerDataView(program_item, ProgramViewType.class);
		reg.register(program_item, JSONObject.class);
		
		reg.registerDataView(pre_program_item, PreProgarmDataView.class);
		reg.register(pre_program_item, JSONObject.class);
		
		// wz_right_image and wz_no_image split question entries by whether they carry an image,
		// each with its own view and the same JSONObject data class.
		reg.registerDataView(wz_right_image, QuestionRightImageView.class);
		reg.register(wz_right_image, JSONObject.class);
		
		reg.registerDataView(wz_no_image, QuestionNoImageView.class);
		reg.register(wz_no_image, JSONObject.class);
		
		reg.registerDataView(people_list,PeopleListDataView.class);
		reg.register(people_list, JSONObject.class);
		
		
		//微名片
		reg.registerDataView(card_list,CardListDataView.class);
		reg.register(card_list, JSONObject.class);
		
		reg.registerDataView(card_view,CardDataView.class);
		reg.register(card_view, JSONObject.class);
		
		
		reg.registerDataView(new_watch_tv_item,NewWatchTVDataView.class);
		reg.register(new_watch_tv_item, JSONObject.class);
		
		reg.registerDataView(new_listen_audio_item,NewListenAudioDataView.class);
		reg.register(new_listen_audio_item, JSONObject.class);
		
		
		reg.registerDataView(cz_recommend_list, CzRecommendListDataView.class);
		reg.register(cz_recommend_list, JSONObject.class);
		
		reg.registerDataView(cz_earlier_item,CzEarlierDataView.class);
		reg.register(cz_earlier_item, JSONObject.class);
		
		reg.registerDataView(cz_special_list,CzSpecialListDataView.class);
		reg.register(cz_special_list, JSONObject.class);

		//news
		//单文本
		reg.register("info_item", JSONObject.class);
		// For this block the data class is registered before the view, the reverse of the order
		// used above.
		reg.registerDataView("info_item", InfoDataView.class);

		//轮播图
		reg.register("pic_slide", PicSlideItem.class);
		reg.registerDataView("pic_slide", PicSlideColorDataView.class);

		// icon_navigation has no constant in this class, so callers must use this literal string
		// to match it.
		reg.register("icon_navigation", IconNavigatorItem.class);
		reg.registerDataView("icon_navigation", IconNavigatorDataView.class);

		reg.registerDataView(dz_collect_item, UserCollectDataView.class);
		// dz_collect_item is bound to the typed UserCollectItem model rather than JSONObject.
		reg.register(dz_collect_item, UserCollectItem.class);

	}
}
