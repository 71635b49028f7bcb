package com.alrivel.rarering.beans;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

/**
 * Row of the "UpdateInfo" server class (app version notes); registered so rows come back typed.
 */
@AVClassName("UpdateInfo")
public class UpdateInfo extends AVObject {
}
