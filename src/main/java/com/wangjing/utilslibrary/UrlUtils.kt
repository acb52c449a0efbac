package com.wangjing.utilslibrary

import android.net.Uri

class UrlUtils {
    companion object {
        /**
         * The query parameters of url, each name with its first value.
         */
        fun getUrlParams(url: String): Map<String, String> {
            val uri = Uri.parse(url)
            // A null value becomes the empty string, so the map never holds null.
            return uri.queryParameterNames.associateWith { uri.getQueryParameter(it) ?: "" }
        }
    }
}
