package com.dorvirel.activity;

/**
 * 需要付款
 */
public class NeedPayH5Activity extends H5Activity {

}
