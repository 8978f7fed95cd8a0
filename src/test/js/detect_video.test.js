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

function open(url) {
  const dom = new JSDOM(page, { url, runScripts: 'outside-only' });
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
      videoFormats: [
        { codecs: 'avc1.64001F', mimeType: 'video/mp4', format: null, qualityLabel: '720p', baseUrl: 'https://cdn.test/hd.mp4' },
        { codecs: null, mimeType: 'video/mp4', format: null, qualityLabel: '360p', baseUrl: 'https://cdn.test/sd.mp4' },
      ],
    }],
  }]]);
});

test('a video with only a blob source sends a response with no data', () => {
  const { document, calls } = open('https://m.facebook.com/watch/');
  buttons(document)[1].click();
  assert.deepStrictEqual(calls, [['video', { response: false, message: 'No video source found', data: [] }]]);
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
