/*
 * Subclass of H5Activity that adds nothing and inherits all its behaviour unchanged.
 */
package com.dorvirel.activity;

public class ReturnGoodsH5Activity extends H5Activity {
}
