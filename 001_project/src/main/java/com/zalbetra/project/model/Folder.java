/*
 * Entity for a named folder owned by one user. It holds the Url entities that point back to it
 * through their "folder" field.
 */
package com.zalbetra.project.model;

import java.time.LocalDateTime;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.hibernate.annotations.CreationTimestamp;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Entity
@Table(schema = Schema.SCHEMA_NAME)
public class Folder extends BaseEntity {
    private String folderName ;

    @Column(columnDefinition = "boolean default false")
    private boolean deleted = false;

    @CreationTimestamp
    private LocalDateTime createdAt;

    /**
     * LAZY means the owning user is loaded only when it is first accessed. That access needs an
     * open persistence session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    private User user;

    /**
     * mappedBy makes the Url side own the foreign key. CascadeType.ALL propagates persist, merge
     * and remove to the urls, so removing a folder also removes its Url rows.
     */
    @OneToMany(cascade = CascadeType.ALL,fetch = FetchType.LAZY, mappedBy = "folder")
    private List<Url> urls;

}
