package com.lanrenia.sdk.net.bean;

/**
 * A notice. It has the fields of a StrategyBean (title, sender, send time, content, image, read
 * flag) plus its id, its display type, a link and image links. selected is list state only.
 */
public class BulletinBean extends StrategyBean {
    private String msg_id;
    private String type;
    private String url;
    private String imageLinks;
    private boolean selected;

    public String getMsg_id() {
        return msg_id;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getImageLinks() {
        return imageLinks;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
