/*
 * Lists the user's classes by name and opens that class's group chat in RongIM when a row is
 * tapped. The tap handler first registers the class members with RongIM through initUserInfo. It
 * then stores the class code, chat id, name and member count in shared preferences under current_*
 * keys before starting the group chat. userInfoList is shared between initUserInfo and the
 * provider it registers, so the provider answers from the most recently tapped class.
 */
package com.dorvirel.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvirel.R;
import com.dorvirel.presenter.net.bean.MyClassListInfo;
import com.dorvirel.util.SharedPreferencesUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class MyClassAdapter extends BaseAdapter {
	private final Context context;
	private final List<MyClassListInfo.DatasBean> datas;
	private ArrayList<UserInfo> userInfoList;

	public MyClassAdapter(Context context, List<MyClassListInfo.DatasBean> datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_my_class, null);
			viewHolder = new ViewHolder();
			viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			viewHolder.tv_class_name = (TextView) convertView.findViewById(R.id.tv_class_name);
			viewHolder.view = convertView.findViewById(R.id.view);
			viewHolder.view_last = convertView.findViewById(R.id.view_last);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MyClassListInfo.DatasBean datasBean = datas.get(position);
		// Captured as finals so the click listener below keeps this row's values.
		final String classcode = datasBean.getClasscode();
		final String classname = datasBean.getClassname();
		final String member_num = datasBean.getNumber();
		final String rongcloud = datasBean.getRongcloud();
		final List<MyClassListInfo.DatasBean.MembersBean> members = datasBean.getMembers();
		// A null class name shows as empty text, so a recycled row does not keep an earlier name.
		if (classname != null) {
			viewHolder.tv_class_name.setText(classname);
		} else {
			viewHolder.tv_class_name.setText("");
		}
		viewHolder.ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				initUserInfo(members);
				SharedPreferencesUtil.putString(context, "current_classcode", classcode);
				SharedPreferencesUtil.putString(context, "current_rongcloud", rongcloud);
				SharedPreferencesUtil.putString(context, "current_classname", classname);
				SharedPreferencesUtil.putString(context, "current_member_num", member_num);
				// The chat starts only when a RongIM instance exists; the preferences are written
				// either way.
				if (RongIM.getInstance() != null) {
					// 启动群组会话界面
					RongIM.getInstance().startGroupChat(context, rongcloud, classname);
				}
			}
		});
		// The last row swaps the ordinary divider for view_last, and both visibilities are set
		// every time because rows are recycled. Example: with 3 classes, only position 2 shows
		// view_last.
		if (position == datas.size() - 1) {
			viewHolder.view.setVisibility(View.GONE);
			viewHolder.view_last.setVisibility(View.VISIBLE);
		} else {
			viewHolder.view.setVisibility(View.VISIBLE);
			viewHolder.view_last.setVisibility(View.GONE);
		}
		return convertView;
	}
	class ViewHolder {
		LinearLayout ll;
		TextView tv_class_name;
		View view;
		View view_last;

	}
	/**
	 * Rebuilds userInfoList from scratch on each tap, so the provider knows only the tapped class's
	 * members.
	 */
	private void initUserInfo(List<MyClassListInfo.DatasBean.MembersBean> list) {
		userInfoList = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			MyClassListInfo.DatasBean.MembersBean membersBean = list.get(i);
			// A missing avatar becomes an empty string before Uri.parse, while the member id and
			// nickname pass through unchanged.
			String avatar_url = membersBean.getAvatar_url() == null ? "" : membersBean.getAvatar_url();
			String member_id = membersBean.getMember_id();
			String nickname = membersBean.getNickname();
			userInfoList.add(new UserInfo(member_id, nickname, Uri.parse(avatar_url)));
			// Each member is also pushed straight into RongIM's user cache, so names can show
			// before the provider is asked.
			RongIM.getInstance().refreshUserInfoCache(new UserInfo(member_id, nickname, Uri.parse(avatar_url)));
		}
		//提供用户信息
		RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
			@Override
			public UserInfo getUserInfo(String userId) {
				// Linear search by user id; an id that is not in the tapped class returns null.
				for (UserInfo info : userInfoList) {
					if (info.getUserId().equals(userId)) {
						RongIM.getInstance().refreshUserInfoCache(new UserInfo(info.getUserId(), info.getName(), info.getPortraitUri()));
						return new UserInfo(info.getUserId(), info.getName(), info.getPortraitUri());
					}
				}
				return null;
			}
		}, true);
	}

}
