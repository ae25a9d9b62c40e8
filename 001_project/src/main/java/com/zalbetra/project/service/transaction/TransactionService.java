/*
 * Declares lookups of a Transaction by order id together with track id, or by authority, and
 * saving one.
 */
package com.zalbetra.project.service.transaction;

import com.zalbetra.project.model.Transaction;

import java.util.Optional;

public interface TransactionService {
    Optional<Transaction> findByOrderIdAndTrackId(String order_id, String trackId);

    Optional<Transaction> findByAuthority(String authority);

    void save(Transaction transaction);
}
