package com.fenridor.icommon.jsondata.webservice;

import java.util.ArrayList;

/**
 * Reply of api/apps: the app shortcuts.
 */
public class FunctionBean {
    private ArrayList<AppBean> functionList;

    public ArrayList<AppBean> getFunctionList() {
        return functionList;
    }
}
