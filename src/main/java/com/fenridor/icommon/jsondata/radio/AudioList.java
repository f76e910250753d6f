package com.fenridor.icommon.jsondata.radio;

/**
 * The audio list of a radio channel.
 */
public class AudioList {
}
