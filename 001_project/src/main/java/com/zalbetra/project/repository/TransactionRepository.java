package com.zalbetra.project.repository;

import com.zalbetra.project.model.Transaction;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface TransactionRepository extends JpaRepository<Transaction, Long> {
    /**
     * Both orderId and trackId must match; empty when either differs.
     */
    public Optional<Transaction> findByOrderIdAndTrackId(String orderId,String trackId);
    
}
