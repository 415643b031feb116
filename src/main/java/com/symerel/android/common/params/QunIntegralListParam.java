/*
 * Extends IntegralListParam with a group id, so a request can name a group next to the inherited
 * team id and paging values. Only the token constructor is offered.
 */
package com.symerel.android.common.params;

public class QunIntegralListParam extends IntegralListParam{
    private static final long serialVersionUID = 1L;
    private int group_id;

    public QunIntegralListParam(String login_token) {
        super(login_token);
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }
}
