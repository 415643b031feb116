package com.symerel.android.common.params;

/**
 * New post in a team's space: text, voice and photos.
 */
public class TeamPostTextParam extends TokenParam {
	private static final long serialVersionUID = 1L;
	private int team_id;
	private int user_id;
	private String content;
	private String audio;	// voice file key
	private String photos;	// photo keys

	public TeamPostTextParam(String login_token) {
		super(login_token);
	}

	public int getTeam_id() {
		return team_id;
	}

	public void setTeam_id(int team_id) {
		this.team_id = team_id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}
}
