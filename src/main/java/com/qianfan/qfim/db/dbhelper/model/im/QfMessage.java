package com.qianfan.qfim.db.dbhelper.model.im;

import com.alibaba.fastjson.JSON;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVoiceMessageContent;

/**
 * A chat message; content holds the JSON of what it carries, in the form its type gives.
 */
public class QfMessage {
    /**
     * Only this type parses into a class; every other type stays generic JSON.
     */
    public static final int TYPE_VOICE = 3;

    private long id;
    private int type;
    private String content;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The content parsed by the message's type: a voice message gives QfVoiceMessageContent, any
     * other a JSONObject.
     */
    public Object getContentObject() {
        // Parses again on every call; a caller needing the result twice should keep it.
        if (type == TYPE_VOICE) {
            return JSON.parseObject(content, QfVoiceMessageContent.class);
        }
        return JSON.parseObject(content);
    }
}
