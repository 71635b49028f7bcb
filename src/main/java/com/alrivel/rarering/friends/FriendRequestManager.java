/*
 * Singleton that handles friend requests through AddRequest rows. Every query about requests to
 * the current user first runs withMyInfo, which loads the profile if needed, and then queries by
 * "toPublicInfo". Opening page 0 stamps a read time in shared preferences. fetchUnreadCount counts
 * open requests created after that stamp and caches the result in unreadCount, which accept,
 * reject and refreshRequests reset to -1. Sending saves the row and pushes to the target's profile
 * id only if the save succeeds; checkCanSendRequest enforces DAILY_REQUEST_LIMIT for users without
 * VIP.
 */
package com.alrivel.rarering.friends;

import android.content.Context;

import com.alrivel.rarering.MainApplication;
import com.alrivel.rarering.R;
import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.beans.UserInfoHolder;
import com.alrivel.rarering.service.PushManager;
import com.alrivel.rarering.utils.SharedPreferencesUtils;
import com.alrivel.rarering.utils.VipUtils;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.CountCallback;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.SaveCallback;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Friend requests of the current user: sending (with an invitation push to the target), the
 * incoming pages newest first, accepting (friends both ways, as "_Follower" rows with "user" and
 * "follower") and rejecting. Unread means open requests to the current user that arrived after the
 * request list was last opened; -1 is not known yet.
 */
public class FriendRequestManager {
    /** Requests a user without VIP may send per day. */
    public static final int DAILY_REQUEST_LIMIT = 5;
    /**
     * Page size used by loadRequests; queryRequests takes its own limit.
     */
    private static final int PAGE_SIZE = 10;
    private static FriendRequestManager instance;
    /**
     * Requests keyed by object id; a request loaded twice replaces its earlier entry.
     */
    private final Map<String, AddRequest> cache = new HashMap<>();
    /**
     * -1 means not fetched, 0 is set when page 0 is opened, and otherwise it holds the last count
     * fetched successfully.
     */
    private int unreadCount = -1;

    public static synchronized FriendRequestManager getInstance() {
        if (instance == null) {
            instance = new FriendRequestManager();
        }
        return instance;
    }

    public interface AddRequestCallback {
        void onResult(boolean allowed, AVException e);
    }

    private static PublicUserInfo me() {
        return UserInfoHolder.getInstance().getPublicUserInfo();
    }

    /** Runs task once the current user's profile is loaded. */
    private static void withMyInfo(final Runnable task) {
        // If the profile load fails, getDatas never calls back, so task does not run and the
        // caller's callback is never reached.
        if (me() != null) {
            task.run();
        } else {
            UserInfoHolder.getInstance().getDatas(new UserInfoHolder.getDataCallBack() {
                @Override
                public void callBack() {
                    task.run();
                }
            });
        }
    }

    private static AVQuery<AddRequest> requestsToMe() {
        AVQuery<AddRequest> query = AVQuery.getQuery(AddRequest.class);
        // Callers run this inside withMyInfo tasks, after the profile is loaded.
        query.whereEqualTo("toPublicInfo", me());
        return query;
    }

    /** Page page (from 0) of the requests sent to the current user, newest first. */
    public void queryRequests(final int page, final int limit, final FindCallback<AddRequest> callback) {
        withMyInfo(new Runnable() {
            @Override
            public void run() {
                AVQuery<AddRequest> query = requestsToMe();
                query.orderByDescending("createdAt");
                // Pages count from 0: page 2 with limit 10 skips 20 rows and returns rows 21 to
                // 30.
                query.skip(page * limit);
                query.limit(limit);
                query.findInBackground(callback);
            }
        });
    }

    /** Page 0 is loaded when the request list opens: the requests up to now count as read. */
    public void loadRequests(int page) {
        // Only page 0 marks requests as read; loading later pages leaves the stamp and the count
        // alone.
        if (page == 0) {
            // Requests created after this time count as unread in fetchUnreadCount.
            SharedPreferencesUtils.saveLastReadAddRequest(MainApplication.instance, System.currentTimeMillis());
            unreadCount = 0;
        }
        queryRequests(page, PAGE_SIZE, new FindCallback<AddRequest>() {
            @Override
            public void done(List<AddRequest> list, AVException e) {
                if (e == null) {
                    // Failed pages are dropped without touching the cache.
                    cacheRequests(list);
                }
            }
        });
    }

    public void cacheRequests(List<AddRequest> list) {
        for (AddRequest request : list) {
            cache.put(request.getObjectId(), request);
        }
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void fetchUnreadCount(final CountCallback callback) {
        withMyInfo(new Runnable() {
            @Override
            public void run() {
                AVQuery<AddRequest> query = requestsToMe();
                query.whereEqualTo("status", AddRequest.STATUS_OPEN);
                // Counts only requests created strictly after the stamp; with no stamp, the
                // default of 0 makes every open request to the current user count.
                query.whereGreaterThan("createdAt", new Date(
                        SharedPreferencesUtils.getLastReadAddRequest(MainApplication.instance, 0L)));
                query.countInBackground(new CountCallback() {
                    @Override
                    public void done(int count, AVException e) {
                        if (e == null) {
                            // A failed count leaves the cached value unchanged, but the callback
                            // still gets the count and the error.
                            unreadCount = count;
                        }
                        callback.done(count, e);
                    }
                });
            }
        });
    }

    /** New requests arrived: the count and the cache are fetched again when next asked for. */
    public void refreshRequests() {
        // Clears both, so the next fetchUnreadCount and the next page loads start over.
        unreadCount = -1;
        cache.clear();
    }

    /** Saves the request with status 1 and the two friendship rows together. */
    public void acceptRequest(AddRequest request, SaveCallback callback) {
        AVUser self = AVUser.getCurrentUser();
        AVObject sender = request.getAVObject("fromUser");
        // Two mirrored "_Follower" rows: in mine the current user is "user" with the sender as
        // follower, and in theirs the roles are swapped, so each user becomes a friend of the
        // other.
        AVObject mine = new AVObject("_Follower");
        mine.put("user", self);
        mine.put("follower", sender);
        AVObject theirs = new AVObject("_Follower");
        theirs.put("user", sender);
        theirs.put("follower", self);
        request.put("status", AddRequest.STATUS_ACCEPTED);
        // The count is reset before the save finishes, so it is refetched whether or not the save
        // succeeds.
        unreadCount = -1;
        // The request and both rows go in one batch with a single callback.
        AVObject.saveAllInBackground(Arrays.asList(mine, theirs, request), callback);
    }

    public void addFriend(AddRequest request, SaveCallback callback) {
        // Accepting a request and adding a friend are the same operation.
        acceptRequest(request, callback);
    }

    public void rejectRequest(AddRequest request, SaveCallback callback) {
        // Only the status changes; no friendship rows are written.
        request.put("status", AddRequest.STATUS_REJECTED);
        unreadCount = -1;
        request.saveInBackground(callback);
    }

    /** Saves an open request from the current user to target and pushes an invitation to it. */
    public void sendRequest(Context context, PublicUserInfo from, PublicUserInfo target, String message,
                            final SaveCallback callback) {
        AVUser self = AVUser.getCurrentUser();
        AddRequest request = new AddRequest();
        request.put("fromUser", self);
        // The sender's chat client id is its user object id.
        request.put("fromClientId", self.getObjectId());
        request.put("fromPublicInfo", from);
        request.put("toPublicInfo", target);
        request.put("message", message);
        request.put("status", AddRequest.STATUS_OPEN);
        // The push channel is the target's profile id, not its user id.
        final String channel = target.getObjectId();
        final String alert = from.getNickName() + "请求添加你为好友";
        final String action = context.getString(R.string.invitation_action);
        request.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    // The push goes out only after the request is saved, so a failed save never
                    // notifies the target.
                    PushManager.getInstance().sendPush(channel, alert, action);
                }
                // Called on both success and failure; e is null on success.
                callback.done(e);
            }
        });
    }

    /**
     * VIP users may always send; others while today's sent requests are under the daily limit.
     */
    public void checkCanSendRequest(PublicUserInfo user, final Context context, final AddRequestCallback callback) {
        // Without a user, this loads the current profile and retries with it; there is no result
        // if that load fails.
        if (user == null) {
            withMyInfo(new Runnable() {
                @Override
                public void run() {
                    checkCanSendRequest(me(), context, callback);
                }
            });
            return;
        }
        // VIP users skip the count query entirely.
        if (VipUtils.isVipExceed(user)) {
            callback.onResult(true, null);
            return;
        }
        // Local midnight today, so the limit resets at the start of each local day.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        AVQuery<AddRequest> query = AVQuery.getQuery(AddRequest.class);
        query.whereEqualTo("fromPublicInfo", user);
        query.whereGreaterThanOrEqualTo("createdAt", today.getTime());
        query.countInBackground(new CountCallback() {
            @Override
            public void done(int count, AVException e) {
                // With a limit of 5, a user who sent 4 today gets 4 < 5 and is allowed, while one
                // who sent 5 is refused. Any query error refuses and passes e along.
                callback.onResult(e == null && count < DAILY_REQUEST_LIMIT, e);
            }
        });
    }
}
