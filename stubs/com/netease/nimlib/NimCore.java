// Part of the NIM SDK stand-in: the in-process chat client behind NIMClient.getService. Its state
// (account, recent contacts, stored messages, teams, users) changes on the main thread; requests to
// the backend stand-in's chat service run on one background thread; callbacks and observer events
// are posted to the main Looper.
package com.netease.nimlib;

import android.content.Context;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.IMMessageFilter;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserve;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class NimCore implements AuthService, MsgService, MsgServiceObserve, TeamService, TeamServiceObserve,
        UserService, UserServiceObserve {
    private static final ExecutorService NET = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "nim-stand-in");
        t.setDaemon(true);
        return t;
    });
    private static final ScheduledExecutorService POLL = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "nim-stand-in-poll");
        t.setDaemon(true);
        return t;
    });
    private static NimCore instance;

    public boolean revokeMessageNotification = true;

    private volatile StatusCode status = StatusCode.UNLOGIN;
    private volatile String account;
    private volatile long lastMessageId;
    private volatile MsgAttachmentParser parser;
    private volatile File files;
    private final List<IMMessageFilter> filters = new CopyOnWriteArrayList<>();
    private final Map<String, RecentContactImpl> recents = new LinkedHashMap<>();
    private final Map<String, List<IMMessage>> stored = new HashMap<>();
    private final Map<String, Team> teams = new LinkedHashMap<>();
    private final Map<String, NimUserInfo> users = new HashMap<>();
    private final Map<String, List<TeamMember>> members = new HashMap<>();

    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<RecentContact>> recentDeletedObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<Team>>> teamUpdateObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<Team>> teamRemoveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<TeamMember>>> memberUpdateObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<TeamMember>>> memberRemoveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<NimUserInfo>>> userUpdateObservers = new CopyOnWriteArrayList<>();

    /** Messages' pictures and videos are fetched under the context's files; the options are not needed in process. */
    public static synchronized void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        instance = new NimCore();
        instance.files = new File(context.getFilesDir(), "nim");
        if (loginInfo != null) {
            instance.login(loginInfo);
        }
    }

    public static synchronized NimCore get() {
        if (instance == null) {
            instance = new NimCore();
        }
        return instance;
    }

    public StatusCode getStatus() {
        return status;
    }

    /** The logged-in account, or null. */
    String account() {
        return account;
    }

    private interface Fetch<R> {
        R fetch() throws Exception;
    }

    private interface Apply<R, T> {
        T apply(R fetched);
    }

    /** Runs fetch in the background, then apply and the callback on the main thread. */
    private <R, T> Call<T> request(Fetch<R> fetch, Apply<R, T> apply) {
        Call<T> call = new Call<>();
        NET.execute(() -> {
            try {
                R fetched = fetch.fetch();
                Call.onMain(() -> call.succeed(apply.apply(fetched)));
            } catch (ChatServer.Failure f) {
                Call.onMain(() -> call.fail(f.code));
            } catch (Exception e) {
                Call.onMain(() -> call.error(e));
            }
        });
        return call;
    }

    // ---------------------------------------------------------------- AuthService

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        status = StatusCode.LOGINING;
        Call<LoginInfo> call = new Call<>();
        String acc = info.getAccount();
        NET.execute(() -> {
            try {
                ChatServer.get("/im/login", "accid", acc, "token", info.getToken());
            } catch (ChatServer.Failure f) {
                Call.onMain(() -> {
                    status = StatusCode.UNLOGIN;
                    call.fail(f.code);
                });
                return;
            } catch (Exception e) {
                Call.onMain(() -> {
                    status = StatusCode.UNLOGIN;
                    call.error(e);
                });
                return;
            }
            Call.onMain(() -> {
                if (!acc.equals(account)) {
                    clear();
                }
                account = acc;
                status = StatusCode.LOGINED;
                call.succeed(info);
            });
            sync(acc);
            poll(acc);
        });
        return call;
    }

    /** The service pushes what it posts: while acc stays logged in here, its teams and new messages are fetched a second after the last fetch. */
    private void poll(String acc) {
        POLL.schedule(() -> NET.execute(() -> {
            if (instance == this && acc.equals(account)) {
                sync(acc);
                poll(acc);
            }
        }), 1, TimeUnit.SECONDS);
    }

    @Override
    public void logout() {
        // Unlike the NIM SDK, which keeps an account's history and recent contacts in its local
        // database across logins, logout here throws away every kept message, recent contact,
        // team, member and user; the poll loop then stops on its next tick because account is
        // null.
        status = StatusCode.UNLOGIN;
        account = null;
        clear();
    }

    private synchronized void clear() {
        lastMessageId = 0;
        recents.clear();
        stored.clear();
        teams.clear();
        users.clear();
        members.clear();
    }

    /** On the background thread: fetches acc's teams and new messages and applies them on the main thread. */
    private void sync(String acc) {
        try {
            JSONArray myTeams = (JSONArray) ChatServer.get("/im/teams", "accid", acc);
            JSONArray messages = (JSONArray) ChatServer.get("/im/messages", "accid", acc, "after", String.valueOf(lastMessageId));
            fetchFiles(messages);
            Call.onMain(() -> {
                if (acc.equals(account)) {
                    applyTeams(myTeams);
                    applyMessages(messages);
                }
            });
        } catch (Exception e) {
            // the next query fetches again
        }
    }

    /** On the background thread: each picture's or video's file is fetched from its url into the files; the entry keeps its local path. */
    private void fetchFiles(JSONArray messages) {
        for (int i = 0; files != null && messages != null && i < messages.length(); i++) {
            JSONObject o = messages.optJSONObject(i);
            JSONObject attach = o == null ? null : MessageImpl.attach(o);
            String type = o == null ? "" : o.optString("msg_type");
            if (attach != null && (type.equals("image") || type.equals("video"))) {
                String url = attach.optString("url");
                File file = new File(files, o.optString("uuid") + "_" + url.substring(url.lastIndexOf('/') + 1));
                try {
                    if (!file.exists()) {
                        ChatServer.download(url, file);
                    }
                    o.put("path", file.getPath());
                } catch (Exception e) {
                    // the message comes without its file
                    file.delete();
                }
            }
        }
    }

    // ---------------------------------------------------------------- MsgService

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        // In this stub the message never leaves the process: it is stamped, stored and reported
        // locally, whereas the NIM SDK delivers it through its server to the session's other
        // members; resend is ignored, and a message not built as MessageImpl fails with the
        // unavailable code.
        Call<Void> call = new Call<>();
        message.setStatus(MsgStatusEnum.sending);
        notifyAll(statusObservers, message);
        Call.onMain(() -> {
            if (status != StatusCode.LOGINED || !(message instanceof MessageImpl)) {
                message.setStatus(MsgStatusEnum.fail);
                notifyAll(statusObservers, message);
                call.fail(ChatServer.CODE_UNAVAILABLE);
                return;
            }
            ((MessageImpl) message).sent(account, System.currentTimeMillis());
            RecentContact recent = store(message, false);
            notifyAll(statusObservers, message);
            notifyAll(recentObservers, Collections.singletonList(recent));
            call.succeed(null);
        });
        return call;
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        Call<List<RecentContact>> call = new Call<>();
        String acc = account;
        NET.execute(() -> {
            if (acc != null) {
                sync(acc);
            }
            Call.onMain(() -> call.succeed(recentList()));
        });
        return call;
    }

    @Override
    public void registerIMMessageFilter(IMMessageFilter filter) {
        filters.add(filter);
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    /** From the messages kept in process (all the service has posted since login, and those sent). */
    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        // The direction argument is ignored: the result is always up to limit messages older than
        // the anchor, nearest first (reversed when asc), whereas the NIM SDK returns newer ones
        // for QUERY_NEW.
        Call<List<IMMessage>> call = new Call<>();
        List<IMMessage> result = new ArrayList<>();
        synchronized (this) {
            List<IMMessage> session = stored.get(anchor.getSessionType().getValue() + "_" + anchor.getSessionId());
            int end = session == null ? 0 : session.indexOf(anchor);
            if (session != null && end < 0) {
                end = 0;
                while (end < session.size() && session.get(end).getTime() < anchor.getTime()) {
                    end++;
                }
            }
            for (int i = end - 1; i >= 0 && result.size() < limit; i--) {
                result.add(session.get(i));
            }
        }
        if (asc) {
            Collections.reverse(result);
        }
        Call.onMain(() -> call.succeed(result));
        return call;
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        RecentContactImpl recent;
        synchronized (this) {
            recent = recents.get(sessionType.getValue() + "_" + account);
        }
        if (recent != null && recent.getUnreadCount() > 0) {
            recent.clearUnread();
            notifyAll(recentObservers, Collections.singletonList(recent));
        }
    }

    @Override
    public void updateRecent(RecentContact recent) {
        notifyAll(recentObservers, Collections.singletonList(recent));
    }

    private synchronized List<RecentContact> recentList() {
        List<RecentContact> list = new ArrayList<>(recents.values());
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list;
    }

    /** Keeps the message and makes it its session's last one; returns that session's recent contact. */
    private synchronized RecentContactImpl store(IMMessage message, boolean unread) {
        String key = message.getSessionType().getValue() + "_" + message.getSessionId();
        List<IMMessage> session = stored.get(key);
        if (session == null) {
            session = new ArrayList<>();
            stored.put(key, session);
        }
        session.add(message);
        RecentContactImpl recent = recents.get(key);
        if (recent == null) {
            recent = new RecentContactImpl(message.getSessionId(), message.getSessionType());
            recents.put(key, recent);
        }
        recent.update(message, unread);
        return recent;
    }

    /** Incoming messages (ids above the last one seen) pass the filters, are stored and reported; custom notifications are only reported. */
    private void applyMessages(JSONArray messages) {
        List<IMMessage> received = new ArrayList<>();
        List<RecentContact> changed = new ArrayList<>();
        for (int i = 0; messages != null && i < messages.length(); i++) {
            JSONObject o = messages.optJSONObject(i);
            if (o == null || o.optLong("id") <= lastMessageId) {
                continue;
            }
            lastMessageId = o.optLong("id");
            if ("notification".equals(o.optString("msg_type"))) {
                notifyAll(notificationObservers, new CustomNotification(o.optString("session_id"),
                        "Team".equals(o.optString("session_type")) ? SessionTypeEnum.Team : SessionTypeEnum.P2P, o.optString("content")));
                continue;
            }
            IMMessage message = MessageImpl.fromServer(o, account, parser);
            boolean ignore = false;
            for (IMMessageFilter filter : filters) {
                ignore |= filter.shouldIgnore(message);
            }
            if (ignore) {
                continue;
            }
            RecentContact recent = store(message, !message.getFromAccount().equals(account));
            if (!changed.contains(recent)) {
                changed.add(recent);
            }
            received.add(message);
        }
        if (!received.isEmpty()) {
            notifyAll(receiveObservers, received);
            notifyAll(recentObservers, changed);
        }
    }

    private static <T> void notifyAll(List<Observer<T>> observers, T event) {
        for (Observer<T> observer : observers) {
            observer.onEvent(event);
        }
    }

    // ---------------------------------------------------------------- MsgServiceObserve

    private static <T> void register(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        register(receiveObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        register(recentObservers, observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        // Nothing in this stub deletes a recent contact, so observers registered here are never
        // called; the NIM SDK reports deletions through this observer.
        register(recentDeletedObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        register(statusObservers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        register(notificationObservers, observer, register);
    }

    // ---------------------------------------------------------------- TeamService

    /** Replaces the teams with acc's current ones; reports new or changed teams, and those acc is no longer in. */
    private void applyTeams(JSONArray myTeams) {
        List<Team> updated = new ArrayList<>();
        List<Team> removed = new ArrayList<>();
        List<TeamMember> removedMe = new ArrayList<>();
        synchronized (this) {
            Map<String, Team> before = new LinkedHashMap<>(teams);
            teams.clear();
            for (int i = 0; myTeams != null && i < myTeams.length(); i++) {
                JSONObject o = myTeams.optJSONObject(i);
                if (o != null) {
                    TeamImpl team = new TeamImpl(o, true);
                    teams.put(team.getId(), team);
                    if (!team.sameAs(before.remove(team.getId()))) {
                        updated.add(team);
                    }
                }
            }
            for (Team gone : before.values()) {
                if (gone.isMyTeam()) {
                    removed.add(((TeamImpl) gone).left());
                    removedMe.add(new TeamMemberImpl(gone.getId(), account, TeamMemberType.Normal));
                    members.remove(gone.getId());
                }
            }
        }
        if (!updated.isEmpty()) {
            notifyAll(teamUpdateObservers, updated);
        }
        for (Team team : removed) {
            notifyAll(teamRemoveObservers, team);
        }
        if (!removedMe.isEmpty()) {
            notifyAll(memberRemoveObservers, removedMe);
        }
    }

    /** Keeps tid's members; reports the new or changed ones and those gone. */
    private void applyMembers(String tid, List<TeamMember> list) {
        List<TeamMember> updated = new ArrayList<>();
        List<TeamMember> removed = new ArrayList<>();
        synchronized (this) {
            Map<String, TeamMember> before = new HashMap<>();
            List<TeamMember> old = members.put(tid, list);
            for (int i = 0; old != null && i < old.size(); i++) {
                before.put(old.get(i).getAccount(), old.get(i));
            }
            for (TeamMember member : list) {
                TeamMember was = before.remove(member.getAccount());
                if (was == null || was.getType() != member.getType()) {
                    updated.add(member);
                }
            }
            removed.addAll(before.values());
        }
        if (!updated.isEmpty()) {
            notifyAll(memberUpdateObservers, updated);
        }
        if (!removed.isEmpty()) {
            notifyAll(memberRemoveObservers, removed);
        }
    }

    @Override
    public InvocationFuture<List<Team>> queryTeamList() {
        String acc = account;
        return request(() -> {
            if (acc == null) {
                throw new ChatServer.Failure(ChatServer.CODE_UNAVAILABLE, "not logged in");
            }
            return (JSONArray) ChatServer.get("/im/teams", "accid", acc);
        }, myTeams -> {
            if (acc.equals(account)) {
                applyTeams(myTeams);
            }
            return queryTeamListBlock();
        });
    }

    @Override
    public synchronized List<Team> queryTeamListBlock() {
        List<Team> list = new ArrayList<>();
        for (Team team : teams.values()) {
            if (team.isMyTeam()) {
                list.add(team);
            }
        }
        return list;
    }

    @Override
    public InvocationFuture<Team> queryTeam(String teamId) {
        String acc = account;
        return request(() -> {
            JSONObject o = (JSONObject) ChatServer.get("/im/team", "tid", teamId);
            boolean mine = false;
            JSONArray myTeams = acc == null ? null : (JSONArray) ChatServer.get("/im/teams", "accid", acc);
            for (int i = 0; myTeams != null && i < myTeams.length(); i++) {
                JSONObject t = myTeams.optJSONObject(i);
                mine |= t != null && teamId.equals(t.optString("tid"));
            }
            return (Team) new TeamImpl(o, mine);
        }, team -> {
            boolean changed = false;
            synchronized (this) {
                if (acc != null && acc.equals(account)) {
                    changed = !((TeamImpl) team).sameAs(teams.put(team.getId(), team));
                }
            }
            if (changed) {
                notifyAll(teamUpdateObservers, Collections.singletonList(team));
            }
            return team;
        });
    }

    @Override
    public synchronized Team queryTeamBlock(String teamId) {
        return teams.get(teamId);
    }

    @Override
    public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        return request(() -> {
            JSONArray array = (JSONArray) ChatServer.get("/im/members", "tid", teamId);
            List<TeamMember> members = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) {
                members.add(new TeamMemberImpl(array.getJSONObject(i)));
            }
            return members;
        }, list -> {
            applyMembers(teamId, list);
            return list;
        });
    }

    // ---------------------------------------------------------------- UserService

    @Override
    public synchronized NimUserInfo getUserInfo(String account) {
        return users.get(account);
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<String> wanted = new ArrayList<>(accounts);
        return request(() -> {
            List<NimUserInfo> list = new ArrayList<>();
            for (String acc : wanted) {
                list.add(new UserInfoImpl((JSONObject) ChatServer.get("/im/user", "accid", acc)));
            }
            return list;
        }, list -> {
            List<NimUserInfo> changed = new ArrayList<>();
            synchronized (this) {
                for (NimUserInfo info : list) {
                    if (!((UserInfoImpl) info).sameAs(users.put(info.getAccount(), info))) {
                        changed.add(info);
                    }
                }
            }
            if (!changed.isEmpty()) {
                notifyAll(userUpdateObservers, changed);
            }
            return list;
        });
    }

    // ---------------------------------------------------------------- TeamServiceObserve, UserServiceObserve

    @Override
    public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
        register(teamUpdateObservers, observer, register);
    }

    @Override
    public void observeTeamRemove(Observer<Team> observer, boolean register) {
        register(teamRemoveObservers, observer, register);
    }

    @Override
    public void observeMemberUpdate(Observer<List<TeamMember>> observer, boolean register) {
        register(memberUpdateObservers, observer, register);
    }

    @Override
    public void observeMemberRemove(Observer<List<TeamMember>> observer, boolean register) {
        register(memberRemoveObservers, observer, register);
    }

    @Override
    public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
        register(userUpdateObservers, observer, register);
    }
}
