/*
 * Carries a login token and a club_id. The one-argument constructor leaves club_id 0 until
 * setClub_id is called, while the two-argument one fills it at once.
 */
package com.symerel.android.common.params;

public class CourseParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int club_id;// 球会id
	
	public CourseParam(String login_token) {
		super(login_token);
	}
	
	public CourseParam(String login_token, int club_id) {
		super(login_token);
		this.club_id = club_id;
	}

	

	public int getClub_id() {
		return club_id;
	}

	public void setClub_id(int club_id) {
		this.club_id = club_id;
	}


	
}
