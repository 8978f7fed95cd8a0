// detect_video.js (src/main/assets) run in a jsdom page, with window.FBDownloader recording the calls.
const { test } = require('node:test');
const assert = require('node:assert');
const fs = require('node:fs');
const path = require('node:path');
const { JSDOM } = require('jsdom');

const script = fs.readFileSync(path.join(__dirname, '../../main/assets/detect_video.js'), 'utf8');

const page = `<html><head></head><body>
  <a href="https://m.facebook.com/watch/?v=1234567890"><div>
    <video poster="https://cdn.test/poster.jpg" width="640">
      <source src="https://cdn.test/hd.mp4" type='video/mp4; codecs="avc1.64001F"' label="720">
      <source src="https://cdn.test/sd.mp4" type="video/mp4" label="360p">
    </video></div></a>
  <video src="blob:https://m.facebook.com/1"></video>
  <img src="https://scontent.test/v/1234567_89_n.jpg?stp=1" width="400">
  <img src="https://scontent.test/avatar.jpg" width="40">
</body></html>`;

function open(url, html = page) {
  const dom = new JSDOM(html, { url, runScripts: 'outside-only' });
  const calls = [];
  dom.window.FBDownloader = {
    onDataReceived: (json) => calls.push(['video', JSON.parse(json)]),
    onReceiveImageData: (json) => calls.push(['image', JSON.parse(json)]),
  };
  dom.window.eval(script);
  return { document: dom.window.document, calls, run: () => dom.window.eval(script) };
}

const buttons = (document) => [...document.querySelectorAll('button')];

test('a tap on the Download button by a video sends its DetectorResponse', () => {
  const { document, calls, run } = open('https://m.facebook.com/watch/');
  run();
  assert.deepStrictEqual(buttons(document).map((b) => b.previousElementSibling.tagName), ['VIDEO', 'VIDEO']);
  buttons(document)[0].click();
  assert.deepStrictEqual(calls, [['video', {
    response: true,
    message: 'Video found',
    data: [{
      videoID: '1234567890',
      src: 'https://cdn.test/hd.mp4',
      audioSrc: null,
      playbackIsLiveStreaming: null,
      width: 640,
      thumbnail: 'https://cdn.test/poster.jpg',
      videoFormats: [],
    }],
  }]]);
});

test('a video with only a blob source sends a response with no data', () => {
  const { document, calls } = open('https://m.facebook.com/watch/');
  buttons(document)[1].click();
  assert.deepStrictEqual(calls, [['video', { response: false, message: 'No video source found', data: [] }]]);
});

// A DASH manifest as pages carry it: JSON-escaped inside a script
const manifest = `<?xml version="1.0"?>
<MPD xmlns="urn:mpeg:dash:schema:mpd:2011"><Period>
  <AdaptationSet mimeType="video/mp4">
    <Representation codecs="avc1.64001F" height="720" FBQualityLabel="720p"><BaseURL>https://video.test/720.mp4?a=1&amp;b=2</BaseURL></Representation>
    <Representation codecs="avc1.640028" height="1080"><BaseURL>https://video.test/1080.mp4</BaseURL></Representation>
  </AdaptationSet>
  <AdaptationSet><Representation mimeType="audio/mp4" codecs="mp4a.40.5"><BaseURL>https://video.test/audio.mp4</BaseURL></Representation></AdaptationSet>
</Period></MPD>`;
const escaped = JSON.stringify({ dash_manifest: manifest }).replace(/</g, '\\u003C').replace(/\//g, '\\/');

test('a blob video takes the formats of the manifest in the page, with no src', () => {
  const { document, calls } = open('https://m.facebook.com/watch/', page.replace('</body>', `<script>${escaped}</script></body>`));
  buttons(document)[1].click();
  assert.strictEqual(calls[0][1].data[0].src, null);
  assert.deepStrictEqual(calls[0][1].data[0].videoFormats, [
    { codecs: 'avc1.64001F', mimeType: 'video/mp4', format: null, qualityLabel: '720p', baseUrl: 'https://video.test/720.mp4?a=1&b=2' },
    { codecs: 'avc1.640028', mimeType: 'video/mp4', format: null, qualityLabel: '1080p', baseUrl: 'https://video.test/1080.mp4' },
    { codecs: 'mp4a.40.5', mimeType: 'audio/mp4', format: null, qualityLabel: null, baseUrl: 'https://video.test/audio.mp4' },
  ]);
});

test('on a story page the large image gets a button that sends its ImageDetectorResponse', () => {
  const { document, calls } = open('https://m.facebook.com/stories/100/');
  const imageButtons = buttons(document).filter((b) => b.previousElementSibling.tagName === 'IMG');
  assert.strictEqual(imageButtons.length, 1);
  imageButtons[0].click();
  assert.deepStrictEqual(calls, [['image', {
    image_id: '1234567', thumb_url: 'https://scontent.test/v/1234567_89_n.jpg?stp=1', media_type: 'image', is_story: true,
  }]]);
  const feed = open('https://m.facebook.com/watch/');
  assert.strictEqual(buttons(feed.document).filter((b) => b.previousElementSibling.tagName === 'IMG').length, 0);
});
