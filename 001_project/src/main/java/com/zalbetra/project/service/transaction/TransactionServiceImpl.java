/*
 * Persistence layer for Transaction records: lookups by order id and track id, by track id alone,
 * and saving. Each call is passed to TransactionRepository unchanged.
 */
package com.zalbetra.project.service.transaction;

import com.zalbetra.project.model.Transaction;
import com.zalbetra.project.repository.TransactionRepository;

import java.util.Optional;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class TransactionServiceImpl implements TransactionService {
    private final TransactionRepository transactionRepository;

    /**
     * Both ids must match the same row; a record with the right track id but a different order id
     * is not found.
     */
    @Override
    public Optional<Transaction> findByOrderIdAndTrackId(String order_id, String trackId) {
        return transactionRepository.findByOrderIdAndTrackId(order_id, trackId);
    }

    /**
     * The authority is the gateway's track id.
     */
    @Override
    public Optional<Transaction> findByAuthority(String authority) {
        return transactionRepository.findByTrackId(authority);
    }

    /**
     * The instance the repository returns is discarded, and callers keep the object they passed
     * in.
     */
    @Override
    public void save(Transaction transaction) {
        transactionRepository.save(transaction);
    }
}
