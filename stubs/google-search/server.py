#!/usr/bin/env python3
"""A local stand-in for the Google Custom Search JSON API, for running the service on this machine.

It is not Google: it searches a small index of made-up pages kept in pages.json beside this file
(a list of {"link", "title", "displayLink", "text"}).

    GET /customsearch/v1?cx=..&key=..&q=..&start=N

- cx and key must be present and non-empty (any value is accepted), otherwise 400.
- A page matches when its title or text holds every word of q (whole words, case-insensitive).
- Matches keep the order of pages.json; ten are returned from the 1-based position `start`
  (default 1) as {"kind": ..., "items": [{"title", "link", "displayLink"}, ...]}.
- Past the last match the answer is 200 without an "items" key.

Usage: python3 server.py [PORT]   (or SEARCH_STUB_PORT=PORT; default 9001). Listens on 127.0.0.1 only.
Python 3 standard library only.
"""
import json
import os
import re
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

PATH = "/customsearch/v1"
PAGE_SIZE = 10
PAGES_FILE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "pages.json")
WORD = re.compile(r"\w+")


def words(text):
    return WORD.findall(text.lower())


def load_pages():
    with open(PAGES_FILE, encoding="utf-8") as f:
        pages = json.load(f)
    for page in pages:
        page["_words"] = set(words(page.get("title", "") + " " + page.get("text", "")))
    return pages


PAGES = load_pages()


def search(query):
    wanted = words(query)
    if not wanted:
        return []
    return [p for p in PAGES if all(w in p["_words"] for w in wanted)]


class Handler(BaseHTTPRequestHandler):
    server_version = "search-stand-in/1"

    def send_json(self, status, body):
        data = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=UTF-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def error(self, status, message):
        self.send_json(status, {"error": {"code": status, "message": message}})

    def do_GET(self):
        url = urlsplit(self.path)
        if url.path.rstrip("/") != PATH:
            return self.error(404, "not found: use " + PATH)
        params = parse_qs(url.query)

        def param(name):
            return params.get(name, [""])[0]

        if not param("cx").strip() or not param("key").strip():
            return self.error(400, "cx and key are required")
        try:
            start = int(param("start") or "1")
        except ValueError:
            return self.error(400, "start must be a whole number")
        if start < 1:
            return self.error(400, "start must be 1 or more")
        found = search(param("q"))[start - 1:start - 1 + PAGE_SIZE]
        body = {"kind": "customsearch#search"}
        if found:
            body["items"] = [{"title": p["title"], "link": p["link"], "displayLink": p["displayLink"]}
                             for p in found]
        self.send_json(200, body)


def main():
    port = int(sys.argv[1] if len(sys.argv) > 1 else os.environ.get("SEARCH_STUB_PORT", "9001"))
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print(f"search stand-in: http://127.0.0.1:{port}{PATH} ({len(PAGES)} pages)", flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
