package com.belvebex.RNPusherPushNotifications

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.WritableNativeMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationsMessagingServiceTest {

    private val manager = ReactInstanceManager(RuntimeEnvironment.getApplication())

    private fun activity(intent: Intent) = Robolectric.buildActivity(Activity::class.java, intent).setup().get()

    private fun notificationIntent() = Intent().putExtra("title", "Hello").putExtra("count", 3)

    /** The data of each "notification" event emitted to JS. */
    private fun emittedNotifications() = manager.currentReactContext!!.jsCalls.map { call ->
        assertEquals(listOf("emit", "notification"), call.take(2))
        // Each recorded call must be an emit of "notification"; its third element is the event
        // map, whose "data" entry holds the extras.
        @Suppress("UNCHECKED_CAST")
        (call[2] as WritableNativeMap).toHashMap()["data"] as Map<String, Any>
    }

    private fun createContextAndIdle() {
        manager.createReactContextInBackground()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun launchExtrasReachJsAsOneNotificationEventOfStrings() {
        createContextAndIdle()

        NotificationsMessagingService.read(manager, activity(notificationIntent()))
        shadowOf(Looper.getMainLooper()).idle()

        // The Int extra 3 arrives as the string "3".
        assertEquals(listOf(mapOf("title" to "Hello", "count" to "3")), emittedNotifications())
    }

    @Test
    fun nullExtraReachesJsAsNull() {
        createContextAndIdle()

        NotificationsMessagingService.read(manager, activity(Intent().putExtra("link", null as String?)))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(mapOf("link" to null)), emittedNotifications())
    }

    @Test
    fun launchFromHistoryOrWithoutExtrasOrIntentSendsNothing() {
        createContextAndIdle()

        NotificationsMessagingService.read(
            manager,
            activity(notificationIntent().addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY))
        )
        NotificationsMessagingService.read(manager, activity(Intent()))
        // An activity whose intent was set to null must be accepted too.
        NotificationsMessagingService.read(manager, activity(Intent()).apply { intent = null })
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(emittedNotifications().isEmpty())
    }

    @Test
    fun withoutContextTheEventWaitsForItAndCreationStartsOnce() {
        val activity = activity(notificationIntent())

        NotificationsMessagingService.read(manager, activity)
        NotificationsMessagingService.read(manager, activity)
        shadowOf(Looper.getMainLooper()).runOneTask()
        shadowOf(Looper.getMainLooper()).runOneTask()
        assertTrue(manager.hasStartedCreatingInitialContext())
        assertNull(manager.currentReactContext)

        shadowOf(Looper.getMainLooper()).idle()
        // Both reads' events arrive once the context exists.
        assertEquals(2, emittedNotifications().size)
    }
}
