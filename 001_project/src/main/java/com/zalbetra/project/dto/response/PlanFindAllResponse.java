/*
 * Immutable, serializable record of a long id, title and code strings, and three ints named price,
 * count and validationDate. It is built through the six-argument constructor or through
 * PlanFindAllResponseBuilder. build() forwards values by position as id, title, code, price,
 * count, validationDate, so the two must stay aligned. Getters return the values unchanged, and
 * nothing here checks ranges or nulls.
 */
package com.zalbetra.project.dto.response;

import java.io.Serializable;

public class PlanFindAllResponse implements Serializable {

    private final long id;

    private final String title;

    private final String code;

    /**
     * No bounds are enforced, so a negative price passes through as given.
     */
    private final int price;

    private final int count;

    /**
     * The value is a plain int, not a date type, and this class fixes no unit for it.
     */
    private final int validationDate;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public int getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public int getValidationDate() {
        return validationDate;
    }

    public static PlanFindAllResponseBuilder builder() {
        return new PlanFindAllResponseBuilder();
    }

    /**
     * Each chained setter overwrites its field and returns this. Fields never set default to 0 or
     * null, so a price of 0 from build() cannot be told apart from a price that was never set.
     */
    public static class PlanFindAllResponseBuilder {
        private long id;
        private String title;
        private String code;
        private int price;
        private int count;
        private int validationDate;

        PlanFindAllResponseBuilder() {
        }

        public PlanFindAllResponseBuilder id(final long id) {
            this.id = id;
            return this;
        }

        public PlanFindAllResponseBuilder title(final String title) {
            this.title = title;
            return this;
        }

        public PlanFindAllResponseBuilder code(final String code) {
            this.code = code;
            return this;
        }

        public PlanFindAllResponseBuilder price(final int price) {
            this.price = price;
            return this;
        }

        public PlanFindAllResponseBuilder count(final int count) {
            this.count = count;
            return this;
        }

        public PlanFindAllResponseBuilder validationDate(final int validationDate) {
            this.validationDate = validationDate;
            return this;
        }

        public PlanFindAllResponse build() {
            return new PlanFindAllResponse(this.id, this.title, this.code, this.price, this.count, this.validationDate);
        }

        @Override
        public String toString() {
            return "PlanFindAllResponse.PlanFindAllResponseBuilder(id=" + this.id + ", title=" + this.title + ", code="
                    + this.code + ", price=" + this.price + ", count=" + this.count + ", validationDate="
                    + this.validationDate + ")";
        }
    }

    public PlanFindAllResponse(final long id, final String title, final String code, final int price, final int count,
            final int validationDate) {
        this.id = id;
        this.title = title;
        this.code = code;
        this.price = price;
        this.count = count;
        this.validationDate = validationDate;
    }
}
