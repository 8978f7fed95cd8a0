// Injected by BrowserFragment.injectScript on every page and resource load: puts a "Download" button
// by each video (and each story image) not marked yet; a tap hands the element's data to the app
// through window.FBDownloader (WebViewInterface).
(function () {
    var MARK = 'data-fbd';

    function idIn(text) {
        var match = /(?:\/videos\/|\/reel\/|[?&](?:v|video_id|story_fbid)=)(\d+)/.exec(text || '');
        return match ? match[1] : null;
    }

    function mediaId(element) {
        var link = element.closest('a[href]');
        return (link && idIn(link.href)) || idIn(location.href) || String(Date.now());
    }

    function httpUrl(url) {
        return url && /^https?:\/\//.test(url) ? url : null;
    }

    function addButton(element, onTap) {
        element.setAttribute(MARK, '1');
        var button = document.createElement('button');
        button.textContent = 'Download';
        button.setAttribute(MARK, 'button');
        button.style.cssText = 'position:relative;z-index:2147483647;display:block;margin:4px;padding:6px 12px;' +
            'background:#1877f2;color:#fff;border:0;border-radius:4px;font-size:14px;';
        button.addEventListener('click', function (event) {
            event.preventDefault();
            event.stopPropagation();
            onTap();
        });
        element.parentNode.insertBefore(button, element.nextSibling);
    }

    function videoData(video) {
        var formats = [];
        var sources = video.querySelectorAll('source');
        for (var i = 0; i < sources.length; i++) {
            var url = httpUrl(sources[i].src);
            if (!url) continue;
            var type = sources[i].getAttribute('type') || '';
            var codecs = /codecs="?([^"]+)"?/.exec(type);
            var label = sources[i].getAttribute('label') || sources[i].getAttribute('size') ||
                sources[i].getAttribute('data-quality');
            formats.push({
                codecs: codecs ? codecs[1] : null,
                mimeType: type.split(';')[0].trim() || null,
                format: null,
                qualityLabel: label && /^\d+$/.test(label) ? label + 'p' : label,
                baseUrl: url
            });
        }
        return {
            videoID: mediaId(video),
            src: httpUrl(video.currentSrc) || httpUrl(video.src) || (formats.length ? formats[0].baseUrl : null),
            audioSrc: null,
            playbackIsLiveStreaming: null,
            width: video.videoWidth || video.width || null,
            thumbnail: httpUrl(video.poster),
            videoFormats: formats
        };
    }

    var videos = document.querySelectorAll('video:not([' + MARK + '])');
    for (var v = 0; v < videos.length; v++) {
        (function (video) {
            addButton(video, function () {
                var data = videoData(video);
                var found = data.src || data.videoFormats.length;
                window.FBDownloader.onDataReceived(JSON.stringify({
                    response: !!found,
                    message: found ? 'Video found' : 'No video source found',
                    data: found ? [data] : []
                }));
            });
        })(videos[v]);
    }

    if (location.href.indexOf('/stories/') < 0) return;
    var images = document.querySelectorAll('img:not([' + MARK + '])');
    for (var m = 0; m < images.length; m++) {
        (function (image) {
            if (!httpUrl(image.src) || (image.naturalWidth || image.width) < 200) return;
            addButton(image, function () {
                window.FBDownloader.onReceiveImageData(JSON.stringify({
                    image_id: (/\/(\d{6,})[^\/]*$/.exec(image.src.split('?')[0]) || [])[1] || mediaId(image),
                    thumb_url: image.src,
                    media_type: 'image',
                    is_story: true
                }));
            });
        })(images[m]);
    }
})();
