/*
 * Binds the widgets of AudioDetailActivity's layout to its fields and wires its two clickable
 * views. inject asks the Finder for each view by resource id inside source, casts it to the
 * field's type and stores it on target. The left title-bar image and the download button also get
 * listeners that pass the clicked view to target.onClick, which tells them apart by id. reset
 * clears every field inject set, so it applies to a target that inject has already filled.
 */
package com.dorvirel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;
import com.dorvirel.customview.CustomProgressBar;
import com.dorvirel.customview.ListViewForScrollView;

public class AudioDetailActivity$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView, so a layout lacking any of these ids makes
   * ButterKnife throw, with the quoted description naming the field being bound. A view of another
   * type fails at the cast with ClassCastException.
   */
  public static void inject(final ButterKnife.Finder finder, final AudioDetailActivity target, Object source) {
    target.tvTitlebarCenter = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tvTitlebarCenter'");
    target.ivTitlebarCenter = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_center, "field 'ivTitlebarCenter'");
    View view;
    // The local view is reused so that one lookup serves both the field and the click listener;
    // the description names both uses.
    view = finder.findRequiredView(source, R.id.iv_titlebar_left, "field 'ivTitlebarLeft' and method 'onClick'");
    target.ivTitlebarLeft = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          // Clicks from both wired views land in the same onClick, which branches on the clicked
          // view's id.
          target.onClick(p0);
        }
      });
    target.ivTitlebarRight = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_right, "field 'ivTitlebarRight'");
    target.tvTitlebarLeft = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tvTitlebarLeft'");
    target.tvTitlebarRight = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_right, "field 'tvTitlebarRight'");
    target.titlebar = (RelativeLayout) finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.ivAudioheadleft = (ImageView) finder.findRequiredView(source, R.id.iv_audioheadleft, "field 'ivAudioheadleft'");
    target.etBookname = (TextView) finder.findRequiredView(source, R.id.et_bookname, "field 'etBookname'");
    target.etPublishing = (TextView) finder.findRequiredView(source, R.id.et_publishing, "field 'etPublishing'");
    target.etPublishnumber = (TextView) finder.findRequiredView(source, R.id.et_publishnumber, "field 'etPublishnumber'");
    target.etIsbn = (TextView) finder.findRequiredView(source, R.id.et_isbn, "field 'etIsbn'");
    target.etGrade = (TextView) finder.findRequiredView(source, R.id.et_grade, "field 'etGrade'");
    target.etSession = (TextView) finder.findRequiredView(source, R.id.et_session, "field 'etSession'");
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.progressbar = (CustomProgressBar) finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.tvNotice = (TextView) finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'");
    target.listviewAtts = (ListViewForScrollView) finder.findRequiredView(source, R.id.listview_atts, "field 'listviewAtts'");
    target.ivDownloading = (ImageView) finder.findRequiredView(source, R.id.downloading, "field 'ivDownloading'");
    target.tvDownload = (TextView) finder.findRequiredView(source, R.id.tv_download, "field 'tvDownload'");
    // The download button is bound as a RelativeLayout container; its label tvDownload is bound
    // separately above, and only the container gets the listener.
    view = finder.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onClick'");
    target.btnDownload = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared here; the listeners set in inject stay attached to the views.
   */
  public static void reset(AudioDetailActivity target) {
    target.tvTitlebarCenter = null;
    target.ivTitlebarCenter = null;
    target.ivTitlebarLeft = null;
    target.ivTitlebarRight = null;
    target.tvTitlebarLeft = null;
    target.tvTitlebarRight = null;
    target.titlebar = null;
    target.ivAudioheadleft = null;
    target.etBookname = null;
    target.etPublishing = null;
    target.etPublishnumber = null;
    target.etIsbn = null;
    target.etGrade = null;
    target.etSession = null;
    target.line = null;
    target.progressbar = null;
    target.tvNotice = null;
    target.listviewAtts = null;
    target.ivDownloading = null;
    target.tvDownload = null;
    target.btnDownload = null;
  }
}
