/* Stand-in for the LeanCloud IM SDK (not served): the client commands. */
package com.avos.avoscloud.im.v2;

public class Conversation {
    /**
     * Only two commands here, while LeanCloud's enum has many more.
     */
    public enum AVIMOperation { CLIENT_OPEN, CLIENT_DISCONNECT }
}
