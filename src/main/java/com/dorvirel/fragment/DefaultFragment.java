/*
 * Shows the stored books as a reorderable list whose right swipe menu offers delete and add-note
 * actions, or a placeholder layout when the database returns no books. onCreateView loads the
 * books into mDataList, the one list that the adapter, the drag listener, both dialogs and onPause
 * all read and change. Long-press drags swap entries in mDataList, and onPause writes each entry's
 * 1-based index back as its list position, so the next load shows the dragged order. Deleting
 * removes the book's local files first, then its database rows, then posts "deletecomplete" and
 * "update" events for other screens.
 */
package com.dorvirel.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;
import com.dorvirel.R;
import com.dorvirel.adapter.DragTouchAdapter;
import com.dorvirel.customview.ListViewDecoration;
import com.dorvirel.customview.RoundCornerDialog;
import com.dorvirel.global.MessageEvent;
import com.dorvirel.presenter.local.DatabaseHelper;
import com.dorvirel.presenter.local.bean.Book;
import com.dorvirel.util.DensityUtil;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DefaultFragment extends Fragment {

    @InjectView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;

    private DragTouchAdapter mDragAdapter;
    private Context context;
    private List<Book> mDataList;
    private DatabaseHelper helper;

    /**
     * Shared by both dialogs: Back key events with a repeat count of 0 are consumed so Back does
     * not dismiss the dialog; all other key events return false and are handled normally.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }else {
                return false;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        context = getActivity();
        helper=new DatabaseHelper(getActivity());
        // Every later index (swipe menu adapterPosition, drag positions, onPause numbering) is
        // read as an index into this one list, so it must stay in step with what the adapter
        // shows.
        mDataList=helper.findAllBookOrderInList();
        // With no books only the placeholder is inflated and no injection happens, so recyclerView
        // and mDragAdapter stay null for this view.
        if (mDataList.size()!=0) {
            view = inflater.inflate(R.layout.recyclerview_myaudio_defaultlist, null);
            ButterKnife.inject(this, view);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.addItemDecoration(new ListViewDecoration(context));

            mDragAdapter = new DragTouchAdapter(recyclerView,mDataList,context);
            recyclerView.setAdapter(mDragAdapter);
            recyclerView.setLongPressDragEnabled(true);
            recyclerView.setOnItemMoveListener(onItemMoveListener);
            recyclerView.setOnItemStateChangedListener(mOnItemStateChangedListener);
            recyclerView.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
                @Override
                public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                    // menuPosition follows the order in which items are added to rightMenu in
                    // onCreateMenu below: delete is added first (0) and note second (1), so
                    // reordering those calls swaps the actions.
                    if (menuPosition == 0) {
                        DefaultFragment.this.showDeleteDialog("确定要删除该音频？", adapterPosition);
                    }
                    if (menuPosition == 1) {
                        DefaultFragment.this.showNoteDialog(adapterPosition);

                    }
                }
            });
            // 菜单创建器，在Item要创建菜单的时候调用。
            SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
                @Override
                public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                    // 添加右侧的，如果不添加，则右侧不会出现菜单
                    SwipeMenuItem deleteItem = new SwipeMenuItem(context).setBackgroundDrawable(R.drawable.selector_red)
                            .setText("删除")
                            .setImage(R.mipmap.ic_action_delete)
                            .setTextColor(Color.WHITE)
                            .setWidth(DensityUtil.dip2px(60,context))
                            .setHeight(DensityUtil.dip2px(85,context));
                    rightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。


                    SwipeMenuItem noteItem = new SwipeMenuItem(context).setBackgroundDrawable(R.drawable.selector_yellow)
                            .setImage(R.mipmap.ic_action_delete)
                            .setText("备注")
                            .setTextColor(Color.WHITE)
                            .setWidth(DensityUtil.dip2px(60,context))
                            .setHeight(DensityUtil.dip2px(85,context));
                    rightMenu.addMenuItem(noteItem); // 添加一个按钮到右侧菜单。
                }
            };
            recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        }else {
            view=inflater.inflate(R.layout.nocontant,null);

        }

        return view;
    }

    /**
     * Confirm trims the input and, if anything remains, stores it as the note of the book at
     * adapterPosition, saves that book through the helper and refreshes the whole list; blank or
     * whitespace-only input shows a toast and leaves the dialog open.
     */
    private void showNoteDialog(final int adapterPosition) {
        View view = View.inflate(context, R.layout.dialog_two_btn_edittext, null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
        roundCornerDialog.show();
        // Outside taps are ignored, and keylistener blocks Back, so the dialog closes only through
        // its buttons.
        roundCornerDialog.setCanceledOnTouchOutside(false);
        roundCornerDialog.setOnKeyListener(keylistener);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        final EditText et_noteName=(EditText) view.findViewById(R.id.et_message);
        TextView tv_logout_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);
        tv_message.setText("添加备注");
        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!et_noteName.getText().toString().trim().equals("")){
                    String noteName =et_noteName.getText().toString().trim();

                    mDataList.get(adapterPosition).setNote(noteName);
                    helper.updateBookInfo(mDataList.get(adapterPosition));
                    mDragAdapter.notifyDataSetChanged();
                    roundCornerDialog.dismiss();
                }else {
                    Toast.makeText(context,"请输入备注名",Toast.LENGTH_SHORT).show();

                }
            }
        });
        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
            }
        });

    }

    /**
     * Confirm deletes the book's local file or folder first and touches the database only if that
     * succeeds; if the file deletion fails a toast is shown, no row is changed and the dialog
     * stays open.
     */
    private void showDeleteDialog(String tips, final int adapterPosition) {
        View view = View.inflate(context, R.layout.dialog_two_btn, null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(false);
        roundCornerDialog.setOnKeyListener(keylistener);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        TextView tv_logout_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);
        tv_message.setText(tips);
        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The stored path may name a single file or a directory; deleteDir handles both.
                String fileRootPath=mDataList.get(adapterPosition).getLocalFileLink();
                File file =new File(fileRootPath);
                if(deleteDir(file)){
                    // The && short-circuits, so attachments are deleted only if the book row was
                    // deleted. A book with no attachment rows still leaves the list; if the book
                    // delete reports 0 rows, the dialog stays open and the list is unchanged.
                    if (helper.deleteBookById(mDataList.get(adapterPosition).getBookID())>0&&helper.deleteBookAttachementByBookInfoID(mDataList.get(adapterPosition).getBookInfoId())>=0){
                        // Once the book is out of mDataList, onPause no longer writes a position
                        // for it and renumbers the remaining books.
                        mDataList.remove(adapterPosition);
                        mDragAdapter.notifyDataSetChanged();
                        roundCornerDialog.dismiss();
                        // 删除完成之后发送通知
                        EventBus.getDefault().post(new MessageEvent("deletecomplete"));
                        // GradeListFragment's handler reloads grade types only for
                        // "deletecomplete" and ignores this second event.
                        EventBus.getDefault().post(new MessageEvent("update"));
                    }
                }else {
                    Toast.makeText(context,"服务器繁忙，请稍后重试",Toast.LENGTH_SHORT).show();

                }
            }
        });
        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
            }
        });

    }

    /**
     * Each reported move swaps the two entries in mDataList so the list matches the on-screen
     * order, and returning true accepts the move. Example: with [A, B, C], a move 2→1 gives [A, C,
     * B], then 1→0 gives [C, A, B].
     */
    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // 在数据源中交换位置。
            Collections.swap(mDataList,fromPosition,toPosition);
            // 通知Item数据交换了位置。
            mDragAdapter.notifyItemMoved(fromPosition, toPosition);
            Log.e("fromPosition",fromPosition+"");
            Log.e("toPosition",toPosition+"");
            return true;
        }

        @Override
        public void onItemDismiss(int position) {
            // 从数据源移除该Item对应的数据。
            mDataList.remove(position);
            // 通知Item被删除。
            mDragAdapter.notifyItemRemoved(position);
            Toast.makeText(context, "现在的第" + position + "条被删除。", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Item的拖拽/侧滑删除时，手指状态发生变化监听。
     */
    private OnItemStateChangedListener mOnItemStateChangedListener = new OnItemStateChangedListener() {
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                // 拖拽的时候背景就透明了，这里我们可以添加一个特殊背景。
                Log.e("状态：拖拽","");
                viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white_pressed));
            } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                ViewCompat.setBackground(viewHolder.itemView, ContextCompat.getDrawable(context, R.drawable.select_white));
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls recyclerView so the fragment does not keep the destroyed view; a later
        // onCreateView injects it again.
        ButterKnife.reset(this);
    }


    /**
     * Deletes a file, or a directory depth-first with all its contents, and returns whether the
     * final delete succeeded. At the first child that fails it returns false at once: children
     * handled before it stay deleted and later ones are not tried. A path that does not exist
     * makes delete return false.
     */
    private static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // A directory can only be deleted once it is empty, which is why its children are removed
        // first.
        return dir.delete();
    }

    @Override
    public void onPause() {
        // Stores each book's 1-based index as its list position and saves it, so a dragged order
        // [C, A, B] becomes C=1, A=2, B=3. Every book is written on each pause, whether or not it
        // moved.
        for (int i=0;i<mDataList.size();i++){
            Book book=mDataList.get(i);
            book.setInListPosition(i+1);
            helper.updateBookInfo(book);
        }
        super.onPause();
    }
}
