package wireless.forum.forum.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import net.duohuo.core.dataview.DataObservable;

/**
 * Carries a user's profile as parsed by fastjson, mostly as private fields with getters and
 * setters, plus a few public fields set directly. Fields with a JSONField name read that
 * snake_case key; the others use their own names. No method derives or checks anything: each
 * getter returns the stored value and each setter replaces it, so defaults come only from field
 * initializers. It extends DataObservable, so it can be passed wherever that type is expected.
 */
public class UserInfo extends DataObservable {

	@JSONField(name="fans_count")
	private int fansCount;

	@JSONField(name="follow_count")
	private int followCount;

    private String name;

	private String head;

	@JSONField(name="relation_status")
	private int relationStatus;

	/**
	 * Public field with no accessors; callers read and write it directly.
	 */
	public String merchant_card;


	/**
	 * Public, yet also wrapped by getRoleType and setRoleType, which touch the same field.
	 */
	@JSONField(name="role_type")
	public int roleType;

	@JSONField(name="role_des")
	public String roleDes;

    private String circleNumber;

    private String showTopicNumber;

    /** 等级 */
    private String stars;

    /** 性别 */
    private String sex;

    private String sign;

	private String score;

	private String birth;

	/**
	 * Day and month default to 1 and year to 1990 until a caller or the parser writes these public
	 * fields. They are kept apart from birth, which holds raw text.
	 */
	public int day=1;
	public int month=1;
	public int year=1990;
	public String avatar;
	public String signature;
	/**
	 * Read and written in this class only through isSelf and setSelf.
	 */
	private boolean isSelf;

    private String chatMsg;

	/** 创建聊天的chat code */
	private String chatCode;

	/**
	 * Public fields with no accessors; isChatAppaly is used as spelled.
	 */
	public String chat_link;
	public boolean isChatAppaly;

	/**是否允许聊天*/
	private boolean isChat;



	/**
	 * Stores the string unchanged; day, month and year are not derived from it here.
	 */
	public void setBirth(String birth){
		this.birth = birth;
	}

    /** 申请商家专用字段 */
    @JSONField(name="business_type")
    private String businessType;
    /** 是否开启隐私模式 */
    private int privacy;
    /**
     * Starts as "1", so the value stays "1" when the uc_statistics key is absent, since fastjson
     * only sets keys that are present.
     */
    @JSONField(name = "uc_statistics")
    private String ucStatistics = "1";// 察看点赞统计

    @JSONField(name = "user_id")
    private String userId;

    //积分名称
    @JSONField(name = "gold_type")
    private String coinName;

	/**
	 * 群组功能增加群主的数据
	 */
	//群主名称
	@JSONField(name = "group_name")
	private String groupName;
	//群主图标
	@JSONField(name = "group_ico_src")
	private String groupIconSrc;


	@JSONField(name = "privacy_des")
	private String privacyDes;

	/**
	 * Kept as a string exactly as received; no boolean conversion happens in this class.
	 */
	@JSONField(name = "is_vip")
	private String isVip;// 是否Vip

	/** 官方认证 */
	@JSONField(name="cert_pic_url")
	private String certPicUrl;

	/** 勋章 */
	@JSONField(name="medal_pic_url")
	private String medalPicUrl;

	@JSONField(name = "selected_tag_count")
	private int selectedTagCount;//用户兴趣标签数量

	/**
	 * UC统计（个人中心）
	 */
	public String getUcStatistics() {
		return ucStatistics;
	}

	public void setUcStatistics(String ucStatistics) {
		this.ucStatistics = ucStatistics;
	}

	public String getCertPicUrl() {
		return certPicUrl;
	}

	public void setCertPicUrl(String certPicUrl) {
		this.certPicUrl = certPicUrl;
	}

	public String getMedalPicUrl() {
		return medalPicUrl;
	}

	public void setMedalPicUrl(String medalPicUrl) {
		this.medalPicUrl = medalPicUrl;
	}

	public int getSelectedTagCount() {
		return selectedTagCount;
	}

	public void setSelectedTagCount(int selectedTagCount) {
		this.selectedTagCount = selectedTagCount;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public int getPrivacy() {
		return privacy;
	}

	public void setPrivacy(int privacy) {
		this.privacy = privacy;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCoinName() {
		return coinName;
	}

	public void setCoinName(String coinName) {
		this.coinName = coinName;
	}

	public boolean isChat() {
		return isChat;
	}

	public void setChat(boolean chat) {
		isChat = chat;
	}

	public String getChatMsg() {
		return chatMsg;
	}

	public void setChatMsg(String chatMsg) {
		this.chatMsg = chatMsg;
	}

	public String getChatCode() {
		return chatCode;
	}

	public void setChatCode(String chatCode) {
		this.chatCode = chatCode;
	}

	public int getRoleType() {
		return roleType;
	}

	public void setRoleType(int roleType) {
		this.roleType = roleType;
	}

	public String getRoleDes() {
		return roleDes;
	}

	public void setRoleDes(String roleDes) {
		this.roleDes = roleDes;
	}

	/**
	 * headpic is declared further down, after these accessors; declaration order has no effect on
	 * Java fields.
	 */
	public String getHeadpic() {
		return headpic;
	}

	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}

	public String getGroupIconSrc() {
		return groupIconSrc;
	}

	public void setGroupIconSrc(String groupIconSrc) {
		this.groupIconSrc = groupIconSrc;
	}

	//群主头像
	private String headpic;

	public int getRelationStatus() {
		return relationStatus;
	}

	public void setRelationStatus(int relationStatus) {
		this.relationStatus = relationStatus;
	}

	public String getBirth() {
		return birth;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

    public String getCircleNumber()
    {
        return circleNumber;
    }

    public void setCircleNumber(String circleNumber)
    {
        this.circleNumber = circleNumber;
    }

    public String getShowTopicNumber()
    {
        return showTopicNumber;
    }

    public void setShowTopicNumber(String showTopicNumber)
    {
        this.showTopicNumber = showTopicNumber;
    }

    public String getStars()
    {
        return stars;
    }

    public void setStars(String stars)
    {
        this.stars = stars;
    }

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

    public String getSex()
    {
        return sex;
    }

    public void setSex(String sex)
    {
        this.sex = sex;
    }

    public int getFansCount() {
		return fansCount;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}

	public int getFollowCount() {
		return followCount;
	}

	public void setFollowCount(int followCount) {
		this.followCount = followCount;
	}

	public boolean isSelf() {
		return isSelf;
	}

	public void setSelf(boolean isSelf) {
		this.isSelf = isSelf;
	}

	public String getPrivacyDes() {
		return privacyDes;
	}

	public void setPrivacyDes(String privacyDes) {
		this.privacyDes = privacyDes;
	}

	public String getIsVip() {
		return isVip;
	}

	public void setIsVip(String isVip) {
		this.isVip = isVip;
	}


	/**
	 * List of icon strings from member_group_ico. The getter returns the stored list itself, so
	 * changes made by callers show up here.
	 */
	@JSONField(name = "member_group_ico")
	private List<String> memberGroupIco;

	public List<String> getMemberGroupIco() {
		return memberGroupIco;
	}

	public void setMemberGroupIco(List<String> memberGroupIco) {
		this.memberGroupIco = memberGroupIco;
	}
}
