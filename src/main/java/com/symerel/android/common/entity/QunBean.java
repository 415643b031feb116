/*
 * Holds one Qun's listing data as a BaseBean subclass: id, title, logo, sequence, self
 * introduction, leader name, current and maximum head counts, and place. The accessors only store
 * and return values. Nothing here checks that people_number stays within max_members.
 */
package com.symerel.android.common.entity;

public class QunBean extends BaseBean
{
  private static final long serialVersionUID = 1L;
  private int id;
  private String title;
  private String logo;
  /**
   * Stored as a String, so any ordering by it is textual unless callers parse it.
   */
  private String sequence;
  private String self_intro;
  private String leader_user_name;// 群主，一个群一个群主
  /**
   * Not compared with max_members anywhere in this class, so a count above the limit is stored
   * unchanged.
   */
  private int people_number;// 当前群人数
  private int max_members;// 群最大人数
  private String place;
  public int getId()
  {
    return id;
  }
  public void setId(int id)
  {
    this.id = id;
  }
  public String getTitle()
  {
    return title;
  }
  public void setTitle(String title)
  {
    this.title = title;
  }
  public String getLogo()
  {
    return logo;
  }
  public void setLogo(String logo)
  {
    this.logo = logo;
  }
  public String getSequence()
  {
    return sequence;
  }
  public void setSequence(String sequence)
  {
    this.sequence = sequence;
  }
  public String getSelf_intro()
  {
    return self_intro;
  }
  public void setSelf_intro(String self_intro)
  {
    this.self_intro = self_intro;
  }
  public int getPeople_number()
  {
    return people_number;
  }
  public void setPeople_number(int people_number)
  {
    this.people_number = people_number;
  }
  public int getMax_members()
  {
    return max_members;
  }
  public void setMax_members(int max_members)
  {
    this.max_members = max_members;
  }
  public String getLeader_user_name()
  {
    return leader_user_name;
  }
  public void setLeader_user_name(String leader_user_name)
  {
    this.leader_user_name = leader_user_name;
  }
  public String getPlace()
  {
    return place;
  }
  public void setPlace(String place)
  {
    this.place = place;
  }

}
