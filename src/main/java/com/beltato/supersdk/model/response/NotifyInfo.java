package com.beltato.supersdk.model.response;

/**
 * 公告信息，type "1" 立即弹出，"2" 登录时弹出
 */
public class NotifyInfo {
    private boolean canClose;
    private String content;
    private String title;
    private String type;
    private int shade;

    public boolean isCanClose() {
        return canClose;
    }

    public void setCanClose(boolean canClose) {
        this.canClose = canClose;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setShade(int shade) {
        this.shade = shade;
    }

    @Override
    public String toString() {
        return "NotifyInfo{canClose=" + canClose + ", title=" + title + ", content=" + content
                + ", type=" + type + ", shade=" + shade + "}";
    }
}
