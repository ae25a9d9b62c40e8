/*
 * JPA repository for payment Transaction rows identified by gateway order and track ids.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.Transaction;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface TransactionRepository extends JpaRepository<Transaction, Long> {

    /**
     * Both ids must match the same row.
     */
    Optional<Transaction> findByOrderIdAndTrackId(String orderId, String trackId);


    /**
     * Matches on the track id alone.
     */
    Optional<Transaction> findByTrackId(String trackId);
}
