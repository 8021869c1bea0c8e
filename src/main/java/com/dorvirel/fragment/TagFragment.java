/*
 * Builds a screen with two list pages inside a pager, and a tab strip above the pager to switch
 * between them. onCreate keeps the activity as context, onCreateView inflates the layout and
 * injects the two bound views, and onViewCreated calls initUI. initUI styles the strip, inflates
 * both pages, and gives each page's RecyclerView an adapter. Callers then use the four show
 * methods to push data into an adapter or to swap a list for its empty-state image. Those methods
 * depend on initUI having run, because it creates the page views and adapters they use.
 */
package com.dorvirel.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvirel.R;
import com.dorvirel.adapter.MyTagsAdapter;
import com.dorvirel.adapter.NetTagsAdapter;
import com.dorvirel.customview.ListViewDecoration;
import com.dorvirel.customview.NoScrollViewPager;
import com.dorvirel.customview.PagerSlidingTabStrip;
import com.dorvirel.presenter.local.bean.TagRecord;
import com.dorvirel.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TagFragment extends Fragment {
    @InjectView(R.id.tagstab)
    PagerSlidingTabStrip tagstab;
    @InjectView(R.id.tagsviewpager)
    NoScrollViewPager tagsviewpager;

    /**
     * Tab titles, filled in initUI and read by position in MyViewPagerAdapter.getPageTitle.
     */
    ArrayList<String> titleList = new ArrayList<String>();
    private List<View> views;

    private View myTagsPage, netTagsPage;
    private RecyclerView rvNetTags, rvMyTags;
    private ImageView ivNetTagsNoContant, ivMyTagsNoContant;
    private Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI later uses this context for dp conversion, decorations, layout managers and both
        // adapters.
        context = getActivity();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_audio_player_tags, null);
        // Fills tagstab and tagsviewpager through TagFragment$$ViewInjector, so they are set
        // before onViewCreated calls initUI.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // initUI runs before super.onViewCreated, but the injected fields are already set because
        // injection happened in onCreateView.
        initUI(savedInstanceState);

        super.onViewCreated(view, savedInstanceState);
    }


    public void initUI(Bundle savedInstanceState) {
        // Sizes are given in dp and turned into pixels with DensityUtil.dip2px against the stored
        // context.
        tagstab.setTextSize(DensityUtil.dip2px(16.0F, context));
        tagstab.setIndicatorColor(0xffe01b2b);
        tagstab.setIndicatorHeight(DensityUtil.dip2px(3.0F, context));
        tagstab.setUnderlineColor(0xffe0e0e0);
        tagstab.setUnderlineHeight(DensityUtil.dip2px(1.0F, context));
        tagstab.setDividerColor(Color.TRANSPARENT);
        tagstab.setTabBackground(Color.TRANSPARENT, Color.TRANSPARENT);
        //设置高亮和普通状态下的字体颜色
        tagstab.setTabTextColor(0xffe01b2b, 0xff666666);

        // Title order must match the order of the views added below. getPageTitle reads titleList
        // by pager position, so index 0 is myTagsPage and index 1 is netTagsPage.
        titleList.add("自定义节点");
        titleList.add("推荐节点");

        views = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater(savedInstanceState);
        // Both pages are inflated without a parent; MyViewPagerAdapter.instantiateItem attaches
        // them to the pager later.
        myTagsPage = inflater.inflate(R.layout.audioplyer_tag1, null);
        netTagsPage = inflater.inflate(R.layout.audioplyer_tag2, null);

        rvMyTags = (RecyclerView) myTagsPage.findViewById(R.id.rv_mytags);
        ivMyTagsNoContant = (ImageView) myTagsPage.findViewById(R.id.tv_mynotag);
        rvNetTags = (RecyclerView) netTagsPage.findViewById(R.id.rv_nettags);
        ivNetTagsNoContant = (ImageView) netTagsPage.findViewById(R.id.tv_netnotag);


        rvMyTags.addItemDecoration(new ListViewDecoration(context));
        rvNetTags.addItemDecoration(new ListViewDecoration(context));

        // The adapters are kept in fields so that showMyTagView and showNetTagView can hand them
        // data after setup.
        myTagsAdapter = new MyTagsAdapter(context);
        rvMyTags.setLayoutManager(new LinearLayoutManager(context));
        rvMyTags.setAdapter(myTagsAdapter);

        netTagsAdapter = new NetTagsAdapter(context);
        rvNetTags.setLayoutManager(new LinearLayoutManager(context));
        rvNetTags.setAdapter(netTagsAdapter);

        views.add(myTagsPage);
        views.add(netTagsPage);

        // The adapter keeps a reference to the same views list, so position 0 is myTagsPage and
        // position 1 is netTagsPage.
        tagsviewpager.setAdapter(new MyViewPagerAdapter(views));
        tagsviewpager.setCurrentItem(0);

        // The strip is linked only after the pager has its adapter and titleList holds both
        // titles.
        tagstab.setViewPager(tagsviewpager);


    }

    /**
     * Both adapters are null until initUI runs.
     */
    private NetTagsAdapter netTagsAdapter;
    private MyTagsAdapter myTagsAdapter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears only the two injected fields; the page, list and image fields still point at the
        // old views.
        ButterKnife.reset(this);
    }


    /**
     * 显示我的自定义节点没数据的显示状态
     */
    public void showMyNoContantView() {
        // Hides the list and shows the empty image. The show methods act only on views that initUI
        // created.
        ivMyTagsNoContant.setVisibility(View.VISIBLE);
        rvMyTags.setVisibility(View.GONE);
    }

    /**
     * 显示网络节点没数据的显示状态
     */
    public void showNetNoContantView() {
        ivNetTagsNoContant.setVisibility(View.VISIBLE);
        rvNetTags.setVisibility(View.GONE);
    }


    /**
     * 显示本地节点数据
     */
    public void showMyTagView(ArrayList<TagRecord> data) {
        // The list is shown and the empty image is hidden for any data passed in, including an
        // empty list; the caller picks which show method to call.
        myTagsAdapter.setData(data);
        ivMyTagsNoContant.setVisibility(View.GONE);
        rvMyTags.setVisibility(View.VISIBLE);
    }

    /**
     * 显示网络节点数据
     */
    public void showNetTagView(ArrayList<TagRecord> data) {
        netTagsAdapter.setData(data);
        ivNetTagsNoContant.setVisibility(View.GONE);
        rvNetTags.setVisibility(View.VISIBLE);
    }


    /**
     * ViewPage适配器
     */
    private class MyViewPagerAdapter extends PagerAdapter {
        /**
         * The same list object as the fragment's views field.
         */
        private List<View> mListViews;

        public MyViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the page; it stays in mListViews, so instantiateItem can add the same
            // instance again.
            container.removeView(mListViews.get(position));
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the page at child index 0 and returns the page itself as the key for
            // isViewFromObject.
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page matches its key only when both are the same object.
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // For example, position 1 returns the second title added in initUI.
            return titleList.get(position);
        }
    }
}
