"""
Looks up a video link with yt-dlp for the search tab.

get_private_info(url) returns [True, message, VideoInfo JSON] or [False, message, None]. The JSON keys
are the property names of model/parser/VideoInfo.kt and Formats.kt. The cookies the in-app browser
saves ($HOME/cookies.txt, HOME being the app's files dir) are sent when that file exists.
"""
import json
import os

import yt_dlp


def _format(f):
    width, height = f.get("width"), f.get("height")
    return {
        # "sd"/"hd" are the progressive files; DASH streams have none
        "quality": f.get("format_id") if f.get("format_id") in ("sd", "hd") else None,
        "formatNote": f.get("format_note"),
        "dimensions": f"{width}x{height}" if width and height else None,
        "fileSize": f.get("filesize") or f.get("filesize_approx"),
        "url": f.get("url"),
    }


def get_private_info(url):
    options = {"quiet": True, "no_warnings": True, "noplaylist": True}
    cookie_file = os.path.join(os.path.expanduser("~"), "cookies.txt")
    if os.path.isfile(cookie_file):
        options["cookiefile"] = cookie_file
    try:
        info = yt_dlp.YoutubeDL(options).extract_info(url, download=False)
    except Exception as e:
        return [False, str(e), None]
    # A post with several videos comes back as a playlist: its first video is used
    info = (info.get("entries") or [info])[0]
    formats = [_format(f) for f in info.get("formats") or [info] if f.get("url")]
    urls = {f["quality"]: f["url"] for f in formats if f["quality"]}
    # Never a DASH video-only stream: it has no sound and would pass the app's premium gate
    both = [f["url"] for f in info.get("formats") or [info]
            if f.get("url") and "none" not in (f.get("vcodec"), f.get("acodec"))]
    video_url = urls.get("hd") or urls.get("sd") or info.get("url") or (both[-1] if both else None)
    video_info = {
        "videoId": info.get("id"),
        "title": info.get("title"),
        # Without a thumbnail, the video itself: the card shows a frame of it and will not save it as one
        "thumbnail": info.get("thumbnail") or video_url,
        # The app shows the size of the file at this URL (ViewBinding.bindFileSize)
        "fileSize": video_url,
        "videoUrl": video_url,
        "videoName": info.get("title"),
        "link": info.get("webpage_url") or url,
        "formats": formats,
    }
    return [True, "Video info fetched successfully!", json.dumps(video_info)]
