/*
 * Binds the detail activity's title-bar, cover, text and list views into its fields through
 * ButterKnife's finder. It also sends clicks on the left and right title-bar images to the
 * activity's onClick. inject must run before the activity touches any of these fields, and reset
 * clears the same eleven references that inject assigns.
 */
package com.dorvirel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;
import com.dorvirel.customview.ListViewForScrollView;

public class LocalAudioDetailActivity$$ViewInjector
{
  public LocalAudioDetailActivity$$ViewInjector()
  {
  }

  /**
   * Each findRequiredView call takes a description string that names the field (and method), so a
   * missing view id fails with a message pointing at the field that could not be bound.
   */
  public static void inject(final ButterKnife.Finder finder, final LocalAudioDetailActivity target, Object source)
  {
    target.tvTitlebarCenter = ((TextView)finder.findRequiredView(source, R.id.tv_localaduio_center, "field 'tvTitlebarCenter'"));
    // The found View is kept in a local variable so the same instance can be cast into the field
    // and also given the click listener.
    View leftView = finder.findRequiredView(source, R.id.iv_localaduio_left, "field 'ivTitlebarLeft' and method 'onClick'");
    target.ivTitlebarLeft = ((ImageView)leftView);
    // The listener only forwards to target.onClick, which tells the left and right images apart by
    // view id.
    leftView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.onClick(v);
      }
    });
    target.ivAudioheadleft = ((ImageView)finder.findRequiredView(source, R.id.iv_audioheadleft, "field 'ivAudioheadleft'"));
    target.etBookname = ((TextView)finder.findRequiredView(source, R.id.et_bookname, "field 'etBookname'"));
    target.etPublishing = ((TextView)finder.findRequiredView(source, R.id.et_publishing, "field 'etPublishing'"));
    target.etPublishnumber = ((TextView)finder.findRequiredView(source, R.id.et_publishnumber, "field 'etPublishnumber'"));
    target.etIsbn = ((TextView)finder.findRequiredView(source, R.id.et_isbn, "field 'etIsbn'"));
    target.etGrade = ((TextView)finder.findRequiredView(source, R.id.et_grade, "field 'etGrade'"));
    target.etTerm = ((TextView)finder.findRequiredView(source, R.id.et_session, "field 'etTerm'"));
    target.listviewAtts = ((ListViewForScrollView)finder.findRequiredView(source, R.id.listview_atts, "field 'listviewAtts'"));
    // The right image is bound like the left one: field assignment plus a forwarding click
    // listener.
    View rightView = finder.findRequiredView(source, R.id.iv_localaduio_right, "field 'ivTitlebarRight' and method 'onClick'");
    target.ivTitlebarRight = ((ImageView)rightView);
    rightView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are set to null; the click listeners attached in inject stay on the
   * views themselves.
   */
  public static void reset(LocalAudioDetailActivity target)
  {
    target.tvTitlebarCenter = null;
    target.ivTitlebarLeft = null;
    target.ivAudioheadleft = null;
    target.etBookname = null;
    target.etPublishing = null;
    target.etPublishnumber = null;
    target.etIsbn = null;
    target.etGrade = null;
    target.etTerm = null;
    target.listviewAtts = null;
    target.ivTitlebarRight = null;
  }
}
