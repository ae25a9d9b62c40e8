package com.zalbetra.project.service.transaction;

import com.zalbetra.project.model.Transaction;

import java.util.Optional;

public interface TransactionService {
    /**
     * Both ids must match for a transaction to be found.
     */
    Optional<Transaction> findByOrderIdAndTrackId(String orderId, String trackId);

    void save(Transaction transaction);
}
