/*
 * Opens the parent web screen on a fixed favourites page. It puts the address in the intent's
 * "link" extra before super.onCreate runs.
 */
package com.dorvirel.activity;

import android.os.Bundle;

/**
 * 我的关注：商城会员收藏页，与优惠券、订单、收货地址页同在商城的会员页面中
 */
public class MyAttentionActivity extends H5Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("link", "http://www.shop.example/wap/tmpl/member/favorites.html");
        super.onCreate(savedInstanceState);
    }
}
