/*
 * Drives the study tab: a title bar that fades in as the page scrolls, an image carousel and tip
 * text filled from StudyInfo events, and an extraction-code box. onViewCreated starts
 * StudyPresenter's request, and onEventMainThred(StudyInfo) fills the slider and text while the
 * fragment is registered with EventBus between onResume and onPause. A commit first searches the
 * local DatabaseHelper for a Book with that code; otherwise commit sends the code plus a
 * time-based key from getSkey through Retrofit. CallBackAdapter then restores the button, passes
 * the response JSON to SaveBookInfoPresenter, and opens AudioDetailActivity or shows a message
 * chosen by the error code.
 */
package com.dorvirel.fragment;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.gson.Gson;
import com.dorvirel.R;
import com.dorvirel.activity.AudioDetailActivity;
import com.dorvirel.activity.H5Activity;
import com.dorvirel.activity.HelpH5Activity;
import com.dorvirel.activity.LocalAudioDetailActivity;
import com.dorvirel.activity.MyAudioActivity;
import com.dorvirel.customview.ObservableScrollView;
import com.dorvirel.customview.ScrollViewListener;
import com.dorvirel.presenter.SaveBookInfoPresenter;
import com.dorvirel.presenter.StudyPresenter;
import com.dorvirel.presenter.local.DatabaseHelper;
import com.dorvirel.presenter.local.bean.Book;
import com.dorvirel.presenter.net.ResponseInfoAPI;
import com.dorvirel.presenter.net.bean.BookInfo;
import com.dorvirel.presenter.net.bean.Stateinfo;
import com.dorvirel.presenter.net.bean.StudyInfo;
import com.dorvirel.util.AES;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Fragment for tab study
 */

public class StudyTabFragment extends Fragment {
    /**
     * Used only in getSkey as the AES key for the timestamp.
     */
    private static final String KEY = "AES_KEY_16_BYTES";
    @InjectView(R.id.tv_titlebar_center)
    TextView tvTitlebarCenter;
    @InjectView(R.id.iv_titlebar_center)
    ImageView ivTitlebarCenter;
    @InjectView(R.id.iv_titlebar_left)
    ImageView ivTitlebarLeft;
    @InjectView(R.id.iv_titlebar_right)
    ImageView ivTitlebarRight;
    @InjectView(R.id.tv_titlebar_left)
    TextView tvTitlebarLeft;
    @InjectView(R.id.tv_titlebar_right)
    TextView tvTitlebarRight;
    @InjectView(R.id.study_titlebar)
    RelativeLayout studyTitlebar;
    @InjectView(R.id.study_tv_mymp3)
    TextView studyTvMymp3;
    @InjectView(R.id.rl_study_myaudio)
    RelativeLayout rlStudyMyaudio;
    @InjectView(R.id.slider)
    SliderLayout slider;
    @InjectView(R.id.custom_indicator)
    PagerIndicator customIndicator;
    @InjectView(R.id.et_studycode)
    EditText etStudycode;
    @InjectView(R.id.study_tv_commit)
    TextView studyTvCommit;
    @InjectView(R.id.ll_home_contant)
    LinearLayout llHomeContant;
    @InjectView(R.id.tv_studytitle)
    TextView tvStudytitle;
    @InjectView(R.id.tv_studycontent)
    TextView tvStudycontent;
    @InjectView(R.id.scrollview_study)
    ObservableScrollView scrollviewStudy;
    private View view;
    private Context context;
    /**
     * Scroll offset over which the title bar fades; onScrollChanged divides y by it. Its branch
     * boundary is the literal 400, so keep both equal for the fraction to reach exactly 1 at the
     * boundary.
     */
    private float fadeDistance = 400;
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * 0xffffff has a zero alpha byte, so the starting colours are fully transparent white.
     */
    private int lastBgColor = 0xffffff;
    private int lastTextColor = 0xffffff;
    //数据保存到本地
    private DatabaseHelper helper;
    /**
     * Last StudyInfo received; it is stored even when the event fails the completeness check.
     */
    private StudyInfo data;
    /**
     * Kept as a field, so if encryption throws, getSkey returns the previous key, or null on the
     * first call.
     */
    private String encrypt;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("onCreateView", "--------");
        view = inflater.inflate(R.layout.fragment_tab_study, container, false);
        ButterKnife.inject(this, view);
        // On KitKat and newer, the v19 layout is inflated and injected a second time, so the
        // fields and the returned view belong to that second layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view = inflater.inflate(R.layout.fragment_tab_study_v19, container, false);
            ButterKnife.inject(this, view);
        }
        // The host activity is used for intents and toasts, including inside the network
        // callbacks.
        context = getActivity();
        helper = new DatabaseHelper(context);
        // Must follow injection, because it reads the injected title-bar views and the code box.
        initTitleBar();
        return view;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The result of getStudyData comes back as a StudyInfo event, not as a return value.
        scrollviewStudy.setScrollViewListener(new MyOnScrollListener());
        //网络请求
        new StudyPresenter().getStudyData();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Called only after onEventMainThred has checked that the tip is non-null.
     */
    private void initWord() {
        tvStudytitle.setText(data.getDatas().getTip().getTitle());
        tvStudycontent.setText(data.getDatas().getTip().getContent());
    }

    private void saveTitlebarColor(int bgColor, int textColor) {
        lastBgColor = bgColor;
        lastTextColor = textColor;
    }

    /**
     * Restores the colours saved by the scroll listener, so a re-created view starts with the last
     * scroll state instead of the default.
     */
    private void initTitleBar() {
        tvTitlebarCenter.setVisibility(View.VISIBLE);
        tvTitlebarRight.setVisibility(View.VISIBLE);
        tvTitlebarCenter.setText("音频下载");
        tvTitlebarCenter.setTextColor(lastTextColor);
        studyTitlebar.setBackgroundColor(lastBgColor);

        etStudycode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text decides the state: "  " counts as empty and keeps the button
                // gray and disabled, while " a " enables it.
                if (!etStudycode.getText().toString().trim().equals("")) {
                    studyTvCommit.setBackgroundResource(R.drawable.shape_circle_corner_red);
                    studyTvCommit.setEnabled(true);
                } else {
                    studyTvCommit.setBackgroundResource(R.drawable.shape_circle_corner_red_gray);
                    studyTvCommit.setEnabled(false);
                }
            }
        });
    }

    /**
     * Clears the old slides first, so a repeated StudyInfo event replaces the carousel instead of
     * appending to it. Each image gets a slide that, when tapped, opens H5Activity with that
     * image's skip_url under "link".
     */
    private void initSliderlayout() {
        slider.removeAllSliders();
        ArrayList<StudyInfo.DatasBean.StudyImgBean> study_img = (ArrayList<StudyInfo.DatasBean.StudyImgBean>) data.getDatas().getStudy_img();
        for (int i = 0; i < study_img.size(); i++) {
            TextSliderView textSliderView = new TextSliderView(getActivity());
            //设置图片，跳转点
            StudyInfo.DatasBean.StudyImgBean studyImgBean = study_img.get(i);
            String img_url = studyImgBean.getImg_url();
            // Declared final so each slide's listener captures its own URL.
            final String skip_url = studyImgBean.getSkip_url();
            textSliderView.image(img_url).setScaleType(BaseSliderView.ScaleType.Fit).
                    setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            //传递网络URL
                            Intent intent = new Intent(context, H5Activity.class);
                            intent.putExtra("link", skip_url);
                            context.startActivity(intent);
                        }
                    });
            // Each slide also carries its skip_url in its own Bundle under "extra".
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra", study_img.get(i).getSkip_url());
            slider.addSlider(textSliderView);
        }
        slider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        // The indicator is found in the root view, which is the same view that the customIndicator
        // field was injected from; slides auto-advance every 2000 ms.
        slider.setCustomIndicator((PagerIndicator) view.findViewById(R.id.custom_indicator));
        slider.setDuration(2000);
    }

    @Override
    public void onResume() {
        // Paired with unregister in onPause: EventBus rejects a second register of the same
        // subscriber, and events are delivered only while the tab is resumed.
        super.onResume();
        //添加事件订阅
        EventBus.getDefault().register(this);
        //viewpager
        slider.startAutoCycle();

    }

    @Override
    public void onPause() {
        super.onPause();
        slider.stopAutoCycle();
        //踢出eventbus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the view fields are null; callbacks that are still pending test
        // studyTvCommit before touching it.
        ButterKnife.reset(this);
    }

    @OnClick({R.id.iv_titlebar_right, R.id.study_tv_mymp3, R.id.study_tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_right:
                // Opens the fixed help page in HelpH5Activity, passing its URL under "link".
                Intent intent = new Intent(context, HelpH5Activity.class);
                intent.putExtra("link", "http://www.audioshop.example/wap/tmpl/help_list.html");
                context.startActivity(intent);
                break;
            case R.id.study_tv_mymp3:
                // helper is re-created before the query; a null or empty book list shows a toast
                // and stays on this tab.
                helper = new DatabaseHelper(getActivity());
                List<Book> allBook = helper.findAllBook();
                if (allBook == null || allBook.size() <= 0) {
                    Toast.makeText(context, "暂无音频，请先下载", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent myaudio = new Intent(context, MyAudioActivity.class);
                startActivity(myaudio);
                break;
            case R.id.study_tv_commit:
                String code = etStudycode.getText().toString().trim();
                if (code == null || code.length() <= 0) {
                    Toast.makeText(context, "请输入提取码", Toast.LENGTH_SHORT).show();
                    return;
                }
                //条件查询
                List<Book> books = helper.findByCode(code);
                if (books != null && books.size() > 0) {
                    Intent startLocalAudio = new Intent();
                    startLocalAudio.setClass(context, LocalAudioDetailActivity.class);
                    Bundle extras = new Bundle();
                    extras.putSerializable("book", books.get(0));
                    startLocalAudio.putExtras(extras);
                    context.startActivity(startLocalAudio);
                    return;
                }
                //提交网络请求
                studyTvCommit.setText("提取中...");
                studyTvCommit.setClickable(false);
                commit(code);
                break;
        }
    }

    //提交网络请求
    private void commit(String code) {
        String skey = getSkey();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://mp3.audioshop.example/").
                addConverterFactory(GsonConverterFactory.create()).build();
        ResponseInfoAPI bookinfoAPI = retrofit.create(ResponseInfoAPI.class);
        Call<BookInfo> bookinfo = bookinfoAPI.getBookInfo(code, skey);
        Log.e("code", code + "");
        bookinfo.enqueue(new CallBackAdapter());
    }

    /**
     * Formats the current local time as yyyy-MM-dd HH:mm:ss, AES-encrypts it with KEY, and
     * replaces each '+' with %2B, so a result such as "ab+c" becomes "ab%2Bc" and the '+' is not
     * read as a space once sent.
     */
    public String getSkey() {
        Date date = new Date();
        Log.e("data", data + "");
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        Log.e("content", time + "");
        try {
            encrypt = AES.aesEncrypt(time, KEY);
            //发现有一些特殊符号
            encrypt = encrypt.replaceAll("\\+", "%2B");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypt;
    }

    //保存网络数据库
    private void saveBookinfotoNet(String json) {
        new SaveBookInfoPresenter().saveBookInfo(json);
    }

    //订阅数据更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(StudyInfo info) {
        this.data = info;
        if (data == null || data.getDatas().getStudy_img() == null || data.getDatas().getStudy_img().size() <= 0 || data.getDatas().getTip() == null) {
            return;
        }
        initSliderlayout();
        initWord();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(Stateinfo state) {
        if (state == null) {
            return;
        }
        if ((state.getState().equals("Error"))) {
            Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Maps the vertical offset to title-bar colours: 0 or less gives transparent white, 400 or
     * more gives opaque 0xffd2182e, and values in between interpolate. For example, y = 200 gives
     * a fraction of 0.5, so the background alpha is about half. The text only changes alpha,
     * because both of its end colours are white.
     */
    class MyOnScrollListener implements ScrollViewListener {

        @Override
        public void onScrollChanged(ObservableScrollView sv, int x,
                                    int y, int oldx, int oldy) {
            int bgColor;
            int textColor;
            //颜色渐变范围
            if (y <= 0) {
                bgColor = 0xffffff;
                textColor = 0xffffff;
            } else if (y < 400) {
                bgColor = (int) argbEvaluator.evaluate(y / fadeDistance, 0xffffff, 0xffd2182e);
                textColor = (int) argbEvaluator.evaluate(y / fadeDistance, 0xffffff, 0xffffffff);
            } else {
                bgColor = 0xffd2182e;
                textColor = 0xffffffff;
            }
            studyTitlebar.setBackgroundColor(bgColor);
            tvTitlebarCenter.setTextColor(textColor);
            // Saved so initTitleBar can restore this state when the view is re-created.
            saveTitlebarColor(bgColor, textColor);
        }
    }

    /**
     * Handles the code lookup response. A null body gets a generic failure toast. Error code "0"
     * with data opens AudioDetailActivity with "bookdata", and "0" without data means the code
     * expired. "101" means a wrong code and "102" means too many visitors, while any other code
     * shows nothing. Toasts use context, which stays set after the view is reset.
     */
    class CallBackAdapter implements Callback<BookInfo> {
        @Override
        public void onResponse(Call<BookInfo> call, Response<BookInfo> response) {
            // The views are gone once the tab was left while the code was being looked up.
            if (studyTvCommit != null) {
                studyTvCommit.setText("提取");
                studyTvCommit.setClickable(true);
            }
            BookInfo body = response.body();
            Gson gson = new Gson();
            // The response is serialized and saved before the null and error-code checks, so every
            // response reaches SaveBookInfoPresenter.
            String json = gson.toJson(body);
            Log.e("json", "" + json);
            saveBookinfotoNet(json);
            // HTTP error responses carry no body
            if (body == null) {
                Toast.makeText(context, "网络链接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            //获取feedback
            String errCode = body.getErrorCode();
            Log.e("errcode", errCode + "");
            //根据错误码选择显示
            if (errCode.equals("0")) {
                BookInfo.DataBean data = body.getData();
                if (data != null) {
                    Intent startAudioDetail = new Intent();
                    startAudioDetail.setClass(context, AudioDetailActivity.class);
                    Bundle extras = new Bundle();
                    extras.putSerializable("bookdata", data);
                    startAudioDetail.putExtras(extras);
                    context.startActivity(startAudioDetail);
                } else {
                    //数据为空，说明提取码过期
                    Toast.makeText(context, "提取码过期，请重新填写", Toast.LENGTH_SHORT).show();
                }
            } else if (errCode.equals("101")) {
                Toast.makeText(context, "提取码错误，请重新填写", Toast.LENGTH_SHORT).show();
                Log.e("错误信息", body.getErrorMsg() + "");
            } else if (errCode.equals("102")) {
                Toast.makeText(context, "访问的人数过多，请稍后重试", Toast.LENGTH_SHORT).show();
                Log.e("错误信息", body.getErrorMsg() + "");
            }
        }

        @Override
        public void onFailure(Call<BookInfo> call, Throwable t) {
            // The button is restored before reporting; only IOException or RuntimeException
            // failures show a toast, and other throwables are silent.
            if (studyTvCommit != null) {
                studyTvCommit.setText("提取");
                studyTvCommit.setClickable(true);
            }
            if (t instanceof IOException || t instanceof RuntimeException) {
                Toast.makeText(context, "网络链接失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
