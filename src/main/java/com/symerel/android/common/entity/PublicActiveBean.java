/*
 * Holds one entry of a list that mixes matches and clubs, told apart by type. For a match, id,
 * logo, name and event_time describe the match. For a club entry (type 101) they describe the
 * club, and event_time is a creation timestamp. Fields marked as match-only, such as play_course,
 * play_number, join_number, join_status and level, have no documented meaning for clubs. The class
 * only stores values through plain accessors.
 */
package com.symerel.android.common.entity;

/**
 * 公众比赛、派系列表 返回JSON
 * 
 */
public class PublicActiveBean extends BaseBean {
  private static final long serialVersionUID = 1L;
  /**
   * Read together with type, since the same number may name a match or a club.
   */
  private int id;// 比赛ID或球会ID
  private int type;// 比赛类型 1：公众比赛，2：派系比赛，101：球会
  private int relate_id;// 所在派系ID
  /**
   * Has no documented meaning and is only stored and returned.
   */
  private int mask_id;
  private String logo;// 球会logo或比赛logo
  private String name;// 球会名称或比赛名称
  private String play_course;// 球场名称 --比赛
  private long event_time;// 比赛时间或 创建时间戳
  /**
   * Kept as a String, so no unit or number format is enforced here.
   */
  private String distance;// 当前位置与 比赛或球会的距离
  /**
   * Compare with join_number, the capacity; nothing in this class keeps play_number at or below
   * it.
   */
  private int play_number;// 报名人数 --比赛
  private int join_number;// 比赛容量
  /**
   * A bean never given this value carries 0, the documented not-joined state.
   */
  private int join_status;// 比赛加入状态 0:未加入，1：报名中，2：已拒绝，3：待通过，4：已撤销
  private int level;// 比赛级别 1积分赛，2友谊赛
  /**
   * Kept apart from name, which also holds the match name for match entries; the class does not
   * keep the two in step.
   */
  private String match_name;// 比赛名称

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getRelate_id() {
    return relate_id;
  }

  public void setRelate_id(int relate_id) {
    this.relate_id = relate_id;
  }

  public int getMask_id() {
    return mask_id;
  }

  public void setMask_id(int mask_id) {
    this.mask_id = mask_id;
  }

  public String getLogo() {
    return logo;
  }

  public void setLogo(String logo) {
    this.logo = logo;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getPlay_course() {
    return play_course;
  }

  public void setPlay_course(String play_course) {
    this.play_course = play_course;
  }

  public long getEvent_time() {
    return event_time;
  }

  public void setEvent_time(long event_time) {
    this.event_time = event_time;
  }

  public String getDistance() {
    return distance;
  }

  public void setDistance(String distance) {
    this.distance = distance;
  }

  public int getPlay_number() {
    return play_number;
  }

  public void setPlay_number(int play_number) {
    this.play_number = play_number;
  }

  public int getJoin_number() {
    return join_number;
  }

  public void setJoin_number(int join_number) {
    this.join_number = join_number;
  }

  public int getJoin_status() {
    return join_status;
  }

  public void setJoin_status(int join_status) {
    this.join_status = join_status;
  }

  public int getLevel() {
    return level;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public String getMatch_name() {
    return match_name;
  }

  public void setMatch_name(String match_name) {
    this.match_name = match_name;
  }

}
