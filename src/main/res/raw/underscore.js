/* Local copy served by MagBizWebView for pages that ask for underscore.js; this build bundles an empty script. */
