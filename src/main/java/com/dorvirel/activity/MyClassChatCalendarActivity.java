/*
 * Shows a month calendar for the current class and the group announcements for a chosen day. On
 * each resume it reads the class code from shared preferences, resets the date to today, requests
 * today's announcements through GroupAnnouncementListPresenter, and sets up the title bar and the
 * calendar adapter again. Replies come back over EventBus: a list of announcements fills the
 * ListView below a header, and a String is handled as an error message. The activity is subscribed
 * only between onResume and onPause. Tapping a day updates the date fields and requests that day,
 * and the arrow buttons page the calendar.
 */
package com.dorvirel.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.codbking.calendar.CaledarAdapter;
import com.codbking.calendar.CalendarBean;
import com.codbking.calendar.CalendarDateView;
import com.codbking.calendar.CalendarView;
import com.dorvirel.R;
import com.dorvirel.adapter.EmptyAdapter;
import com.dorvirel.adapter.MyClassChatCalendarAdapter;
import com.dorvirel.presenter.GroupAnnouncementListPresenter;
import com.dorvirel.presenter.net.bean.GroupAnnouncementListInfo;
import com.dorvirel.util.LogUtil;
import com.dorvirel.util.SharedPreferencesUtil;
import com.dorvirel.util.ToastUtil;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyClassChatCalendarActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "MyClassChatCalendarActivity";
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
    private Context context;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_up)
    ImageView ivUp;
    @InjectView(R.id.iv_down)
    ImageView ivDown;
    @InjectView(R.id.calendarDateView)
    CalendarDateView calendarDateView;
    @InjectView(R.id.lv_listview)
    ListView lvListview;
    /**
     * Page index of the calendar, read just before each arrow step.
     */
    private int currentItem;
    /**
     * The year, 1-based month and day last requested; the header text and the request date string
     * are built from them.
     */
    private int current_year;
    private int current_month;
    private int current_day;
    /**
     * Read again on each resume, and an empty string when the preference is not set.
     */
    private String classcode;
    private View view_head;
    private TextView tv_title_head;
    /**
     * Keeps the header from being added to the ListView more than once.
     */
    private boolean first_head=true;
    private TextView tv_title_head_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class_chat_calendar);
        ButterKnife.inject(this);
        context=this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration comes before initCurrentDate sends its request, so the activity is already
        // subscribed when the request goes out.
        EventBus.getDefault().register(this);
        // Must be read before initCurrentDate, which puts the class code into its request.
        classcode = SharedPreferencesUtil.getString(context, "current_classcode", "");

        initCurrentDate();
        // Runs after initCurrentDate because the month title uses the date fields it sets.
        initUI();

        initCalendar();

    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void initUI() {
        ivTitlebarLeft.setVisibility(View.VISIBLE);
        tvTitlebarCenter.setVisibility(View.VISIBLE);
        String current_classname = SharedPreferencesUtil.getString(context, "current_classname", "");
        String current_member_num = SharedPreferencesUtil.getString(context, "current_member_num", "");
        // Class name and member count read the same way; when both are unset the title is just
        // "()".
        tvTitlebarCenter.setText(current_classname+"("+current_member_num+")");
        ivTitlebarLeft.setOnClickListener(this);
        ivUp.setOnClickListener(this);
        ivDown.setOnClickListener(this);
        tvTitle.setText(current_year+" - "+getDisplayNumber(current_month));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_up:
                // Reading the page each time makes the step relative to wherever the user has
                // swiped, not to a stored value.
                currentItem = calendarDateView.getCurrentItem();
                calendarDateView.setCurrentItem(currentItem-1);
                break;
            case R.id.iv_down:
                currentItem = calendarDateView.getCurrentItem();
                calendarDateView.setCurrentItem(currentItem + 1);
                break;

            case R.id.iv_titlebar_left:
                finish();
                break;
        }
    }

    private void initCalendar() {
        calendarDateView.setAdapter(new CaledarAdapter() {
            @Override
            public View getView(View convertView, ViewGroup parentView, CalendarBean bean) {

                // Reuses a recycled cell when one is passed in and inflates a new one only when
                // none is given.
                if (convertView == null)
                {
                    convertView = LayoutInflater.from(parentView.getContext())
                            .inflate(R.layout.item_my_class_chat_calendar, null);
                }
                TextView tv_chinaText = (TextView) convertView.findViewById(R.id.tv_chinaText);
                TextView tv_text = (TextView) convertView.findViewById(R.id.tv_text);
                tv_text.setText("" + bean.day);
                // A nonzero mothFlag gives the lighter grey and zero gives the darker text.
                if (bean.mothFlag != 0) {
                    tv_text.setTextColor(Color.parseColor("#999999"));
                } else {
                    tv_text.setTextColor(Color.parseColor("#333333"));
                }
                tv_chinaText.setText(bean.chinaDay);

                return convertView;
            }
        });
        calendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, CalendarBean bean) {

                // The title follows the tapped day's month, which can differ from the page's month
                // when the day has a nonzero mothFlag.
                tvTitle.setText(bean.year + " - " + getDisplayNumber(bean.moth));
                current_year = bean.year;
                current_month = bean.moth;
                current_day = bean.day;
                String key = SharedPreferencesUtil.getString(context, "key", "");
                // The date is not zero-padded: month 3, day 7 give the suffix "-3-7".
                new GroupAnnouncementListPresenter().getData(key, classcode, current_year+"-"+current_month+"-"+current_day);
            }
        });

    }

    private String getDisplayNumber(int month) {
        // Pads months below 10 only: 5 gives "05" and 12 stays "12".
        return month < 10 ? "0" + month : "" + month;
    }

    /**
     * 初始化 当前日期
     */
    private void initCurrentDate() {
        Calendar calendar = Calendar.getInstance();

        current_year = calendar.get(Calendar.YEAR);
        current_month = calendar.get(Calendar.MONTH) + 1; // Java月份从0开始算
        current_day = calendar.get(Calendar.DAY_OF_MONTH);

        String key = SharedPreferencesUtil.getString(context, "key", "");
        // Runs on each resume, so returning to the screen always asks again for today's
        // announcements.
        new GroupAnnouncementListPresenter().getData(key, classcode, current_year+"-"+current_month+"-"+current_day);

        // the header is attached to the list only once, so keep the same view across resumes
        if (view_head == null) {
            view_head = View.inflate(context, R.layout.list_head, null);
            tv_title_head = (TextView) view_head.findViewById(R.id.tv_title);
            tv_title_head_no_data = (TextView) view_head.findViewById(R.id.tv_title_no_data);
        }
    }

    /**
     * Called from the list event, so it uses the date fields as they stand when the reply arrives.
     */
    private void initListView(List<GroupAnnouncementListInfo.DatasBean> list) {
        if(first_head) {
            // A ListView keeps added headers, so without the flag each reply would stack another
            // copy of the same header.
            lvListview.addHeaderView(view_head);
            first_head=false;
        }
        tv_title_head.setText(current_year+"年"+current_month+"月"+current_day+"日群公告");
        // A null or empty list shows the no-data label and swaps in EmptyAdapter, so the old day's
        // items do not stay on screen.
        if(list!=null&&list.size()>0){
            tv_title_head_no_data.setVisibility(View.GONE);
            lvListview.setAdapter(new MyClassChatCalendarAdapter(context, list));
        }else{
            tv_title_head_no_data.setVisibility(View.VISIBLE);

            lvListview.setAdapter(new EmptyAdapter(context));
        }
    }

    /**
     * Delivered on the main thread so the handler can update views. EventBus picks this method or
     * the String one by the type of the posted event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(List<GroupAnnouncementListInfo.DatasBean> list){
        initListView(list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(String error) {
        // These two messages are only logged. Any other error string is shown to the user as a
        // toast.
        if(error.equals("服务器数据为null")||error.equals("请求服务器失败")) {
            LogUtil.e(TAG, error);
        } else {
            ToastUtil.makeText(context, error);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
