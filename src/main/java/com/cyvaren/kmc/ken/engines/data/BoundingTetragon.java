package com.cyvaren.kmc.ken.engines.data;

import android.graphics.Point;

import java.util.Arrays;

/**
 * Four corners in image pixels. A new tetragon has all corners at (0, 0): no area, which the
 * processor and the review control read as "the whole image".
 */
public class BoundingTetragon {
    private final Point topLeft;
    private final Point topRight;
    private final Point bottomRight;
    private final Point bottomLeft;

    public BoundingTetragon() {
        this(new Point(), new Point(), new Point(), new Point());
    }

    public BoundingTetragon(Point topLeft, Point topRight, Point bottomRight, Point bottomLeft) {
        this.topLeft = new Point(topLeft);
        this.topRight = new Point(topRight);
        this.bottomRight = new Point(bottomRight);
        this.bottomLeft = new Point(bottomLeft);
    }

    public Point getTopLeft() {
        return new Point(topLeft);
    }

    public Point getTopRight() {
        return new Point(topRight);
    }

    public Point getBottomRight() {
        return new Point(bottomRight);
    }

    public Point getBottomLeft() {
        return new Point(bottomLeft);
    }

    private Point[] corners() {
        return new Point[]{getTopLeft(), getTopRight(), getBottomRight(), getBottomLeft()};
    }

    /** Whether the corners enclose no area (shoelace formula), as in a new tetragon. */
    public boolean isEmpty() {
        Point[] p = corners();
        long area = 0;
        for (int i = 0; i < 4; i++) {
            Point a = p[i], b = p[(i + 1) % 4];
            area += (long) a.x * b.y - (long) b.x * a.y;
        }
        return area == 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BoundingTetragon && Arrays.equals(corners(), ((BoundingTetragon) o).corners());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(corners());
    }
}
