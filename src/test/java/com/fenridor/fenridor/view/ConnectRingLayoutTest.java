/*
 * Builds a ConnectRingLayout by hand in Robolectric, adding children with the ids its layout would
 * carry, then steps it through the connecting, finished and begin states, checking the status text
 * and the check icon. The children are plain ImageViews, RingProgressViews and one TextView.
 * onFinishInflate is called only after all of them are added, so it can find each one by id.
 */
package com.fenridor.fenridor.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenridor.fenridor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The connect ring, with the children a layout gives it, through its three states. */
@RunWith(RobolectricTestRunner.class)
public class ConnectRingLayoutTest {
    @Test
    public void inflatedRingShowsEachState() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectRingLayout ring = new ConnectRingLayout(context, null);
        for (int id : new int[]{R.id.ring_image, R.id.small_dot, R.id.check_icon}) {
            ImageView image = new ImageView(context);
            image.setId(id);
            ring.addView(image);
        }
        for (int id : new int[]{R.id.dot_small, R.id.dot_medium, R.id.left_point, R.id.right_point, R.id.finish_point}) {
            RingProgressView point = new RingProgressView(context, null);
            point.setId(id);
            ring.addView(point);
        }
        TextView status = new TextView(context);
        status.setId(R.id.status_text);
        ring.addView(status);
        // as the layout inflater calls it once the children are in
        ring.onFinishInflate();

        // The ring is moved to connecting first, so the finished state is reached from connecting.
        ring.showConnecting();
        assertEquals(context.getString(R.string.connecting), status.getText().toString());
        // true gives the finished text and a visible check icon; false then goes back to the begin
        // text and hides the icon with GONE rather than INVISIBLE.
        ring.set_network_ok(true);
        assertEquals(context.getString(R.string.connect_finished), status.getText().toString());
        assertEquals(View.VISIBLE, ring.findViewById(R.id.check_icon).getVisibility());
        ring.set_network_ok(false);
        assertEquals(context.getString(R.string.connect_begin), status.getText().toString());
        assertEquals(View.GONE, ring.findViewById(R.id.check_icon).getVisibility());
    }
}
