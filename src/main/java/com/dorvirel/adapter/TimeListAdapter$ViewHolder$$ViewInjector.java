/*
 * Binds TimeListAdapter.ViewHolder's ivIcon, tvTitle and tvRemarks fields to the views with ids
 * iv_icon, tv_title and tv_remarks through ButterKnife.Finder's findRequiredView, and reset sets
 * all three back to null.
 */
package com.dorvirel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class TimeListAdapter$ViewHolder$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final TimeListAdapter.ViewHolder target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
		target.ivIcon = (ImageView) view;
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_remarks, "field 'tvRemarks'");
		target.tvRemarks = (TextView) view;
	}

	public static void reset(TimeListAdapter.ViewHolder target) {
		target.ivIcon = null;
		target.tvTitle = null;
		target.tvRemarks = null;
	}
}
