/*
 * Shows the details of a locally stored Book that arrives in the launching intent under the key
 * "book". It fills the cover, text fields and attachment list from that book and its local
 * database rows. onCreate binds the views and reads the book, and onResume repaints everything on
 * each return to the screen. initData receives the audio binder and switches the right title-bar
 * icon between the playing and idle images. Tapping an attachment, or the right icon, opens
 * AudioPlayerActivity.
 */
package com.dorvirel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorvirel.R;
import com.dorvirel.adapter.ListAttsAdapter;
import com.dorvirel.customview.ListViewForScrollView;
import com.dorvirel.presenter.local.DatabaseHelper;
import com.dorvirel.presenter.local.bean.Book;
import com.dorvirel.service.AudioService;

import java.util.ArrayList;

/**
 * 本地音频详情页(已经下载)
 */
public class LocalAudioDetailActivity extends MusicActivity {

    @InjectView(R.id.tv_localaduio_center)
    TextView    tvTitlebarCenter;
    @InjectView(R.id.iv_localaduio_left)
    ImageView    ivTitlebarLeft;
    @InjectView(R.id.iv_audioheadleft)
    ImageView    ivAudioheadleft;
    @InjectView(R.id.et_bookname)
    TextView                 etBookname;
    @InjectView(R.id.et_publishing)
    TextView                 etPublishing;
    @InjectView(R.id.et_publishnumber)
    TextView                 etPublishnumber;
    @InjectView(R.id.et_isbn)
    TextView                 etIsbn;
    @InjectView(R.id.et_grade)
    TextView                 etGrade;
    @InjectView(R.id.et_session)
    TextView                 etTerm;
    @InjectView(R.id.listview_atts)
    ListViewForScrollView    listviewAtts;
    @InjectView(R.id.iv_localaduio_right)
    ImageView                ivTitlebarRight;

    private Context                     context;
    private Book                        book;
    private ArrayList                   bookAttachements;  // 书籍的附件
    /**
     * Built while the activity is being constructed, with the activity itself as the context; it
     * is first queried in initUI.
     */
    DatabaseHelper helper = new DatabaseHelper(this);  // 本地数据库
    private AudioService.AudioBinder    audioBinder;

    // 年级数
    private String[] gradeLabels = new String[] {"幼儿园","一年级","二年级","三年级","四年级","五年级","六年级","初中一年级","初中二年级",
    "初中三年级","高中一年级","高中二年级","高中三年级"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_localaudiodetail);

        // Must run before initUI, which reads the bound fields without checking them for null.
        ButterKnife.inject(this);
        context = this;

        // 获取到图书的数据
        book = (Book) getIntent().getSerializableExtra("book");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the text is reset and the attachments are queried from the
        // database again each time.
        initUI();
    }
    @Override
    public void initData(AudioService.AudioBinder audioBinder) {
        this.audioBinder = audioBinder;
        if (audioBinder.isPlaying()) {
            Glide.with(context).load(R.drawable.icon_bofanging).into(ivTitlebarRight);
        }else {
            ivTitlebarRight.setImageResource(R.mipmap.icon_bofang);
        }
        ivTitlebarRight.setVisibility(View.VISIBLE);

    }

    private void initUI() {
        // Until initData has supplied a binder, audioBinder is null, and the static icon is shown.
        if (audioBinder != null && audioBinder.isPlaying()) {
            Glide.with(this).load(R.drawable.icon_bofanging).into(ivTitlebarRight);
        }else {
            ivTitlebarRight.setImageResource(R.mipmap.icon_bofang);
        }
        ivTitlebarRight.setVisibility(View.VISIBLE);
        // 加载本地的网络图片到封面
        Glide.with(this)
                .load(book.getLocalPicLinks())
                .centerCrop()
                .into(ivAudioheadleft);
        etBookname.setText(book.getBookName());
        etPublishing.setText(book.getPublisher());
        etPublishnumber.setText("电子出版号:" + book.getLanguage());
        etIsbn.setText("ISBN:" + book.getRealISBN());
        // The grade string becomes a label index: for example, "3" selects gradeLabels[3], and "0"
        // selects the first entry.
        int grade = Integer.parseInt(book.getGrade());
        etGrade.setText("年级:" + gradeLabels[grade]);
        etTerm.setText("学期:" +book.getTerm());
        // 装载附件listview
        int bookInfoId = book.getBookInfoId();
        bookAttachements = (ArrayList) helper.findBookAttachementByBookInfoID(bookInfoId);
        // When the database returns no attachments, no adapter or item-click listener is set in
        // this pass.
        if (bookAttachements.size() != 0) {
            listviewAtts.setAdapter(new ListAttsAdapter(this, bookAttachements));
            // 附件列表的点击事件处理
            listviewAtts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getApplicationContext(), AudioPlayerActivity.class);
                    // The whole attachment list and the tapped index both go to the player, so a
                    // tap on row 2 sends position 2 with the full list.
                    intent.putExtra("data",bookAttachements);
                    intent.putExtra("position",position);
                    startActivity(intent);
                }
            });
        }
    }

    @OnClick({R.id.iv_localaduio_left, R.id.iv_localaduio_right})
    public void onClick(View view) {
        // Both ids reach here through the listeners that the injector attaches.
        switch (view.getId()) {
            case R.id.iv_localaduio_left:
                finish();
                break;
            case R.id.iv_localaduio_right:
                // Unlike a list tap, this intent carries no "data" or "position" extras.
                startActivity(new Intent(LocalAudioDetailActivity.this, AudioPlayerActivity.class));
                break;
        }
    }
}
