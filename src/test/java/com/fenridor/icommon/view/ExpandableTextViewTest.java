/*
 * Inflates the news row layout and drives its ExpandableTextView through collapse, expand and a
 * second bind, sharing one SparseBooleanArray that holds each position's state. The text is
 * measured and laid out after each bind because the assertions read the button and line limit only
 * after a layout pass.
 */
package com.fenridor.icommon.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenridor.icommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A message row's text, inflated from its layout in the manifest's application. */
@RunWith(RobolectricTestRunner.class)
public class ExpandableTextViewTest {

    @Test
    public void longTextCollapsesAndTogglesExpanded() {
        Application app = RuntimeEnvironment.getApplication();
        View row = LayoutInflater.from(app).inflate(R.layout.list_item_news, null);
        ExpandableTextView view = (ExpandableTextView) row.findViewById(R.id.expand_text_view);
        TextView text = (TextView) row.findViewById(R.id.expandable_text);
        View button = row.findViewById(R.id.expand_collapse);
        // Twelve lines, more than the default eight, so the view has something to collapse.
        StringBuilder content = new StringBuilder("line 1");
        for (int i = 2; i <= 12; i++) content.append("\nline ").append(i);
        // Per-position state shared across binds, with position 0 used throughout; in these
        // assertions true stands for collapsed and false for expanded.
        SparseBooleanArray states = new SparseBooleanArray();

        view.setTextWithStates(content, states, 0);
        measure(row);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(8, text.getMaxLines()); // collapsed to the default 8 lines

        button.performClick();
        assertFalse(states.get(0)); // the row is now shown expanded

        // a recycled row bound again keeps its expanded state: no line limit
        view.setTextWithStates(content, states, 0);
        measure(row);
        assertEquals(Integer.MAX_VALUE, text.getMaxLines());

        button.performClick();
        assertTrue(states.get(0));
    }

    /**
     * Width is fixed at 480 exactly and height left unspecified, so the text can lay out to its
     * full line count.
     */
    private static void measure(View row) {
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
    }
}
