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

    def test_dash_only_lookup_gives_no_video_only_stream(self):
        subprocess.run(["ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine", "-t", "1",
                        os.path.join(self.dir.name, "audio.m4a")], check=True)
        segment = '<SegmentBase indexRange="0-1"><Initialization range="0-1"/></SegmentBase>'
        video = ('<Representation id="%d" mimeType="video/mp4" codecs="avc1.64001f" width="%d" height="%d" '
                 'bandwidth="%d"><BaseURL>clip.mp4?q=%d</BaseURL>' + segment + '</Representation>')
        with open(os.path.join(self.dir.name, "dash.mpd"), "w") as f:
            f.write('<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT1S" '
                    'minBufferTime="PT1S"><Period><AdaptationSet>' + video % (720, 1280, 720, 800000, 720) +
                    video % (1080, 1920, 1080, 1600000, 1080) + '</AdaptationSet><AdaptationSet>'
                    '<Representation id="audio" mimeType="audio/mp4" codecs="mp4a.40.2" bandwidth="64000">'
                    '<BaseURL>audio.m4a</BaseURL>' + segment + '</Representation></AdaptationSet></Period></MPD>')

        success, message, data = link_parser.get_private_info(
            "http://127.0.0.1:%d/dash.mpd" % self.server.server_address[1])

        self.assertTrue(success, message)
        info = json.loads(data)
        self.assertEqual(["1280x720", "1920x1080"], [f["dimensions"] for f in info["formats"] if f["dimensions"]])
        self.assertIsNone(info["videoUrl"])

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
