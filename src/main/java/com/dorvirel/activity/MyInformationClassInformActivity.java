package com.dorvirel.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvirel.R;
import com.dorvirel.adapter.MyInformationClassInformAdapter;

/*
    班级消息页面
* */
public class MyInformationClassInformActivity extends BaseActivity implements View.OnClickListener{
    private Context context;

    @InjectView(R.id.iv_titlebar_left)
    ImageView ivTitlebarLeft;
    @InjectView(R.id.iv_titlebar_right)
    ImageView ivTitlebarRight;
    @InjectView(R.id.lv)
    ListView lv;
    @InjectView(R.id.tv_titlebar_center)
    TextView tvTitlebarCenter;
    @InjectView(R.id.tv_no_data)
    TextView tvNoData;
    @InjectView(R.id.tv_titlebar_left)
    TextView tvTitlebarLeft;
    @InjectView(R.id.tv_titlebar_right)
    TextView tvTitlebarRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_information_class_inform);
        ButterKnife.inject(this);
        context = this;
        // Both initUI and initListView read injected views, so they must run after
        // ButterKnife.inject.
        initUI();

        //初始化listview
        initListView();

    }

    private void initUI(){
        //设置标题栏
        ivTitlebarLeft.setVisibility(View.VISIBLE);
        tvTitlebarCenter.setVisibility(View.VISIBLE);
        tvTitlebarCenter.setText("班级消息");
        ivTitlebarLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_titlebar_left:
                finish();
                break;
        }
    }

    /**
     * The adapter is built from the context alone, with no data list passed in. Because of that,
     * the no-data text is always hidden here.
     */
    private void initListView(){
        tvNoData.setVisibility(View.GONE);
        lv.setAdapter(new MyInformationClassInformAdapter(context));

    }
}
