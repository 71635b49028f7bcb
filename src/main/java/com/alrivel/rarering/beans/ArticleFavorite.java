/*
 * Links an article to a user's public profile as an "ArticleFavorite" record, with each one stored
 * as a pointer under its own key on the AVObject.
 */
package com.alrivel.rarering.beans;

import android.os.Parcelable;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("ArticleFavorite")
public class ArticleFavorite extends AVObject {

    /**
     * Reads the "article" pointer as an Article. Any exception from the conversion is printed and
     * null is returned, so callers must handle null; getPublicUserInfo below works the same way.
     */
    public Article getArticle(){
        Article article = null;
        try {
            article = getAVObject("article",Article.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return article;
    }

    public void setArticle(Article article) {
        put("article", article);
    }

    public PublicUserInfo getPublicUserInfo() {
        PublicUserInfo publicUserInfo = null;
        try {
            publicUserInfo = getAVObject("publicUserInfo", PublicUserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return publicUserInfo;
    }

    public void setPublicUserInfo(PublicUserInfo publicUserInfo) {
        put("publicUserInfo", publicUserInfo);
    }


    public static final Parcelable.Creator CREATOR = AVObjectCreator.instance;
}
