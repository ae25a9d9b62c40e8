/*
 * Sells search plans and reports a user's plan usage. /plan/buy creates a payment at the IdPay
 * gateway under a fresh UUID order id and stores a Transaction with no status yet. /plan/verify,
 * reached on return from the gateway, finds that Transaction by order and track id, records the
 * confirmed status, and on approval grants a UserPlan. /plan lists every plan, and /plan/myPlan
 * totals the allowances and usage across all of the caller's UserPlans. Verify depends on buy
 * having saved the Transaction first, since the lookup there uses the ids stored at buy time.
 */
package com.zalbetra.project.controller;

import com.gd.core.ErrorMessage;
import com.gd.core.RuleException;
import com.zalbetra.project.dto.request.PlanSaveRequest;
import com.zalbetra.project.dto.response.PlanDataUserResponse;
import com.zalbetra.project.dto.response.PlanFindAllResponse;
import com.zalbetra.project.dto.response.TransactionLinkResponse;
import com.zalbetra.project.dto.response.UserPlanResponse;
import com.zalbetra.project.model.Plan;
import com.zalbetra.project.model.Transaction;
import com.zalbetra.project.model.User;
import com.zalbetra.project.model.UserPlan;
import com.zalbetra.project.paymenthaytway.core.StatusType;
import com.zalbetra.project.paymenthaytway.core.request.TransactionCreateCore;
import com.zalbetra.project.paymenthaytway.core.response.TransactionCreateResponse;
import com.zalbetra.project.paymenthaytway.idpay.service.IdPayService;
import com.zalbetra.project.service.plan.PlanService;
import com.zalbetra.project.service.status.StatusService;
import com.zalbetra.project.service.transaction.TransactionService;
import com.zalbetra.project.service.url.UrlService;
import com.zalbetra.project.service.user.UserService;
import com.zalbetra.project.service.userplan.UserPlanService;

import java.net.URI;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static com.zalbetra.project.config.SecurityUtil.getCurrentUser;

@RestController
@RequestMapping("/plan")
@CrossOrigin(origins = "*", allowedHeaders = "*")
public class PlanController {
    private final PlanService planService;
    private final IdPayService idPayService;
    /**
     * Merchant identifier read from the app.idPay.merchant property and sent with every
     * transaction request to the gateway.
     */
    private final String merchant;
    private final TransactionService transactionService;
    private final UserPlanService userPlanService;
    private final UrlService urlService;
    private final StatusService statusService;
    private final UserService userService;

    public PlanController(PlanService planService,
                          IdPayService idPayService,
                          @Value("${app.idPay.merchant}") String merchant,
                          TransactionService transactionService,
                          UserPlanService userPlanService,
                          UrlService urlService,
                          StatusService statusService,
                          UserService userService) {
        this.planService = planService;
        this.idPayService = idPayService;
        this.merchant = merchant;
        this.transactionService = transactionService;
        this.userPlanService = userPlanService;
        this.urlService = urlService;
        this.statusService = statusService;
        this.userService = userService;
    }

    @PostMapping("/buy")
    @PreAuthorize(value = "hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<TransactionLinkResponse> save(@RequestBody @Valid PlanSaveRequest planSaveRequest) {
        User currentUser = getCurrentUser();
        Plan plan = planService.findById(planSaveRequest.getPlanId())
                .orElseThrow(() -> new RuleException(ErrorMessage.error("plan.not.found")));

        // The random order id is kept on the Transaction and must come back from the gateway in
        // verify together with the trackId.
        String orderId = UUID.randomUUID().toString();
        // The Transaction is only saved after the gateway call returns, so a failing gateway call
        // leaves nothing stored.
        TransactionCreateResponse transaction = idPayService.createTransaction(createTransactionRequest(plan, orderId));
        transactionService.save(createTransaction(currentUser, plan, orderId, transaction, planSaveRequest));
        return ResponseEntity.ok(createTransactionLinkResponse(transaction));
    }

    /**
     * The gateway sends the payer back here. The payment is confirmed with the gateway, its status
     * stored, the plan given only when the payment is approved, and the payer sent on to the
     * redirect given with /plan/buy.
     */
    @GetMapping("/verify")
    public ResponseEntity<?> verify(@RequestParam String trackId, @RequestParam String orderId) {
        // Both orderId and trackId must match one stored Transaction, otherwise the request fails
        // with "transaction.not.found".
        Transaction transaction = transactionService.findByOrderIdAndTrackId(orderId, trackId)
                .orElseThrow(() -> new RuleException(ErrorMessage.error("transaction.not.found")));
        StatusType status = idPayService.convertStatus(idPayService.checkConfirm(trackId, orderId).getStatus());
        // The status is stored whatever its value, so a rejected payment is also recorded on the
        // Transaction.
        transaction.setStatusTransaction(statusService.findByCode(status));
        transactionService.save(transaction);
        // The granted plan starts with searchCount 0, the number of searches already used. User
        // and plan are reloaded from the ids saved at buy time.
        if (status == StatusType.PAYMENT_IS_APPROVED) {
            userPlanService.save(UserPlan.builder()
                    .user(userService.findById(transaction.getUserId()).orElseThrow(() -> new RuleException(ErrorMessage.error("user.not.found"))))
                    .plan(planService.findById(transaction.getPlanId()).orElseThrow(() -> new RuleException(ErrorMessage.error("plan.not.found"))))
                    .searchCount(0)
                    .build());
        }
        // Answers 302 Found with the redirect address the buyer supplied in PlanSaveRequest.
        return ResponseEntity.status(HttpStatus.FOUND).location(URI.create(transaction.getRedirect())).build();
    }

    @GetMapping
    public ResponseEntity<List<PlanFindAllResponse>> getAllPlan() {
        List<Plan> plans = planService.findAll();
        return ResponseEntity.ok(plans.stream().map(this::createPlanFindAllResponse).collect(Collectors.toList()));
    }

    @GetMapping("/myPlan")
    @PreAuthorize(value = "hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<PlanDataUserResponse> getMyPlan() {
        User currentUser = getCurrentUser();
        List<UserPlan> userPlans = userPlanService.findAllByUser(currentUser);
        return ResponseEntity.ok(createPlanDataUserResponse(userPlans));
    }

    /**
     * Expects at least one UserPlan: an empty list makes get(0) throw IndexOutOfBoundsException.
     * The expiry date and plan name come from the first entry only, as its creation time plus its
     * plan's validationDate days.
     */
    private PlanDataUserResponse createPlanDataUserResponse(List<UserPlan> userPlans) {
        UserPlan userPlan = userPlans.get(0);

        // Remaining searches equal the summed plan allowances minus the summed use. For example,
        // plans allowing 100 and 50 with 30 and 10 used give 150 - 40 = 110.
        int searchCount = userPlans.stream().map(UserPlan::getSearchCount).reduce(0, Integer::sum);
        int searchCountAll = userPlans.stream().map(response->response.getPlan().getSearchCount()).reduce(0, Integer::sum);
        // The plan section reports the summed site allowance, while the top-level urlCount is the
        // caller's actual URL count from UrlService.
        int urlCount = userPlans.stream().map(response->response.getPlan().getSiteCount()).reduce(0, Integer::sum);

        return PlanDataUserResponse.builder()
                .expireDate(userPlan.getCreatedAt().plusDays(userPlan.getPlan().getValidationDate()))
                .searchCount(searchCountAll-searchCount)
                .planName(userPlan.getPlan().getTitle())
                .urlCount(urlService.getCountByUser(getCurrentUser()))
                .plan(UserPlanResponse.builder().urlCount(urlCount).wordCount(searchCountAll).build())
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
     * The charged amount is the plan's price as stored, passed unchanged to the gateway.
     */
    private TransactionCreateCore createTransactionRequest(Plan plan, String orderId) {
        return TransactionCreateCore.builder()
                .amount(plan.getPrice())
                .orderId(orderId)
                .merchant(merchant)
                .build();
    }

    public Transaction createTransaction(User currentUser,
                                         Plan plan,
                                         String orderId,
                                         TransactionCreateResponse transactionCreateResponse,
                                         PlanSaveRequest planSaveRequest) {
        // The gateway's trackId fills both trackId and uniqId. The status stays null until verify
        // sets it.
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
