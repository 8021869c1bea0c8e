/*
 * Shows five notification categories (logistics, system, promotion, course, comment), each as a
 * pair of on/off icons with one icon visible, loads their state from the server and sends every
 * change back. onCreate registers with EventBus, reads the stored key and asks
 * MessageNotificationPresenter for the settings. The MessageNotificationInfo.DatasBean event then
 * sets the five last_* flags and the icons. Each icon click flips one flag and its pair, then
 * sends all five flags through ChangeMessageNotificationPresenter. Its
 * ChangeMessageNotificationInfo.DatasBean event ends in a success or failure toast, while String
 * events carry errors until onDestroy unregisters.
 */
package com.dorvirel.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvirel.R;
import com.dorvirel.presenter.ChangeMessageNotificationPresenter;
import com.dorvirel.presenter.MessageNotificationPresenter;
import com.dorvirel.presenter.net.bean.ChangeMessageNotificationInfo;
import com.dorvirel.presenter.net.bean.MessageNotificationInfo;
import com.dorvirel.util.LogUtil;
import com.dorvirel.util.SharedPreferencesUtil;
import com.dorvirel.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置消息提醒
 */
public class SettingMessageNotificationActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Tag under which the String error handler logs the two messages it does not show to the user.
     */
    private static final String TAG = "SettingMessageNotificationActivity";

    @InjectView(R.id.tv_titlebar_center)
    TextView tvTitlebarCenter;
    @InjectView(R.id.iv_titlebar_left)
    ImageView ivTitlebarLeft;
    @InjectView(R.id.iv_titlebar_right)
    ImageView ivTitlebarRight;
    @InjectView(R.id.tv_titlebar_left)
    TextView tvTitlebarLeft;
    @InjectView(R.id.tv_titlebar_right)
    TextView tvTitlebarRight;
    @InjectView(R.id.iv_logistics_inform)
    ImageView ivLogisticsInform;
    @InjectView(R.id.iv_logistics_inform_no)
    ImageView ivLogisticsInformNo;
    @InjectView(R.id.iv_system_inform)
    ImageView ivSystemInform;
    @InjectView(R.id.iv_system_inform_no)
    ImageView ivSystemInformNo;
    @InjectView(R.id.iv_special_promotion)
    ImageView ivSpecialPromotion;
    @InjectView(R.id.iv_special_promotion_no)
    ImageView ivSpecialPromotionNo;
    @InjectView(R.id.iv_class_inform)
    ImageView ivClassInform;
    @InjectView(R.id.iv_class_inform_no)
    ImageView ivClassInformNo;
    @InjectView(R.id.iv_comment_back)
    ImageView ivCommentBack;
    @InjectView(R.id.iv_comment_back_no)
    ImageView ivCommentBackNo;

    /**
     * Set to this activity in onCreate and used for preference reads and toasts.
     */
    private Context context;
    /**
     * Read once in onCreate from preferences under "key", or the empty string when nothing is
     * stored. It goes with every load and change request.
     */
    private String key;

    //本来是否开启变量
    private boolean last_logistics = true;//物流信息
    /**
     * These flags, with last_logistics above, record which icon of each pair is showing: true
     * means the plain icon, false the _no icon. They start true, so a click made before the load
     * reply arrives sends true for every untouched category.
     */
    private boolean last_system = true;//系统消息
    private boolean last_favourable = true;//优惠促销
    private boolean last_classx = true;//课程提醒
    private boolean last_assess = true;//评价追回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_message_notification);
        // Must run after setContentView, because the views are looked up in the layout just set.
        // initUI and every handler below use these fields.
        ButterKnife.inject(this);

        context = this;
        // Registering before the request on the next lines means a reply event posted for it finds
        // this subscriber already registered.
        EventBus.getDefault().register(this);
        key = SharedPreferencesUtil.getString(context, "key", "");

        //获取消息提醒
        new MessageNotificationPresenter().getData(key);
        // Until the load reply arrives, each icon pair shows whatever visibility the layout gives
        // it.
        initUI();
    }

    private void initUI() {
        //设置可见性
        ivTitlebarLeft.setVisibility(View.VISIBLE);
        tvTitlebarCenter.setVisibility(View.VISIBLE);

        //设置文字
        tvTitlebarCenter.setText("消息提醒");

        //点击监听
        ivTitlebarLeft.setOnClickListener(this);
        // Both icons of every pair share this listener, and onClick tells them apart by view id.
        ivLogisticsInform.setOnClickListener(this);
        ivLogisticsInformNo.setOnClickListener(this);
        ivSystemInform.setOnClickListener(this);
        ivSystemInformNo.setOnClickListener(this);
        ivSpecialPromotion.setOnClickListener(this);
        ivSpecialPromotionNo.setOnClickListener(this);
        ivClassInform.setOnClickListener(this);
        ivClassInformNo.setOnClickListener(this);
        ivCommentBack.setOnClickListener(this);
        ivCommentBackNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A click on a visible plain icon turns its category off, and a click on its _no partner
        // turns it back on. Each case swaps the pair's visibility, sets the flag and sends all
        // five current flags, not only the changed one. For example, with all five true, clicking
        // iv_system_inform sends logistics=true, system=false, favourable=true, classx=true,
        // assess=true.
        switch (view.getId()){
            case R.id.iv_logistics_inform://物流信息声音开
                ivLogisticsInform.setVisibility(View.GONE);
                ivLogisticsInformNo.setVisibility(View.VISIBLE);
                last_logistics = false;
                // The icons and flag change before the server answers. A failure reply only shows
                // a toast and leaves them as they are.
                new ChangeMessageNotificationPresenter().getData(key, last_logistics, last_system, last_favourable, last_classx, last_assess);
                break;
            case R.id.iv_logistics_inform_no://物流信息声音关
                ivLogisticsInform.setVisibility(View.VISIBLE);
                ivLogisticsInformNo.setVisibility(View.GONE);
                last_logistics = true;
                new ChangeMessageNotificationPresenter().getData(key, last_logistics, last_system, last_favourable, last_classx, last_assess);
                break;
            case R.id.iv_system_inform://系统消息声音开
                ivSystemInform.setVisibility(View.GONE);
                ivSystemInformNo.setVisibility(View.VISIBLE);
                last_system = false;
                new ChangeMessageNotificationPresenter().getData(key, last_logistics, last_system, last_favourable, last_classx, last_assess);
                break;
            case R.id.iv_system_inform_no://系统消息声音关
                ivSystemInform.setVisibility(View.VISIBLE);
                ivSystemInformNo.setVisibility(View.GONE);
                last_system = true;
                new ChangeMessageNotificationPresenter().getData(key, last_logistics, last_system, last_favourable, last_classx, last_assess);
                break;
            case R.id.iv_special_promotion://优惠促销声音开
                ivSpecialPromotion.setVisibility(View.GONE);
                ivSpecialPromotionNo.setVisibility(View.VISIBLE);
                last_favourable = false;
                new ChangeMessageNotificationPresenter().getData(key, last_logistics, last_system, last_favourable, last_classx, last_assess);
                break;
            case R.id.iv_special_promotion_no://优惠促销声音关
                ivSpecialPromotion.setVisibility(View.VISIBLE);
                ivSpecialPromotionNo.setVisibility(View.GONE);
                last_favourable = true;
                new ChangeMessageNotificationPresenter().getData(key, last_logistics, last_system, last_favourable, last_classx, last_assess);
                break;
            case R.id.iv_class_inform://课程提醒声音开
                ivClassInform.setVisibility(View.GONE);
                ivClassInformNo.setVisibility(View.VISIBLE);
                last_classx = false;
                new ChangeMessageNotificationPresenter().getData(key, last_logistics, last_system, last_favourable, last_classx, last_assess);
                break;
            case R.id.iv_class_inform_no://课程提醒声音关
                ivClassInform.setVisibility(View.VISIBLE);
                ivClassInformNo.setVisibility(View.GONE);
                last_classx = true;
                new ChangeMessageNotificationPresenter().getData(key, last_logistics, last_system, last_favourable, last_classx, last_assess);
                break;
            case R.id.iv_comment_back://评价追回声音开
                ivCommentBack.setVisibility(View.GONE);
                ivCommentBackNo.setVisibility(View.VISIBLE);
                last_assess = false;
                new ChangeMessageNotificationPresenter().getData(key, last_logistics, last_system, last_favourable, last_classx, last_assess);
                break;
            case R.id.iv_comment_back_no://评价追回声音关
                ivCommentBack.setVisibility(View.VISIBLE);
                ivCommentBackNo.setVisibility(View.GONE);
                last_assess = true;
                new ChangeMessageNotificationPresenter().getData(key, last_logistics, last_system, last_favourable, last_classx, last_assess);
                break;
            // The title bar back icon closes the screen without sending anything.
            case R.id.iv_titlebar_left:////返回
                finish();
                break;
        }
    }


    /**
     * EventBus chooses among the onEventMainThred overloads by the type of the posted event. All
     * three run on the main thread, which lets them touch views and show toasts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(MessageNotificationInfo.DatasBean datasBean){
        // The five strings map onto differently named flags: classX to last_classx, comment to
        // last_assess, discount to last_favourable, logistics to last_logistics and system to
        // last_system.
        String classX = datasBean.getClassX();//课程提醒
        String comment = datasBean.getComment();//评价追回
        String discount = datasBean.getDiscount();//优惠促销
        String logistics = datasBean.getLogistics();//物流信息
        String system = datasBean.getSystem();//系统消息

        // A category counts as on only when its string is exactly "true". Null or any other value,
        // such as "false" or "1", sets its flag false and shows the _no icon.
        if(comment != null && comment.equals("true")){//评价追回
            last_assess = true;
            ivCommentBack.setVisibility(View.VISIBLE);
            ivCommentBackNo.setVisibility(View.GONE);
        }else{
            last_assess = false;
            ivCommentBack.setVisibility(View.GONE);
            ivCommentBackNo.setVisibility(View.VISIBLE);
        }

        if(classX != null && classX.equals("true")){//课程提醒
            last_classx = true;
            ivClassInform.setVisibility(View.VISIBLE);
            ivClassInformNo.setVisibility(View.GONE);
        }else{
            last_classx = false;
            ivClassInform.setVisibility(View.GONE);
            ivClassInformNo.setVisibility(View.VISIBLE);
        }

        if(discount != null && discount.equals("true")){//优惠促销
            last_favourable = true;
            ivSpecialPromotion.setVisibility(View.VISIBLE);
            ivSpecialPromotionNo.setVisibility(View.GONE);
        }else{
            last_favourable = false;
            ivSpecialPromotion.setVisibility(View.GONE);
            ivSpecialPromotionNo.setVisibility(View.VISIBLE);
        }

        if(logistics != null && logistics.equals("true")){//物流信息
            last_logistics = true;
            ivLogisticsInform.setVisibility(View.VISIBLE);
            ivLogisticsInformNo.setVisibility(View.GONE);
        }else{
            last_logistics = false;
            ivLogisticsInform.setVisibility(View.GONE);
            ivLogisticsInformNo.setVisibility(View.VISIBLE);
        }

        if(system != null && system.equals("true")){//系统消息
            last_system = true;
            ivSystemInform.setVisibility(View.VISIBLE);
            ivSystemInformNo.setVisibility(View.GONE);
        }else{
            last_system = false;
            ivSystemInform.setVisibility(View.GONE);
            ivSystemInformNo.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ChangeMessageNotificationInfo.DatasBean datasBean){
        // Only the exact string "true" counts as success. Null or anything else gives the failure
        // toast.
        String status = datasBean.getStatus();
        //根据返回状态提示修改结果
        if(status != null && status.equals("true")){
            ToastUtil.makeText(context, "修改成功！");
        }else{
            ToastUtil.makeText(context, "修改失败！");
        }
    }

    /**
     * Receives every String posted on the default bus while this activity is registered. The two
     * listed server messages are only logged; any other text is shown to the user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(String error){
        //服务器数据为空或请求失败时只记录日志，其余错误直接提示
        if(error.equals("服务器数据为null") || error.equals("请求服务器失败")){
            LogUtil.e(TAG, error);
        }else{
            ToastUtil.makeText(context, error);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unregistering, no further events reach handlers that would touch this activity's
        // views.
        EventBus.getDefault().unregister(this);
    }
}
