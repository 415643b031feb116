package com.symerel.android.common.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 当前用户的个人资料；本地缓存在 UserProfileBean 表
 */
@DatabaseTable(tableName = "UserProfileBean")
public class UserProfileBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	@DatabaseField(id = true)
	private int id; // 用户id
	@DatabaseField
	private String name;
	@DatabaseField
	private String nick;
	@DatabaseField
	private String avatar;
	@DatabaseField
	private int gender; // 1 男，2 女
	@DatabaseField
	private long birthday; // 秒，0 表示未填
	@DatabaseField
	private String place; // 居住地
	@DatabaseField
	private float handicap; // 差点
	@DatabaseField
	private String interest; // 兴趣id，逗号分隔
	@DatabaseField
	private String interest_str; // 兴趣
	@DatabaseField
	private String business_str; // 行业
	@DatabaseField
	private String self_intro; // 高球宣言
	@DatabaseField
	private String email;
	@DatabaseField
	private int integral; // 积分
	@DatabaseField
	private int grade; // 等级
	@DatabaseField
	private String grade_title; // 等级名

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public long getBirthday() {
		return birthday;
	}

	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public float getHandicap() {
		return handicap;
	}

	public void setHandicap(float handicap) {
		this.handicap = handicap;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String getInterest_str() {
		return interest_str;
	}

	public void setInterest_str(String interest_str) {
		this.interest_str = interest_str;
	}

	public String getBusiness_str() {
		return business_str;
	}

	public void setBusiness_str(String business_str) {
		this.business_str = business_str;
	}

	public String getSelf_intro() {
		return self_intro;
	}

	public void setSelf_intro(String self_intro) {
		this.self_intro = self_intro;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public String getGrade_title() {
		return grade_title;
	}

	public void setGrade_title(String grade_title) {
		this.grade_title = grade_title;
	}
}
