#!/usr/bin/env python3
"""A local stand-in for the IdPay payment gateway, for running the service on this machine.

It takes no money and never marks a payment as made:

    POST /request.json  {"merchant": str, "orderId": str, "amount": int}
        -> 200 {"id": "<new track id>", "link": "http://127.0.0.1:PORT/pay/<id>"}
    GET  /pay/<id>      a small HTML page: this is the stand-in, the payment was not made, and a
                        link back to the shop: RETURN_URL?trackId=<id>&orderId=<orderId>
    POST /verify.json   {"trackId": str, "orderId": str}
        -> 200 {"status": 1, "trackId", "orderId", "amount"}   (1 = payment not made, always)

Track ids live in memory only. RETURN_URL defaults to http://127.0.0.1:8080/plan/verify.
Usage: python3 server.py [PORT]   (or IDPAY_STUB_PORT=PORT; default 9002). Listens on 127.0.0.1 only.
Python 3 standard library only.
"""
import html
import json
import os
import sys
import threading
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlencode, urlsplit

RETURN_URL = os.environ.get("RETURN_URL", "http://127.0.0.1:8080/plan/verify")
PAYMENT_NOT_MADE = 1

payments = {}  # track id -> {"orderId": str, "amount": int}
lock = threading.Lock()


class Handler(BaseHTTPRequestHandler):
    server_version = "idpay-stand-in/1"

    def send(self, status, content_type, data):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def send_json(self, status, body):
        self.send(status, "application/json; charset=UTF-8", json.dumps(body).encode("utf-8"))

    def read_json(self):
        length = int(self.headers.get("Content-Length") or 0)
        try:
            body = json.loads(self.rfile.read(length) or b"null")
        except ValueError:
            return None
        return body if isinstance(body, dict) else None

    def do_POST(self):
        path = urlsplit(self.path).path
        body = self.read_json()
        if body is None:
            return self.send_json(400, {"error_message": "the body must be a JSON object"})
        if path == "/request.json":
            order_id, amount = body.get("orderId"), body.get("amount")
            if not isinstance(order_id, str) or not order_id or type(amount) is not int:
                return self.send_json(400, {"error_message": "orderId (text) and amount (number) are required"})
            track_id = uuid.uuid4().hex
            with lock:
                payments[track_id] = {"orderId": order_id, "amount": amount}
            host, port = self.server.server_address[:2]
            return self.send_json(200, {"id": track_id, "link": f"http://{host}:{port}/pay/{track_id}"})
        if path == "/verify.json":
            track_id, order_id = body.get("trackId"), body.get("orderId")
            with lock:
                payment = payments.get(track_id)
            amount = payment["amount"] if payment and payment["orderId"] == order_id else 0
            return self.send_json(200, {"status": PAYMENT_NOT_MADE, "trackId": track_id,
                                        "orderId": order_id, "amount": amount})
        self.send_json(404, {"error_message": "not found"})

    def do_GET(self):
        path = urlsplit(self.path).path
        track_id = path[len("/pay/"):] if path.startswith("/pay/") else None
        with lock:
            payment = payments.get(track_id) if track_id else None
        if payment is None:
            page = "<!DOCTYPE html><title>Not found</title><p>No such payment.</p>\n"
            return self.send(404, "text/html; charset=UTF-8", page.encode("utf-8"))
        back = RETURN_URL + "?" + urlencode({"trackId": track_id, "orderId": payment["orderId"]})
        page = f"""<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>Stand-in payment gateway</title></head>
<body>
<h1>Stand-in payment gateway</h1>
<p>This is a local stand-in for the IdPay gateway. No money is taken here:
the payment was <b>not made</b>.</p>
<p>Amount: {payment["amount"]}<br>Order: {html.escape(payment["orderId"])}<br>Track id: {html.escape(track_id)}</p>
<p><a href="{html.escape(back)}">Back to the shop</a></p>
</body>
</html>
"""
        self.send(200, "text/html; charset=UTF-8", page.encode("utf-8"))


def main():
    port = int(sys.argv[1] if len(sys.argv) > 1 else os.environ.get("IDPAY_STUB_PORT", "9002"))
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print(f"IdPay stand-in: http://127.0.0.1:{port} (returns to {RETURN_URL})", flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
