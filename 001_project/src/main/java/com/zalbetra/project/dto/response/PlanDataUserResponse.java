/*
 * Immutable, serializable summary combining an expiry timestamp, two int counts, a plan name and a
 * nested UserPlanResponse. Instances come from the five-argument constructor or from
 * PlanDataUserResponseBuilder, whose build() passes fields in the order expireDate, searchCount,
 * planName, urlCount, plan. The fields are final, but plan is held by reference, so whether that
 * nested object can change depends on UserPlanResponse itself.
 */
package com.zalbetra.project.dto.response;

import java.io.Serializable;
import java.time.LocalDateTime;

public class PlanDataUserResponse implements Serializable {

    private final LocalDateTime expireDate;

    private final int searchCount;

    private final String planName;

    private final int urlCount;

    /**
     * The nested response is stored exactly as given and is null when the builder's plan setter is
     * never called.
     */
    private final UserPlanResponse plan;

    public LocalDateTime getExpireDate() {
        return expireDate;
    }

    public int getSearchCount() {
        return searchCount;
    }

    public String getPlanName() {
        return planName;
    }

    public int getUrlCount() {
        return urlCount;
    }

    public UserPlanResponse getPlan() {
        return plan;
    }

    public static PlanDataUserResponseBuilder builder() {
        return new PlanDataUserResponseBuilder();
    }

    /**
     * Unset int fields come out as 0 and unset references as null. For example,
     * builder().planName("x").build() gives a null expireDate and plan, and 0 for both searchCount
     * and urlCount.
     */
    public static class PlanDataUserResponseBuilder {
        private LocalDateTime expireDate;
        private int searchCount;
        private String planName;
        private int urlCount;
        private UserPlanResponse plan;

        PlanDataUserResponseBuilder() {
        }

        public PlanDataUserResponseBuilder expireDate(final LocalDateTime expireDate) {
            this.expireDate = expireDate;
            return this;
        }

        public PlanDataUserResponseBuilder searchCount(final int searchCount) {
            this.searchCount = searchCount;
            return this;
        }

        public PlanDataUserResponseBuilder planName(final String planName) {
            this.planName = planName;
            return this;
        }

        public PlanDataUserResponseBuilder urlCount(final int urlCount) {
            this.urlCount = urlCount;
            return this;
        }

        public PlanDataUserResponseBuilder plan(final UserPlanResponse plan) {
            this.plan = plan;
            return this;
        }

        public PlanDataUserResponse build() {
            return new PlanDataUserResponse(this.expireDate, this.searchCount, this.planName, this.urlCount,
                    this.plan);
        }

        /**
         * The nested plan is printed through its own toString, so that part of the output depends
         * on UserPlanResponse.
         */
        @Override
        public String toString() {
            return "PlanDataUserResponse.PlanDataUserResponseBuilder(expireDate=" + this.expireDate
                    + ", searchCount=" + this.searchCount + ", planName=" + this.planName + ", urlCount="
                    + this.urlCount + ", plan=" + this.plan + ")";
        }
    }

    public PlanDataUserResponse(final LocalDateTime expireDate, final int searchCount, final String planName,
            final int urlCount, final UserPlanResponse plan) {
        this.expireDate = expireDate;
        this.searchCount = searchCount;
        this.planName = planName;
        this.urlCount = urlCount;
        this.plan = plan;
    }
}
