package com.dorvirel.activity;

/**
 * 收货
 */
public class ReceivingH5Activity extends H5Activity {

}
