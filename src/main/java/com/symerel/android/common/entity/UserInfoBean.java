package com.symerel.android.common.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 用户空间里的用户信息；本地缓存在 UserInfoBean 表
 */
@DatabaseTable(tableName = "UserInfoBean")
public class UserInfoBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	@DatabaseField(id = true)
	private int id; // 用户id
	@DatabaseField
	private String name;
	@DatabaseField
	private String nick;
	@DatabaseField
	private String remark; // 备注名
	@DatabaseField
	private String avatar;
	@DatabaseField
	private String background; // 空间背景图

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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}
}
