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

    // The DASH manifests (MPD XML) in the page's scripts, plain or JSON-escaped, in page order
    function manifests() {
        var found = [];
        var scripts = document.querySelectorAll('script');
        for (var i = 0; i < scripts.length; i++) {
            var text = scripts[i].textContent.replace(/\\u([0-9a-fA-F]{4})/g, function (match, hex) {
                return String.fromCharCode(parseInt(hex, 16));
            }).replace(/\\([\\"\/])/g, '$1');
            found = found.concat(text.match(/<MPD[\s>][\s\S]*?<\/MPD>/g) || []);
        }
        return found;
    }

    // One format for each Representation: the DASH video and audio streams the app merges
    function dashFormats(manifest) {
        var formats = [];
        var representations = new DOMParser().parseFromString(manifest, 'text/xml').getElementsByTagName('Representation');
        for (var i = 0; i < representations.length; i++) {
            var representation = representations[i];
            var attribute = function (name) {
                return representation.getAttribute(name) || representation.parentNode.getAttribute(name);
            };
            var height = representation.getAttribute('height');
            var baseUrl = representation.getElementsByTagName('BaseURL')[0];
            formats.push({
                codecs: attribute('codecs'),
                mimeType: attribute('mimeType'),
                format: null,
                qualityLabel: representation.getAttribute('FBQualityLabel') || (height ? height + 'p' : null),
                baseUrl: baseUrl ? baseUrl.textContent.trim() : null
            });
        }
        return formats;
    }

    function isBlob(video) {
        return /^blob:/.test(video.currentSrc || video.src);
    }

    // A video with its own file is sent with that src; a blob (MSE) video gets the formats of the
    // page's manifest in its place among the blob videos, and no src, which the sheet derives
    function videoData(video) {
        var sources = video.querySelectorAll('source');
        var src = httpUrl(video.currentSrc) || httpUrl(video.src);
        for (var i = 0; i < sources.length && !src; i++) src = httpUrl(sources[i].src);
        var manifest = !src && isBlob(video) &&
            manifests()[[].filter.call(document.querySelectorAll('video'), isBlob).indexOf(video)];
        return {
            videoID: mediaId(video),
            src: src,
            audioSrc: null,
            playbackIsLiveStreaming: null,
            width: video.videoWidth || video.width || null,
            thumbnail: httpUrl(video.poster),
            videoFormats: manifest ? dashFormats(manifest) : []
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
