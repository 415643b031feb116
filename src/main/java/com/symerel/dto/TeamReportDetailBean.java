/*
 * Holds one member's line of a team report: member name, gross and net numbers with their
 * rankings, birdie, eagle and albatross counts, farthest and nearest prize, and create and update
 * times. All values are kept as Strings with plain getters and setters, so numbers and rankings
 * must be parsed by callers, and a value never set stays null. Unlike the other beans here it does
 * not implement Serializable, so it cannot be put into a Bundle or Intent as a Serializable extra.
 */
package com.symerel.dto;

public class TeamReportDetailBean {
	
	/**
	 * Identifier of this report row; nothing here checks that it is set or unique.
	 */
	private String id;
	private String member_name;
	private String gross_number;
	private String gross_ranking;
	private String net_number;
	private String net_ranking;
	private String birdie_number;
	private String eagle_number;
	private String albatross_number;
	/**
	 * Prize fields are Strings like the rest and are stored exactly as given, with no conversion.
	 */
	private String farthest_prize;
	private String nearest_prize;
	private String create_at;
	private String update_at;
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMember_name() {
		return member_name;
	}
	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}
	public String getGross_number() {
		return gross_number;
	}
	public void setGross_number(String gross_number) {
		this.gross_number = gross_number;
	}
	public String getGross_ranking() {
		return gross_ranking;
	}
	public void setGross_ranking(String gross_ranking) {
		this.gross_ranking = gross_ranking;
	}
	public String getNet_number() {
		return net_number;
	}
	public void setNet_number(String net_number) {
		this.net_number = net_number;
	}
	public String getNet_ranking() {
		return net_ranking;
	}
	public void setNet_ranking(String net_ranking) {
		this.net_ranking = net_ranking;
	}
	public String getBirdie_number() {
		return birdie_number;
	}
	public void setBirdie_number(String birdie_number) {
		this.birdie_number = birdie_number;
	}
	public String getEagle_number() {
		return eagle_number;
	}
	public void setEagle_number(String eagle_number) {
		this.eagle_number = eagle_number;
	}
	public String getAlbatross_number() {
		return albatross_number;
	}
	public void setAlbatross_number(String albatross_number) {
		this.albatross_number = albatross_number;
	}
	public String getFarthest_prize() {
		return farthest_prize;
	}
	public void setFarthest_prize(String farthest_prize) {
		this.farthest_prize = farthest_prize;
	}
	public String getNearest_prize() {
		return nearest_prize;
	}
	public void setNearest_prize(String nearest_prize) {
		this.nearest_prize = nearest_prize;
	}
	public String getCreate_at() {
		return create_at;
	}
	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}
	public String getUpdate_at() {
		return update_at;
	}
	public void setUpdate_at(String update_at) {
		this.update_at = update_at;
	}
	
	
	

}
