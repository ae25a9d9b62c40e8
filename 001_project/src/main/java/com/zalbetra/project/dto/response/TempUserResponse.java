/*
 * Immutable, serializable record of a long id, an email, two LocalDateTime values (expireDate and
 * serverTime) and a long named second. The builder's build() forwards them to the five-argument
 * constructor in the order id, email, expireDate, serverTime, second. No field is derived from
 * another here; second is stored as supplied and is never checked against the two timestamps, so
 * any relation between them is left to the code that fills them in.
 */
package com.zalbetra.project.dto.response;

import java.io.Serializable;
import java.time.LocalDateTime;

public class TempUserResponse implements Serializable {

    private final long id;

    private final String email;

    /**
     * Both timestamps are LocalDateTime with no zone, so comparing them only makes sense if the
     * producer used the same clock and zone for each.
     */
    private final LocalDateTime expireDate;

    private final LocalDateTime serverTime;

    private final long second;

    public static TempUserResponseBuilder builder() {
        return new TempUserResponseBuilder();
    }

    public long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public LocalDateTime getExpireDate() {
        return expireDate;
    }

    public LocalDateTime getServerTime() {
        return serverTime;
    }

    public long getSecond() {
        return second;
    }

    /**
     * Unset builder fields give 0 for id and second, and null for email and both timestamps.
     */
    public static class TempUserResponseBuilder {
        private long id;
        private String email;
        private LocalDateTime expireDate;
        private LocalDateTime serverTime;
        private long second;

        TempUserResponseBuilder() {
        }

        public TempUserResponseBuilder id(final long id) {
            this.id = id;
            return this;
        }

        public TempUserResponseBuilder email(final String email) {
            this.email = email;
            return this;
        }

        public TempUserResponseBuilder expireDate(final LocalDateTime expireDate) {
            this.expireDate = expireDate;
            return this;
        }

        public TempUserResponseBuilder serverTime(final LocalDateTime serverTime) {
            this.serverTime = serverTime;
            return this;
        }

        public TempUserResponseBuilder second(final long second) {
            this.second = second;
            return this;
        }

        public TempUserResponse build() {
            return new TempUserResponse(this.id, this.email, this.expireDate, this.serverTime, this.second);
        }

        /**
         * The output includes the email, so logging the builder writes that address into the log.
         */
        @Override
        public String toString() {
            return "TempUserResponse.TempUserResponseBuilder(id=" + this.id + ", email=" + this.email
                    + ", expireDate=" + this.expireDate + ", serverTime=" + this.serverTime + ", second=" + this.second
                    + ")";
        }
    }

    public TempUserResponse(final long id, final String email, final LocalDateTime expireDate,
            final LocalDateTime serverTime, final long second) {
        this.id = id;
        this.email = email;
        this.expireDate = expireDate;
        this.serverTime = serverTime;
        this.second = second;
    }
}
