/*
 * Response of the check-in call. RapperInfoActivity treats status 0 as success and uses the
 * returned check_in to pick the success message. The status accessors of BaseBean are overridden
 * to use this class's own field.
 */
package com.symerel.activity.ball.newgame.matchuser;

import com.symerel.android.common.entity.BaseBean;

public class SignResult extends BaseBean {

    private static final long serialVersionUID = 1L;
    private int status;
    private int check_in;

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    public int getCheck_in() {
        return check_in;
    }

    public void setCheck_in(int check_in) {
        this.check_in = check_in;
    }

    @Override
    public String toString() {
        return "SignResult [status=" + status + ", check_in=" + check_in + "]";
    }

}
