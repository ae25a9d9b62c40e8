/*
 * Immutable response value holding a numeric id, an email, an expire date, the server time and a
 * long named second. It is built either through the nested builder or through the all-arguments
 * constructor. Both times are LocalDateTime values, which carry no zone or offset, so comparing
 * them is meaningful only if both were taken in the same zone. No relation between the fields is
 * computed or checked here, and callers supply every value themselves.
 */
package com.zalbetra.project.dto.response;

import java.time.LocalDateTime;

public class ForgetTempUserResponse {
    /**
     * Primitive long, so an id never set on the builder reads as 0 rather than null.
     */
    private final long id;
    private final String email;
    private final LocalDateTime expireDate;
    private final LocalDateTime serverTime;
    /**
     * Stored as given; nothing in this class derives it from expireDate and serverTime.
     */
    private final long second;

    public static ForgetTempUserResponseBuilder builder() {
        return new ForgetTempUserResponseBuilder();
    }

    public ForgetTempUserResponse(final long id, final String email, final LocalDateTime expireDate,
                                  final LocalDateTime serverTime, final long second) {
        this.id = id;
        this.email = email;
        this.expireDate = expireDate;
        this.serverTime = serverTime;
        this.second = second;
    }

    public long getId() {
        return this.id;
    }

    public String getEmail() {
        return this.email;
    }

    public LocalDateTime getExpireDate() {
        return this.expireDate;
    }

    public LocalDateTime getServerTime() {
        return this.serverTime;
    }

    public long getSecond() {
        return this.second;
    }

    public static class ForgetTempUserResponseBuilder {
        private long id;
        private String email;
        private LocalDateTime expireDate;
        private LocalDateTime serverTime;
        private long second;

        /**
         * Package-private, so callers outside this package start from
         * ForgetTempUserResponse.builder().
         */
        ForgetTempUserResponseBuilder() {
        }

        public ForgetTempUserResponseBuilder id(final long id) {
            this.id = id;
            return this;
        }

        public ForgetTempUserResponseBuilder email(final String email) {
            this.email = email;
            return this;
        }

        public ForgetTempUserResponseBuilder expireDate(final LocalDateTime expireDate) {
            this.expireDate = expireDate;
            return this;
        }

        public ForgetTempUserResponseBuilder serverTime(final LocalDateTime serverTime) {
            this.serverTime = serverTime;
            return this;
        }

        public ForgetTempUserResponseBuilder second(final long second) {
            this.second = second;
            return this;
        }

        /**
         * Unset object fields stay null and unset longs stay 0, and each call returns a new
         * instance from the builder's current values.
         */
        public ForgetTempUserResponse build() {
            return new ForgetTempUserResponse(this.id, this.email, this.expireDate, this.serverTime, this.second);
        }

        public String toString() {
            return "ForgetTempUserResponse.ForgetTempUserResponseBuilder(id=" + this.id + ", email=" + this.email + ", expireDate=" + this.expireDate + ", serverTime=" + this.serverTime + ", second=" + this.second + ")";
        }
    }
}
