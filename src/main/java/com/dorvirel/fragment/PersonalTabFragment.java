/*
 * Shows the personal tab: a profile header, counters, order shortcuts and entries that open other
 * screens, with login state read from a stored "key" preference. onCreateView inflates and injects
 * the layout, registers on the default EventBus and wires one shared click handler. onResume then
 * either asks a PersonalTabPresenter to fetch data with the key or shows the logged-out header.
 * Profile data and status messages arrive as EventBus events handled on the main thread; these
 * fill the views and copy profile fields into preferences. Clicks that need a login open
 * LoginActivity with request code 0, and a share icon opens a platform board whose choice builds
 * and sends the content.
 */
package com.dorvirel.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.dorvirel.R;
import com.dorvirel.activity.AccountBindSettingActivity;
import com.dorvirel.activity.EditPersonalInformationActivity;
import com.dorvirel.activity.H5Activity;
import com.dorvirel.activity.LoginActivity;
import com.dorvirel.activity.MainActivity;
import com.dorvirel.activity.MyAttentionActivity;
import com.dorvirel.activity.MyAudioActivity;
import com.dorvirel.activity.MyClassActivity;
import com.dorvirel.activity.MyCouponActivity;
import com.dorvirel.activity.MyInformationActivity;
import com.dorvirel.activity.MyOrderActivity;
import com.dorvirel.activity.MyShippingAddressActivity;
import com.dorvirel.activity.SettingActivity;
import com.dorvirel.customview.RoundImageView;
import com.dorvirel.presenter.PersonalTabPresenter;
import com.dorvirel.presenter.net.bean.PersonalTabInfo;
import com.dorvirel.util.LogUtil;
import com.dorvirel.util.SharedPreferencesUtil;
import com.dorvirel.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the single OnClickListener for all its clickable views, so onClick tells them apart only
 * by view id.
 */
public class PersonalTabFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "PersonalTabFragment";

    @InjectView(R.id.riv_head)
    RoundImageView rivHead;

    @InjectView(R.id.tv_login)
    TextView tvLogin;

    @InjectView(R.id.tv_name)
    TextView tvName;

    @InjectView(R.id.iv_xinhua_members)
    ImageView ivXinhuaMembers;

    @InjectView(R.id.ll_name)
    LinearLayout llName;

    @InjectView(R.id.rv_login)
    RelativeLayout rvLogin;

    @InjectView(R.id.my_attention_count)
    TextView myAttentionCount;

    @InjectView(R.id.my_attention)
    TextView myAttention;

    @InjectView(R.id.ll_my_attention)
    LinearLayout llMyAttention;

    @InjectView(R.id.my_coupon_count)
    TextView myCouponCount;

    @InjectView(R.id.my_coupon)
    TextView myCoupon;

    @InjectView(R.id.ll_my_coupon)
    LinearLayout llMyCoupon;

    @InjectView(R.id.ll_headbuttom_attention)
    LinearLayout llHeadbuttomAttention;

    @InjectView(R.id.iv_titlebar_left)
    ImageView ivTitlebarLeft;

    @InjectView(R.id.iv_titlebar_right)
    ImageView ivTitlebarRight;

    @InjectView(R.id.study_titlebar)
    RelativeLayout studyTitlebar;

    @InjectView(R.id.iv_orders_arrow)
    ImageView ivOrdersArrow;

    @InjectView(R.id.rl_all_orders)
    RelativeLayout rlAllOrders;

    @InjectView(R.id.ll_wait_for_payment)
    LinearLayout llWaitForPayment;

    @InjectView(R.id.ll_wait_for_receiving)
    LinearLayout llWaitForReceiving;

    @InjectView(R.id.ll_wait_for_evaluate)
    LinearLayout llWaitForEvaluate;

    @InjectView(R.id.ll_sales_return)
    LinearLayout llSalesReturn;

    @InjectView(R.id.rl_my_audio)
    RelativeLayout rlMyAudio;

    @InjectView(R.id.rl_my_class)
    RelativeLayout rlMyClass;

    @InjectView(R.id.rl_my_information)
    RelativeLayout rlMyInformation;

    @InjectView(R.id.rl_shipping_address)
    RelativeLayout rlShippingAddress;

    @InjectView(R.id.rl_xinhua_members)
    RelativeLayout rlXinhuaMembers;

    @InjectView(R.id.rl_binding)
    RelativeLayout rlBinding;

    private View view;
    /**
     * Set to the host activity in onCreateView and used for preferences, Glide, toasts and
     * intents. It is null until onCreateView has run.
     */
    private Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        // This layout is inflated and injected on every API level; on API 19 and above it is
        // replaced just below.
        View view = inflater.inflate(R.layout.fragment_tab_personal_second, container, false);
        ButterKnife.inject(this, view);
        // On API 19 (KITKAT) and above the v19 layout is inflated and injected again, overwriting
        // every injected field. As a result, both the listeners set in init and the returned view
        // belong to the v19 layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //判断Android 4.4以上的版本
            view = inflater.inflate(R.layout.fragment_tab_personal_second_v19, container, false);
            ButterKnife.inject(this, view);
        }
        //注册EventBus
        EventBus.getDefault().register(this);
        // Must come after injection, because init dereferences the injected fields.
        init();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        //登录状态
        if (SharedPreferencesUtil.getString(context, "key", null) != null) {
            initData();
            llName.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.GONE);
        } else {
            //未登录状态
            llName.setVisibility(View.GONE);
            tvLogin.setVisibility(View.VISIBLE);
            // When logged out, the default head image serves as image, placeholder and error
            // drawable alike. Both counters are reset to 0 so values from an earlier session are
            // not shown.
            Glide.with(context).load(R.mipmap.personal_head_bg)
                    .placeholder(R.mipmap.personal_head_bg)
                    .error(R.mipmap.personal_head_bg)
                    .into(rivHead);
            myAttentionCount.setText("0");
            myCouponCount.setText("0");
        }
    }

    /**
     * Routes clicks from the listed views to onClick. Views not listed here, such as tvName,
     * rvLogin or studyTitlebar, get no listener, so their ids never reach the switch.
     */
    private void init() {
        ivTitlebarLeft.setOnClickListener(this);
        ivTitlebarRight.setOnClickListener(this);

        rivHead.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        rlBinding.setOnClickListener(this);

        llWaitForPayment.setOnClickListener(this);
        llWaitForReceiving.setOnClickListener(this);
        llWaitForEvaluate.setOnClickListener(this);
        llSalesReturn.setOnClickListener(this);
        rlAllOrders.setOnClickListener(this);
        rlMyAudio.setOnClickListener(this);
        rlMyClass.setOnClickListener(this);
        rlMyInformation.setOnClickListener(this);
        llMyCoupon.setOnClickListener(this);
        llMyAttention.setOnClickListener(this);
        rlShippingAddress.setOnClickListener(this);

        rlXinhuaMembers.setOnClickListener(this);
        ivXinhuaMembers.setOnClickListener(this);

    }

    /**************************************监听****************************************/

    @Override
    public void onClick(View view) {
        // Most cases follow one pattern: when logged in, open the target screen; otherwise open
        // LoginActivity for a result with request code 0, so onActivityResult can reload
        // afterwards. tv_login always opens login, and the two member entries only show a toast.
        // The right title bar icon shares without any login check.
        switch (view.getId()) {
            case R.id.riv_head:
                if (isLogin()) {
                    Intent intent = new Intent(context, EditPersonalInformationActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.ll_wait_for_payment:
                if (isLogin()) {
                    // The order-state pages open in H5Activity with the page address in the "link"
                    // extra. The four cases differ only in the data-state query value, and they
                    // start through the context rather than through the fragment.
                    Intent intent = new Intent(context, H5Activity.class);
                    intent.putExtra("link", "http://www.store.example/wap/tmpl/member/order_list.html?data-state=state_new");
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.ll_wait_for_receiving:
                if (isLogin()) {
                    Intent intent = new Intent(context, H5Activity.class);
                    intent.putExtra("link", "http://www.store.example/wap/tmpl/member/order_list.html?data-state=state_send");
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.ll_wait_for_evaluate:
                if (isLogin()) {
                    Intent intent = new Intent(context, H5Activity.class);
                    intent.putExtra("link", "http://www.store.example/wap/tmpl/member/order_list.html?data-state=state_noeval");
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.ll_sales_return:
                if (isLogin()) {
                    Intent intent = new Intent(context, H5Activity.class);
                    intent.putExtra("link", "http://www.store.example/wap/tmpl/member/order_list.html?data-state=state_return");
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.rl_my_audio:
                if (isLogin()) {
                    Intent intent = new Intent(context, MyAudioActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.rl_my_class:
                if (isLogin()) {
                    Intent intent = new Intent(context, MyClassActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.rl_my_information:
                if (isLogin()) {
                    Intent intent = new Intent(context, MyInformationActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.rl_shipping_address:
                if (isLogin()) {
                    Intent intent = new Intent(context, MyShippingAddressActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.tv_login:
                Intent loginIntent = new Intent(context, LoginActivity.class);
                startActivityForResult(loginIntent, 0);
                break;
            // Both member views fall through to the same toast and need no login.
            case R.id.iv_xinhua_members:
            case R.id.rl_xinhua_members:
                ToastUtil.makeText(context, "敬请期待！");
                break;
            case R.id.ll_my_attention:
                if (isLogin()) {
                    Intent intent = new Intent(context, MyAttentionActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.ll_my_coupon:
                if (isLogin()) {
                    Intent intent = new Intent(context, MyCouponActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, 0);
                }
                break;

            case R.id.iv_titlebar_left:
                // The settings screen also sits behind the login check, so logged-out users are
                // sent to login instead.
                if (isLogin()) {
                    Intent intent = new Intent(context, SettingActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.iv_titlebar_right:
                share();
                break;
            case R.id.rl_all_orders:
                if (isLogin()) {
                    Intent intent = new Intent(context, MyOrderActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.rl_binding:
                if (isLogin()) {
                    Intent intent = new Intent(context, AccountBindSettingActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, 0);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when both codes are 0; request code 0 is the one every login launch in
        // onClick uses. initData still does nothing unless a key has been stored by then.
        if (resultCode == 0 && requestCode == 0) {
            initData();
        }
    }

    /**
     * Starts a fetch with the stored key and keeps no reference to the presenter. Results reach
     * the fragment only through the EventBus subscribers below, so nothing is shown unless the
     * fragment is still registered when they arrive.
     */
    private void initData() {
        String key = SharedPreferencesUtil.getString(context, "key", null);
        //登录状态
        if (key != null && !key.equals("")) {
            PersonalTabPresenter instance = new PersonalTabPresenter();
            //执行Presenter
            instance.getData(key);
        }
    }

    /**************************************EventBus监听****************************************/

    /*个人信息数据*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(PersonalTabInfo.DatasBean info) {

        // Runs on the main thread because of ThreadMode.MAIN, which the view updates require. Each
        // field is read once and used both to fill the header and to cache in preferences.
        String nickname = info.getNickname();
        String username = info.getUsername();
        String phone = info.getPhone();
        boolean is_teacher = info.isTeacher();
        String member_avatar = info.getMember_avatar();
        boolean bind_qq = info.isQq();
        boolean bind_wechat = info.isWechat();
        boolean bind_weibo = info.isWeibo();
        String favorites_count = info.getFavorites_count();
        String voucher_count = info.getVoucher_count();

        // If the avatar address fails to load, error() shows the default head image instead.
        Glide.with(context).load(member_avatar).error
                (R.mipmap.personal_head_bg).into(rivHead);
        llName.setVisibility(View.VISIBLE);
        tvLogin.setVisibility(View.GONE);
        // A null nickname leaves whatever text tvName already shows, while a null count is shown
        // as 0.
        if (nickname != null) {
            tvName.setText(nickname);
        }
        if (favorites_count != null) {
            myAttentionCount.setText(favorites_count);
        }else {
            myAttentionCount.setText("0");
        }
        if (voucher_count != null) {
            myCouponCount.setText(voucher_count);
        }else {
            myCouponCount.setText("0");
        }
        // Caches the profile under fixed preference keys, and each event overwrites the values
        // from the previous one.
        SharedPreferencesUtil.putString(context, "nickname", nickname);
        SharedPreferencesUtil.putString(context, "username", username);
        SharedPreferencesUtil.putString(context, "phone", phone);
        SharedPreferencesUtil.putString(context, "avatarurl", member_avatar);
        SharedPreferencesUtil.putBoolean(context, "is_teacher", is_teacher);
        SharedPreferencesUtil.putBoolean(context, "bind_qq", bind_qq);
        SharedPreferencesUtil.putBoolean(context, "bind_wechat", bind_wechat);
        SharedPreferencesUtil.putBoolean(context, "bind_weibo", bind_weibo);

    }

    /**
     * Receives every String posted on the default bus while the fragment is registered, not only
     * those from the presenter. The two fixed failure messages are only logged, and any other text
     * is shown as a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(String msg) {
        if (msg.equals("服务器数据为null") || msg.equals("请求服务器失败")) {
            LogUtil.e(TAG, msg);
        } else {
            ToastUtil.makeText(context, msg);
        }
    }

    /**
     * A user counts as logged in when the stored key is non-null and non-empty. The key is read
     * again on each call, so a logout elsewhere takes effect on the next click.
     */
    private boolean isLogin() {
        String key = SharedPreferencesUtil.getString(context, "key", null);
        if (key != null && !key.equals("")) {
            return true;
        } else {
            return false;
        }
    }


    /**************************************分享****************************************/
    ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        // Called with the platform picked on the share board. Both ShareAction branches use
        // MainActivity.instance as the activity rather than this fragment's context.
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

            UMImage image = new UMImage(MainActivity.instance, R.mipmap.logo);//资源文件
            //压缩的样式（图片的大小）
            image.compressStyle = UMImage.CompressStyle.SCALE;
            // This second assignment replaces the SCALE value set just above, so QUALITY
            // compression is what applies.
            image.compressStyle = UMImage.CompressStyle.QUALITY;
            //输出类型（图片的格式）
            image.compressFormat = Bitmap.CompressFormat.PNG;

            UMWeb web = new UMWeb("http://www.store.example/");
            web.setTitle("示例商城");
            web.setThumb(image);
            web.setDescription("一个集中小学配套教材音频资料下载、购书及在线教育资源于一体的移动平台。");

            // SINA gets plain text with the site address appended, plus the logo image. Every
            // other platform gets the UMWeb card, whose title, thumbnail and description were set
            // above.
            if (share_media.toString().equals("SINA")) {
                new ShareAction(MainActivity.instance).withText
                        ("示例商城" + " " + "http://www.store.example/")
                        .setPlatform(share_media)
                        .withMedia(image)
                        .setCallback(umShareListener)
                        .share();
            } else {
                new ShareAction(MainActivity.instance).withText("示例商城")
                        .setPlatform(share_media)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
            }
        }
    };
    /**
     * Reports the outcome of either share branch as a toast; onStart does nothing. onError also
     * logs the throwable's message when a throwable is given.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.makeText(MainActivity.instance, "分享成功啦");

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.makeText(MainActivity.instance, "分享失败啦");
            if (throwable != null) {
                LogUtil.e("throw", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.makeText(MainActivity.instance, "分享取消啦");
        }
    };

    /**
     * Opens the board listing six platforms. Tapping one calls shareBoardlistener, which performs
     * the actual share.
     */
    private void share() {
        new ShareAction(MainActivity.instance).setDisplayList(SHARE_MEDIA.SINA,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.WEIXIN_FAVORITE).setShareboardclickCallback(shareBoardlistener).open();
    }

    /*反注册EventBus*/

    @Override
    public void onDestroyView() {
        // Clears the injected view fields, then unregisters from EventBus, undoing the setup done
        // in onCreateView. Without the unregister, later events would reach handlers that write to
        // the now-null view fields.
        super.onDestroyView();
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }
}
