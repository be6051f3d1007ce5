/*
 * Supplies EventBus with subscriber metadata so it can avoid reflection for the listed classes. A
 * static map links each subscriber class to its handler method names and event types. The names
 * must match the real methods in those classes. The true flag also checks superclasses.
 * getSubscriberInfo returns null for unlisted classes, and EventBus then falls back to scanning
 * them by reflection.
 */
package com.bridavex.common.util;

import com.bridavex.common.events.BannedEvent;
import com.bridavex.common.events.LongWrapper;
import com.bridavex.common.events.LotteryInfoHolder;
import com.bridavex.common.events.SessionExpiredEvent;
import com.bridavex.common.ui.activity.LoginActivity;
import com.bridavex.common.ui.activity.MainActivity;
import com.bridavex.common.ui.fragment.ChestsFragment;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import java.util.HashMap;
import java.util.Map;

public class EventBusIndex implements SubscriberInfoIndex {

    private static final Map<Class<?>, SubscriberInfo> eventsMap = new HashMap<Class<?>, SubscriberInfo>();

    static {
        addIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onBalanceChanged", LongWrapper.class),
                new SubscriberMethodInfo("onBannedEvent", BannedEvent.class),
                new SubscriberMethodInfo("onSessionExpired", SessionExpiredEvent.class)
        }));

        addIndex(new SimpleSubscriberInfo(LoginActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onBannedEvent", BannedEvent.class)
        }));

        addIndex(new SimpleSubscriberInfo(ChestsFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onUpdateChests", LotteryInfoHolder.class)
        }));
    }

    /**
     * Keyed by subscriber class, so a second entry for the same class would replace the first.
     */
    private static void addIndex(SubscriberInfo info) {
        eventsMap.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> aClass) {
        return eventsMap.get(aClass);
    }
}
