/* Local copy served by MagBizWebView for pages that ask for jquery.js; this build bundles an empty script. */
