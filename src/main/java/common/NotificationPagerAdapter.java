/*
 * Backs a ViewPager with one inflated page per NotificationItem in the shared list, filling its
 * title, message and date views. Pages are built on demand in instantiateItem, added to the
 * container and returned as their own key, which isViewFromObject checks by identity, and
 * destroyItem removes that same view.
 */
package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import model.NotificationItem;
import simption.vidyasagarschoolnaxalbari.R;

/**
 * One page per notice: its title, message and date.
 */
public class NotificationPagerAdapter extends PagerAdapter {
    public final Context context;
    public final ArrayList<NotificationItem> notifications;

    public NotificationPagerAdapter(Context context, ArrayList<NotificationItem> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false so the inflated page itself is returned, and addView below
        // attaches it exactly once.
        View page = LayoutInflater.from(context).inflate(R.layout.student_app_notification_page, container, false);
        NotificationItem item = notifications.get(position);
        ((TextView) page.findViewById(R.id.notification_title)).setText(item.title);
        ((TextView) page.findViewById(R.id.notification_message)).setText(item.message);
        ((TextView) page.findViewById(R.id.notification_date)).setText(item.date);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, so the cast holds.
        container.removeView((View) object);
    }
}
