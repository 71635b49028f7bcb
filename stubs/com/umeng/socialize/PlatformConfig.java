/* Stand-in for the Umeng social SDK's PlatformConfig (not served): the stand-in sign-in takes any
   app keys, so they are not kept. */
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
