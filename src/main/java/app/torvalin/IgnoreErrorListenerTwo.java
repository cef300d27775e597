package app.torvalin;

import school.smartclass.StudentApp.Add_Login.StudentAppLoginAdd;

import com.android.volley.Response;
import com.android.volley.VolleyError;

 /**
  * Error handler that does nothing, so a failed request is silently dropped.
  */
 public class IgnoreErrorListenerTwo implements Response.ErrorListener{
        public IgnoreErrorListenerTwo(StudentAppLoginAdd activity) {
        }
        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }
