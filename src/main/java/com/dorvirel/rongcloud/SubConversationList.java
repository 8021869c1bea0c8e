/*
 * Activity that only inflates activity_subconversationlist; everything shown on this screen comes
 * from that layout.
 */
package com.dorvirel.rongcloud;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.dorvirel.R;

public class SubConversationList extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subconversationlist);
    }
}
