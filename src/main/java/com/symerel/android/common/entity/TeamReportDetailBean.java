/*
 * Holds one member's row of a team or group match report: handicap before and after, gross and net
 * scores with their rankings, counts of birdies, eagles, pars and completed holes, prize values,
 * and the ids that tie the row to a report, a member and a team or group. Every field is a plain
 * value behind a getter and setter with no checks. Unset ints therefore read 0, unset doubles 0.0
 * and unset Strings null.
 */
package com.symerel.android.common.entity;

public class TeamReportDetailBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	
	private int id;
	private int team_report_id;// 球队战报id
	private int team_member_id;// 球队成员id
	/**
	 * Both handicaps are doubles, so fractional values such as 12.4 before and 11.8 after are kept
	 * exactly as set. Nothing in this class computes the change between them.
	 */
	private double before_handicap;// 之前差点
	private double after_handicap;// 之后差点
	private String member_name;// 成员名称
	private int gross_number;// 毛杆
	private int gross_ranking;// 毛杆排名
	/**
	 * net_number is a double while gross_number is an int, so a fractional net value such as 59.6
	 * survives. This class never derives it from gross_number or the handicaps.
	 */
	private double net_number;// 净杆
	private int net_ranking;// 净杆排名
	private int birdie_number;// 小鸟数
	private int gross_prize;// 毛杆奖
	private int net_prize;// 净杆奖
	private int eagle_number;// 老鹰数
	/**
	 * albatross_number is a String although every other count here is an int. Reading it gives
	 * text, or null when unset, which the caller must parse before comparing it with the int
	 * counts.
	 */
	private String albatross_number;// 信天翁数
	private int farthest_prize;// 最远奖（只有球队活动有）
	private String create_at;// 创建时间
	private String update_at;// 修改时间
	private int nearest_prize;// 最近奖（只有球队活动有）
	private int par_number;// par数
	private int team_id;// 球队id
	private int complete_number;// 完成数
	/**
	 * Team-side ids (team_report_id, team_member_id, team_id) and group-side ids (group_id,
	 * group_report_id, group_member_id) are both declared. Nothing here requires one set or
	 * forbids both, so whichever set goes unused simply stays 0.
	 */
	private int group_id;// 群组id
	private int group_report_id;// 群组战报id
	private int group_member_id;// 群组成员id
		
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getTeam_report_id() {
		return team_report_id;
	}
	public void setTeam_report_id(int team_report_id) {
		this.team_report_id = team_report_id;
	}
	public int getTeam_member_id() {
		return team_member_id;
	}
	public void setTeam_member_id(int team_member_id) {
		this.team_member_id = team_member_id;
	}
	public double getBefore_handicap() {
		return before_handicap;
	}
	public void setBefore_handicap(double before_handicap) {
		this.before_handicap = before_handicap;
	}
	public double getAfter_handicap() {
		return after_handicap;
	}
	public void setAfter_handicap(double after_handicap) {
		this.after_handicap = after_handicap;
	}
	public String getMember_name() {
		return member_name;
	}
	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}
	public int getGross_number() {
		return gross_number;
	}
	public void setGross_number(int gross_number) {
		this.gross_number = gross_number;
	}
	public int getGross_ranking() {
		return gross_ranking;
	}
	public void setGross_ranking(int gross_ranking) {
		this.gross_ranking = gross_ranking;
	}
	public double getNet_number() {
		return net_number;
	}
	public void setNet_number(double net_number) {
		this.net_number = net_number;
	}
	public int getNet_ranking() {
		return net_ranking;
	}
	public void setNet_ranking(int net_ranking) {
		this.net_ranking = net_ranking;
	}
	public int getBirdie_number() {
		return birdie_number;
	}
	public void setBirdie_number(int birdie_number) {
		this.birdie_number = birdie_number;
	}
	public int getGross_prize() {
		return gross_prize;
	}
	public void setGross_prize(int gross_prize) {
		this.gross_prize = gross_prize;
	}
	public int getNet_prize() {
		return net_prize;
	}
	public void setNet_prize(int net_prize) {
		this.net_prize = net_prize;
	}
	public int getEagle_number() {
		return eagle_number;
	}
	public void setEagle_number(int eagle_number) {
		this.eagle_number = eagle_number;
	}
	public String getAlbatross_number() {
		return albatross_number;
	}
	public void setAlbatross_number(String albatross_number) {
		this.albatross_number = albatross_number;
	}
	public int getFarthest_prize() {
		return farthest_prize;
	}
	public void setFarthest_prize(int farthest_prize) {
		this.farthest_prize = farthest_prize;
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
	public int getNearest_prize() {
		return nearest_prize;
	}
	public void setNearest_prize(int nearest_prize) {
		this.nearest_prize = nearest_prize;
	}
	public int getPar_number() {
		return par_number;
	}
	public void setPar_number(int par_number) {
		this.par_number = par_number;
	}
	public int getTeam_id() {
		return team_id;
	}
	public void setTeam_id(int team_id) {
		this.team_id = team_id;
	}
	public int getComplete_number() {
		return complete_number;
	}
	public void setComplete_number(int complete_number) {
		this.complete_number = complete_number;
	}
	public int getGroup_id() {
		return group_id;
	}
	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}
	public int getGroup_report_id() {
		return group_report_id;
	}
	public void setGroup_report_id(int group_report_id) {
		this.group_report_id = group_report_id;
	}
	public int getGroup_member_id() {
		return group_member_id;
	}
	public void setGroup_member_id(int group_member_id) {
		this.group_member_id = group_member_id;
	}

}
