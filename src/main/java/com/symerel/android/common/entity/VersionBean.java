package com.symerel.android.common.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 服务器上的最新版本；VersionDao 在 VersionBean 表里只存一条。
 */
@DatabaseTable(tableName = "VersionBean")
public class VersionBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	@DatabaseField(id = true)
	private int id; // 固定为 0，createOrUpdate 总是覆盖同一条
	@DatabaseField
	private String version_number; // 版本名，如 1.2.0
	@DatabaseField
	private String down_url; // 安装包下载地址
	@DatabaseField
	private boolean looked; // 用户是否已看过此版本的提示
	@DatabaseField
	private long looktime;

	public String getVersion_number() {
		return version_number;
	}

	public void setVersion_number(String version_number) {
		this.version_number = version_number;
	}

	public String getDown_url() {
		return down_url;
	}

	public void setDown_url(String down_url) {
		this.down_url = down_url;
	}

	public void setLooked(boolean looked) {
		this.looked = looked;
	}

	public long getLooktime() {
		return looktime;
	}

	public void setLooktime(long looktime) {
		this.looktime = looktime;
	}
}
