/* Local copy served by MagBizWebView for pages that ask for vue.js; this build bundles an empty script. */
