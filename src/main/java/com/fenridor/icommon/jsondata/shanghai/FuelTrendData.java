package com.fenridor.icommon.jsondata.shanghai;

/**
 * Reply of the fuel price trend.
 */
public class FuelTrendData extends ISHBaseData {
    private boolean valid;
    private FuelData[] datas;

    public boolean isValid() {
        return valid;
    }

    public FuelData[] getDatas() {
        return datas;
    }
}
