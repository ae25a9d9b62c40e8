package com.zalbetra.project.model;

import java.time.LocalDateTime;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(schema = "rates")
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class Url extends BaseEntity {
    @Column(length = 1_000_000)
    private String title;
    /**
     * Not filled automatically, unlike TempUser.createdAt, so callers must set it.
     */
    private LocalDateTime createdAt;
    @Column(columnDefinition = "boolean default false")
    private boolean deleted = false;
    @ManyToOne(fetch = FetchType.LAZY)
    private User user;
    /**
     * Saving a Url saves a new Folder; deleting a Url leaves its Folder, which other Urls share.
     */
    @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH})
    private Folder folder;

    /**
     * True when the address, lowercased and without "www.", is this site's title or lies under it.
     */
    public boolean holdsAddress(String address) {
        String site = title.endsWith("/") ? title : title + "/";
        return (address.toLowerCase().replace("www.", "") + "/").startsWith(site);
    }
}
