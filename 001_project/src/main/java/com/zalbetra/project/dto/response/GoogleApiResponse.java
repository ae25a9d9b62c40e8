/*
 * Mutable, serializable mirror of a search API reply, with getters and setters on each field so
 * values can be filled one by one. Nested classes carry search statistics, a context title, the
 * list of request queries, and an error code with message. The person field is typed Object, so it
 * keeps any value assigned to it without a fixed structure.
 */
package com.zalbetra.project.dto.response;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GoogleApiResponse implements Serializable {
    private String kind;
    private GoogleUrl url;
    /**
     * Queries wraps a list of request entries inside QueriesRequestGoogleRequest, whereas nextPage
     * holds one entry directly.
     */
    private QueriesRequestGoogleRequest queries;
    private QueriesRequestGoogle nextPage;
    private Context context;
    private SearchInformation searchInformation;
    private List<GoogleItem> items;
    private Object person;
    /**
     * Inside this class the name Error resolves to the nested static class below, which shadows
     * java.lang.Error.
     */
    private Error error;

    @Getter
    @Setter
    public class SearchInformation {
        private String searchTime;
        private String formattedSearchTime;
        private String totalResults;
        private String formattedTotalResults;

        /**
         * Hand-written accessors match what Lombok would produce, and Lombok does not generate a
         * method that already exists.
         */
        public String getSearchTime() {
            return this.searchTime;
        }

        public void setSearchTime(String searchTime) {
            this.searchTime = searchTime;
        }

        public String getFormattedSearchTime() {
            return this.formattedSearchTime;
        }

        public void setFormattedSearchTime(String formattedSearchTime) {
            this.formattedSearchTime = formattedSearchTime;
        }

        public String getTotalResults() {
            return this.totalResults;
        }

        public void setTotalResults(String totalResults) {
            this.totalResults = totalResults;
        }

        public String getFormattedTotalResults() {
            return this.formattedTotalResults;
        }

        public void setFormattedTotalResults(String formattedTotalResults) {
            this.formattedTotalResults = formattedTotalResults;
        }
    }

    @Getter
    @Setter
    public class Context {
        private String title;

        public String getTitle() {
            return this.title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    @Getter
    @Setter
    public class QueriesRequestGoogleRequest {
        /**
         * Holds every request entry as a list; it stays null until a setter assigns it.
         */
        private List<QueriesRequestGoogle> request;

        public List<QueriesRequestGoogle> getRequest() {
            return this.request;
        }

        public void setRequest(List<QueriesRequestGoogle> request) {
            this.request = request;
        }
    }

    @Getter
    @Setter
    public static class Error {
        /**
         * Public fields as well as accessors, so code can read or write them either way.
         */
        public String code;
        public String message;

        public String getCode() {
            return this.code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return this.message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
