package com.symerel.android.common.params;

/**
 * New team.
 */
public class TeamRegisterParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int uid;
	private String title;
	private String intro;
	private String description;
	private String leader_name;
	private String duty;	// 职务
	private long establishment_date;	// 成立日期, 秒
	private int countryid;
	private int provinceid;
	private int cityid;

	public TeamRegisterParam(String login_token) {
		super(login_token);
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLeader_name() {
		return leader_name;
	}

	public void setLeader_name(String leader_name) {
		this.leader_name = leader_name;
	}

	public String getDuty() {
		return duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public long getEstablishment_date() {
		return establishment_date;
	}

	public void setEstablishment_date(long establishment_date) {
		this.establishment_date = establishment_date;
	}

	public int getCountryid() {
		return countryid;
	}

	public void setCountryid(int countryid) {
		this.countryid = countryid;
	}

	public int getProvinceid() {
		return provinceid;
	}

	public void setProvinceid(int provinceid) {
		this.provinceid = provinceid;
	}

	public int getCityid() {
		return cityid;
	}

	public void setCityid(int cityid) {
		this.cityid = cityid;
	}
}
