/*
 * Wraps a record of the "Articles" class as an AVObject with typed accessors for text, counters
 * and a thumbnail list. Each setter writes both a private field and the AVObject key-value store,
 * but every getter reads only from the store. Values loaded from the server or from a Parcel are
 * therefore seen by the getters even though the private fields keep their defaults.
 */
package com.alrivel.rarering.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

import java.util.List;

@AVClassName("Articles")
public class Article extends AVObject {
    /**
     * These fields only mirror what the setters last wrote, and no getter reads them, so they do
     * not reflect fetched data.
     */
    private String content, cover, title, author;
    private int likeCount, viewCount, commentCount;
    private List<String> thumbnails;

    public Article() {
    }

    public int getLikeCount() {
        return getInt("likeCount");
    }
    
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
        put("likeCount",likeCount);
    }

    public String getContent() {
        return getString("content");
    }

    public void setContent(String content) {
        this.content = content;
        put("content",content);
    }

    public String getCover() {
        return getString("cover");
    }

    public void setCover(String cover) {
        this.cover = cover;
        put("cover",cover);
    }

    public String getTitle() {
        return getString("title");
    }

    public void setTitle(String title) {
        this.title = title;
        put("title",title);
    }

    public String getAuthor() {
        return getString("author");
    }

    public void setAuthor(String author) {
        this.author = author;
        put("author",author);
    }

    public int getViewCount() {
        return getInt("viewCount");
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
        put("viewCount",viewCount);
    }

    public int getCommentCount() {
        return getInt("commentCount");
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
        put("commentCount",commentCount);
    }

    public List<String> getThumbnails() {
        return getList("thumbnails");
    }

    public void setThumbnails(List<String> thumbnails) {
        this.thumbnails = thumbnails;
        put("thumbnails",thumbnails);
    }

    /**
     * Used when restoring from a Parcel; the superclass constructor reads the stored data, and no
     * setter runs, so the private fields stay unset.
     */
    public Article(Parcel in) {
        super(in);
    }

    /**
     * Parcelable requires a static CREATOR field, and this one is shared from the library's
     * AVObjectCreator rather than written per class.
     */
    public static final Parcelable.Creator CREATOR = AVObjectCreator.instance;
}
