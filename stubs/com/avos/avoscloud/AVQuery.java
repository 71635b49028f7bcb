/* Stand-in for the LeanCloud SDK (not served): a query over one class of the in-process server. */
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class AVQuery<T extends AVObject> {
    private final String className;
    private final List<Object[]> conditions = new ArrayList<>(); // {op, key, value}
    private final Set<String> include = new HashSet<>();
    private String orderKey;
    private boolean descending;
    private int skip;
    private int limit = -1;

    public AVQuery(String className) {
        this.className = className;
    }

    public static <T extends AVObject> AVQuery<T> getQuery(Class<T> clazz) {
        return new AVQuery<>(clazz.getAnnotation(AVClassName.class).value());
    }

    private AVQuery<T> where(String op, String key, Object value) {
        conditions.add(new Object[]{op, key, value});
        return this;
    }

    /** An AVObject value matches the pointer to it (by objectId); a list field matches an element. */
    public AVQuery<T> whereEqualTo(String key, Object value) {
        return where("eq", key, value);
    }

    /** Substring (of the string, or of any string element of a list). */
    public AVQuery<T> whereContains(String key, String substring) {
        return where("contains", key, substring);
    }

    public AVQuery<T> whereGreaterThan(String key, Object value) {
        return where("gt", key, value);
    }

    public AVQuery<T> whereGreaterThanOrEqualTo(String key, Object value) {
        return where("gte", key, value);
    }

    public AVQuery<T> whereContainedIn(String key, Collection<? extends Object> values) {
        return where("in", key, new ArrayList<Object>(values));
    }

    /** Pointers on this dotted path (and the paths leading to it) come back whole. */
    public AVQuery<T> include(String path) {
        for (int i = path.indexOf('.'); i > 0; i = path.indexOf('.', i + 1)) {
            include.add(path.substring(0, i));
        }
        include.add(path);
        return this;
    }

    public AVQuery<T> orderByDescending(String key) {
        orderKey = key;
        descending = true;
        return this;
    }

    public AVQuery<T> orderByAscending(String key) {
        orderKey = key;
        descending = false;
        return this;
    }

    public AVQuery<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public AVQuery<T> skip(int skip) {
        this.skip = skip;
        return this;
    }

    @SuppressWarnings("unchecked")
    public List<T> find() throws AVException {
        List<AVObject.Snap> matches = matches();
        if (orderKey != null) {
            Collections.sort(matches, new Comparator<AVObject.Snap>() {
                public int compare(AVObject.Snap a, AVObject.Snap b) {
                    Object x = field(a, orderKey), y = field(b, orderKey);
                    int c = x == null ? (y == null ? 0 : -1) : y == null ? 1 : compareValues(x, y);
                    return descending ? -c : c;
                }
            });
        }
        List<T> result = new ArrayList<>();
        for (int i = skip; i < matches.size() && (limit < 0 || result.size() < limit); i++) {
            AVObject.Snap s = AVOSCloud.read(className, matches.get(i).objectId, include);
            if (s != null) {
                result.add((T) AVObject.fromSnap(s, new IdentityHashMap<AVObject.Snap, AVObject>()));
            }
        }
        return result;
    }

    /**
     * find runs before this returns and only the callback is posted, whereas the SDK runs the
     * query in the background.
     */
    public void findInBackground(final FindCallback<T> callback) {
        List<T> found = null;
        AVException error = null;
        try {
            found = find();
        } catch (AVException e) {
            error = e;
        }
        final List<T> list = found;
        final AVException e = error;
        AVOSCloud.post(new Runnable() {
            public void run() {
                callback.done(list, e);
            }
        });
    }

    /**
     * The count is computed synchronously and the callback never receives an error, unlike the
     * SDK, which counts on the server in the background and can fail.
     */
    public void countInBackground(final CountCallback callback) {
        final int count = matches().size();
        AVOSCloud.post(new Runnable() {
            public void run() {
                callback.done(count, null);
            }
        });
    }

    public void getFirstInBackground(final GetCallback<T> callback) {
        limit = 1;
        List<T> found = null;
        AVException error = null;
        try {
            found = find();
        } catch (AVException e) {
            error = e;
        }
        final T first = found == null || found.isEmpty() ? null : found.get(0);
        final AVException e = error;
        AVOSCloud.post(new Runnable() {
            public void run() {
                callback.done(first, e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void getInBackground(String objectId, final GetCallback<T> callback) {
        AVObject.Snap s = AVOSCloud.read(className, objectId, include);
        final T object = s == null ? null : (T) AVObject.fromSnap(s, new IdentityHashMap<AVObject.Snap, AVObject>());
        AVOSCloud.post(new Runnable() {
            public void run() {
                callback.done(object, object == null
                        ? new AVException(AVException.OBJECT_NOT_FOUND, "Object is not found.") : null);
            }
        });
    }

    private List<AVObject.Snap> matches() {
        List<AVObject.Snap> result = new ArrayList<>();
        for (AVObject.Snap rec : AVOSCloud.records(className)) {
            boolean ok = true;
            for (Object[] c : conditions) {
                ok &= test((String) c[0], field(rec, (String) c[1]), c[2]);
            }
            if (ok) {
                result.add(rec);
            }
        }
        return result;
    }

    private static Object field(AVObject.Snap rec, String key) {
        switch (key) {
            case "objectId":
                return rec.objectId;
            case "createdAt":
                return rec.createdAt;
            case "updatedAt":
                return rec.updatedAt;
            default:
                synchronized (AVOSCloud.class) {
                    return rec.data.get(key);
                }
        }
    }

    private static boolean test(String op, Object field, Object value) {
        switch (op) {
            case "eq":
                return equal(field, value);
            case "in":
                for (Object v : (List<?>) value) {
                    if (equal(field, v)) {
                        return true;
                    }
                }
                return false;
            case "contains":
                if (field instanceof List) {
                    for (Object x : (List<?>) field) {
                        if (x instanceof String && ((String) x).contains((String) value)) {
                            return true;
                        }
                    }
                }
                return field instanceof String && ((String) field).contains((String) value);
            default: // gt, gte
                if (field == null || value == null || comparable(field, value) == null) {
                    return false;
                }
                int c = compareValues(field, value);
                return "gt".equals(op) ? c > 0 : c >= 0;
        }
    }

    private static boolean equal(Object field, Object value) {
        if (value instanceof AVObject) {
            value = ((AVObject) value).getObjectId();
        }
        if (field instanceof AVObject.Snap) {
            field = ((AVObject.Snap) field).objectId;
        }
        if (field instanceof List && !(value instanceof List)) {
            for (Object x : (List<?>) field) {
                if (equal(x, value)) {
                    return true;
                }
            }
            return false;
        }
        if (field instanceof Number && value instanceof Number) {
            return ((Number) field).doubleValue() == ((Number) value).doubleValue();
        }
        return value == null ? field == null : value.equals(field);
    }

    private static Class<?> comparable(Object a, Object b) {
        for (Class<?> c : new Class<?>[]{Number.class, Date.class, String.class}) {
            if (c.isInstance(a) && c.isInstance(b)) {
                return c;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static int compareValues(Object a, Object b) {
        Class<?> c = comparable(a, b);
        if (c == Number.class) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return c == null ? 0 : ((Comparable<Object>) a).compareTo(b);
    }
}
