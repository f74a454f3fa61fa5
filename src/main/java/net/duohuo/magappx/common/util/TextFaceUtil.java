/*
 * Rich text of posts and comments. Faces are written "[name]" and drawn with the drawable of
 * articl_face_map; "@name" mentions and "#topic#" topics are coloured; links arrive as
 * <a href="u">t</a> anchors, which are shown as t with a clickable span opening u through
 * UrlScheme. addALabel turns the plain text of the editor into that stored form and
 * removeALabel back.
 */
package net.duohuo.magappx.common.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.model.Topic;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFaceUtil {

    /** Face text → drawable name (also the file name of the face picture in web pages). */
    public static final Map<String, String> articl_face_map = new LinkedHashMap<>();

    static {
        String[][] faces = {{"微笑", "face_smile"}, {"大笑", "face_laugh"}, {"哭", "face_cry"},
                {"生气", "face_angry"}, {"害羞", "face_shy"}, {"惊讶", "face_surprise"},
                {"点赞", "face_like"}, {"爱心", "face_love"}};
        for (String[] face : faces) {
            articl_face_map.put("[" + face[0] + "]", face[1]);
        }
    }

    public static final int LINK_COLOR = Color.parseColor("#586b94");

    static final Pattern FACE = Pattern.compile("\\[[^\\[\\]]{1,8}\\]");
    static final Pattern AT = Pattern.compile("@[^\\s@#:：,，]+");
    static final Pattern TOPIC = Pattern.compile("#[^#\\s]{1,30}#");
    static final Pattern ANCHOR = Pattern.compile("<a[^>]*href=[\"']([^\"']*)[\"'][^>]*>(.*?)</a>", Pattern.DOTALL);

    public static CharSequence parseFaceLink(String text) {
        return parseFaceLink(text, true);
    }

    /**
     * Anchors become link spans, faces images, mentions and topics coloured. withLinks false
     * keeps anchors' text without making it clickable.
     */
    public static CharSequence parseFaceLink(String text, boolean withLinks) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }
        SpannableString span = anchors(text, withLinks);
        getFace(span, span);
        getSpanAt(span, span);
        getSpanTopic(span, "");
        return span;
    }

    public static CharSequence parseFaceLink(String text, List<Topic> topics) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }
        SpannableString span = anchors(text, true);
        getFace(span, span);
        getSpanAt(span, span);
        if (topics != null) {
            getTopic(span, span, topics);
        }
        return span;
    }

    /** Like parseFaceLink: the text of list rows whose faces are pictures. */
    public static CharSequence parseImgFaceLink(String text) {
        return parseFaceLink(text, true);
    }

    /** The text with "#topic#" coloured; always a SpannableString (empty for no text). */
    public static CharSequence parseTopicLink(CharSequence text) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        getSpanTopic(span, "");
        return span;
    }

    public static CharSequence parseTopicLink(String text, List<Topic> topics) {
        SpannableString span = anchors(text == null ? "" : text, false);
        if (topics != null) {
            getTopic(span, span, topics);
        } else {
            getSpanTopic(span, "");
        }
        return span;
    }

    /** Draft list text: topics coloured (digest and top marks are not shown in drafts). */
    public static CharSequence parseTopicDigestAndTop(String text, Object marks, int digest, int top) {
        return parseTopicLink(text);
    }

    /** Draws every known "[face]" of text in span as its picture. */
    public static SpannableString getFace(SpannableString span, CharSequence text) {
        Context context = Ioc.getApplicationContext();
        Matcher m = FACE.matcher(text);
        while (m.find()) {
            String name = articl_face_map.get(m.group());
            int id = name == null || context == null ? 0
                    : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (id == 0) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(id);
            int size = IUtil.dip2px(context, 18);
            drawable.setBounds(0, 0, size, size);
            span.setSpan(new ImageSpan(drawable), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** Colours every "@name" of text in span. */
    public static SpannableString getSpanAt(SpannableString span, CharSequence text) {
        colour(span, AT.matcher(text));
        return span;
    }

    public static SpannableString getSpanAt(SpannableString span, String text) {
        return getSpanAt(span, (CharSequence) (TextUtils.isEmpty(text) ? span : text));
    }

    /** Colours the "#topic#"s of span (text is unused: the span's own text is searched). */
    public static SpannableString getSpanTopic(SpannableString span, String text) {
        colour(span, TOPIC.matcher(span));
        return span;
    }

    /** Colours the "#topic#"s of text that are among topics. */
    public static SpannableString getTopic(SpannableString span, CharSequence text, List<Topic> topics) {
        Matcher m = TOPIC.matcher(text);
        while (m.find()) {
            String name = m.group().substring(1, m.group().length() - 1);
            for (Topic topic : topics) {
                if (name.equals(topic.getName())) {
                    span.setSpan(new ForegroundColorSpan(LINK_COLOR), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
            }
        }
        return span;
    }

    /** Number of "#topic#"s in text. */
    public static int getMatchTopicCount(String text) {
        if (text == null) {
            return 0;
        }
        int count = 0;
        Matcher m = TOPIC.matcher(text);
        while (m.find()) {
            count++;
        }
        return count;
    }

    /** Stored form of editor text: web addresses become anchors. */
    public static String addALabel(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Matcher m = Pattern.compile("https?://[^\\s<>\"]+").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement("<a href=\"" + m.group() + "\">" + m.group() + "</a>"));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Anchors replaced by their text. */
    public static String removeALabel(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return ANCHOR.matcher(text).replaceAll("$2");
    }

    /** Makes web addresses in the view's text clickable. */
    public static void addLinks(TextView view) {
        Linkify.addLinks(view, Linkify.WEB_URLS);
    }

    /** Shows the view's link spans without underline. */
    public static void stripUnderlines(TextView view) {
        CharSequence text = view.getText();
        if (!(text instanceof Spannable)) {
            return;
        }
        Spannable spannable = (Spannable) text;
        for (final URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            spannable.removeSpan(span);
            spannable.setSpan(new LinkSpan(span.getURL()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(spannable);
    }

    static SpannableString anchors(String text, boolean withLinks) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Matcher m = ANCHOR.matcher(text);
        int last = 0;
        while (m.find()) {
            builder.append(text, last, m.start());
            int start = builder.length();
            builder.append(m.group(2));
            if (withLinks) {
                builder.setSpan(new LinkSpan(m.group(1)), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            last = m.end();
        }
        builder.append(text, last, text.length());
        return new SpannableString(builder);
    }

    static void colour(SpannableString span, Matcher m) {
        while (m.find()) {
            span.setSpan(new ForegroundColorSpan(LINK_COLOR), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** A link that opens its address through UrlScheme, drawn in the link colour, no underline. */
    public static class LinkSpan extends ClickableSpan {
        final String url;

        public LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            UrlScheme.toUrl(widget.getContext(), url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(LINK_COLOR);
            ds.setUnderlineText(false);
        }
    }
}
