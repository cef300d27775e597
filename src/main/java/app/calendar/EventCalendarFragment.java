/*
 * Lists the current session's school events in a vertical list. onCreateView inflates the layout,
 * shows a loading indicator and reads the API path, database name and default session from saved
 * app config. It then posts one request whose success and error listeners both receive this
 * fragment. The inner adapter draws each Event in the list it is given as one row with a date and
 * a name.
 */
package app.calendar;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import config.AppConfig;
import helper.LoadingHelper;
import helpers.ApiUrlBuilder;

import java.util.ArrayList;
import java.util.HashMap;

import simption.vidyasagarschoolnaxalbari.R;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class EventCalendarFragment extends Fragment {

    public View view;
    public RecyclerView recyclerView;
    public String session;

    public ArrayList<Event> events;
    public LoadingHelper loader;

    public String apiPath;
    public String dbName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.student_app_calender_fragment_event, container, false);
        recyclerView = view.findViewById(R.id.event_list);

        LinearLayoutManager linLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linLayoutManager);
        // A new empty list is made on every onCreateView, so a recreated view starts with no
        // events.
        events = new ArrayList<>();

        loader = new LoadingHelper(getActivity());
        // The indicator is shown before the request is queued, and nothing in this method hides
        // it.
        loader.show();

        AppConfig config = new AppConfig(getActivity());
        // A missing key gives null, which StringBuilder.append writes into the URL as the text
        // "null".
        HashMap<String, String> prefs=config.getConfig();
        apiPath = prefs.get("api_path");
        dbName = prefs.get("dbname");
        session = prefs.get("default_session");

        // The URL joins the API path, the event resource string and the database name, then the
        // session_value key; the session itself goes to ApiUrlBuilder separately.
        String url = ApiUrlBuilder.build(new StringBuilder().append(apiPath).append(getString(R.string.get_event_name)).append(dbName).append("&session_value="), session, "Get_Penalty_List: ");
        Request stringrequest = new StringRequest(Request.Method.POST, url,
                new EventResponseListener(EventCalendarFragment.this),
                new EventErrorListener(EventCalendarFragment.this)
        );

        // retry policy: 150000 ms timeout, 1 retry, backoff multiplier 1.0
        stringrequest.setRetryPolicy(new DefaultRetryPolicy(150000, 1, 1.0F));

        // Volley's default policy adds timeout × multiplier to the timeout on each retry, so the
        // one retry waits 300000 ms and a request can take up to 450000 ms. A new queue is built
        // each time this runs.
        Volley.newRequestQueue(getActivity()).add(stringrequest);

        return view;
    }

    /**
     * This is an inner class, so each adapter holds its fragment. It keeps the list reference it
     * is given, so later changes to that list show after a notify call.
     */
    public class EventAdapter extends RecyclerView.Adapter {

        public ArrayList<Event> events;
        public Context context;

        public EventAdapter(ArrayList<Event> events, Context context)
        {
            this.events = events;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.student_app_calender_event_layout,parent,false);
            return new EventViewHolder(view);
        }

        /**
         * The cast holds because onCreateViewHolder only ever builds EventViewHolder.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            EventViewHolder myHolder = (EventViewHolder) holder;

            myHolder.eventDateView.setText(events.get(position).date);
            myHolder.eventNameView.setText(events.get(position).name);

        }

        /**
         * The size is read from the shared list each time; an empty list gives zero rows.
         */
        @Override
        public int getItemCount() {
            return events.size();
        }

        public class EventViewHolder extends RecyclerView.ViewHolder{
            public TextView eventNameView;
            public TextView eventDateView;
            public EventViewHolder(View itemView) {
                super(itemView);
                eventNameView = itemView.findViewById(R.id.eventname);
                eventDateView = itemView.findViewById(R.id.eventdate);

            }
        }
    }
}
