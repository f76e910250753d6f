/*
 * Builds a quadtree over a one-degree square and checks queryClustered. At a coarse cell size,
 * nearby sites merge into one item that carries their count and centre. At a fine size, each site
 * stays single, and sites outside the query box are left out.
 */
package com.fenridor.imap.algorithm.quadtree;

import static org.junit.Assert.assertEquals;

import com.fenridor.imap.algorithm.geometry.BoundingBox;
import com.fenridor.imap.geodata.TreeItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

/** The site map's clustered query: zoomed out, near sites merge; zoomed in they don't. */
public class QuadTreeNodeTest {

    private static QuadTreeNode tree() {
        // Bounds in argument order: 121 to 122 and 31 to 32, matching the site coordinates below.
        QuadTreeNode root = new QuadTreeNode(121.0, 122.0, 31.0, 32.0);
        // Five sites within about 0.005 of each other, and one far off near the opposite corner.
        double[][] sites = {{121.101, 31.101}, {121.102, 31.102}, {121.103, 31.104},
                {121.104, 31.103}, {121.105, 31.105}, {121.9, 31.9}};
        for (double[] s : sites) {
            root.insert(new TreeItem(s[0], s[1], 1));
        }
        return root;
    }

    @Test
    public void zoomedOutMergesNearSitesIntoOneClusterAtTheirCentre() {
        // With 0.2, the five near sites fall into one cluster and the far site stays apart, giving
        // two items.
        Collection<TreeItem> items = tree().queryClustered(new BoundingBox(121.0, 122.0, 31.0, 32.0), 0.2);
        List<Integer> counts = new ArrayList<>();
        TreeItem cluster = null;
        for (TreeItem item : items) {
            counts.add(item.getCount());
            if (item.getCount() > 1) cluster = item;
        }
        assertEquals(2, items.size());
        assertEquals(5, cluster.getCount());
        // The centre is the mean of the five sites: the x values 121.101 to 121.105 average
        // 121.103, and the y values sum to 155.515, which over five gives 31.103.
        assertEquals(121.103, cluster.getCenter().x, 1e-9);
        assertEquals(31.103, cluster.getCenter().y, 1e-9);
    }

    @Test
    public void zoomedInKeepsSingleSitesAndLeavesOutThoseOutsideTheView() {
        // The view spans 121.0 to 121.5 and 31.0 to 31.5, which excludes the far site, and 0.0001
        // is below the 0.001 gaps between the near sites, so all five stay separate.
        Collection<TreeItem> items = tree().queryClustered(new BoundingBox(121.0, 121.5, 31.0, 31.5), 0.0001);
        assertEquals(5, items.size());
        for (TreeItem item : items) {
            assertEquals(1, item.getCount());
        }
    }
}
