/*
 * Same shape as the batch score params: a login token plus a single data String that the caller
 * sets and this class never parses.
 */
package com.symerel.android.common.params;

public class BooksParam extends TokenParam {
    private static final long serialVersionUID = 1L;
    private String data;

    public BooksParam(String login_token) {
        super(login_token);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }


}
