/*
 * Screen that adds nothing to H5Activity and uses its behavior unchanged.
 */
package com.dorvirel.activity;

public class DetailActivity extends H5Activity {
}
