/*
 * Axis-aligned rectangle stored as min and max on each axis, with its center computed once in the
 * constructor, since every field is final. All point and box tests use inclusive bounds, so edges
 * and corners count as inside.
 */
package com.fenridor.imap.algorithm.geometry;

public class BoundingBox {
    public final double centerX;
    public final double centerY;
    public final double minX;
    public final double maxX;
    public final double minY;
    public final double maxY;

    /**
     * Arguments come as the x range and then the y range, not as two corners: (0, 10, 2, 4) gives
     * center (5, 3). If a min is above its max, the box contains no point.
     */
    public BoundingBox(double minX, double maxX, double minY, double maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
        this.centerX = (this.minX + this.maxX) / 2;
        this.centerY = (this.minY + this.maxY) / 2;
    }

    public boolean contains(double x, double y) {
        return minX <= x && x <= maxX && minY <= y && y <= maxY;
    }

    public boolean contains(Point p) {
        return contains(p.x, p.y);
    }

    /**
     * Uses inclusive comparisons, so boxes that only share an edge intersect, matching both
     * contains methods, which count edges as inside.
     */
    public boolean intersects(double minX, double maxX, double minY, double maxY) {
        return minX <= this.maxX && this.minX <= maxX && minY <= this.maxY && this.minY <= maxY;
    }

    public boolean intersects(BoundingBox other) {
        return intersects(other.minX, other.maxX, other.minY, other.maxY);
    }

    /**
     * True when other lies wholly inside, edges allowed, so a box contains itself.
     */
    public boolean contains(BoundingBox other) {
        return other.minX >= this.minX && other.maxX <= this.maxX && other.minY >= this.minY && other.maxY <= this.maxY;
    }
}
