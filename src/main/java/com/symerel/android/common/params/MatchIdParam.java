/*
 * Wraps a login token and a match id; match_id is 0 until set.
 */
package com.symerel.android.common.params;

public class MatchIdParam extends TokenParam{
    /**
     * Fixed serialization id; changing it stops instances serialized under the old value from
     * being read back.
     */
    private static final long serialVersionUID = 381806770642324235L;

    private int match_id;

    public MatchIdParam(String login_token) {
        super(login_token);
    }

    public int getMatch_id() {
        return match_id;
    }

    public void setMatch_id(int match_id) {
        this.match_id = match_id;
    }
}
