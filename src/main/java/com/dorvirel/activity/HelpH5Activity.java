/*
 * Declares a separate activity with all of H5Activity's behavior, unchanged.
 */
package com.dorvirel.activity;

public class HelpH5Activity extends H5Activity {
}
