/*
 * Holds a login token, the match id, nearest_id and fastest_id for one request. It also holds a
 * net_type code and its String form.
 */
package com.symerel.android.common.params;

public class MatchCloseParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int match_id;
	private int nearest_id;
	private int fastest_id;
	
	/**
	 * net_type and net_type_str are separate fields and are not kept in step; setting one leaves
	 * the other unchanged.
	 */
	private int net_type;// Int 净杆或总杆
	private String net_type_str;//String 净杆或总杆

	public MatchCloseParam(String login_token) {
		super(login_token);
	}

	/**
	 * Argument order is match id, fastest id, nearest id, which is the reverse of the field order.
	 * For example, (t, 3, 8, 5) gives fastest_id 8 and nearest_id 5; net_type stays 0 and
	 * net_type_str stays null.
	 */
	public MatchCloseParam(String login_token, int match_id, int fastest_id, int nearest_id) {
		super(login_token);
		this.match_id = match_id;
		this.fastest_id = fastest_id;
		this.nearest_id = nearest_id;
	}

	public int getMatch_id() {
		return match_id;
	}

	public void setMatch_id(int match_id) {
		this.match_id = match_id;
	}

	public int getFastest_id() {
		return fastest_id;
	}

	public void setFastest_id(int fastest_id) {
		this.fastest_id = fastest_id;
	}

	public int getNearest_id() {
		return nearest_id;
	}

	public void setNearest_id(int nearest_id) {
		this.nearest_id = nearest_id;
	}

	public int getNet_type() {
		return net_type;
	}

	public void setNet_type(int net_type) {
		this.net_type = net_type;
	}

	public String getNet_type_str() {
		return net_type_str;
	}

	public void setNet_type_str(String net_type_str) {
		this.net_type_str = net_type_str;
	}

}
