package com.symerel.android.common.params;

/**
 * Adds a member to a team or changes one (tmid).
 */
public class TeamMemberCreateParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int uid;
	private int tid;
	private int tmid;	// team member id
	private String name;
	private int gender;
	private int country_id;
	private String phone_number;
	private String email;
	private String duty;	// 职务
	private float handicap;	// 差点
	private long enqueue_time;	// 入队时间, 秒
	private int phone_private;	// 1 hides the phone number
	private int sms_notice;	// 1 sends an invitation SMS

	public TeamMemberCreateParam(String login_token) {
		super(login_token);
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public int getTmid() {
		return tmid;
	}

	public void setTmid(int tmid) {
		this.tmid = tmid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getCountry_id() {
		return country_id;
	}

	public void setCountry_id(int country_id) {
		this.country_id = country_id;
	}

	public String getPhone_number() {
		return phone_number;
	}

	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getDuty() {
		return duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public float getHandicap() {
		return handicap;
	}

	public void setHandicap(float handicap) {
		this.handicap = handicap;
	}

	public long getEnqueue_time() {
		return enqueue_time;
	}

	public void setEnqueue_time(long enqueue_time) {
		this.enqueue_time = enqueue_time;
	}

	public int getPhone_private() {
		return phone_private;
	}

	public void setPhone_private(int phone_private) {
		this.phone_private = phone_private;
	}

	public int getSms_notice() {
		return sms_notice;
	}

	public void setSms_notice(int sms_notice) {
		this.sms_notice = sms_notice;
	}
}
