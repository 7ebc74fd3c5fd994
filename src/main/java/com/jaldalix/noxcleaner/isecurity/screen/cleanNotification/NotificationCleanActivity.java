/*
 * Shows the notifications held by the running NotificationListener and lets the user open or
 * discard them. The adapter starts on the listener's own notifications list, or on an empty one
 * when no listener instance exists, so removals here change that list. A NotificationsUpdatedEvent
 * from the EventBus swaps in the list the event carries. The activity registers with the bus in
 * onCreate and unregisters in onDestroy, and every change ends in notifyDataSetChanged because the
 * whole list may differ.
 */
package com.jaldalix.noxcleaner.isecurity.screen.cleanNotification;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldalix.noxcleaner.isecurity.R;
import com.jaldalix.noxcleaner.isecurity.adapter.NotificationCleanAdapter;
import com.jaldalix.noxcleaner.isecurity.model.NotificationItem;
import com.jaldalix.noxcleaner.isecurity.service.NotificationListener;

import java.util.ArrayList;

import app.clean.ui.FeatureLauncherActivity;
import lib.cleaner.app.common.event.bus.EventBus;
import lib.cleaner.app.common.event.bus.EventListener;
import lib.cleaner.app.common.event.bus.message.NotificationsUpdatedEvent;

/**
 * The notifications the listener has cleaned. A tap opens one and drops it; Clean all empties the list.
 */
public class NotificationCleanActivity extends FeatureLauncherActivity implements EventListener {
    public NotificationCleanAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_clean);
        NotificationListener listener = NotificationListener.instance;
        // When no listener is running the fallback list is local, so clears and opens touch
        // nothing outside this screen.
        adapter = new NotificationCleanAdapter(listener != null ? listener.notifications : new ArrayList<>());
        adapter.listener = this::open;
        ((RecyclerView) findViewById(R.id.rv_notification)).setAdapter(adapter);
        findViewById(R.id.btn_clean_all).setOnClickListener(v -> {
            // Clears whichever list the adapter holds at the moment, which after an update event
            // is the event's list.
            adapter.notifications.clear();
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.tv_setting).setOnClickListener(v -> startActivity(new Intent(this, NotificationCleanSettingActivity.class)));
        EventBus.getInstance().listeners.add(this);
    }

    public void open(NotificationItem item) {
        // Only the notification's content intent is fired; an item without one is still removed
        // from the list below.
        PendingIntent contentIntent = item.statusBarNotification.getNotification().contentIntent;
        try {
            if (contentIntent != null) {
                contentIntent.send();
            }
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
        adapter.notifications.remove(item);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof NotificationsUpdatedEvent) {
            // From here on, clears and removals act on the list carried by the event.
            adapter.notifications = ((NotificationsUpdatedEvent) event).notifications;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Removed before the super call so no bus event is delivered to this activity once it is
        // destroyed.
        EventBus.getInstance().listeners.remove(this);
        super.onDestroy();
    }
}
