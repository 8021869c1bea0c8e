/*
 * Search screen that opens on the saved search history and lets the user run a book search. The
 * history is read from SearchHistoryHelper into allHistorys and copied into historys, which backs
 * an RVSearchHistoryAdapter; if it is empty, a message panel shows instead. Tapping the search
 * text shows a SearchFragment whose search callback is this activity's OnSearchClick, as are taps
 * on history rows, routed through iOnSearchClickListener. OnSearchClick runs a fuzzy lookup in
 * DatabaseHelper and swaps the list to a TimeListAdapter of matching books, or shows a not-found
 * message. Deleting a history row removes the word from the store and from historys, then
 * refreshes the adapter.
 */
package com.dorvirel.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.wyt.searchbox.SearchFragment;
import com.wyt.searchbox.custom.IOnSearchClickListener;
import com.dorvirel.R;
import com.dorvirel.adapter.RVSearchHistoryAdapter;
import com.dorvirel.adapter.TimeListAdapter;
import com.dorvirel.customview.IOnItemClickListener;
import com.dorvirel.presenter.local.DatabaseHelper;
import com.dorvirel.presenter.local.SearchHistoryHelper;
import com.dorvirel.presenter.local.bean.Book;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements
		View.OnClickListener,
		IOnSearchClickListener,
		IOnItemClickListener {

	private Context context;
	@InjectView(R.id.iv_searchback)
	ImageView ivSearchback;
	@InjectView(R.id.tv_searchclick)
	TextView tvSearchclick;
	@InjectView(R.id.ll_myaudio_search)
	LinearLayout llMyaudioSearch;
	@InjectView(R.id.rv_seachlist)
	RecyclerView rvSeachlist;
	@InjectView(R.id.tv_myaudio_nul)
	TextView tvMyaudioNul;
	@InjectView(R.id.ll_nocontant)
	LinearLayout llNocontant;

	/**
	 * Created only when the history list is non-empty; it is also the only place this activity
	 * registers for row and delete callbacks, so onItemDeleteClick runs only after it exists.
	 */
	private RVSearchHistoryAdapter rvSearchHistoryAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// Must precede initUI, which dereferences the injected view fields.
		ButterKnife.inject(this);
		context = this;

		initUI();
	}

	// 数据库管理
	DatabaseHelper helper = new DatabaseHelper(this);
	private SearchHistoryHelper searchHistoryDB;
	/**
	 * Replaced in initUI by the stored history; it starts empty only until then.
	 */
	private ArrayList<String> allHistorys = new ArrayList<String>();
	/**
	 * The same list instance is handed to the history adapter, so it is always refilled or edited
	 * in place, never reassigned.
	 */
	private ArrayList<String> historys = new ArrayList<String>();
	private SearchFragment searchFragment;
	/**
	 * Set to this in initUI, so history-row taps reach this activity's own OnSearchClick.
	 */
	private IOnSearchClickListener iOnSearchClickListener;


	private void initUI() {
		searchHistoryDB = new SearchHistoryHelper(context, "SearchHistory_db",
				null, 1);
		allHistorys = searchHistoryDB.queryAllHistory();
		setAllHistorys();
		// Must run before any history row can be tapped, since onItemClick calls through this
		// field.
		setOnSearchClickListener(this);

		searchFragment = SearchFragment.newInstance();
		// Searches typed into the fragment come back through OnSearchClick.
		searchFragment.setOnSearchClickListener(this);
		// Chooses between the history list and the empty-history message; with zero stored words
		// the list is hidden and the message panel shown.
		if (historys.size() != 0) {
			rvSeachlist.setLayoutManager(new LinearLayoutManager(context));
			rvSearchHistoryAdapter = new RVSearchHistoryAdapter(context,
					historys);
			rvSeachlist.setAdapter(rvSearchHistoryAdapter);
			rvSearchHistoryAdapter.setOnItemClickListener(this);
			llNocontant.setVisibility(View.GONE);
			rvSeachlist.setVisibility(View.VISIBLE);
		} else {
			rvSeachlist.setVisibility(View.GONE);
			tvMyaudioNul.setText("暂无搜素记录");
			llNocontant.setVisibility(View.VISIBLE);
		}
	}

	@OnClick({R.id.iv_searchback, R.id.tv_searchclick})
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.iv_searchback:
				finish();
				break;
			case R.id.tv_searchclick:
				// The tag identifies the fragment in the fragment manager.
				searchFragment.show(getSupportFragmentManager(), "SearchFragment");
				break;
			default:
				break;
		}
	}

	@Override
	public void OnSearchClick(String word) {
			// The result's size is read directly, so the lookup is expected to return a list,
			// empty when nothing matches.
			List<Book> books = helper
					.findBookByFuzzySearch(word);
			if (books.size() != 0) {
				// Replaces whatever adapter was attached, including the history adapter; e.g. a
				// word matching two books shows two rows, and the history stays detached until the
				// screen is recreated.
				rvSeachlist.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
				rvSeachlist.setAdapter(new TimeListAdapter(context, books));
				llNocontant.setVisibility(View.GONE);
				rvSeachlist.setVisibility(View.VISIBLE);
			} else {
				rvSeachlist.setVisibility(View.GONE);
				tvMyaudioNul.setText("没有找到相关书目");
				llNocontant.setVisibility(View.VISIBLE);
			}
	}

	/**
	 * Copies instead of assigning so the adapter keeps seeing the list it was given.
	 */
	private void setAllHistorys() {
		historys.clear();
		historys.addAll(allHistorys);
	}

	@Override
	public void onItemClick(String word) {
		// Makes a tapped history entry behave exactly like a typed search for that word.
		iOnSearchClickListener.OnSearchClick(word);
	}

	@Override
	public void onItemDeleteClick(String word) {
		// The store is updated first, then the in-memory list; List.remove(Object) drops only the
		// first equal entry, so a word listed twice leaves one copy shown.
		searchHistoryDB.deleteHistory(word);
		historys.remove(word);
		rvSearchHistoryAdapter.notifyDataSetChanged();
	}

    public void setOnSearchClickListener(IOnSearchClickListener iOnSearchClickListener) {
        this.iOnSearchClickListener = iOnSearchClickListener;
    }
}
