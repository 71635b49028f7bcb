/* Stand-in for CommonPullToRefresh's PtrDefaultHandler (not served): what a refresh runs. The layout
   itself only lets a pull start when its list is at the top. */
package com.chanven.lib.cptr;

public abstract class PtrDefaultHandler {
    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
