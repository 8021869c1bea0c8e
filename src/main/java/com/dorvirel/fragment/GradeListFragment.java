/*
 * Shows the grades of the stored books in a vertical list, or a placeholder when there are no
 * books. onCreateView loads the books and inflates the matching layout. onViewCreated then builds
 * the grade list and attaches a GradeTypeAdapter, which needs the FragmentManager passed earlier
 * to setSupportFragmentManager. The fragment listens on EventBus from onCreate to onDestroy and
 * rebuilds the grade names when a "deletecomplete" event arrives.
 */
package com.dorvirel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvirel.R;
import com.dorvirel.adapter.GradeTypeAdapter;
import com.dorvirel.customview.RecycleViewDivider;
import com.dorvirel.global.MessageEvent;
import com.dorvirel.presenter.local.DatabaseHelper;
import com.dorvirel.presenter.local.bean.Book;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GradeListFragment extends Fragment {

    @InjectView(R.id.rv_type)
    RecyclerView rvType;
    @InjectView(R.id.fl_booklist)
    FrameLayout flBooklist;
    private FragmentManager supportFragmentManager;
    private List<Book> allBooksByDesOrder;
    private DatabaseHelper helper;
    private Context context;
    private GradeListRightFragment gradeListRightFragment;
    private GradeTypeAdapter gradeTypeAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getActivity();
        // Registered in onCreate rather than with the view, so events are received independently
        // of the view's lifecycle; unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        helper =new DatabaseHelper(getActivity());
        // This list only decides between the full layout and the placeholder.
        allBooksByDesOrder = helper.findAllBookDesOrder();
        if(allBooksByDesOrder.size()!=0){
            view = inflater.inflate(R.layout.recyclerview_myaudio_gradelist,null);
            ButterKnife.inject(this,view);
        }else {
            view=inflater.inflate(R.layout.nocontant,null);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same check as in onCreateView: without books rvType was never injected, so the list
        // setup must be skipped.
        if(allBooksByDesOrder.size()!=0){
            // Each returned Book contributes only its grade string; a null or empty result gives
            // an empty list for the adapter.
            List<Book> allGradeType = helper.findAllGradeType();
            ArrayList<String> gradeType= new ArrayList<>();
            if (allGradeType!=null&&allGradeType.size()>0){
                for (int i=0;i<allGradeType.size();i++){
                    gradeType.add(allGradeType.get(i).getGrade());
                }
            }
            rvType.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
            // If setSupportFragmentManager was not called before this point, no adapter is
            // attached and gradeTypeAdapter stays null, which onMessageEvent checks.
            if(supportFragmentManager!=null){
                gradeTypeAdapter = new GradeTypeAdapter(supportFragmentManager,context,this);
                rvType.setAdapter(gradeTypeAdapter);
                rvType.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL));
                gradeTypeAdapter.setData(gradeType);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

     /**
      * Must be called before onViewCreated for the grade list to get an adapter.
      */
     public void setSupportFragmentManager(FragmentManager supportFragmentManager) {
        this.supportFragmentManager = supportFragmentManager;
    }

    //重新获取刷新一下类型
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event){
        // Runs on the main thread and handles only "deletecomplete". It rebuilds the grade names
        // from the database the same way onViewCreated does, so the adapter shows the grades left
        // after a delete.
        if (event.getMessage().equals("deletecomplete")){
            List<Book> allGradeType = helper.findAllGradeType();
            ArrayList<String> gradeType= new ArrayList<>();
            if (allGradeType!=null&&allGradeType.size()>0){
                for (int i=0;i<allGradeType.size();i++){
                    gradeType.add(allGradeType.get(i).getGrade());
                }
            }
            // Null when the placeholder was shown or no FragmentManager was set; in that case the
            // event changes nothing.
            if (gradeTypeAdapter != null) {
                gradeTypeAdapter.setData(gradeType);
            }
        }
    }
}
