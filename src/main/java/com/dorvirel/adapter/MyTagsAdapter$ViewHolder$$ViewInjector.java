/*
 * Binds MyTagsAdapter.ViewHolder's three fields to the views with ids tv_item_name, iv_bofang and
 * iv_delete under the given source through ButterKnife.Finder's findRequiredView. The string
 * argument names the field in the error raised when a view is missing, and reset sets the same
 * three fields back to null.
 */
package com.dorvirel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class MyTagsAdapter$ViewHolder$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final MyTagsAdapter.ViewHolder target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_item_name, "field 'tvItemName'");
		target.tvItemName = (TextView) view;
		view = finder.findRequiredView(source, R.id.iv_bofang, "field 'ivBofang'");
		target.ivBofang = (ImageView) view;
		view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
		target.ivDelete = (ImageView) view;
	}

	public static void reset(MyTagsAdapter.ViewHolder target) {
		target.tvItemName = null;
		target.ivBofang = null;
		target.ivDelete = null;
	}
}
