package dashboard;

import android.os.Handler;

import java.util.TimerTask;

import school.smartclass.StudentApp.Student_Dashboard;

/**
 * Timer task of the notice carousel: hands each tick to the main thread.
 */
public class AutoScrollTask extends TimerTask {
    public final Student_Dashboard activity;
    public final Handler handler;
    public final Runnable runnable;

    public AutoScrollTask(Student_Dashboard activity, Handler handler, Runnable runnable) {
        this.activity = activity;
        this.handler = handler;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        handler.post(runnable);
    }
}
