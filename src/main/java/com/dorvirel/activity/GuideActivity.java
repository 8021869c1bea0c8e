/*
 * Shows a swipeable guide of three full-screen images, with a row of gray dots and a red dot that
 * slides between them, and leads into MainActivity. onCreate injects the views and then calls
 * initData, which builds the page ImageViews and the dots and wires the enter button. It then
 * calls initAdapter, which attaches the pager adapter, a page listener that moves the red dot and
 * shows the enter button only on the last page, and a one-shot layout listener that measures the
 * dot spacing. pointDistance links the layout listener and the scroll listener; until layout has
 * run it is 0, so the red dot stays at the left.
 */
package com.dorvirel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvirel.R;
import com.dorvirel.util.DensityUtil;
import com.dorvirel.util.SharedPreferencesUtil;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

    public static final String TAG = "GuideActivity";

    private Context context;

    @InjectView(R.id.iv_enter)
    ImageView ivEnter;

    @InjectView(R.id.rl_point)
    RelativeLayout rlPoint;

    @InjectView(R.id.vp_guide)
    ViewPager vpGuide;

    @InjectView(R.id.btn_start)
    Button btnStart;

    @InjectView(R.id.ll_container)
    LinearLayout llContainer;

    @InjectView(R.id.iv_red_point)
    ImageView ivRedPoint;

    private int[] guideList;

    private ArrayList<ImageView> imageViewList;

    /**
     * Pixel gap between the left edges of the first two gray dots, which is also the step between
     * every pair of neighbouring dots since they share one margin. It is 0 before layout and when
     * fewer than two dots exist.
     */
    private int pointDistance;//红点和白点的距离

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.inject(this);
        // Kept so that the anonymous listeners below can create views and Intents, where `this`
        // would mean the listener itself.
        this.context = this;

        // Order matters: initAdapter's adapter reads imageViewList and its layout listener counts
        // the dots, and both are filled by initData.
        initData();
        initAdapter();
    }

    /**
     * 引导页数据
     */
    private void initData() {
        // Writes is_first_enter=false before leaving, so the stored flag records that the guide
        // has been passed.
        ivEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //1保存进入主页状态
                SharedPreferencesUtil.putBoolean(getApplicationContext(),
                        "is_first_enter", false);

                //2.进入主页
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
                // Removes the guide from the back stack, so Back in MainActivity does not return
                // here.
                finish();

            }
        });


        guideList = new int[]{R.mipmap.guide_1,
                R.mipmap.guide_2, R.mipmap.guide_3};

        // The list index equals the pager position; the adapter hands out these same instances
        // instead of building new ones.
        imageViewList = new ArrayList<>();

        for (int i = 0; i < guideList.length; i++) {
            //1.引导页显示
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(guideList[i]);
            imageViewList.add(imageView);

            //2.白点显示
            if (guideList.length > 1) {
                ImageView point = new ImageView(context);
                point.setImageResource(R.drawable.shape_point_gray);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = 0;
                // The first dot has no left margin and each later one gets 10dp, so the dots are
                // spaced evenly by one dot width plus 10dp.
                if (i > 0) {
                    layoutParams.leftMargin = DensityUtil.dip2px(10, this);
                }
                point.setLayoutParams(layoutParams);
                llContainer.addView(point);
            }
        }

    }

    /**
     * 对viewpager适配
     */
    private void initAdapter() {

        vpGuide.setAdapter(new GuideAdapter());

        //页面发生改变触发
        //布局完成触发-红点
        vpGuide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             *
             * @param position  当前位置
             * @param positionOffset 当前滑动页面比例
             * @param positionOffsetPixels 当前滑动像素位移
             */
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {

                //左边距=屏幕滑动百分比*小灰点的距离
                int slidDistance = (int) (pointDistance * positionOffset);
                // Example: pointDistance 30, position 1, positionOffset 0.5 gives slidDistance 15
                // and leftMargin 45, halfway between the second and third dots. The int cast
                // truncates the fraction.
                int leftMargin = position * pointDistance + slidDistance;

                //1.获取红点布局参数
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivRedPoint.getLayoutParams();

                //2.更改参数
                layoutParams.leftMargin = leftMargin;

                //3.重新设置布局参数
                ivRedPoint.setLayoutParams(layoutParams);

            }

            @Override
            public void onPageSelected(int position) {

                // With three images the last index is 2. On that page the dots are hidden and the
                // enter button is shown; on any other page it is the reverse.
                if (position == imageViewList.size() - 1) {
                    ivEnter.setVisibility(View.VISIBLE);
                    rlPoint.setVisibility(View.GONE);
                } else {
                    ivEnter.setVisibility(View.GONE);
                    rlPoint.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        //监听layout参数--触发事件
        ivRedPoint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Dot positions are only known once layout has run. The listener removes itself first,
            // so the measurement happens a single time, even though later layout passes would
            // otherwise call it again.
            @Override
            public void onGlobalLayout() {
                //1.只执行一次
                ivRedPoint.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Child 1 exists only when initData added at least two dots, which is checked
                // before reading getChildAt(1).
                if (llContainer.getChildCount() > 1) {
                    //2.测量距离
                    pointDistance = llContainer.getChildAt(1).getLeft() - llContainer.getChildAt(0).getLeft();
                } else {
                    // With fewer than two dots there is nothing to slide between, so the guide
                    // shows the enter button at once.
                    pointDistance = 0;
                    ivRedPoint.setVisibility(View.GONE);
                    ivEnter.setVisibility(View.VISIBLE);
                }

            }
        });

    }


    /**
     * Pages over imageViewList; the page count follows the list size.
     */
    private class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key object, so identity
            // comparison is enough here.
            return view == object;
        }

        /**
         * 初始化每个页面
         *
         * @param container ViewPager
         * @param position  当前对象的位置
         * @return 页面对应的ImageView
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the prebuilt ImageView for this position, stretches its content to fill the
            // page, and returns it as the page key.
            ImageView imageView = imageViewList.get(position);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(imageView);
            return imageView;
        }

        /**
         * 销毁页面
         *
         * @param container ViewPager
         * @param position  当前要销毁对象的位置
         * @param object    要销毁的对象
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object is the page view, so it can be removed from the pager directly.
            container.removeView((View) object);
        }
    }

}
