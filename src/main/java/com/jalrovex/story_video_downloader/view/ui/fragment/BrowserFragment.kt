/*
 * Hosts an in-app WebView browser aimed at Facebook's mobile site, with a URL field, back, forward
 * and refresh buttons, a favicon and a progress bar. onViewCreated wires everything up. The
 * WebView loads a start page or a shared Facebook link, gets JavaScript and a "FBDownloader"
 * bridge object, and re-runs injectScript on every page finish and resource load. Page URLs flow
 * into viewModel.browserUrl both from navigation and from typing in the URL field. Facebook
 * cookies are saved after each finished page.
 */
package com.jalrovex.story_video_downloader.view.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.databinding.FragmentBrowserBinding
import com.jalrovex.story_video_downloader.extensions.isFacebookUrl
import com.jalrovex.story_video_downloader.extensions.readDetectVideoScript
import com.jalrovex.story_video_downloader.extensions.saveCookies
import com.jalrovex.story_video_downloader.extensions.showLongToast
import com.jalrovex.story_video_downloader.interfaces.WebViewInterface
import com.jalrovex.story_video_downloader.view.viewmodel.BaseViewModel
import com.skydoves.bindables.BindingFragment

class BrowserFragment :
    BindingFragment<FragmentBrowserBinding>(R.layout.fragment_browser) {
    /**
     * Handed to the binding in onCreateView so that the layout's bindings use this same instance.
     */
    val viewModel: BaseViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding can only be used after this super call, so the viewModel assignment must
        // come after it.
        super.onCreateView(inflater, container, savedInstanceState)
        binding.viewModel = viewModel
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.faviconView.setOnClickListener {
            if(binding.faviconView.tag != null) {
                binding.faviconView.setImageBitmap(null)
                binding.faviconView.tag = null
            }
        }

        binding.urlInput.addTextChangedListener(textWatcher)
        // Typing an action key posts a BrowserTask with the current field text to run later on the
        // UI thread. The lambda returns post's result, which is true when the task was queued, and
        // that marks the editor action as handled.
        binding.urlInput.setOnEditorActionListener { _, _, _ -> view.post(BrowserTask(binding.urlInput.text.toString(), this)) }
        // The shared link loaded below replaces this start page, because the later loadUrl wins.
        binding.webView.loadUrl("https://m.facebook.com/watch")

        // Only plain-text ACTION_SEND intents count. The trimmed text must pass isFacebookUrl, but
        // the untrimmed text is what gets loaded.
        if (Intent.ACTION_SEND == requireActivity().intent.action && "text/plain" == requireActivity().intent.type) {
            val url = requireActivity().intent.getStringExtra(Intent.EXTRA_TEXT)

            url?.let {
                if (it.trim().isFacebookUrl()) {
                    binding.webView.loadUrl(it)
                }
            }
        }
        binding.webView.settings.apply {
            // Sends a fixed mobile Chrome user agent with every request, whatever the device.
            this.userAgentString =
                "Mozilla/5.0 (Linux; Android 10; Pixel 4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/112.0.0.0 Mobile Safari/537.36"
            cacheMode = WebSettings.LOAD_DEFAULT
            databaseEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true // Load page to fit within view
            useWideViewPort = true // Enable viewport meta tag
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            builtInZoomControls = true // Enable built-in zoom controls
            displayZoomControls = false // Hide zoom controls
            setSupportZoom(true) // Enable zoom support
            defaultTextEncodingName = "utf-8"
        }
        // A 1 percent initial scale, together with overview mode and a wide viewport, starts pages
        // zoomed out as far as the WebView allows.
        binding.webView.setInitialScale(1)
        val webViewInterface = WebViewInterface(this@BrowserFragment)
        // Scripts in the page reach webViewInterface as window.FBDownloader.
        binding.webView.addJavascriptInterface(webViewInterface, "FBDownloader")
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, progress: Int) {
                try {
                    binding.progressBar.progress = progress
                    super.onProgressChanged(view, progress)
                    // A progress of 100 hides the bar; any lower value shows it.
                    binding.progressBar.visibility =
                        if (progress == 100) View.GONE else View.VISIBLE
                } catch (e: IllegalStateException) {
                }
            }

            override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
                super.onReceivedIcon(view, icon)
                binding.faviconView.setImageBitmap(icon)
            }
        }

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.progressBar.visibility = View.VISIBLE
                try {
                    // url can be null here, and any failure while storing it is ignored.
                    viewModel.browserUrl = url
                } catch (e: Exception) {
                }
                viewModel.hasError = false
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Injection runs here and also on every loaded resource (see onLoadResource). As a
                // result, the same script element is appended to the head many times on a single
                // page.
                injectScript(this@BrowserFragment, view)
                // The callback receives the page URL as a JSON-quoted string.
                view.evaluateJavascript("(function() { return document.URL; })()", MessengerLinkCallback(this@BrowserFragment, view))
                try {
                    val cookieString = CookieManager.getInstance()
                        .getCookie("https://m.facebook.com/")
                    // If there are no cookies for m.facebook.com, the !! throws and the catch
                    // swallows it, so nothing is saved.
                    requireContext().saveCookies(cookieString!!)
                } catch (e: Exception) {
                }
            }

            override fun onLoadResource(view: WebView, url: String) {
                injectScript(this@BrowserFragment, view)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
            }

            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                if (url.contains("fb://")) {
                    requireContext().showLongToast(
                        "You need to log in to access this content. Please note that after logging in, you won't be able to access higher video resolutions."
                    )
                    view.stopLoading()
                }
                return !url.contains("http://") && !url.contains("https://")
            }
        }
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Third-party cookies have to be allowed for each WebView separately; the global
        // setAcceptCookie does not cover them.
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true)
        if (binding.urlInput.hasFocus()) {
            binding.urlInput.clearFocus()
        }
        binding.forwardButton.setOnClickListener {
            if (binding.webView.canGoForward()) {
                binding.webView.goForward()
            }
        }
        binding.backButton.setOnClickListener {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            }
        }
        binding.refreshButton.setOnClickListener(BrowserClickListener(this, 1))
    }


    /**
     * Only afterTextChanged does anything: each edit writes the whole field text to browserUrl. A
     * null Editable turns into the string "null".
     */
    val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(url: Editable?) {
            try {
                viewModel.browserUrl = url.toString()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Posting puts the load on the UI thread. If the fragment has no view at the moment, nothing
     * loads.
     */
    fun postLoadUrl(url: String) {
        view?.post {
            binding.webView.loadUrl(url)
        }
    }

    companion object {
        /**
         * Does two independent things. First, it asynchronously reads the page URL and redirects
         * messenger.com pages to facebook.com/watch. Second, it immediately runs a javascript: URL
         * that appends the video-detection script to the page head.
         */
        fun injectScript(fragment: BrowserFragment, webView: WebView) {
            webView.evaluateJavascript("(function() { return document.URL; })()") { result ->
                fun extractUrlBetweenQuotes(input: String): String {
                    val regex = Regex("\"([^\"]+)\"")
                    val matchResult = regex.find(input)
                    return matchResult?.groupValues?.get(1) ?: ""
                }

                val url = extractUrlBetweenQuotes(result)
                val pageUrlBase64 = Base64.encodeToString(
                    url.toByteArray(),
                    Base64.NO_PADDING or Base64.DEFAULT or Base64.NO_WRAP
                )

                val pageUrl = String(
                    Base64.decode(pageUrlBase64, Base64.NO_PADDING or Base64.DEFAULT or Base64.NO_WRAP)
                )

                if (pageUrl.contains("messenger.com")) {
                    // The redirect is posted onto the fragment's view, so it is skipped when the
                    // fragment has no view.
                    fragment.view?.post {
                        webView.loadUrl("https://www.facebook.com/watch")
                    }
                }
            }
            try {
                // The script text is decoded inside the page by atob, so readDetectVideoScript
                // must return Base64. Base64 contains no single quotes, so it fits safely between
                // the quotes.
                webView.loadUrl(
                    "javascript:" + "(function() {" +
                            "var parent = document.getElementsByTagName('head').item(0);" +
                            "var script = document.createElement('script');" +
                            "script.type = 'text/javascript';" +
                            "script.innerHTML = window.atob('${fragment.context?.readDetectVideoScript() ?: ""}');" +
                            "parent.appendChild(script)" +
                            "})()"
                )
            } catch (e: Exception) {
                // Failures are only printed, and the page continues without the script.
                e.printStackTrace()
            }
        }
    }
}
