package com.cyvaren.mobile.sdk._internal.impl.detection.data;

import com.cyvaren.mobile.sdk._internal.Keep;

/**
 * Class represents edge guidance: for each of the sides, it indicates if the edge is detected.
 */
@Keep
public class EdgeGuidance {

    /**
     * Index of result for each side
     */
    @Keep
    public enum EdgeType {
        LEFT(0),
        TOP(1),
        RIGHT(2),
        BOTTOM(3);

        private final int edgeIndex;

        EdgeType(int edgeIndex) {
            this.edgeIndex = edgeIndex;
        }

        /**
         * Position of this side's flag in the edgesFound array: LEFT 0, TOP 1, RIGHT 2, BOTTOM 3.
         */
        public int index() {
            return edgeIndex;
        }
    }

    private final boolean[] edgesFound;

    /**
     * Constructor
     *
     * @param edgesFound array of edge detection results. Order corresponds to {@link EdgeType}
     */
    public EdgeGuidance(boolean[] edgesFound) {
        // The array is stored as given, not copied, so later writes by the caller change the
        // answers. It needs at least four entries or isEdgeFound throws.
        this.edgesFound = edgesFound;
    }

    /**
     * Return true if detector has found edge on the side of the document
     *
     * @return true if edge is found
     */
    public boolean isEdgeFound(EdgeType edgeType) {
        // A null array fails here with NullPointerException, not in the constructor.
        return edgesFound[edgeType.index()];
    }
}
