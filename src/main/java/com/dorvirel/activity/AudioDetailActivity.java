/*
 * Shows one audio book's details, downloads its attachments and cover into app-specific storage,
 * then records the book and its attachments in the local database and lists them for playback. A
 * static CLICKTYPE drives the download button: 1 before any attempt, 2 after a failed one, and 3
 * once the book is stored, when the button opens MyAudioActivity instead. Downloads run on two
 * background threads that report through EventBus. DownLoadThread fetches every attachment in
 * order, posting progress and then "downloadattscomplete". onMessageEvent then starts
 * DownLoadImageThread, whose "alldownloadcomplete" leads to saveBookinfo and saveBookAttsInfo,
 * while any failure posts "interneterror", which deletes the book folder and allows a retry.
 */
package com.dorvirel.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorvirel.R;
import com.dorvirel.adapter.ListAttsAdapter;
import com.dorvirel.customview.CustomProgressBar;
import com.dorvirel.customview.ListViewForScrollView;
import com.dorvirel.customview.RoundCornerDialog;
import com.dorvirel.global.MessageEvent;
import com.dorvirel.presenter.local.DatabaseHelper;
import com.dorvirel.presenter.local.bean.Book;
import com.dorvirel.presenter.local.bean.BookAttachement;
import com.dorvirel.presenter.net.bean.BookInfo;
import com.dorvirel.util.DoubleFormatUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioDetailActivity extends BaseActivity {
    @InjectView(R.id.tv_titlebar_center)
    TextView tvTitlebarCenter;
    @InjectView(R.id.iv_titlebar_center)
    ImageView ivTitlebarCenter;
    @InjectView(R.id.iv_titlebar_left)
    ImageView ivTitlebarLeft;
    @InjectView(R.id.iv_titlebar_right)
    ImageView ivTitlebarRight;
    @InjectView(R.id.tv_titlebar_left)
    TextView tvTitlebarLeft;
    @InjectView(R.id.tv_titlebar_right)
    TextView tvTitlebarRight;
    @InjectView(R.id.titlebar)
    RelativeLayout titlebar;
    @InjectView(R.id.iv_audioheadleft)
    ImageView ivAudioheadleft;
    @InjectView(R.id.et_bookname)
    TextView etBookname;
    @InjectView(R.id.et_publishing)
    TextView etPublishing;
    @InjectView(R.id.et_publishnumber)
    TextView etPublishnumber;
    @InjectView(R.id.et_isbn)
    TextView etIsbn;
    @InjectView(R.id.et_grade)
    TextView etGrade;
    @InjectView(R.id.et_session)
    TextView etSession;
    @InjectView(R.id.line)
    View line;
    @InjectView(R.id.progressbar)
    CustomProgressBar progressbar;
    @InjectView(R.id.tv_notice)
    TextView tvNotice;
    @InjectView(R.id.listview_atts)
    ListViewForScrollView listviewAtts;
    @InjectView(R.id.downloading)
    ImageView ivDownloading;
    @InjectView(R.id.tv_download)
    TextView tvDownload;
    @InjectView(R.id.btn_download)
    RelativeLayout btnDownload;
    //是否下载
    private static int CLICKTYPE = 1;
    /**
     * Set once in onCreate from the "bookdata" intent extra; every other method reads it, and its
     * attachment list is shared with both download threads.
     */
    private BookInfo.DataBean bookdata;
    private Context context;
    private List<BookInfo.DataBean.BookAttachementsBean> bookAttachements;
    /**
     * Sum of attachment sizes in megabytes, recomputed on each resume. The progress bar counts in
     * tenths of it, so 12.3 M gives a maximum of 123.
     */
    private double attsTotalSize;
    /**
     * Book folder path ending in a slash, set in downLoad before any thread starts; file names are
     * appended to it directly.
     */
    private String destFileDir;
    private DownLoadThread downLoadThread;
    /**
     * Free external storage in whole megabytes, compared with attsTotalSize before a download may
     * start.
     */
    private double sdAllAvailableSize;
    private String availSdSize;
    private String totalSdSize;
    /**
     * The per-book folder. It is deleted on "interneterror" or when the activity is destroyed
     * mid-download, and its path is stored in the database as the local file link.
     */
    private File fileDir;
    //数据库管理器
    DatabaseHelper helper = new DatabaseHelper(this);
    /**
     * Indexed by the book's numeric grade: 0 is kindergarten, 1 to 6 are primary grades one to
     * six, 7 to 9 junior middle school and 10 to 12 senior high school.
     */
    private String[] gradeLabels = new String[]{"幼儿园", "一年级", "二年级", "三年级", "四年级",
            "五年级", "六年级", "初中一年级", "初中二年级", "初中三年级", "高中一年级", "高中二年级", "高中三年级"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_audiodetail);
        // inject must follow setContentView, because it looks the bound ids up in the content view
        // just set.
        ButterKnife.inject(this);
        context = this;
        // The caller must put a BookInfo.DataBean under "bookdata"; the next line dereferences it,
        // so a missing extra fails here at start-up.
        bookdata = (BookInfo.DataBean) this.getIntent().getSerializableExtra("bookdata");
        bookAttachements = bookdata.getBookAttachements();
        //注册
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initUI runs on every resume, not once, so coming back from MyAudioActivity or the player
        // re-reads storage sizes and rechecks the database.
        initUI();
    }

    private void initUI() {
        sdAllAvailableSize = getSDAllAvailableSize();
        attsTotalSize = getAttsTotalSize();
        Log.e("sdAllAvailableSize", sdAllAvailableSize + "");
        Log.e("attsTotlaSize", attsTotalSize + "");
        tvTitlebarCenter.setText("音频下载");
        tvTitlebarCenter.setVisibility(View.VISIBLE);
        ivTitlebarLeft.setVisibility(View.VISIBLE);
        //得到内存大小
        availSdSize = getSDAvailableSize();
        totalSdSize = getSDTotalSize();

        //设置封面
        String piclinks = bookdata.getPiclinks();
        String urlString = "http://media.audio.example/" + piclinks;
        Glide.with(this)
                .load(urlString)
                .centerCrop()
                .into(ivAudioheadleft);
        //书名
        etBookname.setText(bookdata.getName());
        //出版社
        etPublishing.setText(bookdata.getPublisher());
        //出版号
        etPublishnumber.setText("电子出版号:" + bookdata.getLanguage());
        etIsbn.setText("ISBN:" + bookdata.getRealISBN());
        //年级
        int gradeValue = Integer.parseInt(bookdata.getGrade());
        // The grade string is parsed and used as an array index, so a non-numeric grade throws
        // NumberFormatException and a value outside 0 to 12 throws ArrayIndexOutOfBoundsException.
        etGrade.setText("年级:" + gradeLabels[gradeValue]);
        //学期
        etSession.setText("学期:" + bookdata.getTerm());

        // A book already stored under this id puts the screen straight into state 3: the button
        // label changes and the progress bar and notice are hidden.
        List<Book> savedBooks = helper.findByBookInfoId(bookdata.getId());
        if(savedBooks.size()>0){
            CLICKTYPE=3;
            tvDownload.setText("我的音频");
            progressbar.setVisibility(View.GONE);
            tvNotice.setVisibility(View.GONE);
        }

        //根据文件大小设置进度条数值
        progressbar.setMax((int) (attsTotalSize * 10));
        progressbar.setSize("0M/" + attsTotalSize + "M");
        progressbar.setMemory("内存使用情况:" + availSdSize + "/" + totalSdSize);
    }

    @OnClick({R.id.btn_download, R.id.iv_titlebar_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_download:
                // States 1 and 2 take the same path. Off Wi-Fi the user confirms through
                // showDialog, whose confirm button calls downLoad.
                switch (CLICKTYPE) {
                    case 1://第一次下载
                    case 2://重新下载
                        if (isWifi(context)) {
                            downLoad();
                        } else {
                            showDialog("WIFI未连接，确定下载？");
                        }
                        break;
                    case 3://我的音频点这里不一样了
                        startActivity(new Intent(this, MyAudioActivity.class));
                        break;
                }
                break;
            case R.id.iv_titlebar_left:
                // Once the book is stored, back exits at once and resets the static state to 1 for
                // the next book; in other states showBackDialog asks first.
                if (CLICKTYPE == 3) {
                    CLICKTYPE = 1;
                    finish();
                } else {
                    showBackDialog("退出并重新提取？");
                }
                break;

        }
    }

    //一开始下载时是第一次下载，和重新下载都会调用下载
    private void downLoad() {
        //判断内存剩余，如果剩余内存(单位M)小于200M则弹窗提示
        if (sdAllAvailableSize - attsTotalSize < 200) {
            //小于再检查
            Toast.makeText(this, "内存不足，请释放一些内存再下载", Toast.LENGTH_SHORT).show();
        } else {
            //大于开始下载
            File baseDir = getExternalFilesDir(null);
            // Before this, the download needs at least 200 M left afterwards: with 1024 M free and
            // a 20.0 M book, 1004 is not below 200, so it proceeds, while 210 M free gives 190 and
            // the toast. The folder is named by the book code inside getExternalFilesDir.
            File bookDir = new File(baseDir.getAbsolutePath() + "/" + bookdata.getCode());
            // A code holding ".." or separators could resolve outside the app folder; isInsideDir
            // rejects that before any folder is made or the UI changes.
            if (!isInsideDir(baseDir, bookDir)) {
                Toast.makeText(this, "下载目录无效", Toast.LENGTH_SHORT).show();
                return;
            }
            //禁用按钮
            btnDownload.setClickable(false);
            //显示下载中动画
            Glide.with(context).load(R.drawable.downloading).into(ivDownloading);
            ivDownloading.setVisibility(View.VISIBLE);
            //按钮
            tvDownload.setText("下载中...");
            //通知
            tvNotice.setVisibility(View.VISIBLE);
            //新建的目录
            fileDir = bookDir;
            // mkdir creates only the last level and its result is ignored; an existing folder from
            // an earlier attempt is reused as it is.
            fileDir.mkdir();
            //得到目录路径
            destFileDir = fileDir.getAbsolutePath() + "/";
            //开启下载线程
            downLoadThread = new DownLoadThread();
            // The button stays unclickable from here until "interneterror" re-enables it; on
            // success it is hidden instead.
            downLoadThread.start();
        }
    }


    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The separator suffix stops
     * a sibling such as /data/files2 from matching base /data/files, while /data/files/abc passes.
     * A path equal to base also passes, and any IOException counts as outside.
     */
    private static boolean isInsideDir(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Adds getFileSize over every attachment, then rounds with DoubleFormatUtil.halfUpFormat; an
     * empty list gives 0, which also makes the progress maximum 0.
     */
    private double getAttsTotalSize() {
        //分别拿到每个文件的大小
        double totalSize = 0;
        for (int i = 0; i < bookAttachements.size(); i++) {
            totalSize += bookAttachements.get(i).getFileSize();
        }
        //保留一位小数四舍五入
        return DoubleFormatUtil.halfUpFormat(totalSize);
    }

    //根据接口地址拿到文件名
    private String getFileName(String pathandname) {
        // Keeps the text after the last slash, so "audio/unit1/a.mp3" gives "a.mp3"; a string
        // without a slash comes back unchanged. The download threads and the save methods both
        // name files through it, so stored paths match the written files.
        int start = pathandname.lastIndexOf("/");
        if (start >= 0) {
            int end = pathandname.length();
            pathandname = pathandname.substring(start + 1, end);
        }
        return pathandname;
    }

    //退出的时候停止连接释放资源
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // stopConnect acts only once a connection was opened, and it deletes the folder unless
        // every attachment finished, so leaving mid-download discards partial files.
        if (downLoadThread != null) {
            downLoadThread.stopConnect();
        }
    }

    //EventBus的调用，方法名任意
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Runs on the main thread whatever thread posted, so views can be changed here. The branch
        // is chosen by exact message text.
        if (event.getMessage().equals("interneterror")) {
            //发生异常删除文件夹
            deleteDir(fileDir);
            // showDialog with any text other than the Wi-Fi prompt only offers buttons that close
            // it.
            showDialog("网络异常！请重新下载");
            tvDownload.setText("重新下载");
            //下载失败的状态
            ivDownloading.setVisibility(View.GONE);
            //下载失败以后重新点下载就不是第一次下载要做检查
            CLICKTYPE = 2;
            btnDownload.setClickable(true);
        } else if (event.getMessage().equals("downloadattscomplete")) {
            // Attachments are done, but nothing is saved until the cover image has also
            // downloaded.
            progressbar.setPercent("100%");
            //下载附件完成下载图片，开启线程
            downloadPic();
        } else if (event.getMessage().equals("progress")) {
            // Each progress event carries the cumulative megabytes across all attachments and the
            // percent text computed by the download thread.
            float dsize = event.getValue();
            String percent = event.getPercent();
            progressbar.setPercent(percent);
            progressbar.setSize(dsize + "M/" + attsTotalSize + "M");
        } else if (event.getMessage().equals("alldownloadcomplete")) {
            //保存数据并显示列表
            saveBookinfo();
        }
    }

    /**
     * Builds a Book from bookdata and inserts it only when no row with this id exists. When one
     * exists nothing further runs, so attachments are saved and the list shown only after a fresh
     * insert. localPicPath uses the same folder and file name DownLoadImageThread wrote to, and
     * the cover URL is stored with the host prefixed.
     */
    private void saveBookinfo() {
        int bookInfoId = bookdata.getId();
        String publisher = bookdata.getPublisher();
        String bookName = bookdata.getName();
        String language = bookdata.getLanguage();
        String realISBN = bookdata.getRealISBN();
        String piclinks = bookdata.getPiclinks();
        String piclink = "http://media.audio.example/" + piclinks;
        String fileName = getFileName(piclinks);
        String localPicPath = destFileDir + fileName;
        String localFileLink = fileDir.getAbsolutePath();
        String grade = bookdata.getGrade();
        int term = bookdata.getTerm();
        String code = bookdata.getCode();
        //保存到数据库
        //判断数据是否已存在
        List<Book> savedBooks = helper.findByBookInfoId(bookInfoId);
        if (savedBooks.size() == 0) {
            Book bookinfo = new Book();
            bookinfo.setBookInfoId(bookInfoId);
            bookinfo.setPublisher(publisher);
            bookinfo.setBookName(bookName);
            bookinfo.setLanguage(language);
            bookinfo.setRealISBN(realISBN);
            bookinfo.setPiclinks(piclink);
            bookinfo.setLocalPicLinks(localPicPath);
            bookinfo.setLocalFileLink(localFileLink);
            bookinfo.setGrade(grade);
            bookinfo.setCode(code);
            bookinfo.setTerm(term);
            // An insert result of 1 or more counts as success; anything lower skips saving the
            // attachments.
            long addresult = helper.insertBook(bookinfo);
            if (addresult >= 1) {
                //再保存附件信息
                saveBookAttsInfo(bookinfo);
            }
        }
    }

    /**
     * addattResult counts attachments that were inserted or found already stored, so the
     * completion branch below still runs when some were stored before.
     */
    private void saveBookAttsInfo(Book bookinfo) {
        int addattResult=0;
        //添加每一个附加
        for (int i = 0; i < bookAttachements.size(); i++) {
            int attId = bookAttachements.get(i).getAttID();
            Log.e("attID",attId+"");
            String attMD5 = bookAttachements.get(i).getAttMD5();
            String fileName = bookAttachements.get(i).getFileName();
            String filePath = bookAttachements.get(i).getFilePath();
            double fileSize = bookAttachements.get(i).getFileSize();
            String fileSourceName = bookAttachements.get(i).getFileSourceName();
            // Built the same way DownLoadThread names the file, destFileDir plus the last segment
            // of getSourceFilePath, so the stored path points at the downloaded file.
            String localFilePath = destFileDir + getFileName(bookAttachements.get(i).getSourceFilePath());
            int inBookInfoCode = bookdata.getId();

            //保存到数据库
            //先判断属附件性存不存在，详情已经在上面已经判断过了，不需要再判断
            List<BookAttachement> savedAttachements = helper.findBookAttachementByAttId(attId);
            // The lookup is by attachment id alone, so an attachment already stored under another
            // book is counted here but no new row links it to this one.
            if(savedAttachements.size()==0) {
                BookAttachement bookattsinfo = new BookAttachement();
                bookattsinfo.setAttID(attId);
                bookattsinfo.setAttMD5(attMD5);
                bookattsinfo.setFileName(fileName);
                bookattsinfo.setFileSize(fileSize);
                bookattsinfo.setFilePath(filePath);
                bookattsinfo.setFileSourceName(fileSourceName);
                bookattsinfo.setLocalFilePath(localFilePath);
                //关联到书籍
                bookattsinfo.setBook(bookinfo);

                bookattsinfo.setInBookInfoCode(inBookInfoCode);
                long attsaddresult = helper.insertBookAtt(bookattsinfo);
                if (attsaddresult >= 1) {
                    addattResult++;
                }
            }else {
                addattResult++;
            }

        }
        // Only when every attachment is stored or already present does the screen switch to state
        // 3, hiding the download controls and listing the stored attachments.
        if(addattResult == bookAttachements.size()) {
            CLICKTYPE=3;
            //初始化控件
            ivDownloading.setVisibility(View.GONE);
            btnDownload.setVisibility(View.GONE);
            progressbar.setVisibility(View.GONE);
            tvNotice.setVisibility(View.GONE);

            int bookinfoId = bookinfo.getBookInfoId();
            // Reloads the attachments from the database by book info id, so the list shows stored
            // rows with their local paths.
            final ArrayList<BookAttachement> savebookAttachements = (ArrayList<BookAttachement>) helper.findBookAttachementByBookInfoID(bookinfoId);
            //判断列表里面的附件数量
            if (bookAttachements.size() != 0) {
                listviewAtts.setAdapter(new ListAttsAdapter(this, savebookAttachements));
                listviewAtts.setVisibility(View.VISIBLE);

                listviewAtts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        Intent intent = new Intent(getApplicationContext(), AudioPlayerActivity.class);
                        //intent 传数据
                        intent.putExtra("data",savebookAttachements);
                        intent.putExtra("position",position);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    //下载图片
    private void downloadPic() {
        // Started on the main thread from "downloadattscomplete", after every attachment has been
        // written.
        new DownLoadImageThread().start();
    }

    //下载线程
    private class DownLoadThread extends Thread {
        /**
         * Bytes written so far across all attachments. It is never reset between files, so
         * progress and percent describe the whole book.
         */
        double position = 0;
        private HttpURLConnection connection;
        /**
         * Attachments fully written so far. stopConnect compares it with the list size to decide
         * whether to delete the folder.
         */
        int finishcount = 0;

        public DownLoadThread() {
        }

        @Override
        public void run() {
            //循环下载每一个附件
            //拿到附件地址
            for (int i = 0; i < bookAttachements.size(); i++) {
                try {
                    String sourceFilePath = bookAttachements.get(i).getSourceFilePath();
                    //拼完整的接口地址
                    String urlString = "http://media.audio.example/" + sourceFilePath;
                    //开启连接
                    URL url = new URL(urlString);
                    // The field is replaced for each attachment, so stopConnect can disconnect
                    // only the latest connection.
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    connection.setUseCaches(false);
                    // 6,000,000 ms is 100 minutes.
                    connection.setConnectTimeout(6000000);
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    // "identity" asks the server not to compress the body, so the bytes read are
                    // the file itself.
                    connection.setRequestProperty("Accept-Encoding", "identity");
                    // Only a 200 response writes a file and counts toward finishcount.
                    // "downloadattscomplete" is posted only when every attachment got one; any
                    // other answer fails like an exception below.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream ins = connection.getInputStream();
                        byte[] buffer = new byte[8192];
                        int len = -1;
                        String fileName = getFileName(bookAttachements.get(i).getSourceFilePath());
                        // The file is named by the last segment of the source path, the same name
                        // saveBookAttsInfo stores.
                        RandomAccessFile rf = new RandomAccessFile(destFileDir + fileName, "rw");
                        while ((len = ins.read(buffer)) != -1) {
                            rf.write(buffer, 0, len);
                            // Example: after 5,242,880 bytes, position / 1024 / 1024 is 5.0 and
                            // progress is 50. With attsTotalSize 20.0, percent is 50 / 200 = 0.25,
                            // which NumberFormat's percent format shows as "25%" in the default
                            // locale.
                            position += len;
                            //从B转换为M，保留一位小数
                            double dsize = DoubleFormatUtil.halfUpFormat(position / 1024 / 1024);
                            //乘以10是为了转回来
                            int progress = (int) (dsize * 10);
                            // The bar's numeric progress is set directly from this thread; the
                            // percent and size text reach the bar through the EventBus event
                            // handled on the main thread.
                            progressbar.setProgress(progress);
                            //已下载占总大小的比例
                            Double percent = progress * 1.0 / (attsTotalSize * 10);
                            Log.e("percent", percent + "");
                            double dsize1 = position / 1024 / 1024;
                            Log.e("dsize", dsize1 + "");
                            dsize1 = DoubleFormatUtil.halfUpFormat(dsize1);
                            //得到百分比
                            String percentText = NumberFormat.getPercentInstance().format(percent);
                            EventBus.getDefault().post(new MessageEvent("progress", percentText, dsize1));
                        }
                        rf.close();
                        ins.close();
                        finishcount++;
                        Log.e("finishcount", "" + finishcount);
                        if (finishcount == bookAttachements.size()) {
                            //全部附件下载完成
                            EventBus.getDefault().post(new MessageEvent("downloadattscomplete"));
                        }

                    } else {
                        EventBus.getDefault().post(new MessageEvent("interneterror"));
                        // break ends the loop on the first failure, so later attachments are not
                        // tried.
                        break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("网络异常", "网络异常请重新下载");
                    //事件消息
                    EventBus.getDefault().post(new MessageEvent("interneterror"));
                    break;
                }
            }
        }

        /**
         * Called from onDestroy. With no connection opened yet it does nothing; otherwise it
         * disconnects and deletes the folder unless all attachments finished.
         */
        public void stopConnect() {

            if (connection != null) {
                connection.disconnect();
                if (downLoadThread.finishcount != bookAttachements.size()) {
                    deleteDir(fileDir);
                }
            }
        }

    }

    /**
     * Fetches the cover with GET into the book folder under the last segment of getPiclinks, the
     * name saveBookinfo records; it relies on destFileDir already being set by downLoad.
     */
    private class DownLoadImageThread extends Thread {
        private HttpURLConnection connection;

        public DownLoadImageThread() {
        }

        @Override
        public void run() {
            //拿到封面图片的接口地址然后下载
            try {
                String piclinks = bookdata.getPiclinks();
                String urlString = "http://media.audio.example/" + piclinks;
                URL url = new URL(urlString);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setUseCaches(false);
                connection.setConnectTimeout(6000000);
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Accept-Encoding", "identity");
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream ins = connection.getInputStream();
                    byte[] buffer = new byte[8192];
                    int len = -1;
                    RandomAccessFile rf = new RandomAccessFile(destFileDir + getFileName(bookdata.getPiclinks()), "rw");
                    while ((len = ins.read(buffer)) != -1) {
                        rf.write(buffer, 0, len);
                    }
                    rf.close();
                    ins.close();
                    // Posted only on a 200 response. Any other answer or exception posts
                    // "interneterror" instead.
                    EventBus.getDefault().post(new MessageEvent("alldownloadcomplete"));

                } else {
                    EventBus.getDefault().post(new MessageEvent("interneterror"));
                }


            } catch (Exception e) {
                e.printStackTrace();
                Log.e("网络异常", "图片下载出错");
                //事件消息
                EventBus.getDefault().post(new MessageEvent("interneterror"));
            }
        }
    }

    /**
     * The behaviour is chosen by comparing message with the Wi-Fi prompt text: only that exact
     * text makes confirm call downLoad, and every other message gets two buttons that just close.
     * Touches outside and a first back press do not close it.
     */
    private void showDialog(String message) {
        View contentView = View.inflate(context, R.layout.dialog_two_btn, null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, contentView, R.style.RoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(false);
        roundCornerDialog.setOnKeyListener(keylistener);
        TextView tvMessage = (TextView) contentView.findViewById(R.id.tv_message);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_logout_confirm);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_logout_cancel);
        tvMessage.setText(message);
        if (message.equals("WIFI未连接，确定下载？")) {
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    roundCornerDialog.dismiss();
                    downLoad();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    roundCornerDialog.dismiss();
                }
            });
        } else {
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    roundCornerDialog.dismiss();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    roundCornerDialog.dismiss();
                }
            });
        }

    }

    /**
     * Consumes a back press whose repeat count is 0, so dialogs using it ignore a single back
     * press; other keys and repeated back events fall through to default handling.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press before saving asks for confirmation. Once saved, the static state
        // is reset, because the next book opened here must start at 1. Other keys leave it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (CLICKTYPE != 3) {
                showBackDialog("退出并重新获取提取码？");
            } else {
                CLICKTYPE = 1;
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A held back key, with a repeat count above 0, resets the state to 1 whatever it was.
            CLICKTYPE = 1;
        }
        // Every case still passes the event to the superclass, so default key handling runs after
        // the dialog is shown or the state is reset.
        return super.onKeyDown(keyCode, event);
    }

    private void showBackDialog(String message) {
        View contentView = View.inflate(context, R.layout.dialog_two_btn, null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, contentView, R.style.RoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(false);
        roundCornerDialog.setOnKeyListener(keylistener);
        TextView tvMessage = (TextView) contentView.findViewById(R.id.tv_message);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_logout_confirm);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_logout_cancel);
        tvMessage.setText(message);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset before finish because the field is static and outlives this activity; a
                // running download is then stopped in onDestroy.
                CLICKTYPE = 1;
                roundCornerDialog.dismiss();
                finish();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roundCornerDialog.dismiss();
            }
        });


    }

    //得到SD总体大小
    private String getSDTotalSize() {
        // Whole external storage volume, block size times block count as a long, formatted by
        // Formatter into a localized size string.
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return Formatter.formatFileSize(this, blockSize * totalBlocks);
    }

    //得到sd卡可用大小
    private String getSDAvailableSize() {
        // Same calculation with available blocks, giving the free space shown in the memory line.
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return Formatter.formatFileSize(this, blockSize * availableBlocks);
    }

    //得到sd卡可用大小(单位M)
    private double getSDAllAvailableSize() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // The division is on longs, so megabytes are truncated before becoming a double: 4096 ×
        // 262,200 = 1,073,971,200 bytes gives 1024, not 1024.2.
        return blockSize * availableBlocks / 1024 / 1024;
    }

    //判断是否wifi
    private static boolean isWifi(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conn.getActiveNetworkInfo();
        // Only an active Wi-Fi network counts; with no active network the result is false and the
        // confirmation dialog appears.
        return activeNetwork != null && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /*
    删除路径下保存的东西
     */
    private static boolean deleteDir(File dir) {
        // Deletes children depth first, returning false at the first child that fails and leaving
        // the rest in place; otherwise the result is that of deleting dir itself. A plain file is
        // simply deleted.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return dir.delete();
    }
}
