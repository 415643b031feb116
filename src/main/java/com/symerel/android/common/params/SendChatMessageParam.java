/*
 * Bundles a login token, a recipient user id and a ChatMessageBean payload for sending one
 * message.
 */
package com.symerel.android.common.params;

import com.symerel.android.common.entity.ChatMessageBean;

public class SendChatMessageParam extends TokenParam {
    private static final long serialVersionUID = 1L;
    /**
     * 消息类型对应的Java bean 对象
     */
    private ChatMessageBean data; 
    /**
     * 接受消息的用户ID
     */
    private int uid;
    
    /**
     * Only the token is set here; data stays null and uid stays 0 until setData and setUid are
     * called.
     */
    public SendChatMessageParam(String login_token) {
        super(login_token);
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public ChatMessageBean getData() {
        return data;
    }

    public void setData(ChatMessageBean data) {
        this.data = data;
    }
}
