/*
 * Binds NetTagsAdapter.ViewHolder's two fields to the tv_item_name and iv_bofang views under the
 * given source through ButterKnife.Finder, which fails with a message naming the field when a view
 * is missing; reset clears both fields to null.
 */
package com.dorvirel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class NetTagsAdapter$ViewHolder$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final NetTagsAdapter.ViewHolder target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_item_name, "field 'tvItemName'");
		target.tvItemName = (TextView) view;
		view = finder.findRequiredView(source, R.id.iv_bofang, "field 'ivBofang'");
		target.ivBofang = (ImageView) view;
	}

	public static void reset(NetTagsAdapter.ViewHolder target) {
		target.tvItemName = null;
		target.ivBofang = null;
	}
}
