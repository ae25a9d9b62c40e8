/*
 * JPA repository for StatusTransaction rows keyed by a StatusType enum code.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.StatusTransaction;
import com.zalbetra.project.paymenthaytway.core.StatusType;

import org.springframework.data.jpa.repository.JpaRepository;

public interface StatusRepository extends JpaRepository<StatusTransaction,Long> {
	
	/**
	 * Returns the entity directly, so it is null when no row has the code.
	 */
	public StatusTransaction getByCode(StatusType code);
}
