/*
 * Bound service that plays a list of BookAttachement audio files from their local paths through
 * one MediaPlayer held by its AudioBinder. A client binds, receives the binder from onBind, and
 * calls initData with the list and a start index. playItem then creates or resets the player, sets
 * the source and prepares it asynchronously. When preparation finishes, the item either starts or
 * seeks to a saved offset, and an audio_prepared broadcast carries the current item. On completion
 * the next item plays, wrapping to the first, unless a flag holds it back. onDestroy releases the
 * player.
 */
package com.dorvirel.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.dorvirel.presenter.local.bean.BookAttachement;

import java.io.IOException;
import java.util.ArrayList;

public class AudioService extends Service {
    public static final int PLAYMODE_ALL = 0;//所有模式
    public static final int PLAYMODE_SINGLE = 1;//单首循环
    public static final int PLAYMODE_RANDOM = 2;//随机播放
    private static final String TAG = "AudioService";
    private static final int BPOSITION = 0;

    private int mPlayMode = PLAYMODE_ALL;
    private AudioBinder mAudioBinder;

    @Override
    public void onCreate() {
        super.onCreate();
        mAudioBinder = new AudioBinder();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mAudioBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is created only in playItem, so it stays null if initData never got past its
        // checks. Nulling it after release makes the binder's null checks skip the freed player.
        if (mAudioBinder.mediaPlayer != null) {
            mAudioBinder.mediaPlayer.release();
            mAudioBinder.mediaPlayer = null;
        }
    }

    /**
     * 01.创建内部类，继承Binder
     */
    public class AudioBinder extends Binder {
        /**
         * 02.对外提供数据：定义内部数据类型变量
         */
        private ArrayList<BookAttachement> beanArrayList;
        private int position;
        private MediaPlayer mediaPlayer;
        /**
         * While true, finishing an item leaves the player stopped at the end. playPre and playNext
         * clear it.
         */
        boolean isPlayTag;
        /**
         * While true, completion returns without moving to the next item. Unlike isPlayTag,
         * playPre and playNext leave it set.
         */
        boolean isFudu;
        private boolean isSaved;
        private int savePosition;
        /**
         * 开始点
         */
        int startPos;
        /**
         * 结束点
         */
        int endPos;

        /**
         * 03.初始化数据
         *
         * @param beanArrayList 数据
         * @param position      当前位置
         */
        public void initData(ArrayList<BookAttachement> beanArrayList, int position, boolean isSaved, int savePosition) {
            Log.e("beanArrayList.size", (beanArrayList != null ? beanArrayList.size() : 0) + "");
            Log.e("position", position + "");
            Log.e("isSaved", isSaved + "");
            // Rejects a null or empty list, or index -1, without touching state, so anything
            // already loaded keeps playing. Every other index must lie inside the list, because
            // playItem reads it directly.
            if (beanArrayList == null || beanArrayList.size() == 0 || position == -1) {
                return;
            }
            this.beanArrayList = beanArrayList;
            this.position = position;
            this.isSaved = isSaved;
            this.savePosition = savePosition;
            // Reached through onBind, mAudioBinder is the same object as this.
            mAudioBinder.playItem();
        }

        /**
         * 01.准备播放音频
         */
        private void playItem() {
            BookAttachement attachement = beanArrayList.get(position);
            Log.e("playItem", position + "");

            try {
                // The preplaynext broadcast goes out only when an item is being replaced, not on
                // the first load. reset returns the player to idle so that setDataSource can be
                // called again.
                if (mediaPlayer != null) {
                    sendBroadcast(new Intent("com.dorvirel.audio_preplaynext"));
                    mediaPlayer.reset();
                } else {
                    mediaPlayer = new MediaPlayer();
                }
                /**
                 * 02.准备数据
                 *  02.1设置播放音频地址
                 *  02.2准备监听
                 *  02.3播放音频
                 */
                String itemPath = attachement.getLocalFilePath();
                mediaPlayer.setDataSource(itemPath);
                mediaPlayer.setOnPreparedListener(new OnAudioPreparedListener());
                mediaPlayer.setOnCompletionListener(new OnAudioCompletionListener());
                //非阻塞准备的方式是异步准备
                //在准备完成的时候会回调OnPreparedListener
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        private class OnAudioPreparedListener implements MediaPlayer.OnPreparedListener {
            //当底层可以准备播放音视频的时候就会回调这个方法
            @Override
            public void onPrepared(MediaPlayer mp) {
                //音视频准备完成的时候调用
                if (!isSaved) {
                    //走这个方法，说明不是播放上次存的状态，则正常播放
                    mediaPlayer.start();
                } else {
                    // The saved branch seeks but does not start, so a resumed item stays paused
                    // until switchPauseStatus is called. For example, savePosition 90000 places it
                    // at 1:30. Clearing isSaved lets later items start normally.
                    mediaPlayer.seekTo(savePosition);
                    isSaved = false;
                }
                /**
                 * 广播：当前播放的条目
                 */
                BookAttachement attachement = beanArrayList.get(position);
                Intent intent = new Intent("com.dorvirel.audio_prepared");
                // putExtra with an object requires BookAttachement to be Serializable or
                // Parcelable.
                intent.putExtra("bookAttachement", attachement);
                sendBroadcast(intent);
            }
        }

        private class OnAudioCompletionListener implements MediaPlayer.OnCompletionListener {
            //当底层播放完成的时候就会回调这个方法
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The empty branch is intentional: with isPlayTag set, nothing follows the end of
                // the item.
                if (isPlayTag) {
                } else {
                    if (isFudu) {
                        return;
                    }
                    autoPlayNext();
                }
            }
        }


        /**
         * 03.处理界面事件
         */

        /**
         * 03.1切换暂停和播放状态
         */
        public void switchPauseStatus() {

            if (mediaPlayer != null) {
                // isPlaying is also false for a prepared item that was never started, so this call
                // starts a resumed saved item.
                if (mediaPlayer.isPlaying()) {
                    //处于播放状态,切换暂停
                    mediaPlayer.pause();
                } else {
                    //处于暂停状态，就切换播放
                    mediaPlayer.start();
                }
            }
        }

        /**
         * 03.2判断是否在播放
         * 给页面使用
         *
         * @return true表示播放中，false表示停止或暂停
         */
        public boolean isPlaying() {
            if (mediaPlayer != null) {
                return mediaPlayer.isPlaying();
            }
            return false;
        }

        /**
         * 03.3停止
         */
        public void stop() {
            if (mediaPlayer != null) {
                // A stopped player must be prepared again before it can start. The next playItem
                // does that through reset.
                mediaPlayer.stop();
            }
        }

        /**
         * 03.3暂停播放
         */
        public void pause() {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }

        /**
         * 03.4获取总时长
         */
        public int getDuration() {
            // Durations and positions are in milliseconds, and 0 is returned before any player
            // exists.
            if (mediaPlayer != null) {
                return mediaPlayer.getDuration();
            }
            return 0;
        }

        /**
         * 03.1获取当前时间
         *
         * @return
         */
        public int getPosition() {
            if (mediaPlayer != null) {
                return mediaPlayer.getCurrentPosition();
            } else {
                return 0;
            }

        }

        /**
         * 03.2跳转到指定时间
         *
         * @param msec 毫秒
         */
        public void seekTo(int msec) {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(msec);
            }
        }

        /**
         * 切换到上一首
         */
        public void playPre() {
            // At index 0 it only shows a toast and keeps the current item. Unlike autoPlayNext, it
            // does not wrap.
            if (position != 0) {
                position--;
                isPlayTag = false;
                playItem();
            } else {
                Toast.makeText(AudioService.this, "已经是第一首歌了！", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * 切换到下一首
         */
        public void playNext() {
            // The last valid index is size minus 1. With 5 items, position 4 shows the toast and
            // does not advance.
            if (position < (beanArrayList.size() - 1)) {
                position++;
                isPlayTag = false;
                playItem();
            } else {
                Toast.makeText(AudioService.this, "已经是最后一首歌了！", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * 04.自动播放下一首,到末尾时从第一首开始
         */
        public void autoPlayNext() {
            // Wraps around: with 5 items, position 4 goes to 0, and any lower position goes up by
            // one. The completion listener calls this.
            if (position < (beanArrayList.size() - 1)) {
                position++;
            } else {
                position = 0;
            }
            playItem();
        }


        public void setFudu(boolean isFudu) {
            this.isFudu = isFudu;
        }

        public void setPlayTag(boolean isPlayTag) {
            this.isPlayTag = isPlayTag;
        }

        /**
         * 给页面使用，获取播放歌曲集合
         *
         * @return 集合
         */
        public ArrayList<BookAttachement> getPlayingList() {
            // Returns the same list object that initData stored, so changes made by the caller
            // affect playback.
            return beanArrayList;
        }

        /**
         * 给页面使用，获取当前播放的位置
         *
         * @return
         */
        public int getPlayingItem() {
            return position;
        }

        /**
         * 04.获取内部的音频播放器
         */
        public MediaPlayer getMediaPlayer() {
            // Gives callers the player directly, which skips the null checks done by the other
            // binder methods.
            return mediaPlayer;
        }
    }
}
