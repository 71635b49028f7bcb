/*
 * Groups the user-list tabs as FilterTab implementations, each changing the passed query in place
 * with at most one constraint or ordering. The time-based tabs work on server timestamps:
 * OnlineFilterTab filters on the last profile update, and the ordering tabs sort by updatedAt or
 * createdAt.
 */
package com.alrivel.rarering.filter.tabs;

import com.alrivel.rarering.beans.PublicUserInfo;
import com.alrivel.rarering.beans.UserInfoHolder;
import com.alrivel.rarering.filter.FilterTab;
import com.avos.avoscloud.AVQuery;

import java.util.Date;

/**
 * The tabs of the user list, in the order of the view's filter ids.
 */
public class FilterTabs {
    /** Profiles updated within this time count as online (there is no presence flag). */
    public static final long ONLINE_MILLIS = 30 * 60 * 1000L;

    /** Everyone. */
    public static class AllFilterTab implements FilterTab {
        /**
         * Adds nothing, so every user matches.
         */
        @Override
        public void apply(AVQuery<PublicUserInfo> query) {
        }
    }

    /** Recently active first. */
    public static class RecentFilterTab implements FilterTab {
        @Override
        public void apply(AVQuery<PublicUserInfo> query) {
            // Orders only; no user is excluded.
            query.orderByDescending("updatedAt");
        }
    }

    /** Users with the current user's address (everyone while it is not known). */
    public static class NearbyFilterTab implements FilterTab {
        @Override
        public void apply(AVQuery<PublicUserInfo> query) {
            // A profile that is not loaded yet leaves the query unfiltered instead of matching a
            // null address.
            PublicUserInfo me = UserInfoHolder.getInstance().getPublicUserInfo();
            if (me != null) {
                query.whereEqualTo("address", me.getAddress());
            }
        }
    }

    /** Users active within ONLINE_MILLIS. */
    public static class OnlineFilterTab implements FilterTab {
        @Override
        public void apply(AVQuery<PublicUserInfo> query) {
            // ONLINE_MILLIS is 30 × 60 × 1000 = 1,800,000 ms; at 12:00 this matches profiles
            // updated at 11:30 or later.
            query.whereGreaterThanOrEqualTo("updatedAt", new Date(System.currentTimeMillis() - ONLINE_MILLIS));
        }
    }

    /** Newest users first. */
    public static class NewFilterTab implements FilterTab {
        @Override
        public void apply(AVQuery<PublicUserInfo> query) {
            query.orderByDescending("createdAt");
        }
    }
}
