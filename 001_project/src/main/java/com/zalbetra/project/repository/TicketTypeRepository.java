/*
 * CRUD-only JPA repository for TicketType rows keyed by Long.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.ticket.TicketType;

import org.springframework.data.jpa.repository.JpaRepository;

public interface TicketTypeRepository extends JpaRepository<TicketType,Long> {
}
