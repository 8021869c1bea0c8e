/*
 * Binds GradeTypeAdapter.ViewHolder: inject finds the required type view in source and stores it
 * in the type field, and reset sets that field back to null.
 */
package com.dorvirel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

// Generated code from Butter Knife. Do not modify!
public class GradeTypeAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GradeTypeAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = (TextView) view;
  }

  public static void reset(GradeTypeAdapter.ViewHolder target) {
    target.type = null;
  }
}
