/*
 * Binds an x-axis and four trend graphs found in a supplied root view, fetches fuel trend data
 * asynchronously and redraws the charts from the response. loadData shows a progress bar, asks the
 * FuelTrendService singleton for data, and hides the bar when either callback arrives. A success
 * hands the response to updateCharts, and an error shows a toast. updateCharts keeps at most the
 * newest six entries and turns them into axis labels and one value series per graph.
 */
package com.fenridor.icommon.fragment.fuel;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.fenridor.icommon.CommonUtils;
import com.fenridor.icommon.R;
import com.fenridor.icommon.api.ResponseSubscriber;
import com.fenridor.icommon.api.service.FuelTrendService;
import com.fenridor.icommon.fragment.renderer.FuelTrendGraph;
import com.fenridor.icommon.fragment.renderer.FuelTrendXAxis;
import com.fenridor.icommon.jsondata.shanghai.FuelData;
import com.fenridor.icommon.jsondata.shanghai.FuelTrendData;
import com.fenridor.icommon.jsondata.shanghai.ISHBaseData;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;

import java.util.ArrayList;
import java.util.Calendar;

public class FuelTrendView {
    /**
     * Cap on how many of the newest entries are plotted.
     */
    private static final int MAX_ITEMS = 6;

    private View rootView;
    private Context context;
    private final ProgressBar loadingProgressBar;

    private FuelTrendXAxis xAxis;
    private FuelTrendGraph graph1;
    private FuelTrendGraph graph2;
    private FuelTrendGraph graph3;
    private FuelTrendGraph graph4;

    /**
     * The view passed in has to contain every id looked up below, because the chart views and the
     * progress bar are only resolved here.
     */
    public FuelTrendView(Context context, View view) {
        this.rootView = view;
        this.context = context;

        this.xAxis = (FuelTrendXAxis)rootView.findViewById(R.id.fuel_trend_x_axis);
        this.graph1 = (FuelTrendGraph) rootView.findViewById(R.id.fuel_trend_graph01);
        this.graph2 = (FuelTrendGraph) rootView.findViewById(R.id.fuel_trend_graph02);
        this.graph3 = (FuelTrendGraph) rootView.findViewById(R.id.fuel_trend_graph03);
        this.graph4 = (FuelTrendGraph) rootView.findViewById(R.id.fuel_trend_graph04);
        loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.loading_progressbar);
    }

    public void loadData(boolean isToday) {
        loadingProgressBar.setVisibility(View.VISIBLE);
        FuelTrendService.getInstance()
                .fetchFuelTrend(3, isToday, new ResponseSubscriber<ISHBaseData>() {
                    @Override
                    public void onSuccess(ISHBaseData data) {
                        loadingProgressBar.setVisibility(View.INVISIBLE);
                        // The subscriber is typed to the base data class, so the response is cast
                        // to the fuel trend type before plotting.
                        FuelTrendView.this.updateCharts((FuelTrendData)data);
                    }

                    @Override
                    public void onWSError(WSErrorResponse errorMsg) {
                        loadingProgressBar.setVisibility(View.INVISIBLE);
                        CommonUtils.showToast(context, R.string.retrieve_fuel_trend_failed);
                    }
                });
    }

    private void updateCharts(FuelTrendData data) {
        // An invalid response leaves the charts unchanged, and the progress bar has already been
        // hidden.
        if (!data.isValid()) {
            return;
        }

        // Any exception thrown while reading entries or setting data ends the update, so graphs
        // updated before the failure keep their new data.
        try {
            FuelData[] datas = data.getDatas();

            ArrayList<String> date = new ArrayList<>();
            ArrayList<Integer> years = new ArrayList<>();
            ArrayList<Float> value1List = new ArrayList<>();
            ArrayList<Float> value2List = new ArrayList<>();
            ArrayList<Float> value3List = new ArrayList<>();
            ArrayList<Float> value4List = new ArrayList<>();

            // A single Calendar is reused to split each entry's date into fields in the default
            // time zone.
            Calendar c = Calendar.getInstance();
            // Only the last MAX_ITEMS entries are shown.
            int startIndex = datas.length > MAX_ITEMS ? (datas.length - MAX_ITEMS) : 0;
            // With 10 entries, startIndex is 4 and indices 4 through 9 are used; with 4 entries,
            // it is 0 and all are used.
            for (int i = startIndex; i < datas.length; ++i) {
                c.setTime(datas[i].getDate());

                // Calendar months start at zero, hence the plus one: 5 March becomes "03.05".
                date.add(String.format("%02d.%02d", c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));
                // The label has no year, so years go in a parallel list of the same length for the
                // axis.
                years.add(c.get(Calendar.YEAR));
                value1List.add(datas[i].getValue1());
                value2List.add(datas[i].getValue2());
                value3List.add(datas[i].getValue3());
                value4List.add(datas[i].getValue4());
            }

            xAxis.setData(date, years);
            // Graphs alternate colours: the first and third are blue, the second and fourth
            // orange.
            graph1.setData(value1List, R.color.default_blue);
            graph2.setData(value2List, R.color.default_orange);
            graph3.setData(value3List, R.color.default_blue);
            graph4.setData(value4List, R.color.default_orange);
        }
        catch (Exception e) {
        }
    }
}
