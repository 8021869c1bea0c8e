/*
 * Supplies a page that only inflates the audio player lyrics layout and adds no behaviour of its
 * own.
 */
package com.dorvirel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvirel.R;

/**
 * 包括文章内容脚页
 */

public class LyricsFragment extends Fragment{
    private Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the layout's root parameters are not resolved against a parent when it
        // is inflated.
        return inflater.inflate(R.layout.activity_audio_player_lyrics,null);
    }




}
