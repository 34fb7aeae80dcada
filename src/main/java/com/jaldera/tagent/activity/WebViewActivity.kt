package com.jaldera.tagent.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jaldera.tagent.databinding.ActivityWebviewBinding

/**
 * Shows a web page (privacy policy, terms of service) in a WebView.
 */
class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        intent.getStringExtra(KEY_TITLE)?.let { title = it }
        binding.webView.loadUrl(intent.getStringExtra(KEY_URL) ?: return)
    }

    companion object {
        const val pageType = 0
        private const val KEY_URL = "url"
        private const val KEY_TITLE = "title"

        fun open(context: Context, url: String) = openUrl(pageType, context, url)

        fun openUrl(type: Int, context: Context, url: String, title: String? = null) {
            context.startActivity(
                Intent(context, WebViewActivity::class.java)
                    .putExtra(KEY_URL, url).putExtra(KEY_TITLE, title).putExtra("type", type)
            )
        }
    }
}
