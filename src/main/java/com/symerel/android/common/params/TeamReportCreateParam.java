/*
 * Gathers the values for creating a report: a user id or team id, title, event date, handicaps,
 * member ids, course, per-user eagle and birdie counts, optional gross, net and par strings, and a
 * template id. It has the same shape as QunReportCreateParam, but uses uid and tid where that
 * class uses group_id. Every field is filled through setters after the token-only constructor.
 */
package com.symerel.android.common.params;

public class TeamReportCreateParam extends TokenParam {
    private static final long serialVersionUID = 1L;

    private int uid;// Int 用户id
    private String title;// 标题
    private long event_date;// Long 日期
    /**
     * tid and uid are meant as alternatives, but nothing here enforces that, so both can be set or
     * both left at 0.
     */
    private int tid;// Int 团体id 跟用户id 二选一
    private String handicaps;// String 差点
    private String member_ids;// String 用户id
    private String playing_course;// String 球场和穿
    /**
     * Pairs are joined by commas, and each pair is a user id and a count separated by a colon,
     * e.g. "12:1,15:0"; the string is stored as given.
     */
    private String eagle_numbers;// String user_id1:eagle,user_id2:eagle（老鹰）
    private String birdie_numbers;// String user_id1:birdie,user_id2:birdie（小鸟）
    private String gross_numbers;// String 毛杆（可不填）
    /**
     * This field is optional in the same way as gross_numbers; its accessors are declared ahead of
     * the constructor.
     */
    private String net_numbers;// 净杆（可不填）
    /**
     * Stays 0 unless setTrid is called.
     */
    private int trid;// Int 参考模板id
    private String par_numbers;// String 标准杆（可不填）
    
    
    public String getNet_numbers() {
		return net_numbers;
	}

	public void setNet_numbers(String net_numbers) {
		this.net_numbers = net_numbers;
	}

	/**
	 * This is the only constructor, so every report field is filled by setters afterwards.
	 */
	public TeamReportCreateParam(String login_token) {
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

    public long getEvent_date() {
        return event_date;
    }

    public void setEvent_date(long event_date) {
        this.event_date = event_date;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getHandicaps() {
        return handicaps;
    }

    public void setHandicaps(String handicaps) {
        this.handicaps = handicaps;
    }

    public String getMember_ids() {
        return member_ids;
    }

    public void setMember_ids(String member_ids) {
        this.member_ids = member_ids;
    }

    public String getPlaying_course() {
        return playing_course;
    }

    public void setPlaying_course(String playing_course) {
        this.playing_course = playing_course;
    }

    public String getEagle_numbers() {
        return eagle_numbers;
    }

    public void setEagle_numbers(String eagle_numbers) {
        this.eagle_numbers = eagle_numbers;
    }

    public String getBirdie_numbers() {
        return birdie_numbers;
    }

    public void setBirdie_numbers(String birdie_numbers) {
        this.birdie_numbers = birdie_numbers;
    }

    public String getGross_numbers() {
        return gross_numbers;
    }

    public void setGross_numbers(String gross_numbers) {
        this.gross_numbers = gross_numbers;
    }

    public int getTrid() {
        return trid;
    }

    public void setTrid(int trid) {
        this.trid = trid;
    }

    public String getPar_numbers() {
        return par_numbers;
    }

    public void setPar_numbers(String par_numbers) {
        this.par_numbers = par_numbers;
    }
}
