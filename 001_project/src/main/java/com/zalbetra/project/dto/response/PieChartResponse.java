/*
 * Immutable, serializable holder of four int counts named top3, top10, top100 and noValid. It is
 * built either through the four-argument constructor or by chaining PieChartResponseBuilder
 * setters and calling build(). The builder forwards its values by position, so the constructor's
 * parameter order (top3, top10, top100, noValid) must match build() whenever fields are added or
 * reordered.
 */
package com.zalbetra.project.dto.response;

import java.io.Serializable;

public class PieChartResponse implements Serializable {

    private final int top3;

    private final int top10;

    private final int top100;

    private final int noValid;

    public static PieChartResponseBuilder builder() {
        return new PieChartResponseBuilder();
    }

    /**
     * Counts not set on the builder default to 0, so builder().top3(5).build() yields top3 5 and 0
     * for top10, top100 and noValid.
     */
    public static class PieChartResponseBuilder {
        private int top3;
        private int top10;
        private int top100;
        private int noValid;

        PieChartResponseBuilder() {
        }

        public PieChartResponseBuilder top3(final int top3) {
            this.top3 = top3;
            return this;
        }

        public PieChartResponseBuilder top10(final int top10) {
            this.top10 = top10;
            return this;
        }

        public PieChartResponseBuilder top100(final int top100) {
            this.top100 = top100;
            return this;
        }

        public PieChartResponseBuilder noValid(final int noValid) {
            this.noValid = noValid;
            return this;
        }

        public PieChartResponse build() {
            return new PieChartResponse(this.top3, this.top10, this.top100, this.noValid);
        }

        /**
         * Reports the builder's current, not yet built values, which makes partial state visible
         * when logged.
         */
        @Override
        public String toString() {
            return "PieChartResponse.PieChartResponseBuilder(top3=" + this.top3 + ", top10=" + this.top10
                    + ", top100=" + this.top100 + ", noValid=" + this.noValid + ")";
        }
    }

    public PieChartResponse(final int top3, final int top10, final int top100, final int noValid) {
        this.top3 = top3;
        this.top10 = top10;
        this.top100 = top100;
        this.noValid = noValid;
    }

    public int getTop3() {
        return this.top3;
    }

    public int getTop10() {
        return this.top10;
    }

    public int getTop100() {
        return this.top100;
    }

    public int getNoValid() {
        return this.noValid;
    }
}
