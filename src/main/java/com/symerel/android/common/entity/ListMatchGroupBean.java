/*
 * Bundles two lists, members of MatchMembersBean and items of ListScoreBean, with the int values
 * my_group_id, join_priv, quit_priv, edit_priv and match_status. The constructor creates both
 * lists empty, so each list getter returns a non-null list until its setter is given null.
 */
package com.symerel.android.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:比赛分组集合
 */
public class ListMatchGroupBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0 until setMy_group_id is called, so a 0 here cannot be told apart from a value
     * that was never set.
     */
    private int my_group_id;

    private int join_priv;

    private int quit_priv;

    private List<MatchMembersBean> members;

    /**
     * items holds ListScoreBean objects, not the MatchMembersBean type used by members; code that
     * reads both must not mix the two.
     */
    private List<ListScoreBean> items;

    private int edit_priv;

    private int match_status;

    public int getMy_group_id() {
        return my_group_id;
    }

    public void setMy_group_id(int my_group_id) {
        this.my_group_id = my_group_id;
    }

    public int getJoin_priv() {
        return join_priv;
    }

    public void setJoin_priv(int join_priv) {
        this.join_priv = join_priv;
    }

    public int getQuit_priv() {
        return quit_priv;
    }

    public void setQuit_priv(int quit_priv) {
        this.quit_priv = quit_priv;
    }

    public List<MatchMembersBean> getMembers() {
        return members;
    }

    public void setMembers(List<MatchMembersBean> members) {
        this.members = members;
    }

    public List<ListScoreBean> getItems() {
        return items;
    }

    public void setItems(List<ListScoreBean> items) {
        this.items = items;
    }

    public int getEdit_priv() {
        return edit_priv;
    }

    public void setEdit_priv(int edit_priv) {
        this.edit_priv = edit_priv;
    }

    public int getMatch_status() {
        return match_status;
    }

    public void setMatch_status(int match_status) {
        this.match_status = match_status;
    }

    /**
     * Both lists are allocated here; removing either line leaves that getter returning null on a
     * new instance.
     */
    public ListMatchGroupBean() {

        members = new ArrayList<MatchMembersBean>();
        
        items = new ArrayList<ListScoreBean>();
    }

}
