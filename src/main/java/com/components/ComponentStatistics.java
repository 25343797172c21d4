/*
 * Lets a statistics component implement StatisticsInterface without writing the three pay and coin
 * calls, which default to empty bodies here. A concrete subclass must still supply every other
 * interface method.
 */
package com.components;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Base of a statistics component. The calls below record nothing unless a component overrides
 * them; every other call is the component's own.
 */
public abstract class ComponentStatistics implements StatisticsInterface {

    @Override
    public void payBeginToBi(Activity activity, JSONObject params) {
    }

    @Override
    public void paySuccessToBi(Activity activity, JSONObject params) {
    }

    @Override
    public void onCoinChangedToBi(Activity activity, JSONObject params) {
    }
}
