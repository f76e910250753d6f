package com.fenridor.icommon.view;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * Span that draws its text without an underline (e.g. over auto-linked phone numbers).
 */
public class NoUnderlineSpan extends UnderlineSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
