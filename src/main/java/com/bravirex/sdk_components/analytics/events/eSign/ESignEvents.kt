/*
 * Defines the e-sign analytics event and one action for it; tracked with stepCount 3, it logs
 * "eSignVerification {action=scrolledToEnd, stepCount=3}".
 */
package com.bravirex.sdk_components.analytics.events.eSign

import com.bravirex.sdk_components.analytics.events.AnalyticsEvent
import com.bravirex.sdk_components.analytics.events.EventAction

class ESignVerificationEvent(action: EventAction, stepCount: Int) :
    AnalyticsEvent("eSignVerification", mapOf("action" to action.name, "stepCount" to stepCount))

class ESignScrolledToEnd : EventAction("scrolledToEnd")
