/*
 * Defines the user-action event and its click action; a click on btnNext of esignHost logs
 * "userAction {action=clicked, screen=esignHost, element=btnNext}".
 */
package com.bravirex.sdk_components.analytics.events.userAction

import com.bravirex.sdk_components.analytics.events.AnalyticsEvent
import com.bravirex.sdk_components.analytics.events.EventAction

class UserActionEvent(action: EventAction, screenName: String, element: String) :
    AnalyticsEvent("userAction", mapOf("action" to action.name, "screen" to screenName, "element" to element))

class Clicked : EventAction("clicked")
