package com.zalbetra.project.controller;

import com.gd.core.ErrorMessage;
import com.gd.core.RuleException;
import com.zalbetra.project.config.SecurityUtil;
import com.zalbetra.project.dto.request.PlanSaveRequest;
import com.zalbetra.project.dto.response.PlanDataUserResponse;
import com.zalbetra.project.dto.response.PlanFindAllResponse;
import com.zalbetra.project.dto.response.TransactionLinkResponse;
import com.zalbetra.project.dto.response.UserPlanResponse;
import com.zalbetra.project.model.Plan;
import com.zalbetra.project.model.Transaction;
import com.zalbetra.project.model.User;
import com.zalbetra.project.model.UserPlan;
import com.zalbetra.project.paymenthaytway.core.request.TransactionCreateCore;
import com.zalbetra.project.paymenthaytway.core.response.TransactionCreateResponse;
import com.zalbetra.project.paymenthaytway.idpay.service.IdPayService;
import com.zalbetra.project.service.plan.PlanService;
import com.zalbetra.project.service.transaction.TransactionService;
import com.zalbetra.project.service.url.UrlService;
import com.zalbetra.project.service.userplan.UserPlanService;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/plan")
@CrossOrigin(origins = "*",allowedHeaders = "*")
public class PlanController {

    private final PlanService planService;
    private final IdPayService idPayService;
    private final String merchant;
    private final TransactionService transactionService;
    private final UserPlanService userPlanService;
    private final UrlService urlService;

    public PlanController(PlanService planService, IdPayService idPayService,
                          @Value("${app.idPay.merchant}") String merchant,
                          TransactionService transactionService, UserPlanService userPlanService,
                          UrlService urlService) {
        this.planService = planService;
        this.idPayService = idPayService;
        this.merchant = merchant;
        this.transactionService = transactionService;
        this.userPlanService = userPlanService;
        this.urlService = urlService;
    }


    @PostMapping("/buy")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<TransactionLinkResponse> save(@Valid @RequestBody PlanSaveRequest planSaveRequest) {
        User currentUser = SecurityUtil.getCurrentUser();
        Plan plan = planService.findById(planSaveRequest.getPlanId()).orElseThrow(() -> new RuleException(ErrorMessage.error("plan.not.found")));
        // A fresh random order id is sent to the gateway and stored with the transaction. It is
        // the shared key that links the two records.
        String orderId = UUID.randomUUID().toString();
        // The gateway is called before anything is saved. If it throws, no Transaction row is
        // written.
        TransactionCreateResponse transaction = idPayService.createTransaction(createTransactionRequest(plan, orderId));
        transactionService.save(createTransaction(currentUser, plan, orderId, transaction,planSaveRequest));
        return ResponseEntity.ok(createTransactionLinkResponse(transaction));
    }

    /**
     * No authority annotation is declared on this mapping.
     */
    @GetMapping
    public ResponseEntity<List<PlanFindAllResponse>> getAllPlan() {
        List<Plan> plans = planService.findAll();
        return ResponseEntity.ok(plans.stream().map(this::createPlanFindAllResponse).collect(Collectors.toList()));
    }

    @GetMapping("/myPlan")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<PlanDataUserResponse> getMyPlan() {
        User currentUser = SecurityUtil.getCurrentUser();
        List<UserPlan> userPlans = userPlanService.findAllByUser(currentUser);
        return ResponseEntity.ok(createPlanDataUserResponse(userPlans));
    }


    /**
     * Expects at least one user plan: get(0) on an empty list throws IndexOutOfBoundsException.
     * Expiry date and plan name come from that first element only, so they depend on the order
     * findAllByUser returns.
     */
    private PlanDataUserResponse createPlanDataUserResponse(List<UserPlan> userPlans) {
        UserPlan userPlan = userPlans.get(0);
        // Worked numbers: plans with quotas 100 and 50, and user counts 30 and 0. That gives
        // searchCountAll 150 and a reported searchCount of 150 - 30 = 120.
        int searchCount = userPlans.stream().map(UserPlan::getSearchCount).reduce(0,Integer::sum);
        int searchCountAll = userPlans.stream().map(response -> response.getPlan().getSearchCount()).reduce(0,Integer::sum);
      return PlanDataUserResponse.builder()
              .expireDate(userPlan.getCreatedAt().plusDays(userPlan.getPlan().getValidationDate()))
              .searchCount(searchCountAll-searchCount)
              .planName(userPlan.getPlan().getTitle())
              .urlCount(urlService.getCountByUser(SecurityUtil.getCurrentUser()))
              .plan(UserPlanResponse.builder()
                      .urlCount(null)
                      .wordCount(searchCountAll)
                      .build())
              .build();
    }


    private PlanFindAllResponse createPlanFindAllResponse(Plan plan) {
        return PlanFindAllResponse.builder()
                .id(plan.getId())
                .code(plan.getCode())
                .price(plan.getPrice())
                .title(plan.getTitle())
                .count(plan.getSearchCount())
                .validationDate(plan.getValidationDate())
                .build();
    }

    private TransactionLinkResponse createTransactionLinkResponse(TransactionCreateResponse transaction) {
        return TransactionLinkResponse.builder()
                .link(transaction.getLink())
                .build();
    }

    /**
     * The plan price is sent unchanged as the gateway amount.
     */
    private TransactionCreateCore createTransactionRequest(Plan plan, String orderId) {
        return TransactionCreateCore.builder()
                .amount(plan.getPrice())
                .orderId(orderId)
                .merchant(merchant)
                .build();
    }

    /**
     * The status is left null on creation. The gateway track id fills both trackId and uniqId.
     */
    public Transaction createTransaction(User currentUser, Plan plan, String orderId, TransactionCreateResponse transactionCreateResponse,PlanSaveRequest planSaveRequest) {
        return Transaction.builder()
                .trackId(transactionCreateResponse.getTrackId())
                .orderId(orderId)
                .amount(plan.getPrice())
                .statusTransaction(null)
                .redirect(planSaveRequest.getRedirect())
                .uniqId(transactionCreateResponse.getTrackId())
                .userId(currentUser.getId())
                .planId(plan.getId())
                .build();
    }
}
