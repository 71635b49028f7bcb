/*
 * Reaches the chat library's AVIMMessageStorage by reflection to read the latest stored message of
 * a conversation. Construction looks up the static getInstance method and calls it with the client
 * id to get the storage object, then looks up getLatestMessage. Both Method objects go into a
 * static cache. getLatestMessage invokes the cached method on that storage, and obtain keeps one
 * instance until reset discards it along with the cache.
 */
package com.alrivel.rarering.service;

import com.avos.avoscloud.im.v2.AVIMMessage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ReflectiveMessageStorage {
    /**
     * These names are resolved at run time. If the library lacks them, only stack traces are
     * printed, and storage or the cache entry stays empty.
     */
    private static final String STORAGE_CLASS_NAME = "com.avos.avoscloud.im.v2.AVIMMessageStorage";
    private static final String GET_INSTANCE_METHOD = "getInstance";
    private static final String GET_LATEST_MESSAGE_METHOD = "getLatestMessage";

    String clientId;
    Object storage;
    /**
     * The cache is static, so it is shared by all instances and replaced as a whole by reset.
     */
    static Map<String, Method> methodCache = new HashMap<String, Method>();
    static ReflectiveMessageStorage instance;

    private ReflectiveMessageStorage(String clientId) {
        this.clientId = clientId;
        // initStorage runs before the method lookup. Each loads the class on its own, so either
        // one can fail without the other.
        initStorage(clientId);
        cacheLatestMessageMethod();
    }

    private void cacheLatestMessageMethod() {
        try {
            Class<?> clazz = Class.forName(STORAGE_CLASS_NAME);
            Method methodLatest = clazz.getDeclaredMethod(GET_LATEST_MESSAGE_METHOD, String.class);
            // setAccessible lets a non-public method be invoked from this package.
            if (!methodLatest.isAccessible()) {
                methodLatest.setAccessible(true);
            }
            methodCache.put(GET_LATEST_MESSAGE_METHOD, methodLatest);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * When the invocation fails, the exception is printed and null is returned.
     */
    public AVIMMessage getLatestMessage(String conversationId) {
        AVIMMessage latestMessage = null;
        Method getLatestMessageMethod = methodCache.get(GET_LATEST_MESSAGE_METHOD);
        try {
            latestMessage = (AVIMMessage) getLatestMessageMethod.invoke(storage, conversationId);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return latestMessage;
    }

    /**
     * Not synchronized. After the first call the clientId argument is ignored, so switching
     * clients needs reset first.
     */
    public static ReflectiveMessageStorage obtain(String clientId) {
        if (null == instance) {
            instance = new ReflectiveMessageStorage(clientId);
        }
        return instance;
    }

    public void initStorage(String clientId) {
        try {
            Class<?> clazz = Class.forName(STORAGE_CLASS_NAME);
            Method methodGetInstance = clazz.getDeclaredMethod(GET_INSTANCE_METHOD, String.class);
            if (!methodGetInstance.isAccessible()) {
                methodGetInstance.setAccessible(true);
            }
            methodCache.put(GET_INSTANCE_METHOD, methodGetInstance);
            // getInstance is static, hence the null receiver. Its result is kept as the target of
            // later getLatestMessage calls.
            storage = methodGetInstance.invoke(null, clientId);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void reset() {
        try {
            // The cache is replaced before the instance is touched, so it is cleared even when no
            // instance exists.
            methodCache = new HashMap<String, Method>();
            instance.storage = null;
            instance = null;
        } catch (Exception e) {
            // 没有实例时忽略
        }
    }
}
