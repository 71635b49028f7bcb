/* Stand-in for the LeanCloud SDK (not served): this app's installation ("_Installation") on the
 * in-process server, with its push channels. */
package com.avos.avoscloud;

@AVClassName("_Installation")
public class AVInstallation extends AVObject {

    /**
     * Makes an in-memory installation with a fresh id, reset by initialize, unlike the SDK, which
     * keeps it on the device.
     */
    public static AVInstallation getCurrentInstallation() {
        synchronized (AVOSCloud.class) {
            if (AVOSCloud.installation == null) {
                AVOSCloud.installation = new AVInstallation();
                AVOSCloud.installation.put("installationId", AVOSCloud.newId());
                AVOSCloud.installation.put("deviceType", "android");
            }
            return AVOSCloud.installation;
        }
    }

    public static AVQuery<AVInstallation> getQuery() {
        return new AVQuery<>("_Installation");
    }
}
