// Stand-in for the RongCloud IM kit (io.rong), which no registry serves.
// No IM server here. RongIM keeps the user and group info providers and a user info cache, and
// remembers the group conversations opened with startGroupChat (id and title, newest first),
// which ConversationListFragment lists. startGroupChat starts the app's own chat screen with an
// ACTION_VIEW intent on rong://<package>/conversation/group?targetId=<id>&title=<title>.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static UserInfoProvider userInfoProvider;
    private static GroupInfoProvider groupInfoProvider;

    private final Map<String, UserInfo> userCache = new LinkedHashMap<>();
    private final Map<String, String> groupConversations = new LinkedHashMap<>();

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            userCache.put(userInfo.getUserId(), userInfo);
        }
    }

    public void startGroupChat(Context context, String targetId, String title) {
        groupConversations.remove(targetId);
        groupConversations.put(targetId, title);
        String packageName = context.getApplicationInfo().packageName;
        Uri uri = Uri.parse("rong://" + packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.GROUP.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(packageName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The cached user, else the provider's answer (then cached), else null. */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = userCache.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            refreshUserInfoCache(info);
        }
        return info;
    }

    /** The group conversations opened so far, newest first; names come from the group provider. */
    public List<Group> getGroupConversations() {
        List<Group> groups = new ArrayList<>();
        for (Map.Entry<String, String> entry : groupConversations.entrySet()) {
            Group group = groupInfoProvider != null ? groupInfoProvider.getGroupInfo(entry.getKey()) : null;
            if (group == null) {
                group = new Group(entry.getKey(), entry.getValue(), null);
            }
            groups.add(0, group);
        }
        return groups;
    }
}
