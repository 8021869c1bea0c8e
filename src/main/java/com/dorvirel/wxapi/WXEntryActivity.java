package com.dorvirel.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信回调类
 */
public class WXEntryActivity extends WXCallbackActivity {

    //这里面不用写什么东西，只用继承WXCallbackActivity就可以了

}
