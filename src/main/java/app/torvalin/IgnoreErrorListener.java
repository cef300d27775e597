package app.torvalin;

import school.smartclass.StudentApp.Add_Login.StudentAppLoginAdd;

import t1.p_2;
import t1.t_2;

/**
 * Error handler that does nothing, so a failed request is silently dropped.
 */
public class IgnoreErrorListener implements p_2.a_2{
    public IgnoreErrorListener(StudentAppLoginAdd activity) {
    }
    @Override
    public void a(t_2 error) {
    }
}
