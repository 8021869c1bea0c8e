/*
 * Lists the books of one grade and opens LocalAudioDetailActivity for the tapped book. The grade
 * comes from the fragment arguments under the key TAG, and onCreateView queries the matching books
 * once. The same list feeds both the adapter and the click handler; with no matching books a
 * placeholder is shown instead.
 */
package com.dorvirel.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvirel.R;
import com.dorvirel.activity.LocalAudioDetailActivity;
import com.dorvirel.adapter.ListRightAdapter;
import com.dorvirel.presenter.local.DatabaseHelper;
import com.dorvirel.presenter.local.bean.Book;

import java.util.List;

public class GradeListRightFragment extends Fragment {

    @InjectView(R.id.list_right)
    ListView listRight;
    /**
     * Also the argument key that holds the grade, so whoever creates this fragment must put the
     * grade string under this key.
     */
    public static final String TAG = "GradeListRightFragment";
    private ListRightAdapter adapter;
    private Context context;
    private String grade;
    private DatabaseHelper helper;
    private List<Book> booksByGrade;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        helper =new DatabaseHelper(getActivity());
        Bundle arguments = getArguments();
        // getArguments() returns null when no Bundle was set, so the fragment's creator must
        // supply one.
        grade = arguments.getString(TAG);
        Log.e("positon",grade);
        booksByGrade = helper.findBookByGrade(grade);
        Log.e("booksByGrade的size",booksByGrade.size()+"");
        View view =null;
        if(booksByGrade.size()!=0){
            view = inflater.inflate(R.layout.myaudio_listright,null);
            ButterKnife.inject(this,view);
            adapter = new ListRightAdapter(context,booksByGrade);
            listRight.setAdapter(adapter);
            listRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.setClass(context, LocalAudioDetailActivity.class);
                    Bundle arguments = new Bundle();
                    // Book implements Serializable, so the tapped row's book goes in as it is.
                    arguments.putSerializable("book",booksByGrade.get(position));
                    intent.putExtras(arguments);
                    context.startActivity(intent);
                }
            });
        }else {
             view = inflater.inflate(R.layout.nocontant,null);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears listRight so the destroyed view is not held by the fragment.
        ButterKnife.reset(this);
    }
}
