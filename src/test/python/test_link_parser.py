"""link_parser.get_private_info against a loopback HTTP server serving a short mp4 made by ffmpeg."""
import functools
import http.server
import json
import os
import socket
import subprocess
import sys
import tempfile
import threading
import unittest

sys.path.insert(0, os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "..", "main", "python"))

import link_parser  # noqa: E402


class Handler(http.server.SimpleHTTPRequestHandler):
    cookies = []

    def do_GET(self):
        Handler.cookies.append(self.headers.get("Cookie"))
        super().do_GET()

    def do_HEAD(self):
        Handler.cookies.append(self.headers.get("Cookie"))
        super().do_HEAD()

    def log_message(self, *args):
        pass


class GetPrivateInfoTest(unittest.TestCase):
    @classmethod
    def setUpClass(cls):
        cls.dir = tempfile.TemporaryDirectory()
        subprocess.run(
            ["ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=10",
             "-t", "1", "-pix_fmt", "yuv420p", os.path.join(cls.dir.name, "clip.mp4")],
            check=True)
        cls.server = http.server.ThreadingHTTPServer(
            ("127.0.0.1", 0), functools.partial(Handler, directory=cls.dir.name))
        threading.Thread(target=cls.server.serve_forever, daemon=True).start()
        cls.home = os.environ.get("HOME")
        os.environ["HOME"] = cls.dir.name

    @classmethod
    def tearDownClass(cls):
        cls.server.shutdown()
        cls.server.server_close()
        os.environ["HOME"] = cls.home
        cls.dir.cleanup()

    def test_lookup_of_a_served_mp4_sends_the_saved_cookies(self):
        with open(os.path.join(self.dir.name, "cookies.txt"), "w") as f:
            f.write("# Netscape HTTP Cookie File\n127.0.0.1\tFALSE\t/\tFALSE\t0\tc_user\t42\n")
        url = "http://127.0.0.1:%d/clip.mp4" % self.server.server_address[1]

        success, message, data = link_parser.get_private_info(url)

        self.assertTrue(success, message)
        info = json.loads(data)
        self.assertEqual(("clip", url, url, url, url),
                         (info["videoId"], info["videoUrl"], info["thumbnail"], info["fileSize"], info["link"]))
        self.assertEqual("clip", info["title"])
        self.assertEqual([{"quality": None, "formatNote": None, "dimensions": None, "fileSize": None, "url": url}],
                         info["formats"])
        self.assertIn("c_user=42", Handler.cookies)

    def test_unreachable_link_fails_with_a_message(self):
        with socket.socket() as s:
            s.bind(("127.0.0.1", 0))
            port = s.getsockname()[1]

        success, message, data = link_parser.get_private_info("http://127.0.0.1:%d/clip.mp4" % port)

        self.assertFalse(success)
        self.assertIn("Connection refused", message)
        self.assertIsNone(data)


if __name__ == "__main__":
    unittest.main()
