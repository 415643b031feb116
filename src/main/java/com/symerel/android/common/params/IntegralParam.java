/*
 * Holds a login token, a user id and the paging values last_cursor and page_size for one request.
 */
package com.symerel.android.common.params;

public class IntegralParam extends TokenParam {
    private static final long serialVersionUID = 1L;
    private int user_id;
    private int last_cursor;
    private int page_size;

    /**
     * Passes null as the token to the parent constructor; all three ints stay 0.
     */
    public IntegralParam() {
        super(null);
    }
    
    public IntegralParam(String login_token) {
        super(login_token);
    }

    /**
     * Argument order is user_id, page_size, last_cursor, which differs from the field order. For
     * example, new IntegralParam(t, 7, 20, 0) sets user_id 7, page_size 20 and last_cursor 0.
     */
    public IntegralParam(String login_token, int user_id, int page_size,
            int last_cursor) {
        super(login_token);
        this.user_id = user_id;
        this.last_cursor = last_cursor;
        this.page_size = page_size;
    }

    public int getLast_cursor() {
        return last_cursor;
    }

    public void setLast_cursor(int last_cursor) {
        this.last_cursor = last_cursor;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
