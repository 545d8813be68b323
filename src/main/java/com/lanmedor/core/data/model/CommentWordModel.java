/*
 * One piece of a parsed description; content is an Object, so the mention flag is what tells plain
 * text from a model.
 */
package com.lanmedor.core.data.model;

/**
 * One word run of a description: plain text, or a mention (a member, community or link model).
 */
public class CommentWordModel {
    private Object content;
    private boolean mention;

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public boolean isMention() {
        return mention;
    }

    public void setMention(boolean mention) {
        this.mention = mention;
    }
}
