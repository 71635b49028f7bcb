/* Stand-in for the Umeng social SDK's Config (not served). */
package com.umeng.socialize;

public class Config {
    /** The Weibo sign-in callback address (no Weibo service here reads it). */
    public static String REDIRECT_URL;
}
