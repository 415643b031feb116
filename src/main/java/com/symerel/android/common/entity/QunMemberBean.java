package com.symerel.android.common.entity;

/**
 * 群成员；status 1 表示已注册
 */
public class QunMemberBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int id;
	private int user_id;
	private String name;
	private String user_avatar;
	private int gender;
	private String place;
	private String handicap; // 差点
	private String self_info;
	private int role; // 身份，见 QunMemberItemBean.user_role
	private String cell_phone_number;
	private String sortLetters; // 按姓名拼音排序的首字母，A-Z 或 #，本地填写

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getHandicap() {
		return handicap;
	}

	public void setHandicap(String handicap) {
		this.handicap = handicap;
	}

	public String getSelf_info() {
		return self_info;
	}

	public void setSelf_info(String self_info) {
		this.self_info = self_info;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public String getCell_phone_number() {
		return cell_phone_number;
	}

	public void setCell_phone_number(String cell_phone_number) {
		this.cell_phone_number = cell_phone_number;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	/**
	 * The sort letter again, under the name MyQunMemberAdapter's section index reads.
	 */
	public String getLetter() {
		return sortLetters;
	}
}
