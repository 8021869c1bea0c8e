package com.dorvirel.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.dorvirel.service.AudioService;

/**
 * 音频界面的父类：启动并绑定AudioService，连接成功后把AudioBinder交给子类的initData。
 */
public abstract class MusicActivity extends BaseActivity {

    private ServiceConnection musicConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // AudioService always answers with its AudioBinder; anything else (no binder at all)
            // is ignored, since every initData uses the binder without a null check.
            if (service instanceof AudioService.AudioBinder) {
                initData((AudioService.AudioBinder) service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, AudioService.class);
        // Started as well as bound, so playback outlives the screens that bind to it.
        startService(intent);
        // onServiceConnected runs later on the main thread, after the subclass's onCreate has set
        // its layout and views.
        bindService(intent, musicConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 服务连接成功后调用
     */
    public abstract void initData(AudioService.AudioBinder binder);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(musicConnection);
    }
}
