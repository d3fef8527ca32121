// Stand-in for the NetEase IM cloud (not served): accounts, connection state, conversations, blacklist and user cards,
// all kept in memory for the life of the process; nothing leaves the device.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NimCloud {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static volatile String account;
    private static volatile StatusCode status = StatusCode.UNLOGIN;
    private static final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    private static final List<Observer<IMMessage>> messageObservers = new CopyOnWriteArrayList<>();
    private static final Map<String, List<IMMessage>> conversations = new LinkedHashMap<>();
    private static final Set<String> blacklist = Collections.synchronizedSet(new HashSet<String>());

    private NimCloud() {
    }

    /** The logged-in account, or null. */
    public static String currentAccount() {
        return account;
    }

    public static StatusCode status() {
        return status;
    }

    private static void setStatus(final StatusCode code) {
        status = code;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (Observer<StatusCode> o : statusObservers) {
                    o.onEvent(code);
                }
            }
        });
    }

    /** Watches the messages stored in the cloud (sent from this device). */
    public static void observeMessages(Observer<IMMessage> observer, boolean register) {
        if (register) {
            messageObservers.add(observer);
        } else {
            messageObservers.remove(observer);
        }
    }

    private static String key(String sessionId, SessionTypeEnum type) {
        return type + "/" + sessionId;
    }

    public static IMMessage newMessage(String sessionId, SessionTypeEnum type, String content, MsgAttachment attachment) {
        return new Message(sessionId, type, account, content, attachment);
    }

    // ---- services

    static final AuthService AUTH = new AuthService() {
        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            // Any non-empty account and token log in at once and the token is never checked,
            // whereas the real SDK has the server verify it and fails a wrong one.
            if (info == null || isEmpty(info.getAccount()) || isEmpty(info.getToken())) {
                setStatus(StatusCode.PWD_ERROR);
                return Results.failure(ResponseCode.RES_EPARAM);
            }
            account = info.getAccount();
            setStatus(StatusCode.LOGINED);
            return Results.success(info);
        }

        @Override
        public void logout() {
            account = null;
            setStatus(StatusCode.UNLOGIN);
        }

        @Override
        public InvocationFuture<Void> kickOtherClient(OnlineClient client) {
            // Only the login is checked, and no other device exists here, so nothing is kicked,
            // whereas the real SDK forces that client offline.
            if (account == null) {
                return Results.failure(ResponseCode.RES_EUNKNOWN);
            }
            return Results.success(null);
        }
    };

    static final AuthServiceObserver AUTH_OBSERVER = new AuthServiceObserver() {
        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            if (register) {
                if (!statusObservers.contains(observer)) {
                    statusObservers.add(observer);
                }
            } else {
                statusObservers.remove(observer);
            }
        }
    };

    static final MsgService MSG = new MsgService() {
        @Override
        public InvocationFuture<Void> sendMessage(final IMMessage message, boolean resend) {
            if (account == null || message == null || isEmpty(message.getSessionId())) {
                return Results.failure(ResponseCode.RES_EUNKNOWN);
            }
            if (message.getSessionType() == SessionTypeEnum.P2P && blacklist.contains(message.getSessionId())) {
                return Results.failure(ResponseCode.RES_EPARAM);
            }
            // The message lands only in this process's map and its local observers, so no
            // recipient ever gets it, unlike the real SDK, which delivers it through the server.
            synchronized (conversations) {
                String k = key(message.getSessionId(), message.getSessionType());
                List<IMMessage> list = conversations.get(k);
                if (list == null) {
                    list = new ArrayList<>();
                    conversations.put(k, list);
                }
                if (!list.contains(message)) {
                    list.add(message);
                }
            }
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    for (Observer<IMMessage> o : messageObservers) {
                        o.onEvent(message);
                    }
                }
            });
            return Results.success(null);
        }

        @Override
        public List<IMMessage> queryMessageListBySync(String sessionId, SessionTypeEnum sessionType) {
            synchronized (conversations) {
                List<IMMessage> list = conversations.get(key(sessionId, sessionType));
                return list == null ? new ArrayList<IMMessage>() : new ArrayList<>(list);
            }
        }
    };

    static final FriendService FRIEND = new FriendService() {
        @Override
        public InvocationFuture<Void> addToBlackList(String other) {
            if (account == null || isEmpty(other)) {
                return Results.failure(ResponseCode.RES_EPARAM);
            }
            blacklist.add(other);
            return Results.success(null);
        }

        @Override
        public boolean isInBlackList(String other) {
            return blacklist.contains(other);
        }
    };

    static final UserService USER = new UserService() {
        @Override
        public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
            List<NimUserInfo> infos = new ArrayList<>();
            if (accounts != null) {
                for (String a : accounts) {
                    infos.add(getUserInfo(a));
                }
            }
            return Results.success(infos);
        }

        @Override
        public NimUserInfo getUserInfo(final String a) {
            // Every account, even one never seen, gets a card named after the account with an
            // empty avatar and mobile, whereas the real getUserInfo returns null for a user not
            // cached locally.
            return new NimUserInfo() {
                @Override
                public String getAccount() {
                    return a;
                }

                @Override
                public String getName() {
                    return a;
                }

                @Override
                public String getAvatar() {
                    return "";
                }

                @Override
                public String getMobile() {
                    return "";
                }
            };
        }
    };

    static final NosService NOS = new NosService() {
        @Override
        public InvocationFuture<String> getOriginUrlFromShortUrl(String shortUrl) {
            // The short URL comes back unchanged, whereas the real NOS service looks up the
            // original URL.
            return Results.success(shortUrl);
        }
    };

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    private static final class Message implements IMMessage {
        private final String uuid = UUID.randomUUID().toString();
        private final String sessionId;
        private final SessionTypeEnum sessionType;
        private final String from;
        private final String content;
        private final MsgAttachment attachment;
        private final long time = System.currentTimeMillis();
        private String pushContent;
        private Map<String, Object> pushPayload;

        Message(String sessionId, SessionTypeEnum sessionType, String from, String content, MsgAttachment attachment) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.from = from;
            this.content = content;
            this.attachment = attachment;
        }

        @Override
        public String getUuid() {
            return uuid;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public String getFromAccount() {
            return from;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public String getPushContent() {
            return pushContent;
        }

        @Override
        public void setPushContent(String pushContent) {
            this.pushContent = pushContent;
        }

        @Override
        public Map<String, Object> getPushPayload() {
            return pushPayload;
        }

        @Override
        public void setPushPayload(Map<String, Object> pushPayload) {
            this.pushPayload = pushPayload;
        }
    }
}
