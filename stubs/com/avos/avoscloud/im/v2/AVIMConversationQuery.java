/* Stand-in for the LeanCloud IM SDK (not served): a conversation query (no condition is called). */
package com.avos.avoscloud.im.v2;

/**
 * Has no conditions or find call here, unlike LeanCloud's query.
 */
public class AVIMConversationQuery {
}
