/*
 * Reports one console message with its level, source identifier and line number.
 */
package com.tencent.smtt.export.external.webview;

public interface ConsoleMessage 
{ 
    public static enum MessageLevel
    { 
        TIP, LOG, WARNING, ERROR, DEBUG; 
    }
    
    public String message(); 

    public MessageLevel messageLevel();

    public String sourceId();

    public int lineNumber();
}
