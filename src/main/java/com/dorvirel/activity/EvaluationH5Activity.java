/*
 * Declares a subclass of H5Activity with no members of its own, so all its behaviour comes from
 * H5Activity.
 */
package com.dorvirel.activity;

public class EvaluationH5Activity extends H5Activity {
}
