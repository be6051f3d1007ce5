/*
 * Turns an incoming push broadcast into an app launch. The push library first checks the intent
 * and returns its extras, which are copied onto the app's launcher intent together with a JSON
 * copy of the payload. A receive event is logged with that JSON, the launcher activity is started,
 * and the library's post-handling step runs last.
 */
package com.bridavex.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pushwoosh.internal.PushManagerImpl;
import com.bridavex.common.util.Analytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (null != intent) {
			Bundle extras = PushManagerImpl.preHandlePush(context, intent);
			// A null bundle means the library did not accept this push, so nothing is launched or
			// logged.
			if (extras == null) return;
			JSONObject pushJson = PushManagerImpl.bundleToJSON(extras);
			Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			// NEW_TASK is needed because a receiver's context is not an activity and has no task
			// to start into.
			launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			launchIntent.putExtras(extras);
			if (null != pushJson) {
				// The payload is added as one JSON string as well as the separate extras, so the
				// launched activity can read either form.
				launchIntent.putExtra("PUSH_RECEIVE_EVENT", pushJson.toString());
				Map<String, Object> event = new HashMap<>();
				event.put("data", pushJson.toString());
				Analytics.reportEventWithParams("receive push", event);
			}
			context.startActivity(launchIntent);
			PushManagerImpl.postHandlePush(context, intent);
		}
	}
}
