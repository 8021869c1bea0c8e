package com.dorvirel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvirel.R;
import com.dorvirel.presenter.MessageNotificationNumberPresenter;
import com.dorvirel.presenter.net.bean.MessageNotificationNumberInfo;
import com.dorvirel.rongcloud.MyInformationClassInformRongCloudActivity;
import com.dorvirel.util.LogUtil;
import com.dorvirel.util.SharedPreferencesUtil;
import com.dorvirel.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
    消息界面
* */
public class MyInformationActivity extends BaseActivity implements View.OnClickListener{
    public static final String TAG = "MyInformationActivity";
    private Context context;

    @InjectView(R.id.iv_titlebar_left)
    ImageView ivTitlebarLeft;
    @InjectView(R.id.iv_titlebar_right)
    ImageView ivTitlebarRight;

    @InjectView(R.id.rl_logistics_inform)
    RelativeLayout rlLogisticsInform;
    @InjectView(R.id.rl_system_inform)
    RelativeLayout rlSystemInform;
    @InjectView(R.id.rl_special_promotion)
    RelativeLayout rlSpecialPromotion;
    @InjectView(R.id.rl_class_inform)
    RelativeLayout rlClassInform;
    @InjectView(R.id.rl_comment_back)
    RelativeLayout rlCommentBack;

    @InjectView(R.id.tv_logistics_inform_number)
    TextView tvLogisticsInformNumber;
    @InjectView(R.id.rl_logistics_inform_red_point)
    RelativeLayout rlLogisticsInformRedPoint;
    @InjectView(R.id.tv_system_inform_number)
    TextView tvSystemInformNumber;
    @InjectView(R.id.rl_system_inform_red_point)
    RelativeLayout rlSystemInformRedPoint;
    @InjectView(R.id.tv_special_promotion_number)
    TextView tvSpecialPromotionNumber;
    @InjectView(R.id.rl_special_promotion_red_point)
    RelativeLayout rlSpecialPromotionRedPoint;
    @InjectView(R.id.tv_class_inform_number)
    TextView tvClassInformNumber;
    @InjectView(R.id.rl_class_inform_red_point)
    RelativeLayout rlClassInformRedPoint;
    @InjectView(R.id.tv_comment_back_number)
    TextView tvCommentBackNumber;
    @InjectView(R.id.rl_comment_back_red_point)
    RelativeLayout rlCommentBackRedPoint;
    @InjectView(R.id.tv_titlebar_center)
    TextView tvTitlebarCenter;
    @InjectView(R.id.tv_titlebar_left)
    TextView tvTitlebarLeft;
    @InjectView(R.id.tv_titlebar_right)
    TextView tvTitlebarRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_information);
        ButterKnife.inject(this);
        context = this;
        // Registered before the request below starts, so a reply posted back on the bus finds this
        // subscriber. It is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        // The stored "key" is passed with the request. If nothing is stored, the default empty
        // string is sent instead.
        String key = SharedPreferencesUtil.getString(context, "key","");
        //处理业务逻辑
        new MessageNotificationNumberPresenter().getData(key);

        // initUI reads injected views, so it has to run after ButterKnife.inject. Called any
        // earlier, those fields would still be null.
        initUI();
    }

    private void initUI() {
        //设置标题栏
        tvTitlebarCenter.setVisibility(View.VISIBLE);
        ivTitlebarLeft.setVisibility(View.VISIBLE);
        tvTitlebarCenter.setText("我的消息");
        ivTitlebarLeft.setOnClickListener(this);

        rlLogisticsInform.setOnClickListener(this);
        rlSystemInform.setOnClickListener(this);
        rlSpecialPromotion.setOnClickListener(this);
        rlClassInform.setOnClickListener(this);
        rlCommentBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row either opens H5Activity with a "link" extra or opens a native screen. Clicks on
        // views without a case here do nothing.
        Intent intent;
        switch(v.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.rl_logistics_inform:
                intent = new Intent(context, H5Activity.class);
                intent.putExtra("link","http://www.store.example/wap/tmpl/member/order_list.html?data-state=state_send");
                startActivity(intent);
                break;
            case R.id.rl_system_inform:
                intent = new Intent(context, MyInformationSystemInformActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_special_promotion:
                intent = new Intent(context, H5Activity.class);
                intent.putExtra("link","http://www.store.example/wap/tmpl/member/voucher_list.html");
                startActivity(intent);
                break;
            case R.id.rl_class_inform:
                intent = new Intent(context, MyInformationClassInformRongCloudActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_comment_back:
                intent = new Intent(context, H5Activity.class);
                intent.putExtra("link","http://www.store.example/wap/tmpl/product_eval_list.html?goods_id=217019");
                startActivity(intent);
                break;
        }
    }

    //接收我的消息通知的数量
    @Subscribe(threadMode = ThreadMode.MAIN)//订阅者
    public void onEventMainThred(MessageNotificationNumberInfo.DatasBean datasBean){
        // Delivered on the main thread because of ThreadMode.MAIN, so views can be updated
        // directly from this method.
        showNumber(tvCommentBackNumber, rlCommentBackRedPoint, datasBean.getAssess());
        showNumber(tvClassInformNumber, rlClassInformRedPoint, datasBean.getClassX());
        showNumber(tvSpecialPromotionNumber, rlSpecialPromotionRedPoint, datasBean.getFavourable());
        showNumber(tvLogisticsInformNumber, rlLogisticsInformRedPoint, datasBean.getLogistics());
        showNumber(tvSystemInformNumber, rlSystemInformRedPoint, datasBean.getSystem());
    }

    // 未读数量大于0时显示红点
    private void showNumber(TextView tvNumber, RelativeLayout rlRedPoint, int number) {
        tvNumber.setText(number + "");
        rlRedPoint.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//订阅者
    public void onEventMainThred(String data){
        // EventBus chooses between the two onEventMainThred overloads by the type of the posted
        // event. These two fixed strings are only logged; any other string is shown to the user as
        // a toast.
        if (data.equals("服务器数据为null") || data.equals("请求服务器失败")){
            LogUtil.e(TAG,data);
        }else{
            ToastUtil.makeText(context,data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the bus keeps a reference to the destroyed activity and would still
        // deliver events to it.
        EventBus.getDefault().unregister(this);//解绑
    }
}
