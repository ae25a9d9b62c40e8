/*
 * JPA repository for Ticket rows owned by a creating User.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.User;
import com.zalbetra.project.model.ticket.Ticket;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface TicketRepository extends JpaRepository<Ticket,Long> {
    public List<Ticket> findAllByCreator(User creator);
    /**
     * Requiring the creator as well as the id means one user's lookup cannot return another user's
     * ticket.
     */
    public Optional<Ticket> findByIdAndCreator(Long id,User creator);
}
