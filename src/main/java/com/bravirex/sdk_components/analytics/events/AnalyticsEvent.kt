package com.bravirex.sdk_components.analytics.events

import android.util.Log

/** An analytics event. There is no analytics server: [track] writes the event to Android's log. */
abstract class AnalyticsEvent(val name: String, val fields: Map<String, Any>)

/** What happened, as an event field. */
abstract class EventAction(val name: String)

const val ANALYTICS_LOG_TAG = "MetamapAnalytics"

fun AnalyticsEvent.track() {
    Log.i(ANALYTICS_LOG_TAG, "$name $fields")
}
