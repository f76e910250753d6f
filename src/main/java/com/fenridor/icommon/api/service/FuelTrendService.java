package com.fenridor.icommon.api.service;

import com.fenridor.icommon.api.ApiClient;
import com.fenridor.icommon.api.ResponseSubscriber;
import com.fenridor.icommon.jsondata.shanghai.FuelTrendData;

import rx.Subscription;

/**
 * 油价走势: the fuel price adjustments of the last months, through the web-service client.
 */
public class FuelTrendService {
    private static final String PATH = "api/shanghai/fuel_trend";
    private static final FuelTrendService INSTANCE = new FuelTrendService();

    public static FuelTrendService getInstance() {
        return INSTANCE;
    }

    /**
     * @param months  how many months back the trend reaches
     * @param isToday whether the trend ends with today's prices
     */
    public Subscription fetchFuelTrend(int months, boolean isToday, ResponseSubscriber<? super FuelTrendData> callback) {
        return ApiClient.getInstance().get(PATH + "?months=" + months + "&today=" + isToday,
                FuelTrendData.class, callback);
    }
}
