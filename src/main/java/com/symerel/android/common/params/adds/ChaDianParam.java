package com.symerel.android.common.params.adds;

import com.symerel.android.common.params.TokenParam;

/**
 * Handicap rules of a team or group: what ChaDianUpdateActivity reads (geturl) and where it
 * sends the new values (url). Carried to that screen in an Intent.
 */
public class ChaDianParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int team_id;	// team or group id
	private int type;
	private String url;	// path the new values go to
	private String geturl;	// path the values are read from

	public ChaDianParam(String login_token) {
		super(login_token);
	}

	public int getTeam_id() {
		return team_id;
	}

	public void setTeam_id(int team_id) {
		this.team_id = team_id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setGeturl(String geturl) {
		this.geturl = geturl;
	}
}
