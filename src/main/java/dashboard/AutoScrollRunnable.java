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
        activity.currentPage = (activity.currentPage + 1) % activity.notifications.size();
        activity.notificationPager.setCurrentItem(activity.currentPage, true);
    }
}
