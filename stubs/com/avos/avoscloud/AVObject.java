/* Stand-in for the LeanCloud SDK (not served): an object of the in-process server (see AVOSCloud).
 * Values put here are kept as they are; other AVObjects are saved along and stored as pointers. */
package com.avos.avoscloud;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AVObject implements Parcelable {
    static final Map<String, Class<? extends AVObject>> subclasses = new ConcurrentHashMap<>();

    String className;
    String objectId;
    Date createdAt;
    Date updatedAt;
    final Map<String, Object> data = new ConcurrentHashMap<>();
    boolean dirty;

    public AVObject() {
        for (Class<?> c = getClass(); c != null && className == null; c = c.getSuperclass()) {
            AVClassName a = c.getAnnotation(AVClassName.class);
            className = a == null ? null : a.value();
        }
    }

    public AVObject(String className) {
        this.className = className;
    }

    public AVObject(Parcel in) {
        fill(readSnap(in), new IdentityHashMap<Snap, AVObject>());
    }

    public static void registerSubclass(Class<? extends AVObject> clazz) {
        subclasses.put(clazz.getAnnotation(AVClassName.class).value(), clazz);
    }

    /**
     * Each object is saved in turn on the calling thread before this returns, unlike the SDK,
     * which saves in the background. Only the callback is posted, and the first failure ends the
     * loop.
     */
    public static void saveAllInBackground(final List<? extends AVObject> objects, final SaveCallback callback) {
        AVException error = null;
        try {
            for (AVObject o : objects) {
                o.save();
            }
        } catch (AVException e) {
            error = e;
        }
        answer(callback, error);
    }

    public String getClassName() {
        return className;
    }

    public String getObjectId() {
        return objectId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void put(String key, Object value) {
        if (value == null) {
            data.remove(key);
        } else {
            data.put(key, value);
        }
        dirty = true;
    }

    public Object get(String key) {
        return data.get(key);
    }

    public String getString(String key) {
        Object v = data.get(key);
        return v instanceof String ? (String) v : null;
    }

    public int getInt(String key) {
        Object v = data.get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(data.get(key));
    }

    public Date getDate(String key) {
        Object v = data.get(key);
        return v instanceof Date ? (Date) v : null;
    }

    public List getList(String key) {
        Object v = data.get(key);
        return v instanceof List ? (List) v : null;
    }

    @SuppressWarnings("unchecked")
    public <T extends AVObject> T getAVObject(String key) {
        Object v = data.get(key);
        return v instanceof AVObject ? (T) v : null;
    }

    /** The pointer as the given class (a copy when it was loaded as another class). */
    @SuppressWarnings("unchecked")
    public <T extends AVObject> T getAVObject(String key, Class<T> clazz) {
        Object v = data.get(key);
        if (!(v instanceof AVObject) || clazz.isInstance(v)) {
            return (T) v;
        }
        T t = instantiate(clazz);
        t.fill(toSnap((AVObject) v, true, new IdentityHashMap<AVObject, Snap>()), new IdentityHashMap<Snap, AVObject>());
        return t;
    }

    /** Saves this object and, first, every new or changed AVObject it holds (at any depth). */
    public void save() throws AVException {
        synchronized (AVOSCloud.class) {
            saveDeep(Collections.newSetFromMap(new IdentityHashMap<AVObject, Boolean>()), true);
        }
    }

    public void saveInBackground() {
        saveInBackground(null);
    }

    /**
     * The save runs synchronously on the calling thread, unlike the SDK, which does its network
     * work in the background. Only the callback is deferred.
     */
    public void saveInBackground(final SaveCallback callback) {
        AVException error = null;
        try {
            save();
        } catch (AVException e) {
            error = e;
        }
        if (callback != null) {
            answer(callback, error);
        }
    }

    /** Answers a save on the main looper. */
    private static void answer(final SaveCallback callback, final AVException e) {
        AVOSCloud.post(new Runnable() {
            public void run() {
                callback.done(e);
            }
        });
    }

    /**
     * The record is removed at once in this process, unlike the SDK, which deletes over the
     * network in the background.
     */
    public void deleteInBackground() {
        AVOSCloud.delete(className, objectId);
    }

    /** Reloads this object from the server (pointers come back as shells). */
    public <T extends AVObject> void fetchInBackground(final GetCallback<T> callback) {
        Snap rec = objectId == null ? null : AVOSCloud.read(className, objectId, Collections.<String>emptySet());
        if (rec != null) {
            fill(rec, new IdentityHashMap<Snap, AVObject>());
        }
        answer(callback, rec == null
                ? new AVException(AVException.OBJECT_NOT_FOUND, "Object is not found.") : null);
    }

    @SuppressWarnings("unchecked")
    private <T extends AVObject> void answer(final GetCallback<T> callback, final AVException e) {
        AVOSCloud.post(new Runnable() {
            public void run() {
                callback.done(e == null ? (T) AVObject.this : null, e);
            }
        });
    }

    private void saveDeep(Set<AVObject> visiting, boolean root) throws AVException {
        if (!visiting.add(this)) {
            return;
        }
        boolean write = root || objectId == null || dirty;
        if (objectId == null) {
            objectId = AVOSCloud.newId();
        }
        for (Object v : data.values()) {
            saveChildren(v, visiting);
        }
        if (write) {
            AVOSCloud.store(this, toSnap(this, false, new IdentityHashMap<AVObject, Snap>()));
            dirty = false;
        }
    }

    private static void saveChildren(Object v, Set<AVObject> visiting) throws AVException {
        if (v instanceof AVObject) {
            ((AVObject) v).saveDeep(visiting, false);
        } else if (v instanceof List) {
            for (Object x : (List<?>) v) {
                saveChildren(x, visiting);
            }
        }
    }

    // ---- snapshots: the server's records, and the form an object takes in a Parcel ----

    /** An object's state; data null means a pointer (class and id only). */
    static final class Snap implements Serializable {
        String className;
        String objectId;
        Date createdAt;
        Date updatedAt;
        HashMap<String, Object> data;

        Snap(String className, String objectId, Date createdAt, Date updatedAt) {
            this.className = className;
            this.objectId = objectId;
            this.createdAt = createdAt;
            this.updatedAt = updatedAt;
        }
    }

    /** deep: nested objects as full snapshots; else as pointers. */
    static Snap toSnap(AVObject o, boolean deep, IdentityHashMap<AVObject, Snap> seen) {
        Snap s = seen.get(o);
        if (s == null) {
            s = new Snap(o.className, o.objectId, o.createdAt, o.updatedAt);
            seen.put(o, s);
            s.data = new HashMap<>();
            for (Map.Entry<String, Object> e : o.data.entrySet()) {
                s.data.put(e.getKey(), pack(e.getValue(), deep, seen));
            }
        }
        return s;
    }

    private static Object pack(Object v, boolean deep, IdentityHashMap<AVObject, Snap> seen) {
        if (v instanceof AVObject) {
            AVObject o = (AVObject) v;
            return deep ? toSnap(o, true, seen) : new Snap(o.className, o.objectId, null, null);
        }
        if (v instanceof List) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object x : (List<?>) v) {
                list.add(pack(x, deep, seen));
            }
            return list;
        }
        return v;
    }

    static AVObject fromSnap(Snap s, IdentityHashMap<Snap, AVObject> seen) {
        AVObject o = seen.get(s);
        if (o == null) {
            o = create(s.className);
            seen.put(s, o);
            o.fill(s, seen);
        }
        return o;
    }

    void fill(Snap s, IdentityHashMap<Snap, AVObject> seen) {
        seen.put(s, this);
        className = s.className;
        objectId = s.objectId;
        createdAt = s.createdAt;
        updatedAt = s.updatedAt;
        data.clear();
        if (s.data != null) {
            for (Map.Entry<String, Object> e : s.data.entrySet()) {
                data.put(e.getKey(), unpack(e.getValue(), seen));
            }
        }
        dirty = false;
    }

    private static Object unpack(Object v, IdentityHashMap<Snap, AVObject> seen) {
        if (v instanceof Snap) {
            return fromSnap((Snap) v, seen);
        }
        if (v instanceof List) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object x : (List<?>) v) {
                list.add(unpack(x, seen));
            }
            return list;
        }
        return v;
    }

    /** An empty object of the class registered for the server class name. */
    static AVObject create(String className) {
        Class<? extends AVObject> c = subclasses.get(className);
        if (c == null && "_User".equals(className)) {
            c = AVUser.class;
        } else if (c == null && "_Installation".equals(className)) {
            c = AVInstallation.class;
        }
        AVObject o = c == null ? new AVObject(className) : instantiate(c);
        o.className = className;
        return o;
    }

    private static <T extends AVObject> T instantiate(Class<T> c) {
        try {
            T t = c.getDeclaredConstructor().newInstance();
            t.data.clear();
            t.dirty = false;
            return t;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- Parcelable: the whole object, nested objects included ----

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(toSnap(this, true, new IdentityHashMap<AVObject, Snap>()));
            out.close();
            dest.writeByteArray(bytes.toByteArray());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static Snap readSnap(Parcel in) {
        try {
            return (Snap) new ObjectInputStream(new ByteArrayInputStream(in.createByteArray())).readObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static class AVObjectCreator implements Parcelable.Creator<AVObject> {
        public static final AVObjectCreator instance = new AVObjectCreator();

        @Override
        public AVObject createFromParcel(Parcel in) {
            return fromSnap(readSnap(in), new IdentityHashMap<Snap, AVObject>());
        }

        @Override
        public AVObject[] newArray(int size) {
            return new AVObject[size];
        }
    }

    public static final Parcelable.Creator CREATOR = AVObjectCreator.instance;
}
