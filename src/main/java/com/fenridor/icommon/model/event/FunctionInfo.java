/*
 * Pairs a function id with its resolved display name. BiTracker.onFunctionClick fills both fields
 * and serializes the pair to JSON.
 */
package com.fenridor.icommon.model.event;

public class FunctionInfo {

    private String funcId;

    private String funcName;

    public String getFuncId() {
        return funcId;
    }

    public void setFuncId(String funcId) {
        this.funcId = funcId;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }
}
