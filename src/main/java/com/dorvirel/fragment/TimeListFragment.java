/*
 * Lists the books that DatabaseHelper returns in descending order. If there are none, it shows a
 * no-content layout instead. Tapping a row opens LocalAudioDetailActivity with that book. A long
 * press enters multi-choice mode: it shows row checkboxes and a bar with cancel and delete. Delete
 * removes each selected book's local files, book row and attachment rows, and posts an EventBus
 * event when all of them succeed. isMulChoice, selectedBooks and allBooksByDesOrder are shared by
 * the fragment, its Adapter and the click handlers. Because each Adapter caches its built rows,
 * the code refreshes checkbox state by setting a brand-new Adapter on listview.
 */
package com.dorvirel.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.dorvirel.R;
import com.dorvirel.activity.LocalAudioDetailActivity;
import com.dorvirel.customview.RoundCornerDialog;
import com.dorvirel.global.MessageEvent;
import com.dorvirel.presenter.local.DatabaseHelper;
import com.dorvirel.presenter.local.bean.Book;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TimeListFragment extends Fragment implements View.OnClickListener {

    /**
     * Bound to the same view that onCreateView also stores in listview; the rest of the code uses
     * listview.
     */
    @InjectView(R.id.list)
    ListView lvTimelist;
    private Context context;
    private ListView listview;
    private List<String> mDataList;
    private RelativeLayout layout;
    /**
     * Read by the Adapter constructor and by row taps. A long press sets it; cancel, delete and
     * onPause clear it.
     */
    private boolean isMulChoice = false;
    private ImageView cancle, delete;
    private Adapter adapter;
    /**
     * Both maps are keyed by list position. Each Adapter constructor replaces them, and a row
     * reads them only when it is first built.
     */
    public HashMap<Integer, Boolean> ischeck;
    public HashMap<Integer, Integer> visiblecheck;
    /**
     * Row taps add and remove entries here; removal and the delete matching both rely on
     * Book.equals.
     */
    private List<Book> selectedBooks = new ArrayList<Book>();
    private DatabaseHelper helper;
    /**
     * Loaded in onCreateView; delete removes matching entries from this list, which the Adapter
     * reads directly.
     */
    private List<Book> allBooksByDesOrder;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        helper = new DatabaseHelper(getActivity());
        allBooksByDesOrder = helper.findAllBookDesOrder();
        // With no books, the no-content layout is returned and listview, layout, cancle, delete
        // and adapter stay unset.
        if (allBooksByDesOrder.size() != 0) {
            View view = inflater.inflate(R.layout.recyclerview_myaudio_timelist, null);
            ButterKnife.inject(this, view);
            listview = (ListView) view.findViewById(R.id.list);
            // The bar holding the cancel and delete buttons. Only a long press makes it visible.
            layout = (RelativeLayout) view.findViewById(R.id.relative);
            cancle = (ImageView) view.findViewById(R.id.cancle);
            delete = (ImageView) view.findViewById(R.id.delete);

            cancle.setOnClickListener(this);
            delete.setOnClickListener(this);


            adapter = new Adapter(context);
            listview.setAdapter(adapter);

            return view;
        } else {
            return inflater.inflate(R.layout.nocontant, null);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Leaves multi-choice mode. Because isMulChoice is already false, the new Adapter's
            // constructor rebuilds the maps with checkboxes hidden, and the old cached rows are
            // dropped.
            case R.id.cancle:
                isMulChoice = false;
                selectedBooks.clear();
                adapter = new Adapter(context);
                listview.setAdapter(adapter);
                layout.setVisibility(View.INVISIBLE);
                break;
            case R.id.delete:
                if(selectedBooks.size()!=0){
                    View itemView = View.inflate(context, R.layout.dialog_textview, null);
                    // The dialog cannot be closed by an outside touch or by the back key (see
                    // keylistener). It only closes through dismiss below, once every selected book
                    // was tried.
                    RoundCornerDialog dialog = new RoundCornerDialog(context, 0, 0, itemView, R.style.RoundCornerDialog);
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnKeyListener(keylistener);
                    // Cleared before the loop, so the Adapter created after deleting builds rows
                    // with hidden checkboxes.
                    isMulChoice = false;

                    // deletedCount counts the books whose book row was deleted (with any attachment
                    // rows) and which were then dropped from the list.
                    int deletedCount = 0;
                    // Compares each selected book with each listed book. For example, with two
                    // books selected, if one book's folder cannot be deleted, deletedCount ends at
                    // 1, which does not equal 2, so no event is posted and that book stays both
                    // listed and stored.
                    for (int i = 0; i < selectedBooks.size(); i++) {
                        for (int k = 0; k < allBooksByDesOrder.size(); k++) {
                            // Matching uses Book.equals. A book leaves allBooksByDesOrder only
                            // when the book row delete reports at least one row removed.
                            if (selectedBooks.get(i).equals(allBooksByDesOrder.get(k))) {
                                String localFileLink = allBooksByDesOrder.get(k).getLocalFileLink();
                                File file = new File(localFileLink);
                                // An existing local file or folder must be fully deleted by
                                // deleteDir before any database row is touched; if the file no
                                // longer exists, the rows are deleted directly.
                                if (file.exists()) {
                                    if (deleteDir(file)) {
                                        int bookRows = helper.deleteBookById(allBooksByDesOrder.get(k).getBookID());
                                        if (bookRows > 0) {
                                            int attachmentRows = helper.deleteBookAttachementByBookInfoID(allBooksByDesOrder.get(k).getBookInfoId());
                                            // Any attachment count is accepted, including zero,
                                            // because a book may have no attachment rows.
                                            if (attachmentRows >= 0) {
                                                allBooksByDesOrder.remove(k);
                                                deletedCount = deletedCount + 1;
                                            }


                                        }
                                    }
                                } else {
                                    int bookRows = helper.deleteBookById(allBooksByDesOrder.get(k).getBookID());
                                    if (bookRows > 0) {
                                        int attachmentRows = helper.deleteBookAttachementByBookInfoID(allBooksByDesOrder.get(k).getBookInfoId());
                                        if (attachmentRows >= 0) {
                                            allBooksByDesOrder.remove(k);
                                            deletedCount = deletedCount + 1;
                                        }

                                    }
                                }
                            }
                        }
                    }
                    // "deletecomplete" is posted only when every selected book was removed.
                    dialog.dismiss();
                    if (deletedCount == selectedBooks.size()){
                        EventBus.getDefault().post(new MessageEvent("deletecomplete"));
                    }
                    // Ends the same way cancel does: clears the selection, rebuilds the rows
                    // without checkboxes and hides the bar.
                    selectedBooks.clear();
                    adapter = new Adapter(context);
                    listview.setAdapter(adapter);
                    layout.setVisibility(View.INVISIBLE);
                }else {
                    Toast.makeText(context,"请至少选择一个删除的书目",Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * Returns true, which consumes the key, only for a first back press (repeat count 0); any
     * other key event returns false and gets the default handling.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

                return true;
            } else {
                return false; // 默认返回 false
            }

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls only lvTimelist; listview, layout and the buttons keep their references.
        ButterKnife.reset(this);
    }

    @Override
    public void onPause() {
        // When a list is showing, leaving the screen ends multi-choice mode, so the list comes
        // back unselected.
        if (allBooksByDesOrder.size() > 0) {
            for (int k = 0; k < allBooksByDesOrder.size(); k++) {
                ischeck.put(k, false);
                visiblecheck.put(k, View.INVISIBLE);
            }
            selectedBooks.clear();
            isMulChoice = false;
            // A new Adapter, as in cancel, so the cached rows drop their checkboxes.
            adapter = new Adapter(context);
            listview.setAdapter(adapter);
            layout.setVisibility(View.INVISIBLE);

        }

        super.onPause();
    }

    // 递归删除文件夹
    private static boolean deleteDir(File dir) {
        // Deletes the children of a directory depth-first and stops at the first child that fails.
        // For example, for dir/a/b.mp3 it deletes b.mp3, then a, then dir. A plain file goes
        // straight to delete.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }


    /**
     * Creating an Adapter is how the code switches checkbox visibility: the constructor resets
     * every position to unchecked, and makes checkboxes visible only when isMulChoice is true.
     */
    class Adapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        /**
         * Caches each row by position and ignores convertView, so a row is built once per Adapter
         * and later map changes do not reach rows that are already built.
         */
        private HashMap<Integer, View> mView;

        public Adapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mView = new HashMap<Integer, View>();
            visiblecheck = new HashMap<Integer, Integer>();
            ischeck = new HashMap<Integer, Boolean>();
            if (isMulChoice) {
                for (int i = 0; i < allBooksByDesOrder.size(); i++) {
                    ischeck.put(i, false);
                    visiblecheck.put(i, View.VISIBLE);

                }
            } else {
                for (int i = 0; i < allBooksByDesOrder.size(); i++) {
                    ischeck.put(i, false);
                    visiblecheck.put(i, View.INVISIBLE);
                }
            }

        }

        @Override
        public int getCount() {
            return allBooksByDesOrder.size();
        }

        @Override
        public Object getItem(int position) {
            return allBooksByDesOrder.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = mView.get(position);
            if (view == null) {
                view = inflater.inflate(R.layout.item_drag_touch_timelist, null);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                TextView tvRemarks = (TextView) view.findViewById(R.id.tv_remarks);
                ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
                final AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(R.id.checkbox);
                // Glide loads the cover into the icon from the book's local picture link.
                Glide.with(context).load(allBooksByDesOrder.get(position).getLocalPicLinks()).into(ivIcon);
                tvTitle.setText(allBooksByDesOrder.get(position).getBookName());
                String note = allBooksByDesOrder.get(position).getNote();
                // With no note, the remarks view keeps the visibility set in its layout.
                if (note != null) {
                    tvRemarks.setText("备注：" + allBooksByDesOrder.get(position).getNote());
                    tvRemarks.setVisibility(View.VISIBLE);
                }
                checkBox.setChecked(ischeck.get(position));
                checkBox.setVisibility(visiblecheck.get(position));

                view.setOnLongClickListener(new Onlongclick());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In multi-choice mode a tap flips the checkbox and keeps selectedBooks in
                        // step with it; otherwise it opens the detail screen with the Book under
                        // the "book" key.
                        if (isMulChoice) {
                            if (checkBox.isChecked()) {
                                checkBox.setChecked(false);
                                selectedBooks.remove(allBooksByDesOrder.get(position));
                            } else {
                                checkBox.setChecked(true);
                                selectedBooks.add(allBooksByDesOrder.get(position));
                            }
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(context, LocalAudioDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("book", allBooksByDesOrder.get(position));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }

                    }
                });


                mView.put(position, view);

            }
            return view;
        }

        class Onlongclick implements View.OnLongClickListener {

            @Override
            public boolean onLongClick(View v) {
                // A long press starts a new selection: it clears earlier picks, shows the bar, and
                // builds a new Adapter whose constructor makes every checkbox visible.
                isMulChoice = true;
                selectedBooks.clear(); //-------------------------------------------------------------------------------------------------------长按可以把已选择的记录清空
                layout.setVisibility(View.VISIBLE);
                for (int k = 0; k < allBooksByDesOrder.size(); k++) {
                    visiblecheck.put(k, View.VISIBLE);
                }
                adapter = new Adapter(context);
                listview.setAdapter(adapter);
                // Returning true consumes the long press, so the row's click handler does not also
                // fire.
                return true;
            }

        }
    }


}
