/*
 * Lists captured notifications, one NotificationItem per row. onCreateViewHolder keeps the parent
 * context in a shared field. bindData uses that context to load the icon with Glide, to read the
 * title and text from the notification's extras, and to format the post time through
 * getStringTime. Taps pass the item to the optional listener.
 */
package com.jaldalix.noxcleaner.isecurity.adapter;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldalix.noxcleaner.isecurity.model.NotificationItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jaldalix.noxcleaner.isecurity.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NotificationCleanAdapter extends RecyclerView.Adapter<NotificationCleanAdapter.ViewHolder> {
    public List<NotificationItem> notifications;
    public OnNotificationClickListener listener;
    public Context context;

    public NotificationCleanAdapter(List<NotificationItem> notifications) {
        this.notifications = notifications;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_notification_clean, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NotificationItem notification = notifications.get(position);
        holder.bindData(notification);
    }


    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.im_iconApp)
        public RoundedImageView imIconApp;

        @BindView(R.id.tv_title)
        public TextView tvTitle;

        @BindView(R.id.tv_content)
        public TextView tvContent;

        @BindView(R.id.tv_time)
        public TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindData(final NotificationItem notification) {
            // A null item skips all setup, so the row keeps its previous views and gets no new
            // click handler.
            if (notification != null) {
                Glide.with(context).load(notification.icon).into(imIconApp);
                // The title and body come from the posted Notification's extras Bundle, not from
                // fields on NotificationItem.
                Bundle extras = notification.statusBarNotification.getNotification().extras;
                // A missing title falls back to the app name.
                if (extras.get(Notification.EXTRA_TITLE) != null) {
                    tvTitle.setText(extras.get(Notification.EXTRA_TITLE).toString());
                } else {
                    tvTitle.setText(notification.appName);
                }
                // A missing body is set to an empty string, so a recycled row does not show the
                // previous notification's text.
                if (extras.get(Notification.EXTRA_TEXT) != null) {
                    tvContent.setText(extras.get(Notification.EXTRA_TEXT).toString());
                } else {
                    tvContent.setText("");
                }
                tvTime.setText(getStringTime(context, notification.statusBarNotification.getPostTime()));

                // The handler is reset on each bind so recycled rows report the item they now
                // show.
                itemView.setOnClickListener(v -> notifyItemClick(notification, v));
            }
        }

        public void notifyItemClick(final NotificationItem notification, View view) {
            if (listener != null) {
                listener.onItemClick(notification);
            }
        }
    }

    public interface OnNotificationClickListener {
        void onItemClick(NotificationItem notification);
    }

    /**
     * Turns a post time into a short label based on how long ago it was. For example, 90 seconds
     * ago gives 90000 ms, which is at least one minute but under one hour, so minute_ago gets "1"
     * (integer division). Five hours ago shows the clock time, and two days ago shows the date. A
     * timestamp in the future gives a negative difference, so it is labelled just now.
     */
    public static String getStringTime(Context cont, long timeStamp) {

        long curTime = Calendar.getInstance().getTimeInMillis();

        long time = curTime - timeStamp;

        if (time < DateUtils.MINUTE_IN_MILLIS) {
            return cont.getString(R.string.just_now_time);
        } else if (time < DateUtils.HOUR_IN_MILLIS) {
            return cont.getString(R.string.minute_ago, String.valueOf((int) (time / DateUtils.MINUTE_IN_MILLIS)));
        } else if (time < DateUtils.DAY_IN_MILLIS) {
            // Under 24 hours shows only HH:mm (24-hour clock), even when the post was on the
            // previous calendar day.
            return new SimpleDateFormat("HH:mm").format(new Date(timeStamp));
        } else {
            // SimpleDateFormat uses the device's default locale and time zone here.
            return new SimpleDateFormat("dd/MM/yyyy").format(new Date(timeStamp));
        }
    }
}
