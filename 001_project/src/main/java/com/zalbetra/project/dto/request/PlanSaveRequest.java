/*
 * Carries a plan id and a redirect target for saving a plan. The constraints are placed on the
 * getters, so validation reads the values through them rather than from the fields.
 */
package com.zalbetra.project.dto.request;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.io.Serializable;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Getter;

@Getter
public class PlanSaveRequest implements Serializable {
    private final Long planId;
    private final String redirect;

    @JsonCreator
    public PlanSaveRequest(final Long planId, final String redirect) {
        this.planId = planId;
        this.redirect = redirect;
    }

    @NotNull(message = "{plan.save.request.id.null}")
    @Min(value = 0, message = "{plan.save.request.id.min}")
    public Long getPlanId() {
        return planId;
    }

    @NotNull(message = "{plan.save.redirect.redirect.null}")
    @NotBlank(message = "{plan.save.redirect.redirect.blank}")
    public String getRedirect() {
        return redirect;
    }
}
