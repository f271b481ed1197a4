/*
 * Turns a `Publication` and its related records into one HTML page, loads it into a
 * JavaScript-enabled `WebView`, and relays page actions to the host through `ApiCallHandler`. Page
 * fragments are built from asset templates by `renderElement` and `renderTemplate`, stitched into
 * the article document by `loadArticle`, and loaded through `loadHtml`. Later changes such as
 * related articles and liveblog posts are injected as jQuery scripts. `executeScript` queues those
 * scripts in `pendingScripts` until `onPageFinished` sets `pageLoaded`. `updateLiveblog` polls
 * `pageLoaded` and then diffs the liveblog DOM on a background executor. Saved state keeps the
 * view's height and vertical scroll across recreation.
 */
package com.priredor.app.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Message
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.priredor.app.PrireDorApp
import com.priredor.app.content.type.ContentType
import com.priredor.app.data.local.entity.Container
import com.priredor.app.data.local.entity.Element
import com.priredor.app.data.local.entity.Publication
import com.priredor.app.format.executeScriptWithResultBlocking
import com.priredor.app.format.getBestCdnFileForScreen
import com.priredor.app.util.CustomTabLauncher
import com.priredor.app.util.TileBoundsCalculator
import nl.evlalin.androidkotlinextensions.text.escapeHtml
import nl.evlalin.androidkotlinextensions.text.rangeFirst
import nl.evlalin.androidkotlinextensions.text.nullIfBlank
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import timber.log.Timber
import java.net.URLEncoder
import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue

class SliceWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {
    /**
     * Callbacks the host supplies for actions that start in the page or in the `WebView`.
     * `handleUri` returns true when the host consumed the URI, and callers fall back to a Custom
     * Tab only when it returns false.
     */
    interface ApiCallHandler {
        fun handleUri(uri: Uri): Boolean
        fun openArticle(id: String)
        fun openDossier(id: String)
        fun openAd(id: String, url: String)
        fun openImageGallery(url: String)
        fun onCustomViewShown(view: View)
        fun onCustomViewHidden()
    }

    inner class MobileApiBridge {
        @JavascriptInterface
        fun onOpenUri(url: String) {
            // Read into a local once so the null check and the call below see the same handler,
            // even if the field changes on another thread.
            val apiCallHandler = this@SliceWebView.apiCallHandler
            if (apiCallHandler != null && apiCallHandler.handleUri(Uri.parse(url))) {
                return
            }
            // Reached when there is no handler or the handler declined the URI.
            CustomTabLauncher.openInCustomTab(url, context)
        }

        @JavascriptInterface
        fun openArticle(id: String) {
            apiCallHandler?.openArticle(id)
        }

        @JavascriptInterface
        fun openDossier(id: String) {
            apiCallHandler?.openDossier(id)
        }

        @JavascriptInterface
        fun openAd(id: String, url: String) {
            apiCallHandler?.openAd(id, url)
        }

        @JavascriptInterface
        fun openImageUrlInGallery(url: String) {
            apiCallHandler?.openImageGallery(url)
        }
    }

    /**
     * Receives every page action. While it is null, article, dossier, ad and gallery requests are
     * ignored.
     */
    var apiCallHandler: ApiCallHandler? = null

    /**
     * Scripts submitted through `executeScript` before the page finished loading. They are flushed
     * and cleared in `onPageFinished` and cleared by `reset`. Access is also wrapped in
     * `synchronized`, so the flush cannot interleave with an add.
     */
    private val pendingScripts: ConcurrentLinkedQueue<String> = ConcurrentLinkedQueue()
    /**
     * Set false by `onPageStarted` and true by `onPageFinished`. It decides whether scripts run
     * now or are queued, whether `updateLiveblog` retries, and whether the height is saved.
     */
    private var pageLoaded: Boolean = false
    /**
     * Held only while a fullscreen custom view is showing, so that `hideCustomView` can dismiss
     * it.
     */
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * The last HTML passed to `loadDataWithBaseURL`. `loadHtml` skips a reload when the same
     * string arrives again, and `reset` nulls it to force the next load.
     */
    private var lastHtml: String? = null

    private val webClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            // Switches back to wrap-content so the view grows to the new page's height. This
            // replaces any fixed height restored in `onRestoreInstanceState`.
            layoutParams = layoutParams.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            // Must be set before the queue is flushed, so that scripts submitted from now on run
            // directly instead of landing in a queue that was already drained.
            pageLoaded = true

            // Keeps the current vertical offset and resets the horizontal offset to 0.
            scrollTo(0, scrollY)

            // Queued scripts run in submission order. They are passed with no result callback, so
            // unlike the direct path in `executeScript` they do not trigger `requestLayout`.
            synchronized(pendingScripts) {
                for (script in pendingScripts) {
                    evaluateJavascript(script, null)
                }
                pendingScripts.clear()
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // From here until `onPageFinished`, `executeScript` queues scripts and
            // `updateLiveblog` keeps retrying.
            pageLoaded = false

            super.onPageStarted(view, url, favicon)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            // Only top-level navigations are intercepted, so iframe and sub-frame loads always go
            // through the default handling.
            if (request.isForMainFrame) {
                try {
                    request.url?.let {
                        if (apiCallHandler?.handleUri(it) == true) {
                            return true
                        }
                    }
                } catch (_: Exception) {}

                // If the handler declined the URI or threw an exception, the link opens in a
                // Custom Tab. Only when that also fails does the `WebView` fall through to the
                // default handling.
                if (CustomTabLauncher.openInCustomTab(request.url.toString(), context)) {
                    return true
                }
            }

            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    private val chromeClient = object : WebChromeClient() {
        override fun onCreateWindow(
            view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message
        ): Boolean {
            try {
                // `hitTestResult.extra` holds the link under the user's touch, which is used as
                // the target of the new-window request. A parse or handler exception is swallowed,
                // and control moves on to the Custom Tab attempt.
                val uri = view.hitTestResult.extra?.let { Uri.parse(it) }

                if (uri != null && apiCallHandler?.handleUri(uri) == true) {
                    return true
                }
            } catch (_: Exception) {}

            try {
                // The `!!` throws when there is no link under the touch. That exception is caught
                // below and the method returns false.
                return CustomTabLauncher.openInCustomTab(view.hitTestResult.extra!!, context)
            } catch (_: Exception) {}

            // Returning false tells the `WebView` that no new window was created.
            return false
        }

        override fun onShowCustomView(view: View, requestedOrientation: Int, callback: CustomViewCallback?) {
            super.onShowCustomView(view, requestedOrientation, callback)
            // Stored for `hideCustomView`. The same thing happens in both `onShowCustomView`
            // overloads, because the platform may call either one.
            customViewCallback = callback

            apiCallHandler?.onCustomViewShown(view)
        }

        override fun onShowCustomView(view: View, callback: CustomViewCallback?) {
            super.onShowCustomView(view, callback)
            customViewCallback = callback

            apiCallHandler?.onCustomViewShown(view)
        }

        override fun onHideCustomView() {
            super.onHideCustomView()

            apiCallHandler?.onCustomViewHidden()
        }
    }

    init {
        val webSettings = settings
        webSettings.javaScriptEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT

        // Enable cookies
        val cookieManager = CookieManager.getInstance()
        // Third-party cookies are enabled only on Lollipop and newer, and only while the global
        // cookie switch is on. Without them, embedded third-party frames such as social posts
        // cannot keep their cookies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (cookieManager.acceptCookie())
                cookieManager.setAcceptThirdPartyCookies(this, true)
        }

        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.allowFileAccess = true
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false

        // The page reaches `MobileApiBridge` under the name `mobileApi`. This must happen before
        // the first load, because an interface added later only becomes visible to pages loaded
        // after that.
        addJavascriptInterface(MobileApiBridge(), "mobileApi")

        setWebViewClient(webClient)
        setWebChromeClient(chromeClient)

        // KitKat and newer draw through a hardware layer; older versions fall back to a software
        // layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Sets the layer type to hardware.
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    /**
     * Joins `directories` with slashes in front of `fileName`. For example, ("x.html", "html",
     * "elements") opens "html/elements/x.html". The whole file is read as text, and both stream
     * and reader are closed. A missing asset throws from `open`.
     */
    private fun readAssetFile(fileName: String, vararg directories: String): String {
        val directory = directories.joinToString("/")

        return PrireDorApp.app.assets.open("${directory}/${fileName}").use { inputStream ->
            inputStream.bufferedReader().use { reader ->
                reader.readText()
            }
        }
    }

    /**
     * Builds the asset-folder URL for `paths`, with a trailing slash. Relative references in a
     * loaded document then resolve inside that folder.
     */
    private fun assetBaseUrl(vararg paths: String): String {
        return "file:///android_asset/${paths.joinToString("/")}/"
    }

    /**
     * A minimal template engine. Scalar values fill `{ name }` placeholders, and null, Boolean or
     * Array values drive `{% block name %}…{% endblock %}` sections. Replacements apply in map
     * order, so a scalar that comes earlier in the map has already been filled into later block
     * bodies.
     */
    private fun renderTemplate(html: String, replacements: Map<String, Any?>): String {
        var content: String = html

        for ((name, replacement) in replacements) {
            when (replacement) {
                is String, is Uri, is Number -> {
                    // Every occurrence of the placeholder is replaced, and `Uri` and `Number`
                    // values are inserted through `toString()`. For example, an `index` of 2
                    // becomes "2".
                    content = content.replace("{ ${name} }", replacement.toString())
                }

                null, is Boolean, is Array<*> -> {
                    // Only the first block with this name is handled on each pass; later blocks
                    // with the same name stay in the output as they are.
                    val firstBlockStart: IntRange? = content.rangeFirst("{% block ${name} %}")

                    if (firstBlockStart != null) {
                        // The search starts at the block's opening tag and stops at the first
                        // `endblock` after it, so blocks cannot nest.
                        val firstBlockEnd = content.rangeFirst("{% endblock %}", startIndex = firstBlockStart.first)

                        if (firstBlockEnd != null) {
                            // The content lies between the tags; the whole block, tags included, is replaced.
                            val blockContent: String = content.substring(firstBlockStart.last, firstBlockEnd.first)

                            content = content.replaceRange(
                                firstBlockStart.first,
                                firstBlockEnd.last,
                                replacement = (
                                    when (replacement) {
                                        null -> ""
                                        is Boolean -> when {
                                            // When true, the block body is rendered recursively
                                            // with the full replacement map, so its own
                                            // placeholders and nested-looking blocks are resolved
                                            // too. False or null removes the block.
                                            replacement -> this.renderTemplate(blockContent, replacements)
                                            else -> ""
                                        }

                                        is Array<*> -> when {
                                            // The block body is repeated once for each string,
                                            // with the placeholder substituted in each copy. For
                                            // example, `arrayOf("a","b")` gives body(a)+body(b).
                                            // An empty array, or an array whose first element is
                                            // null (like `arrayOf(author)` with a null author),
                                            // drops the whole block.
                                            replacement.firstOrNull() is String -> {
                                                @Suppress("UNCHECKED_CAST")
                                                (replacement as Array<String>).joinToString("") { element ->
                                                    blockContent.replace("{ ${name} }", element)
                                                }
                                            }

                                            else -> ""
                                        }

                                        else -> ""
                                    }
                                ),
                            ).toString()
                        } else {
                            Timber.w("Block start found for $name, but end was not found!")
                        }
                    }

                    // Any stray placeholders for a block-type name are cleared, even when no block
                    // was found.
                    content = content.replace("{ ${name} }", "")
                }

                else -> {
                    // For any other value type the placeholder is left in the output unchanged.
                    Timber.w("Failed to resolve replacement type ${replacement?.javaClass?.simpleName}")
                }
            }
        }

        // Every rendered fragment ends with exactly one platform line separator, so concatenated
        // fragments stay on separate lines.
        return content.trim() + System.lineSeparator()
    }

    /**
     * Renders the template for `type` from the elements folder and wraps it in HTML comments
     * naming the type, which makes each fragment identifiable in the final document.
     */
    private fun renderElement(type: String, replacements: Map<String, Any?>): String {
        return buildString {
            append("<!-- Type: ").append(type).appendLine(" -->")
            append(renderTemplate(readAssetFile("${type}.html", "html", "elements"), replacements))
            append("\n<!-- End of type: ").append(type).appendLine(" -->")
        }
    }

    /**
     * Load a Html string
     */
    private fun loadHtml(html: String) {
        // Identical HTML is not reloaded, which keeps the current scroll position and the injected
        // scripts' DOM changes in place.
        if (lastHtml != html) {
            lastHtml = html

            loadDataWithBaseURL(
                assetBaseUrl("html"),
                html,
                "text/html",
                "utf-8",
                null
            )
        }
    }

    /**
     * Forgets the last HTML and drops queued scripts, then navigates to a blank page. The next
     * `loadHtml` therefore always loads, even with the same content.
     */
    fun reset() {
        lastHtml = null
        synchronized(pendingScripts) {
            pendingScripts.clear()
        }
        loadUrl("about:blank")
    }

    /**
     * Runs inside `onLoad`, so it works whether it is queued before load or run after. An empty or
     * null list hides the related-article section, and also hides section two when there is no
     * `#ads` element. Otherwise any earlier related items are replaced.
     */
    fun setReadMorePublications(publications: List<Publication>?) {

        Timber.d("Setting ${publications?.size} readmore items")

        executeScript(
            if (publications.isNullOrEmpty()) """
                onLoad(function(){
                    $('.visible-when-related-articles').hide();
                    $('.related-article').remove();
                        
                    if ($("#ads").length == 0) {
                        $('.articles-section2').hide();
                    }
                });
                """ else {
                // The rendered items become a single-quoted JavaScript string literal. Line breaks
                // are removed, backslashes are doubled first and quotes escaped after. Doing it in
                // the other order would double the backslashes just added for the quotes and break
                // the literal.
                val html = publications.asSequence().map(this::buildAlsoReadHtml)
                    .joinToString("")

                """
                    onLoad(function(){
                        $('.visible-when-related-articles').show();
                        $('.related-article').remove();
                        $('.articles-section2').show();
        
                        var relatedArticles = $('#related-articles');
                        var items = $('${html
                            .trim()
                            .replace("\r", "")
                            .replace("\n", "")
                            .replace("\\", "\\\\")
                            .replace("'", "\\'")
                        }');
                        items.insertAfter(relatedArticles);
                    });
                    """
            }
        )
    }

    /**
     * Combines the liveblog tag, heading and summary, each only when present. It returns null when
     * nothing was appended, so the caller can skip the fragment.
     */
    private fun buildHeaderHtml(publication: Publication): String? {
        val headingText = publication.titleRelation.target?.body
        val summaryText = publication.items.target?.summary?.target?.body

        return buildString {
            if (publication.isLiveblog()) {
                append(buildLiveblogTagHtml(publication))
            }

            if (headingText != null) {
                append(buildHeadingHtml(publication, headingText))
            }

            if (summaryText != null) {
                append(buildSummaryHtml(summaryText))
            }
        }.nullIfBlank()
    }

    private fun buildLiveblogTagHtml(publication: Publication): String {
        return renderElement("liveblog-tag", mapOf())
    }

    private fun buildDossierTagHtml(publication: Publication, container: Container): String {
        return renderElement("dossier-tag", mapOf(
            "id" to container.id,
            "name" to container.body,
        ))
    }

    private fun buildHeadingHtml(publication: Publication, headingText: String): String {
        return renderElement("heading", mapOf(
            "title" to headingText,
        ))
    }

    private fun buildSummaryHtml(summaryText: String): String {
        return renderElement("summary", mapOf(
            "summary" to summaryText,
        ))
    }

    /**
     * Renders an element's media assets: a carousel when it has several photos, a single image
     * when it has one, and then an audio or video block for every audio or video asset. Returns
     * null when the element has no assets or nothing rendered.
     */
    private fun buildAssetHtml(element: Element, prerolls: List<Publication>?): String? {
        val itemId = element.id
        val assets = element.items

        if (assets.isEmpty()) {
            return null
        }

        // For example, [Photo, Video, Photo] gives 2, which selects the carousel, and the video is
        // still rendered by the loop further down.
        val imageCount = assets.count { item -> item.label == "Photo" }
        var renderedHtml = ""
        // One preroll is picked at random for each call, and its id is filled into the `${id}`
        // slot of the pre-roll URL. When there are no prerolls, videos use the plain video
        // template.
        val assetIma = if (!(prerolls.isNullOrEmpty())) {
            prerolls.randomOrNull()?.let { preroll ->
                "https://regional-news.example/pre_roll/\${id}.xml".replace("\${id}", preroll.id)
            }
        } else {
            null
        }

        // Labels are matched exactly, including case. Only "Photo" counts here, and other labels
        // are ignored or logged.
        if (imageCount > 1) { // Carousel of images
            val items = mutableListOf<String>()
            val indicators = mutableListOf<String>()

            // Each indicator carries the element id and the asset's position in the full asset
            // list. So in [Photo, Video, Photo] the indicators get indexes 0 and 2, and only index
            // 0 is marked active.
            fun createIndicators(id: String, index: Int, active: Boolean) {
                indicators.add(renderElement("asset-indicator", mapOf(
                    "active" to if (active) "active" else "",
                    "id" to id,
                    "index" to index
                )))
            }

            // Only the first asset in the list can be active, so if it is not a photo, no carousel
            // slide starts active.
            for ((index, asset) in assets.withIndex()) {
                val active = index == 0

                when (asset.label) {
                    "Photo" -> {
                        val cdnFile = asset.cdnFiles.getBestCdnFileForScreen()

                        items.add(renderElement("asset-carousel-image", mapOf(
                            "active" to if (active) "active" else "",
                            "source" to cdnFile.url!!,
                            "author" to arrayOf( asset.author ),
                        )))

                        createIndicators(itemId, index, active)
                    }
                    "Video" -> {

                    }
                    else -> {
                        Timber.w("Unknown content label ${asset.label}")
                    }
                }
            }

            // Dashes are stripped from the element id, presumably so it can be used as a DOM id.
            // `hasControls` is true only for two or more slides.
            renderedHtml += renderElement("assets", mapOf(
                "id" to itemId.replace("-", ""),
                "hasControls" to (items.size > 1),
                "indicators" to indicators.toTypedArray(),
                "items" to items.toTypedArray(),
            ))
        } else if (imageCount == 1) {
            // Picks the first photo. The null check only guards the lookup, since `imageCount`
            // already guaranteed that one exists.
            val asset = assets.firstOrNull { it.label == "Photo" }

            if (asset != null) {
                val cdnFile = asset.cdnFiles.getBestCdnFileForScreen()

                renderedHtml += renderElement("asset-image", mapOf(
                    "source" to cdnFile.url!!,
                    "author" to arrayOf( asset.author ),
                    "alt" to (asset.body ?: "")
                ))
            }
        }

        // Runs for every element, independent of the photo branch above, so audio and video follow
        // any image markup in list order.
        for (asset in assets) {
            if (asset.label != "Video" && asset.label != "Audio") {
                continue
            }

            // An asset with no CDN files yields the fallback paragraph below instead of a player.
            val cdnFile = asset.cdnFiles.takeIf { it.isNotEmpty() }?.getBestCdnFileForScreen()

            renderedHtml += if (cdnFile != null) {
                if (asset.label == "Audio") {
                    renderElement("asset-audio",
                        mapOf(
                            "audioId" to asset.id,
                            "audioFile" to cdnFile.url,
                        )
                    )
                } else if (assetIma != null) {
                    renderElement("asset-video-ima", mapOf(
                        "videoId" to asset.id,
                        "videoFile" to cdnFile.url,
                        "videoThumbnail" to asset.cover.target?.cdnFiles?.takeIf { it.isNotEmpty() }?.getBestCdnFileForScreen()?.url,
                        "preroll" to assetIma,
                    ))
                } else {
                    renderElement("asset-video", mapOf(
                        "videoId" to asset.id,
                        "videoFile" to cdnFile.url,
                        "videoThumbnail" to asset.cover.target?.cdnFiles?.takeIf { it.isNotEmpty() }?.getBestCdnFileForScreen()?.url
                    ))
                }
            } else {
                "<p><i>Deze video kon momenteel niet worden ingeladen</i></p>"
            }
        }

        // Returns null when nothing was rendered, for example when all assets are photos with
        // unknown labels.
        return renderedHtml.nullIfBlank()
    }

    /**
     * Renders a publication's elements in ascending `order`, dispatching on the lower-cased label.
     * Returns null when the publication has no elements or everything rendered blank.
     */
    private fun buildElementsHtml(publication: Publication, prerolls: List<Publication>?): String? {
        val items = publication.items.target?.elements ?: return null

        fun Element.getItemHtml(): String? {
            // Elements without a label, or with an unknown one, are skipped rather than aborting
            // the article.
            val elementType = label?.lowercase(Locale.getDefault()) ?: return null

            return when(elementType) {
                "text" -> buildTextHtml(this)
                "code" -> buildCodeHtml(this)
                "asset" -> buildAssetHtml(this, prerolls)
                "resource" -> buildSourceHtml(this)
                "quote" -> buildQuoteHtml(this)
                "soundcloudpost" -> buildSoundcloudHtml(this)
                "youtubepost" -> buildYoutubeHtml(this)
                "vimeopost" -> buildVimeoHtml(this)
                "spotifyplaylist" -> buildSpotifyHtml(this)
                "twitterpost" -> buildTwitterHtml(this)
                "instagrampost" -> buildInstagramHtml(this)
                "facebookpost" -> buildFacebookHtml(this)
                "coordinates" -> buildMapHtml(this)
                else -> {
                    Timber.w("Unknown type $elementType")
                    null
                }
            }
        }

        return buildString {
            // The sort makes a copy, so the stored element list keeps its order.
            for (item in items.sortedBy { it.order }) {
                val itemHtml = item.getItemHtml() ?: continue

                append(itemHtml)
            }
        }.nullIfBlank()
    }

    /**
     * Builds an OpenStreetMap embed URL centred on the element's coordinates, with a bounding box
     * from `TileBoundsCalculator`. Returns an empty string, not null, when either coordinate is
     * missing, so no map is shown.
     */
    private fun buildMapHtml(element: Element): String? {
        val latitude = element.latitude ?: return ""
        val longitude = element.longitude ?: return ""

        // US formatting keeps a dot as the decimal separator in every device locale. It also keeps
        // the default maximum of three fraction digits, so 52.37021 is written as 52.37.
        val numberFormat = NumberFormat.getNumberInstance(Locale.US)
        // A Double, so the `map` parameter starts with "15.0/".
        val zoom = 15.toDouble()

        val iframeSrc = Uri.parse(
            "https://www.openstreetmap.org/export/embed.html"
        )
            .buildUpon()
            .appendQueryParameter("layer", "mapnik")
            .appendQueryParameter("map", "${zoom}/${numberFormat.format(latitude)}/${numberFormat.format(longitude)}")
            .appendQueryParameter(
                "bbox", TileBoundsCalculator.toBoundingBox(
                    TileBoundsCalculator.LatLngZoom(
                        latitude,
                        longitude,
                        zoom
                    )
                ).run {
                    // The box is ordered west longitude, south latitude, east longitude, north
                    // latitude, joined with commas.
                    listOf(
                        numberFormat.format(lngS),
                        numberFormat.format(latS),
                        numberFormat.format(lngE),
                        numberFormat.format(latE),
                    )
                }.joinToString(separator = ",")
            )
            .appendQueryParameter("marker", "${numberFormat.format(latitude)},${numberFormat.format(longitude)}")
            .build()
            .toString()

        return renderElement("map", mapOf(
            "src" to iframeSrc
        ))
    }

    private fun buildCodeHtml(element: Element): String? {
        val body = element.body

        return renderElement("code", mapOf(
            "code" to body
        ))
    }

    private fun buildQuoteHtml(element: Element): String? {
        return renderElement("quote", mapOf(
            "author" to element.author,
            "quote" to element.body,
        ))
    }

    private fun buildSourceHtml(element: Element): String? {
        return renderElement("source", mapOf(
            "title" to element.body,
            "url" to element.url,
        ))
    }

    /**
     * A text element whose format is "code", in any case, renders as a code block. Otherwise the
     * format defaults to "p", and formats starting with H get the `color-black` class.
     */
    private fun buildTextHtml(element: Element): String? {
        if (element.format?.equals("code", true) == true) {
            return buildCodeHtml(element)
        }

        return renderElement("text", mapOf(
            "paragraph" to (element.body ?: ""),
            "format" to (element.format ?: "p"),
            "class" to (if (element.format?.startsWith("H", true) == true) "color-black" else "")
        ))
    }

    private fun buildTwitterHtml(element: Element): String? {
        return renderElement("twitter", mapOf(
            "tweetId" to (element.tweetId ?: "")
        ))
    }

    private fun buildFacebookHtml(element: Element): String? {
        return renderElement("facebook", mapOf(
            "embedUrl" to (element.url ?: "")
        ))
    }

    /**
     * The short code is the second path segment of the URL. For example, a path of /p/XYZ/ gives
     * XYZ, and an empty string is used when the URL is missing.
     */
    private fun buildInstagramHtml(element: Element): String? {
        return renderElement("instagram", mapOf(
            "shortCode" to (element.url?.let { Uri.parse(it).pathSegments?.getOrNull(1) } ?: "")
        ))
    }

    /**
     * The whole URL is form-encoded so it can sit inside another URL's query.
     */
    private fun buildSpotifyHtml(element: Element): String? {
        return renderElement("spotify", mapOf(
            "url" to (element.url?.let { URLEncoder.encode(it, "UTF-8") } ?: ""),
            "id" to element.id
        ))
    }

    private fun buildYoutubeHtml(element: Element): String? {
        return renderElement("youtube", mapOf(
            "id" to (element.getYoutubeId() ?: "")
        ))
    }

    private fun buildVimeoHtml(element: Element): String? {
        return renderElement("vimeo", mapOf(
            "vimeoId" to (element.getVimeoId() ?: "")
        ))
    }

    private fun buildSoundcloudHtml(element: Element): String? {
        return renderElement("soundcloud", mapOf(
            "url" to (element.url ?: "")
        ))
    }

    private fun buildLiveblogContainerHtml(): String {
        return renderElement("liveblog-container", mapOf())
    }

    /**
     * Renders one related-article card. The link is built only when a slug exists, and the
     * thumbnail comes from the first CDN file of the first header image. A null URL or thumbnail
     * removes the matching template block.
     */
    private fun buildAlsoReadHtml(publication: Publication): String? {
        val slug = publication.slug
        val items = publication.items.target

        return renderElement("alsoread-article", mapOf(
            "id" to publication.id,
            "url" to slug?.let { "https://regional-news.example/$slug" },
            "thumbnail" to items?.headerImage?.firstOrNull()?.cdnFiles?.firstOrNull()?.getUriForWidth(),
            "title" to publication.titleText,
            "hasVideo" to publication.hasVideo(),
            "label" to arrayOf( publication.itemsCode )
        ))
    }

    private fun buildAdHtml(publication: Publication): String? {
        val adUrl = publication.items.target?.url?.target?.body
        val banner = publication.items.target?.banner?.firstOrNull()?.cdnFiles?.firstOrNull()?.getUriForWidth()

        return renderElement("ad", mapOf(
            "id" to publication.id,
            "url" to adUrl,
            "image" to banner
        ))
    }

    /**
     * Uses the first photo asset whose first CDN file has a URL. Its description is HTML-escaped
     * for the `alt` attribute, and a blank author removes the author block.
     */
    private fun buildArticleHeaderImageHtml(publication: Publication): String? {
        val asset =  publication.assets.firstOrNull {
            it.label == "Photo" && it.cdnFiles.firstOrNull()?.url != null
        }

        return asset?.let {
            val cdnFile = asset.cdnFiles.firstOrNull()
            val photoDescription = asset.body?.escapeHtml() ?: ""

            renderElement("article-header-image", mapOf(
                "source" to "${cdnFile?.url}",
                "alt" to photoDescription,
                "author" to arrayOf( asset.author?.nullIfBlank() )
            ))
        }
    }

    /**
     * The updated time is omitted when `publishOn` equals `changedOn`. A missing or blank author
     * or publish time yields a one-element null array, which also removes that block in
     * `renderTemplate`.
     */
    private fun buildArticleHeaderInfoHtml(publication: Publication): String {
        val authorName = publication.items.target?.author?.target?.body?.nullIfBlank()

        // The single-element arrays drive optional template blocks rather than lists.
        return renderElement("article-header-info", mapOf(
            "author" to arrayOf( authorName ),
            "published" to arrayOf( publication.publishTimeText?.nullIfBlank() ),
            "updated" to (
                if (publication.publishOn == publication.changedOn) arrayOf<String>()
                else arrayOf( publication.changedTimeText?.nullIfBlank() )
            )
        ))
    }

    fun loadArticle(
        publication: Publication,
        prerolls: List<Publication>?,
        ads: List<Publication>?,
    ) {
        // Reads the article shell and fills its `classes` placeholder, then renders every section
        // and loads the result once. For liveblogs it then schedules `updateLiveblog`, which waits
        // for the new page to finish loading.
        var document = readAssetFile("article.html", "html")

        document = document.replace("{ classes }", "hero-top agenda-hero ${when {
            publication.isLiveblog() -> "programmering liveblog"
            else -> "bericht-hero"
        }}")

        var articleContent = ""

        // Dossier tags are shown only for regular articles that have a dossier container, and
        // there is one tag per container.
        if (publication.hasDossierContainer() && publication.modelType == ContentType.ARTIKEL) {
            for (container in publication.containers) {
                articleContent += buildDossierTagHtml(publication, container)
            }
        }

        // Liveblogs show the header and elements in the header area, other articles in the content.
        var headerAssets = ""

        // A null header (no heading, summary or liveblog tag) adds nothing to either area.
        val headerHtml = buildHeaderHtml(publication)

        if (headerHtml != null) {
            if (publication.isLiveblog()) {
                headerAssets += headerHtml
            } else {
                articleContent += headerHtml
            }
        }

        val elementsHtml = buildElementsHtml(publication, prerolls)

        if (elementsHtml != null) {
            if (publication.isLiveblog()) {
                headerAssets += elementsHtml
            } else {
                articleContent += elementsHtml
            }
        }

        if (publication.isLiveblog()) {
            articleContent += buildLiveblogContainerHtml()
        }

        // Only the first ad is used, and liveblogs get none, which leaves section two without an
        // `#ads` wrapper.
        val sectionTwo = buildSectionTwoHtml(
            publication.id,
            if (!publication.isLiveblog()) (ads?.firstOrNull()?.let(this::buildAdHtml) ?: "") else "",
        )

        // The header image comes first, then the info line, then any liveblog header content. A
        // missing image contributes the text "null" through `joinToString`.
        loadHtml(
            document
                .replace(
                    "{ headerAssets }",
                    listOf(
                        buildArticleHeaderImageHtml(publication),
                        buildArticleHeaderInfoHtml(publication),
                    ).joinToString("\n") + "\n" + headerAssets
                )
                .replace("{ articleContent }", articleContent)
                .replace("{ sectionTwo }", sectionTwo)
        )

        // For each container, every liveblog-type post triggers `updateLiveblog` with that post as
        // the owner. That update renders the container's other posts.
        if (publication.isLiveblog()) {
            for (container in publication.containers) {
                val publications = container.publications

                publications.filter { post ->
                    if (publication.isLiveblog()) {
                        post.modelType == ContentType.LIVEBLOG_ARTIKEL || post.modelType == ContentType.LIVEBLOG
                    } else {
                        post.modelType == ContentType.ARTIKEL
                    }
                }.forEach { post ->
                    updateLiveblog(post, container, prerolls, ads)
                }
            }
        }
    }

    /**
     * Wraps non-blank ad markup in an `#ads` row and renders it with the publication id. Blank ad
     * markup leaves the `ads` placeholder empty.
     */
    private fun buildSectionTwoHtml(
        publicationId: String,
        adHtml: String,
    ): String {
        return renderElement("section-two", mapOf(
            "id" to publicationId,
            "ads" to if (adHtml.nullIfBlank() == null) "" else """<div class="row multiply" id="ads">""" + adHtml + """</div>"""
        ))
    }

    /**
     * Prepends an `onLoad` helper so that callers can defer DOM work until the document is parsed.
     * If the page has not finished loading, the script is queued and replayed by `onPageFinished`.
     */
    fun executeScript(script: String) {
        val jsCode = """
        function onLoad(callback) {
            if (
                document.readyState === "complete" ||
                (document.readyState !== "loading" && !document.documentElement.doScroll)
            ) {
              callback();
            } else {
              document.addEventListener("DOMContentLoaded", callback);
            }
        }
        $script
        """

        // After a direct run, the layout is requested again so the view can resize to the content
        // the script changed.
        if (pageLoaded) {
            evaluateJavascript(jsCode)
            { result ->
                requestLayout()
            }
        } else {
            // A page that finishes between the `pageLoaded` check and this add would leave the
            // script queued until the next load.
            synchronized(pendingScripts) {
                pendingScripts.add(jsCode)
            }
        }
    }

    /**
     * Brings the liveblog list in the DOM up to date with the container's publications. Missing
     * posts are inserted newest first, and items whose ids no longer appear are removed. If the
     * page is still loading, it reschedules itself every 20 ms until `pageLoaded` is true.
     */
    fun updateLiveblog(
        owner: Publication,
        container: Container?,
        prerolls: List<Publication>?,
        ads: List<Publication>?,
    ) {
        // The retry loop has no limit, so it keeps running for as long as the page never finishes
        // loading.
        if (!pageLoaded) {
            postDelayed(object : Runnable {
                override fun run() {
                    updateLiveblog(owner, container, prerolls, ads)
                }
            }, 20);

            return
        }

        Timber.d("Queueing update")

        // Runs on the disk-IO executor because `executeScriptWithResultBlocking` waits for each
        // script's result, and waiting like that on the main thread would stall it.
        PrireDorApp.app.appExecutors.diskIoExecutor.execute {
            Timber.d("Updating liveblog")

            // Collects the ids currently in the DOM, with the `liveblog-item-` prefix and quotes
            // stripped. For example, "liveblog-item-a,liveblog-item-b" becomes [a, b]. Any script
            // failure aborts the update, and only non-`IllegalStateException` errors are printed.
            val oldIds = try {
                executeScriptWithResultBlocking("""$(".liveblog-item").map(function() { return this.id; }).get().join();""")
                    .replace("liveblog-item-", "")
                    .replace("\"", "")
                    .split(",")
                    .toMutableList()
            } catch (e: Exception) {
                if (e !is IllegalStateException) {
                    e.printStackTrace()
                }

                return@execute
            }

            // `previousDate` and `previousElementId` carry state across the loop, so each inserted
            // post is placed relative to the one before it.
            var previousDate: String? = null
            var previousElementId: String? = null
            // Do not re-enter the publication that was updated
            val newPublications = container?.publications
                ?.filter { it.id != owner.id }
                ?.sortedByDescending { it.publishOn }
                ?: return@execute

            // The posts are sorted newest first, and each one is either found in the DOM or
            // inserted right after the previous post.
            for (post in newPublications) {
                val publicationId = post.id

                // Whatever remains in `oldIds` after this loop has no matching publication and is
                // removed at the end.
                oldIds.remove(publicationId)

                val elementId = "liveblog-item-$publicationId"

                // `length` comes back as a string, so "0" means the post is not yet in the page.
                val missing: Boolean = try {
                    executeScriptWithResultBlocking(
                        script = """$('#$elementId').length"""
                    ) == "0"
                } catch (e: Exception) {
                    if (e !is IllegalStateException) {
                        e.printStackTrace()
                    }

                    return@execute
                }

                if (missing) {
                    // `content` may be null when the post has no elements, which removes the
                    // content block from the item template.
                    val itemHtml = buildElementsHtml(post, prerolls)
                    val replacements = mutableMapOf<String, Any?>(
                        "content" to itemHtml,
                        "id" to publicationId,
                    )

                    val zonedTime = post.publishOn?.atZoneSameInstant(ZoneId.systemDefault())

                    fun format(zonedDateTime: ZonedDateTime): String =
                        DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
                            .format(zonedDateTime)

                    fun formatDate(zonedDateTime: ZonedDateTime): String =
                        DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)
                            .format(zonedDateTime)

                    if (zonedTime != null) {
                        replacements["time"] = format(zonedTime)

                        // `previousDate` changes only for posts that are inserted, so posts
                        // already in the DOM do not reset it.
                        val date = formatDate(zonedTime)

                        // Only show the date when it differs from the previous item
                        replacements["date"] = if (date != previousDate) arrayOf(date) else arrayOf<Any>()

                        previousDate = date
                    } else {
                        replacements["time"] = null
                        replacements["date"] = arrayOf<Any>()

                        previousDate = null
                    }

                    val title = post.items.target?.title?.target?.body

                    replacements["title"] = if (title != null) arrayOf(title) else arrayOf<String>()

                    val summary = post.items.target?.summary?.target?.body

                    replacements["body"] = if (summary != null) arrayOf(summary) else arrayOf<String>()

                    // The rendered item becomes a double-quoted JavaScript string literal. Line
                    // breaks are removed, backslashes are doubled, and then double quotes are
                    // escaped, in that order, so the added escapes are not doubled.
                    val escapedItemHtml = renderElement("liveblog-item", replacements)
                        .replace("\n", "")
                        .replace("\r", "")
                        .replace("\\", "\\\\")
                        .replace("\"", """\"""")

                    // The newest missing post at the top of the list is prepended to the
                    // container. Every later one goes after its predecessor, so the newest-first
                    // order is kept. For example, with [C, B, A] where only A exists, C is
                    // prepended and B goes after C.
                    if (previousElementId != null) {
                        try {
                            executeScriptWithResultBlocking(
                               """$("$escapedItemHtml").insertAfter($("#$previousElementId"));"""
                            )
                        } catch (e: Exception) {
                            if (e !is IllegalStateException) {
                                e.printStackTrace()
                            }

                            return@execute
                        }
                    } else {

                        try {
                            executeScriptWithResultBlocking(
                                """$("#liveblog-container").prepend($("$escapedItemHtml"));"""
                            )
                        } catch (e: Exception) {
                            if (e !is IllegalStateException) {
                                e.printStackTrace()
                            }

                            return@execute
                        }
                    }
                }

                // Updated even for posts that already existed, so the next missing post lands
                // directly below this one.
                previousElementId = elementId
            }

            // Each id is removed in its own script. A failure stops the loop and leaves the
            // remaining stale items in place.
            for (id in oldIds) {
                try {
                    executeScriptWithResultBlocking("$(\"#liveblog-item-${id}\").remove()")
                } catch (e: Exception) {
                    if (e !is IllegalStateException) {
                        e.printStackTrace()
                    }

                    return@execute
                }
            }
        }
    }

    /**
     * Tells the `WebView` to leave fullscreen through the stored callback, and clears it so that a
     * second call does nothing.
     */
    fun hideCustomView() {
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }

    /**
     * Parcelable state holding the view's height and vertical scroll. The fields are written and
     * read in the same order, height and then scroll, which the `Parcel` constructor depends on.
     */
    class SavedState : BaseSavedState {
        var savedHeight: Int = 0
        var savedScrollY: Int = 0

        constructor(superState: Parcelable?) : super(superState)

        constructor(parcel: Parcel) : super(parcel) {
            savedHeight = parcel.readInt()
            savedScrollY = parcel.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)

            out.writeInt(savedHeight)
            out.writeInt(savedScrollY)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * A height or scroll value of 0 is treated as unset and left unchanged. `onPageFinished`
     * switches the height back to wrap-content once a page loads.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is SavedState) {
            layoutParams = layoutParams.apply {
                // A fixed height preserves the space the article took up before its content is
                // loaded again.
                if (state.savedHeight != 0)
                    height = state.savedHeight
            }

            if (state.savedScrollY != 0)
                scrollTo(0, state.savedScrollY)

            super.onRestoreInstanceState(state.superState)
        }
    }

    /**
     * The height is recorded only while a page is loaded, which avoids saving a blank or partial
     * page's height. The scroll position is always recorded.
     */
    override fun onSaveInstanceState(): Parcelable {
        return SavedState(super.onSaveInstanceState()).apply {
            if (pageLoaded)
                savedHeight = height
            savedScrollY = scrollY
        }
    }
}
