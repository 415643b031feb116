/*
 * Extends BaseBean with a friend count and a list of LastPostTeamInfoBean teams. The list starts
 * empty, so getTeams never returns null unless setTeams is given null, and friend_number reads 0
 * until set.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

public class MyTeamsCommonBean extends BaseBean
{
  private static final long serialVersionUID = 1L;
  private int friend_number;// 好友数
  private List<LastPostTeamInfoBean> teams = new ArrayList<LastPostTeamInfoBean>();

  public int getFriend_number()
  {
    return friend_number;
  }

  public void setFriend_number(int friend_number)
  {
    this.friend_number = friend_number;
  }


  public List<LastPostTeamInfoBean> getTeams()
  {
    return teams;
  }

  public void setTeams(List<LastPostTeamInfoBean> teams)
  {
    this.teams = teams;
  }

}
