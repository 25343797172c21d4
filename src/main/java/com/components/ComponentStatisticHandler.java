/*
 * Fans every statistics and SDK call out to a list of ComponentStatistics objects, so callers talk
 * to one StatisticsInterface while each registered component receives the same call. Components
 * are registered with addComponent and kept in one shared list. Each interface method walks that
 * list in insertion order and forwards its Activity and JSONObject arguments unchanged. No result
 * is returned and nothing is caught, so the first component that throws ends the call for the
 * rest.
 */
package com.components;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 承载多个ComponentStatistics
 */
public class ComponentStatisticHandler implements StatisticsInterface {

    /**
     * Registration order is call order. The list accepts null and duplicates, so a component added
     * twice receives every call twice, and a null entry makes each forwarding loop throw
     * NullPointerException when it reaches it.
     */
    private List<ComponentStatistics> components = new ArrayList<ComponentStatistics>();

    /**
     * Only later calls are affected, because nothing already forwarded is replayed: a component
     * added after initChannel never sees that initialization unless initChannel is called again.
     * Adding from inside a forwarded callback changes the list mid-loop, and the list iterator
     * then throws ConcurrentModificationException.
     */
    public void addComponent(ComponentStatistics component) {
        components.add(component);
    }

    @Override
    public void initChannel(Activity activity,String channelId) {
        // With an empty list, this and every other method returns without doing anything.
        for (ComponentStatistics component : components) {
            component.initChannel(activity, channelId);
        }
    }

    @Override
    public void checkUpdate(Activity activity, JSONObject params) {
        for (ComponentStatistics component : components) {
            component.checkUpdate(activity, params);
        }
    }

    @Override
    public void showGameCenter(Activity activity, JSONObject params) {
        for (ComponentStatistics component : components) {
            component.showGameCenter(activity, params);
        }
    }

    @Override
    public void logIn(Activity activity, JSONObject params) {
        // If a component throws, the components after it in the list are skipped and the exception
        // reaches the caller, so list order decides which components still get the call.
        for (ComponentStatistics component : components) {
            component.logIn(activity, params);
        }
    }

    @Override
    public void checkLogin(Activity activity, JSONObject params) {
        for (ComponentStatistics component : components) {
            component.checkLogin(activity, params);
        }
    }

    @Override
    public void logOut(Activity activity, JSONObject params) {
        for (ComponentStatistics component : components) {
            component.logOut(activity, params);
        }
    }

    @Override
    public void pay(Activity activity, JSONObject params) {
        // Every component gets the same params reference, so a component that modifies the
        // JSONObject changes what later components in the list receive.
        for (ComponentStatistics component : components) {
            component.pay(activity, params);
        }
    }

    @Override
    public void sdkInit(Activity activity, JSONObject params) {
        for (ComponentStatistics component : components) {
            component.sdkInit(activity, params);
        }
    }

    @Override
    public void sdkSwitchAccount(Activity activity, JSONObject params) {
        for (ComponentStatistics component : components) {
            component.sdkSwitchAccount(activity, params);
        }
    }

    @Override
    public void onResume(Activity activity) {
        // Lifecycle calls carry only the Activity, and components get them in registration order
        // just like the event calls.
        for (ComponentStatistics component : components) {
            component.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (ComponentStatistics component : components) {
            component.onPause(activity);
        }
    }

    @Override
    public void setUserLevelIdToBi(Activity activity, JSONObject params) {
        for (ComponentStatistics component : components) {
            component.setUserLevelIdToBi(activity,params);
        }
    }

    @Override
    public void onEventToBi(Activity activity, JSONObject params) {
        for (ComponentStatistics component : components) {
            component.onEventToBi(activity,params);
        }
    }

    @Override
    public void onUserLevelChangeToBi(Activity activity, JSONObject params) {
        for (ComponentStatistics component : components) {
            component.onUserLevelChangeToBi(activity,params);
        }
    }

    @Override
    public void logToBI(Activity activity, JSONObject params) {
        for (ComponentStatistics component : components) {
            component.logToBI(activity, params);
        }
    }

    @Override
    public void beginEventToBi(Activity activity, JSONObject params) {
        for (ComponentStatistics component : components) {
            // Begin and end calls are forwarded independently and no pairing is kept here, so a
            // component registered between beginEventToBi and endEventToBi receives the end
            // without the begin.
            component.beginEventToBi(activity, params);
        }
    }

    @Override
    public void endEventToBi(Activity activity, JSONObject params) {
        for (ComponentStatistics component : components) {
            component.endEventToBi(activity,params);
        }
    }

    @Override
    public void logPageViewToBi(Activity activity, JSONObject params) {
        for (ComponentStatistics component : components) {
            component.logPageViewToBi(activity,params);
        }
    }

    @Override
    public void beginLogPageViewToBi(Activity activity, JSONObject params) {
        for (ComponentStatistics component : components) {
            // The same pairing rule holds as for the event calls: this page-view begin reaches
            // only the components registered at this moment.
            component.beginLogPageViewToBi(activity, params);
        }
    }

    @Override
    public void endLogPageViewToBi(Activity activity, JSONObject params) {
        for (ComponentStatistics component : components) {
            component.endLogPageViewToBi(activity, params);
        }
    }

    @Override
    public void profileSignInWithPUIDToBi(Activity activity, JSONObject params) {
        for (ComponentStatistics component : components) {
            component.profileSignInWithPUIDToBi(activity,params);
        }
    }


    @Override
    public void profileSignOffToBi(Activity activity, JSONObject params) {
        for (ComponentStatistics component : components) {
            component.profileSignOffToBi(activity, params);
        }
    }

    @Override
    public void eventToBi(Activity activity, JSONObject params) {
        for (ComponentStatistics component : components) {
            component.eventToBi(activity, params);
        }
    }

    @Override
    public void startLevelToBi(Activity activity, JSONObject params) {
        // Level start, finish and fail are separate forwards, and nothing here checks that a
        // finish or fail follows a start.
        for (ComponentStatistics component : components) {
            component.startLevelToBi(activity, params);
        }
    }

    @Override
    public void finishLevelToBi(Activity activity, JSONObject params) {
        for (ComponentStatistics component : components) {
            component.finishLevelToBi(activity, params);
        }
    }

    @Override
    public void failLevelToBi(Activity activity, JSONObject params) {
        for (ComponentStatistics component : components) {
            component.failLevelToBi(activity, params);
        }
    }

    @Override
    public void payToBi(Activity activity, JSONObject params) {
        for (ComponentStatistics component : components) {
            component.payToBi(activity, params);
        }
    }

    @Override
    public void payBeginToBi(Activity activity, JSONObject params) {
        // payBeginToBi and paySuccessToBi reach each component as separate calls, so any link
        // between them has to come from the params the caller supplies.
        for (ComponentStatistics component : components) {
            component.payBeginToBi(activity, params);
        }
    }

    @Override
    public void paySuccessToBi(Activity activity, JSONObject params) {
        for (ComponentStatistics component : components) {
            component.paySuccessToBi(activity, params);
        }
    }

    @Override
    public void bonusToBi(Activity activity, JSONObject params) {
        for (ComponentStatistics component : components) {
            component.bonusToBi(activity, params);
        }
    }

    @Override
    public void buyItemToBi(Activity activity, JSONObject params) {
        for (ComponentStatistics component : components) {
            component.buyItemToBi(activity, params);
        }
    }

    @Override
    public void bonusItemToBi(Activity activity, JSONObject params) {
        for (ComponentStatistics component : components) {
            component.bonusItemToBi(activity, params);
        }
    }

    @Override
    public void useItemToBi(Activity activity, JSONObject params) {
        for (ComponentStatistics component : components) {
            component.useItemToBi(activity, params);
        }
    }

    @Override
    public void onCoinChangedToBi(Activity activity, JSONObject params) {
        for (ComponentStatistics component : components) {
            component.onCoinChangedToBi(activity, params);
        }
    }

    @Override
    public void payItemToBi(Activity activity, JSONObject params) {
        for (ComponentStatistics component : components) {
            // Like every other method here, the loop visits components in list order and stops at
            // the first exception.
            component.payItemToBi(activity, params);
        }
    }
}
