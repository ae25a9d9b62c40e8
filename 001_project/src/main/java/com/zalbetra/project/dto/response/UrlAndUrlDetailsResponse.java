package com.zalbetra.project.dto.response;

/**
 * Unlike the other responses, this one is mutable and not Serializable. Every field has a setter,
 * so a change made through one reference is seen by every holder of the same instance.
 */
public class UrlAndUrlDetailsResponse {

    private long urlId;

    private long urlDetailId;

    private String title;

    private String description;

    private String url;

    /**
     * The four counts are boxed Integers. Unset means null, not 0, and unboxing one into an int
     * throws NullPointerException.
     */
    private Integer allPage;

    private Integer findPage;

    private Integer countErrors;

    private Integer scorePages;

    /**
     * This constructor has no access modifier, so outside this package instances come only from
     * builder().
     */
    UrlAndUrlDetailsResponse(final long urlId, final long urlDetailId, final String title, final String description,
            final String url, final Integer allPage, final Integer findPage, final Integer countErrors,
            final Integer scorePages) {
        this.urlId = urlId;
        this.urlDetailId = urlDetailId;
        this.title = title;
        this.description = description;
        this.url = url;
        this.allPage = allPage;
        this.findPage = findPage;
        this.countErrors = countErrors;
        this.scorePages = scorePages;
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

        UrlAndUrlDetailsResponseBuilder() {
        }

        /**
         * The return type is written with the outer class name, but it is the same nested builder
         * type the other setters return.
         */
        public UrlAndUrlDetailsResponse.UrlAndUrlDetailsResponseBuilder urlId(final long urlId) {
            this.urlId = urlId;
            return this;
        }

        public UrlAndUrlDetailsResponse.UrlAndUrlDetailsResponseBuilder urlDetailId(final long urlDetailId) {
            this.urlDetailId = urlDetailId;
            return this;
        }

        public UrlAndUrlDetailsResponse.UrlAndUrlDetailsResponseBuilder title(final String title) {
            this.title = title;
            return this;
        }

        public UrlAndUrlDetailsResponse.UrlAndUrlDetailsResponseBuilder description(final String description) {
            this.description = description;
            return this;
        }

        public UrlAndUrlDetailsResponse.UrlAndUrlDetailsResponseBuilder url(final String url) {
            this.url = url;
            return this;
        }

        public UrlAndUrlDetailsResponse.UrlAndUrlDetailsResponseBuilder allPage(final Integer allPage) {
            this.allPage = allPage;
            return this;
        }

        public UrlAndUrlDetailsResponse.UrlAndUrlDetailsResponseBuilder findPage(final Integer findPage) {
            this.findPage = findPage;
            return this;
        }

        public UrlAndUrlDetailsResponse.UrlAndUrlDetailsResponseBuilder countErrors(final Integer countErrors) {
            this.countErrors = countErrors;
            return this;
        }

        public UrlAndUrlDetailsResponse.UrlAndUrlDetailsResponseBuilder scorePages(final Integer scorePages) {
            this.scorePages = scorePages;
            return this;
        }

        /**
         * Unset urlId and urlDetailId build as 0, and unset Strings and counts build as null.
         * Nothing is checked before construction.
         */
        public UrlAndUrlDetailsResponse build() {
            return new UrlAndUrlDetailsResponse(this.urlId, this.urlDetailId, this.title, this.description, this.url,
                    this.allPage, this.findPage, this.countErrors, this.scorePages);
        }

        @Override
        public String toString() {
            return "UrlAndUrlDetailsResponse.UrlAndUrlDetailsResponseBuilder(urlId=" + this.urlId + ", urlDetailId="
                    + this.urlDetailId + ", title=" + this.title + ", description=" + this.description + ", url="
                    + this.url + ", allPage=" + this.allPage + ", findPage=" + this.findPage + ", countErrors="
                    + this.countErrors + ", scorePages=" + this.scorePages + ")";
        }
    }
}
