package dashboard;

import school.smartclass.StudentApp.Student_Dashboard;

/**
 * Moves the notice carousel to the next page, back to the first after the last.
 */
public class AutoScrollRunnable implements Runnable {
    public final Student_Dashboard activity;

    public AutoScrollRunnable(Student_Dashboard activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.currentPage >= activity.notifications.size()) {
            activity.currentPage = 0;
        }
        activity.notificationPager.setCurrentItem(activity.currentPage++, true);
    }
}
