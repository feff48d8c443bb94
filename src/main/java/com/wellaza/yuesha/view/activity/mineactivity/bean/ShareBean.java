/*
 * A serializable bundle of share data: a page URL, an article id, an image URL, content, a title,
 * a type code, a small URL and a public shareType. The string getters return "" in place of null,
 * and the string setters store "" when given null. The constructor stores its arguments unchanged,
 * so null can still be held in a field, but reading it through a getter gives "".
 */
package com.wellaza.yuesha.view.activity.mineactivity.bean;

import java.io.Serializable;

public class ShareBean implements Serializable {

    private String url;
    private String artid;
    private String imgUrl;
    private String content;
    private String title;
    /**
     * Public field with no accessor and not set by the constructor, so it stays 0 unless a caller
     * writes it directly.
     */
    public int shareType;
    public String getSmaUrl() {
        return smaUrl == null ? "" : smaUrl;
    }

    public void setSmaUrl(String smaUrl) {
        this.smaUrl = smaUrl == null ? "" : smaUrl;
    }

    /**
     * Set only through setSmaUrl; the constructor does not take it, so it starts as null and
     * getSmaUrl reports "".
     */
    private String smaUrl;
    private int type;
    /**
     * Takes the arguments in the order url, artid, imgUrl, content, title, type, which differs
     * from the order the fields are assigned.
     */
    public ShareBean(String url, String artid, String imgUrl, String content, String title, int type) {
        this.url = url;
        this.imgUrl = imgUrl;
        this.artid = artid;
        this.content = content;
        this.title = title;
        this.type = type;
    }

    public String getArtid() {
        return artid == null ? "" : artid;
    }

    public void setArtid(String artid) {
        this.artid = artid == null ? "" : artid;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url == null ? "" : url;
    }

    public String getImgUrl() {
        return imgUrl == null ? "" : imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl == null ? "" : imgUrl;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
