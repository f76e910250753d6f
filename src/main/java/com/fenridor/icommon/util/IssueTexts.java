/*
 * Maps a feedback choice index to its string resource id in a fixed order; an index outside 0 to 3
 * throws ArrayIndexOutOfBoundsException.
 */
package com.fenridor.icommon.util;

import com.fenridor.icommon.R;

/**
 * 问题反馈页的Wi-Fi问题选项文字
 */
public class IssueTexts {
    private static final int[] ISSUE_TEXTS = {
            R.string.issue_choice_no_signal,
            R.string.issue_choice_cannot_connect,
            R.string.issue_choice_no_internet,
            R.string.issue_choice_slow,
    };

    /**
     * 第index个选项的文字资源, index为0到3
     */
    public static int getIssueTextRes(int index) {
        return ISSUE_TEXTS[index];
    }
}
