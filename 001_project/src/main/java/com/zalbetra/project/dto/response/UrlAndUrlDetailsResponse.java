/*
 * Mutable carrier joining two long ids, several strings, four nullable Integer metrics and a
 * string statusCode. Unlike the immutable responses, it has public setters for every field, so it
 * can be built and then changed in place, and every holder of a reference sees those changes. The
 * constructor is package-private, so code outside this package must go through builder(), whose
 * build() passes all ten values by position. The class does not implement Serializable.
 */
package com.zalbetra.project.dto.response;

public class UrlAndUrlDetailsResponse {
    /**
     * urlId and urlDetailId are primitive longs, so they default to 0 rather than null when the
     * builder does not set them.
     */
    private long urlId;
    private long urlDetailId;
    private String title;
    private String description;
    private String url;
    /**
     * allPage, findPage, countErrors and scorePages are boxed Integer and stay null when unset.
     * Unboxing an unset value, for example in int arithmetic, throws NullPointerException.
     */
    private Integer allPage;
    private Integer findPage;
    private Integer countErrors;
    private Integer scorePages;
    /**
     * statusCode is held as a String, not a number, so comparisons need equals rather than ==.
     */
    private String statusCode;

    /**
     * Parameter order here must match the argument order in build() exactly. Several parameters
     * share the types Integer and String, so a reordering would still compile and silently swap
     * values.
     */
    UrlAndUrlDetailsResponse(final long urlId, final long urlDetailId, final String title, final String description,
                             final String url, final Integer allPage, final Integer findPage, final Integer countErrors, final Integer scorePages, final String statusCode) {
        this.urlId = urlId;
        this.urlDetailId = urlDetailId;
        this.title = title;
        this.description = description;
        this.url = url;
        this.allPage = allPage;
        this.findPage = findPage;
        this.countErrors = countErrors;
        this.scorePages = scorePages;
        this.statusCode = statusCode;
    }

    public static UrlAndUrlDetailsResponseBuilder builder() {
        return new UrlAndUrlDetailsResponseBuilder();
    }

    public long getUrlId() {
        return this.urlId;
    }

    public long getUrlDetailId() {
        return this.urlDetailId;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public String getUrl() {
        return this.url;
    }

    public Integer getAllPage() {
        return this.allPage;
    }

    public Integer getFindPage() {
        return this.findPage;
    }

    public Integer getCountErrors() {
        return this.countErrors;
    }

    public Integer getScorePages() {
        return this.scorePages;
    }

    public String getStatusCode() {
        return this.statusCode;
    }

    /**
     * Setters replace values with no validation; a null Integer or String is accepted as is.
     */
    public void setUrlId(final long urlId) {
        this.urlId = urlId;
    }

    public void setUrlDetailId(final long urlDetailId) {
        this.urlDetailId = urlDetailId;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public void setAllPage(final Integer allPage) {
        this.allPage = allPage;
    }

    public void setFindPage(final Integer findPage) {
        this.findPage = findPage;
    }

    public void setCountErrors(final Integer countErrors) {
        this.countErrors = countErrors;
    }

    public void setScorePages(final Integer scorePages) {
        this.scorePages = scorePages;
    }

    public void setStatusCode(final String statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * The builder mirrors the ten fields, and each setter overwrites its field and returns this.
     * Unset fields give 0 for the two ids and null for everything else.
     */
    public static class UrlAndUrlDetailsResponseBuilder {
        private long urlId;
        private long urlDetailId;
        private String title;
        private String description;
        private String url;
        private Integer allPage;
        private Integer findPage;
        private Integer countErrors;
        private Integer scorePages;
        private String statusCode;

        UrlAndUrlDetailsResponseBuilder() {
        }

        public UrlAndUrlDetailsResponseBuilder urlId(final long urlId) {
            this.urlId = urlId;
            return this;
        }

        public UrlAndUrlDetailsResponseBuilder urlDetailId(final long urlDetailId) {
            this.urlDetailId = urlDetailId;
            return this;
        }

        public UrlAndUrlDetailsResponseBuilder title(final String title) {
            this.title = title;
            return this;
        }

        public UrlAndUrlDetailsResponseBuilder description(final String description) {
            this.description = description;
            return this;
        }

        public UrlAndUrlDetailsResponseBuilder url(final String url) {
            this.url = url;
            return this;
        }

        public UrlAndUrlDetailsResponseBuilder allPage(final Integer allPage) {
            this.allPage = allPage;
            return this;
        }

        public UrlAndUrlDetailsResponseBuilder findPage(final Integer findPage) {
            this.findPage = findPage;
            return this;
        }

        public UrlAndUrlDetailsResponseBuilder countErrors(final Integer countErrors) {
            this.countErrors = countErrors;
            return this;
        }

        public UrlAndUrlDetailsResponseBuilder scorePages(final Integer scorePages) {
            this.scorePages = scorePages;
            return this;
        }

        public UrlAndUrlDetailsResponseBuilder statusCode(final String statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public UrlAndUrlDetailsResponse build() {
            return new UrlAndUrlDetailsResponse(this.urlId, this.urlDetailId, this.title, this.description, this.url, this.allPage, this.findPage, this.countErrors, this.scorePages, this.statusCode);
        }

        /**
         * Overrides Object.toString even without the annotation, listing all ten builder values
         * including description.
         */
        public String toString() {
            return "UrlAndUrlDetailsResponse.UrlAndUrlDetailsResponseBuilder(urlId=" + this.urlId + ", urlDetailId=" + this.urlDetailId + ", title=" + this.title + ", description=" + this.description + ", url=" + this.url + ", allPage=" + this.allPage + ", findPage=" + this.findPage + ", countErrors=" + this.countErrors + ", scorePages=" + this.scorePages + ", statusCode=" + this.statusCode + ")";
        }
    }
}
