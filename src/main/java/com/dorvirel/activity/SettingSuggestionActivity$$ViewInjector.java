/*
 * Binds the seven views that SettingSuggestionActivity declares with @InjectView: the five title
 * bar views, the suggestion EditText and the counter TextView. inject resolves each id through the
 * Finder on the given source, and reset sets the same fields back to null.
 */
package com.dorvirel.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SettingSuggestionActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorvirel.activity.SettingSuggestionActivity target, Object source) {
    target.tvTitlebarCenter = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tvTitlebarCenter'");
    target.ivTitlebarLeft = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_left, "field 'ivTitlebarLeft'");
    target.ivTitlebarRight = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_right, "field 'ivTitlebarRight'");
    target.tvTitlebarLeft = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tvTitlebarLeft'");
    target.tvTitlebarRight = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_right, "field 'tvTitlebarRight'");
    // etSuggestion and tvNumber are the input field and the remaining-character counter that the
    // activity's text watcher keeps in step.
    target.etSuggestion = (EditText) finder.findRequiredView(source, R.id.et_suggestion, "field 'etSuggestion'");
    target.tvNumber = (TextView) finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
  }

  /**
   * This must null exactly the fields that inject fills.
   */
  public static void reset(com.dorvirel.activity.SettingSuggestionActivity target) {
    target.tvTitlebarCenter = null;
    target.ivTitlebarLeft = null;
    target.ivTitlebarRight = null;
    target.tvTitlebarLeft = null;
    target.tvTitlebarRight = null;
    target.etSuggestion = null;
    target.tvNumber = null;
  }
}
