/*
 * Shows class chat members, each with a pair of icons that toggle the member's is_delete flag
 * between the strings "true" and "false", and reports the marked members once the title-bar button
 * is confirmed. The row click handlers write the flag straight into the MembersBean objects of the
 * list passed to the constructor, so that list holds the selection state. Tapping the title-bar
 * text opens a rounded two-button dialog. Confirming gathers the member_id of every member whose
 * flag equals "true" and hands those ids to the registered OnDeleteMembersListener.
 */
package com.dorvirel.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvirel.R;
import com.dorvirel.customview.RoundCornerDialog;
import com.dorvirel.customview.RoundImageView;
import com.dorvirel.presenter.net.bean.ClassSettingInfo;
import com.dorvirel.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyClassChatSettingBatchDeleteAdapter extends BaseAdapter {

    private final Context context;
    private final TextView tvTitlebarRight;
    /**
     * Kept by reference, not copied: the toggles mutate its elements and the confirm handler reads
     * them back, so the caller sees the same is_delete values.
     */
    private final List<ClassSettingInfo.DatasBean.MembersBean> members;
    /**
     * Null until setOnDeleteMembersListener is called; confirming without a listener dismisses the
     * dialog and the collected ids go nowhere.
     */
    private OnDeleteMembersListener mListener;

    public MyClassChatSettingBatchDeleteAdapter(Context context, TextView tvTitlebarRight, List<ClassSettingInfo.DatasBean.MembersBean> members) {
        this.context = context;
        this.tvTitlebarRight = tvTitlebarRight;
        this.members = members;
    }

    @Override
    public int getCount() {
        return members.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A recycled row view carries its holder in its tag, so findViewById runs only when a row
        // is first inflated.
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_my_class_chat_setting_batch_delete, null);
            holder = new ViewHolder();
            holder.riv_head = (RoundImageView) view.findViewById(R.id.riv_head);
            holder.tv_username = (TextView) view.findViewById(R.id.tv_username);
            holder.iv_batch_delete = (ImageView) view.findViewById(R.id.iv_batch_delete);
            holder.iv_batch_delete_no = (ImageView) view.findViewById(R.id.iv_batch_delete_no);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final ClassSettingInfo.DatasBean.MembersBean membersBean = members.get(position);
        String avatar_url = membersBean.getAvatar_url();
        String member_id = membersBean.getMember_id();
        String nickname = membersBean.getNickname();
        String is_delete = membersBean.getIs_delete();

        // Recycled rows keep their old text, so a null nickname has to clear the field explicitly
        // rather than be skipped.
        if (nickname!=null){
            holder.tv_username.setText(nickname);

        }else{
            holder.tv_username.setText("");
        }

        Glide.with(context)
                .load(avatar_url)
                .placeholder(R.mipmap.personal_head_bg)
                .error(R.mipmap.personal_head_bg)
                .into(holder.riv_head);

        // The flag is compared as a string; any value other than "true" shows the not-selected
        // icon.
        if (is_delete.equals("true")){
            holder.iv_batch_delete.setVisibility(View.VISIBLE);
            holder.iv_batch_delete_no.setVisibility(View.GONE);
        }else{
            holder.iv_batch_delete.setVisibility(View.GONE);
            holder.iv_batch_delete_no.setVisibility(View.VISIBLE);
        }

        // Runs after the flag check, so the first member shows neither icon and cannot be toggled
        // from its row; its stored flag is still read by the confirm loop.
        if (position==0){
            holder.iv_batch_delete.setVisibility(View.GONE);
            holder.iv_batch_delete_no.setVisibility(View.GONE);

        }

        // The listeners below capture this holder and membersBean, and they are set again on every
        // bind, so a recycled view's icons always act on the member currently shown.
        final ViewHolder finalHolder = holder;
        // Tapping the selected icon deselects the member: it swaps the visible icon and writes
        // "false" into the bean, without notifying the adapter.
        holder.iv_batch_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalHolder.iv_batch_delete.setVisibility(View.GONE);
                finalHolder.iv_batch_delete_no.setVisibility(View.VISIBLE);

                membersBean.setIs_delete("false");

            }
        });

        // Tapping the unselected icon marks the member for deletion the same way, writing "true".
        holder.iv_batch_delete_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalHolder.iv_batch_delete.setVisibility(View.VISIBLE);
                finalHolder.iv_batch_delete_no.setVisibility(View.GONE);

                membersBean.setIs_delete("true");

            }
        });

        //确认删除
        tvTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This listener is set again on every getView call, each time replacing the last;
                // every one opens the same dialog for the whole list.
                showDeleteDialog();
            }
        });


        return view;
    }


    /**
     * Outside touches are ignored and keylistener swallows the back key, so only the confirm and
     * cancel buttons close this dialog.
     */
    private void showDeleteDialog() {
        View contentView = View.inflate(context, R.layout.dialog_two_btn, null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, contentView, R.style.RoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(false);
        roundCornerDialog.setOnKeyListener(keylistener);

        TextView tvMessage = (TextView) contentView.findViewById(R.id.tv_message);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_logout_confirm);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_logout_cancel);
        tvMessage.setText("确定要删除吗？");
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with flags "true", "false", "true", memberIds ends up holding the first
                // and third member_id in list order. When nothing is marked, an empty list is
                // still passed to the listener.
                ArrayList<String> memberIds = new ArrayList<String>();
                roundCornerDialog.dismiss();

                for (int j = 0; j < members.size(); j++) {
                    ClassSettingInfo.DatasBean.MembersBean membersBean = members.get(j);
                    String member_id =  membersBean.getMember_id();
                    String is_delete = membersBean.getIs_delete();
                    if (is_delete.equals("true")){
                        memberIds.add(member_id);
                    }
                }

                if (mListener!=null){
                    mListener.onDelete(memberIds);
                }


            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.makeText(context, "点击了取消");
                roundCornerDialog.dismiss();
            }
        });

    }

    /**
     * Returning true consumes the first back-key event (repeat count 0), which keeps the dialog
     * open; other keys and repeated back events return false and are left to the dialog's default
     * handling.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {// 按下返回键
                return true;
            } else {
                return false;
            }
        }
    };


    /**
     * Caches the row's four child views; stored as the row view's tag.
     */
    class ViewHolder {
        RoundImageView riv_head;
        TextView tv_username;
        ImageView iv_batch_delete;
        ImageView iv_batch_delete_no;
    }

    /**
     * Replaces any earlier listener; only the last one set is called on confirm.
     */
    public void setOnDeleteMembersListener(OnDeleteMembersListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the member_id values flagged "true" at the moment of confirmation, in list order.
     */
    public interface OnDeleteMembersListener {
        void onDelete(ArrayList<String> memberIds);
    }
}
