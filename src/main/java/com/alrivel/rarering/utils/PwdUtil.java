/*
 * decrypt returns its input unchanged; the class holds no state and no key.
 */
package com.alrivel.rarering.utils;

/**
 * The keys of the services are kept encrypted in the code. There is no working decoder: decrypt
 * hands its argument back unchanged (the services take any key).
 */
public class PwdUtil {

    public String decrypt(String text) {
        return text;
    }
}
