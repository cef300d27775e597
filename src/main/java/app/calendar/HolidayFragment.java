/*
 * Lists the current session's holidays in a vertical list. onCreateView inflates the layout and
 * shows a loading indicator. It then reads the API path, database name and default session from
 * saved app config and posts one request. The success and error listeners both receive this
 * fragment, whose fields are all public. The inner adapter shows each Holiday as one row with a
 * name and a date.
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

public class HolidayFragment extends Fragment {

    public View view;
    public RecyclerView recyclerView;
    public String session;
    public ArrayList<Holiday> holidays;
    public LoadingHelper loader;
    public String apiPath;
    public String dbName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.student_app_calender_fragment_holiday, container, false);
        recyclerView = view.findViewById(R.id.holiday_list);

        LinearLayoutManager linLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linLayoutManager);
        // A new empty list is made on every onCreateView, so a recreated view begins with no
        // holidays.
        holidays = new ArrayList<>();

        loader = new LoadingHelper(getActivity());
        // The indicator is shown before the request is queued, and this method never hides it.
        loader.show();

        AppConfig config = new AppConfig(getActivity());
        // A missing key gives null, and StringBuilder.append puts the text "null" into the URL.
        HashMap<String, String> prefs=config.getConfig();
        apiPath = prefs.get("api_path");
        dbName = prefs.get("dbname");
        session = prefs.get("default_session");

        // The URL is the API path plus the holidays resource string, the database name and the
        // session_value key, with the session passed to ApiUrlBuilder on its own.
        String url = ApiUrlBuilder.build(new StringBuilder().append(apiPath).append(getString(R.string.get_holidays)).append(dbName).append("&session_value="), session, "Get_Penalty_List: ");
        Request stringrequest = new StringRequest(Request.Method.POST, url,
                new HolidayResponseListener(HolidayFragment.this),
                new HolidayErrorListener(HolidayFragment.this)
        );

        // retry policy: 150000 ms timeout, 1 retry, backoff multiplier 1.0
        stringrequest.setRetryPolicy(new DefaultRetryPolicy(150000, 1, 1.0F));

        // Each retry adds timeout × multiplier, so the single retry waits 300000 ms and the total
        // wait can reach 450000 ms. A fresh queue is created on each call.
        Volley.newRequestQueue(getActivity()).add(stringrequest);



        return view;

    }

    /**
     * Being an inner class, it keeps a reference to the fragment. It stores the given list itself
     * rather than a copy, so updates to that list appear after a notify call.
     */
    public class HolidayAdapter extends RecyclerView.Adapter {

        public ArrayList<Holiday> holidays;
        public Context context;

        public HolidayAdapter(ArrayList<Holiday> holidays, Context context)
        {
            this.holidays = holidays;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.student_app_calender_holiday_item,parent,false);
            return new HolidayViewHolder(view);
        }

        /**
         * The cast is valid because onCreateViewHolder only ever creates HolidayViewHolder.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            HolidayViewHolder myHolder = (HolidayViewHolder) holder;

            myHolder.holidayNameView.setText(holidays.get(position).name);
            myHolder.holidayDateView.setText(holidays.get(position).date);

        }

        @Override
        public int getItemCount() {
            // The size is read live from the list, so an empty list gives no rows.
            return holidays.size();
        }

        public class HolidayViewHolder extends RecyclerView.ViewHolder{
            public TextView holidayDateView;
            public TextView holidayNameView;
            public HolidayViewHolder(View itemView) {
                super(itemView);
                holidayDateView = itemView.findViewById(R.id.holidate);
                holidayNameView = itemView.findViewById(R.id.holiname);
            }
        }
    }
}
