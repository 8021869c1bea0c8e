// Stand-in for the RongCloud IM kit (io.rong), which no registry serves.
// A plain list of the group conversations RongIM knows (those opened with startGroupChat, names
// from the GroupInfoProvider), refreshed on every resume; a tap opens that group's chat again.
// With none it shows 暂无会话.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {

    private Uri uri;
    private ListView listView;
    private TextView emptyView;
    private final List<Group> groups = new ArrayList<>();

    /**
     * The uri is only stored and returned here and never read when listing, so it does not choose
     * which conversation types appear, unlike the RongCloud kit, where its query parameters pick
     * the types listed and whether each type is aggregated.
     */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        listView = new ListView(inflater.getContext());
        emptyView = new TextView(inflater.getContext());
        emptyView.setText("暂无会话");
        root.addView(listView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(emptyView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER));
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Group group = groups.get(position);
                RongIM.getInstance().startGroupChat(getActivity(), group.getId(), group.getName());
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        if (listView == null || getActivity() == null) {
            return;
        }
        groups.clear();
        groups.addAll(RongIM.getInstance().getGroupConversations());
        List<String> names = new ArrayList<>();
        for (Group group : groups) {
            names.add(group.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }
}
