/*
 * Request for a match check-in call. It carries the login token through TokenParam, plus the match
 * id, the registration entry id and the requested check-in state. RapperInfoActivity fills it from
 * its intent extras and the switch position, and toString lists the three fields.
 */
package com.symerel.activity.ball.newgame.matchuser;

import com.symerel.android.common.params.TokenParam;

public class SignParam extends TokenParam {

    private static final long serialVersionUID = 1L;
    private int match_id; // 比赛id
    private int member_id; // 选手id
    private int check_in; // 0已签到，1未签到

    public SignParam(String login_token) {
        super(login_token);
    }

    public int getMatch_id() {
        return match_id;
    }

    public void setMatch_id(int match_id) {
        this.match_id = match_id;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public int getCheck_in() {
        return check_in;
    }

    public void setCheck_in(int check_in) {
        this.check_in = check_in;
    }

    @Override
    public String toString() {
        return "SignParam [match_id=" + match_id + ", member_id=" + member_id
                + ", check_in=" + check_in + "]";
    }

}
