INSERT INTO rates.plan (code, title, price, search_count, site_count, validation_date, version, deleted, created_at)
SELECT 'FREE', 'Free', 0, 100, 1, 30, 0, false, now() WHERE NOT EXISTS (SELECT 1 FROM rates.plan WHERE code = 'FREE');
INSERT INTO rates.plan (code, title, price, search_count, site_count, validation_date, version, deleted, created_at)
SELECT 'PRO', 'Pro', 500000, 1000, 10, 30, 0, false, now() WHERE NOT EXISTS (SELECT 1 FROM rates.plan WHERE code = 'PRO');

INSERT INTO rates.location (code, title, version, deleted, created_at)
SELECT v.code, v.title, 0, false, now() FROM (VALUES ('IR', 'Iran'), ('US', 'United States')) AS v(code, title)
WHERE NOT EXISTS (SELECT 1 FROM rates.location l WHERE l.code = v.code);

INSERT INTO rates.device (code, title, version, deleted, created_at)
SELECT v.code, v.title, 0, false, now() FROM (VALUES ('desktop', 'Desktop'), ('mobile', 'Mobile')) AS v(code, title)
WHERE NOT EXISTS (SELECT 1 FROM rates.device d WHERE d.code = v.code);

INSERT INTO rates.job_code (code, title, version, deleted, created_at)
SELECT v.code, v.title, 0, false, now() FROM (VALUES ('PROGRAMMER', 'Programmer'), ('SEO', 'SEO')) AS v(code, title)
WHERE NOT EXISTS (SELECT 1 FROM rates.job_code j WHERE j.code = v.code);

INSERT INTO rates.city_code (code, title, version, deleted, created_at)
SELECT v.code, v.title, 0, false, now() FROM (VALUES ('ISFAHAN', 'Isfahan'), ('TEHRAN', 'Tehran')) AS v(code, title)
WHERE NOT EXISTS (SELECT 1 FROM rates.city_code c WHERE c.code = v.code);

INSERT INTO rates.ticket_type (title, version, deleted, created_at)
SELECT v.title, 0, false, now() FROM (VALUES ('Technical'), ('Financial')) AS v(title)
WHERE NOT EXISTS (SELECT 1 FROM rates.ticket_type t WHERE t.title = v.title);

INSERT INTO rates.status_transaction (code, title, version, deleted, created_at)
SELECT v.code, replace(v.code, '_', ' '), 0, false, now() FROM (VALUES ('PAYMENT_NOT_MADE'), ('PAYMENT_FAILED'),
    ('AN_ERROR_HAS_OCCURRED'), ('BLOCKED'), ('RETURN_TO_PAYER'), ('REVERSED_SYSTEM'), ('CANCEL_PAYMENT'),
    ('MOVED_TO_PAYMENT_GATEWAY'), ('AWAITING_PAYMENT_CONFIRMATION'), ('PAYMENT_IS_APPROVED'),
    ('PAYMENT_HAS_ALREADY_BEEN_APPROVED'), ('DEPOSITED_TO_THE_RECIPIENT'), ('INVALID_CARD_NUMBER'),
    ('ACCOUNT_BALANCE_IS_NOT_ENOUGH'), ('THE_PASSWORD_ENTERED_IS_INCORRECT'), ('THE_NUMBER_OF_REQUESTS_IS_TOO_MUCH'),
    ('THE_NUMBER_OF_ONLINE_PAYMENTS_PER_DAY_IS_MORE_THAN_ALLOWED'), ('DAILY_INTERNET_PAYMENT_IS_MORE_THAN_ALLOWED'),
    ('INVALID_CARD_ISSUER'), ('SWITCH_ERROR'), ('THE_CARD_IS_NOT_AVAILABLE')) AS v(code)
WHERE NOT EXISTS (SELECT 1 FROM rates.status_transaction s WHERE s.code = v.code);
