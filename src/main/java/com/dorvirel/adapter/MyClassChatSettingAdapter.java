/*
 * Shows a list of class chat members with avatar and nickname, plus one extra trailing cell.
 * getCount is members.size() + 1, and getView treats position members.size() as that extra cell.
 * For a class manager, the extra cell shows an icon that opens
 * MyClassChatSettingBatchDeleteActivity with the member list and class code. For anyone else it is
 * hidden.
 */
package com.dorvirel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvirel.R;
import com.dorvirel.activity.MyClassChatSettingBatchDeleteActivity;
import com.dorvirel.customview.RoundImageView;
import com.dorvirel.presenter.net.bean.ClassSettingInfo;

import java.io.Serializable;
import java.util.List;

public class MyClassChatSettingAdapter extends BaseAdapter {
	private final Context context;
	private final List<ClassSettingInfo.DatasBean.MembersBean> members;
	private final String classcode;
	private final boolean class_manager;

	public MyClassChatSettingAdapter(Context context, List<ClassSettingInfo.DatasBean.MembersBean> members, String classcode, boolean class_manager) {
		this.context = context;
		this.members = members;
		this.classcode = classcode;
		this.class_manager = class_manager;
	}

	@Override
	public int getCount() {
		// Example: 4 members give 5 cells, with positions 0 to 3 for members and 4 for the extra
		// cell.
		return members.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_my_class_chat_setting, null);
			viewHolder = new ViewHolder();
			viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			viewHolder.riv_head = (RoundImageView) convertView.findViewById(R.id.riv_head);
			viewHolder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//最后一项要特殊处理
		if (position == members.size()) {
			Glide.with(context).load(R.mipmap.myclass_chat_subtract).into(viewHolder.riv_head);
			if(class_manager){
				viewHolder.ll.setVisibility(View.VISIBLE);
				viewHolder.ll.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context, MyClassChatSettingBatchDeleteActivity.class);
						// The member list is cast to Serializable to travel as an extra, which
						// holds only if the list given to the constructor is serializable.
						intent.putExtra("members", (Serializable) members);
						intent.putExtra("classcode", classcode);
						context.startActivity(intent);
					}
				});
			}else{
				viewHolder.ll.setVisibility(View.GONE);
			}
			// Cleared so a recycled member cell does not leave a nickname under the icon.
			viewHolder.tv_username.setText("");
		} else {
			viewHolder.ll.setVisibility(View.VISIBLE);
			// Member cells drop any click listener a recycled extra cell left behind, and get
			// their visibility restored in case it was hidden.
			viewHolder.ll.setOnClickListener(null);
			ClassSettingInfo.DatasBean.MembersBean membersBean = members.get(position);
			String avatar_url = membersBean.getAvatar_url();
			String member_id = membersBean.getMember_id();
			String nickname = membersBean.getNickname();
			// A failed avatar load falls back to the default head image.
			Glide.with(context).load(avatar_url).error(R.mipmap.personal_head_bg).into(viewHolder.riv_head);
			if (nickname != null) {
				viewHolder.tv_username.setText(nickname);
			} else {
				viewHolder.tv_username.setText("");
			}
		}
		return convertView;
	}

	class ViewHolder {
		LinearLayout ll;
		RoundImageView riv_head;
		TextView tv_username;
	}
}
