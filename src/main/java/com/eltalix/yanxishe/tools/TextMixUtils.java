package com.eltalix.yanxishe.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import androidx.annotation.NonNull;

import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.ArrayList;
import java.util.List;

import span.RichTextClickSpan;
import util.DensityHelper;
import util.ResourceUtils;

public class TextMixUtils {

    /**
     * 将文本中的<b>标签内内容加粗
     */
    public static SpannableStringBuilder parseBoldTags(String text) {
        // The tags stay in the result; only the text between each <b> and the next </b> is bolded.
        // An unmatched <b> stops the scan, and a start of -1 is read by indexOf as 0.
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        int startTagIndex = -1;

        while (true) {
            int startIndex = text.indexOf("<b>", startTagIndex);
            if (startIndex == -1) {
                break;
            }
            int endIndex = text.indexOf("</b>", startIndex);
            if (endIndex == -1) {
                break;
            }

            StyleSpan span = new StyleSpan(Typeface.BOLD);
            // Adding 3 skips the "<b>" tag itself. Example: "a<b>x</b>" bolds only index 4 to 5,
            // the "x".
            ssb.setSpan(span, startIndex + 3, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The next search resumes at the closing tag, so nested <b> tags are not paired.
            startTagIndex = endIndex;
        }

        return ssb;
    }

    /**
     * Concatenates the entries in order, each with its spans applied over its full length. Returns
     * null for a null or empty list.
     */
    public static SpannableStringBuilder buildRichText(final List<RichText> richTextList) {

        if (richTextList == null || richTextList.size() == 0) {
            return null;
        }

        SpannableStringBuilder stringBuilder = null;
        for (final RichText richText : richTextList) {
            SpannableString spanStr = new SpannableString(richText.getStr());

            if (richText.getTextColorId() != 0) {
                spanStr.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(richText.getTextColorId())), 0, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (!TextUtils.isEmpty(richText.getTextColorText())) {
                String corlorText = richText.getTextColorText();
                // Colors are accepted with or without a leading '#'. Color.parseColor throws on
                // text it cannot parse, and nothing here catches it.
                if (!corlorText.contains("#")) {
                    corlorText = "#" + corlorText;
                }
                spanStr.setSpan(new ForegroundColorSpan(Color.parseColor(corlorText)), 0, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (richText.getTextBackgroundColorId() != 0) {
                spanStr.setSpan(new BackgroundColorSpan(ResourceUtils.getColor(richText.getTextBackgroundColorId())), 0, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

            if (richText.getTextSizeId() != 0) {
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) ResourceUtils.getDimension(richText.getTextSizeId()));
                spanStr.setSpan(absoluteSizeSpan, 0, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (richText.getFrameSpan() != null) {
                spanStr.setSpan(richText.getFrameSpan(), 0, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (richText.getUrlBitmapSpan() != null) {
                spanStr.setSpan(richText.getUrlBitmapSpan(), 0, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (richText.isBold()) {
                spanStr.setSpan(new StyleSpan(Typeface.BOLD), 0, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (richText.isClickable()) {
                RichTextClickSpan clickSpan = new RichTextClickSpan();
                clickSpan.setOnClickListener(richText.getRichTextOnClickListener());
                clickSpan.setData(richText.getRichTextData());
                spanStr.setSpan(clickSpan, 0, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (richText.getLeadingMargin() != 0) {
                spanStr.setSpan(new LeadingMarginSpan.Standard(DensityHelper.getInstance().dp2px(richText.getLeadingMargin()),0), 0, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (richText.isUnderline()) {
                spanStr.setSpan(new UnderlineSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint textPaint) {
                        // Setting the paint color here also recolors the text in this range, not
                        // only the line. A zero id keeps the current color.
                        if (richText.getUnderlineCorlorId() != 0) {
                            textPaint.setColor(ResourceUtils.getColor(richText.getUnderlineCorlorId()));
                        }
                        super.updateDrawState(textPaint);
                    }
                }, 0, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            if (richText.isStrikethrough()) {
                spanStr.setSpan(new StrikethroughSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint textPaint) {
                        if (richText.getStrikethroughCorlorId() != 0) {
                            textPaint.setColor(ResourceUtils.getColor(richText.getStrikethroughCorlorId()));
                        }
                        super.updateDrawState(textPaint);
                    }
                }, 0, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

            if (stringBuilder == null) {
                stringBuilder = new SpannableStringBuilder();
            }
            stringBuilder.append(spanStr);
        }
        return stringBuilder;
    }



    public static SpannableStringBuilder buildRichTextWithContext(final List<RichText> richTextList, Context context) {
        return buildRichText(richTextList);
    }


    /**
     * Splits source into plain and special parts. Returns null if any argument is empty, if source
     * lacks richWord or split, or if the two are equal. Example: "a,#b,c" with "#" and "," gives
     * "a" (plain), "" (plain), "b" (special) and "c" (plain).
     */
    public static List<RichText> splitRichText(String source, String richWord, String split) {
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(richWord) || TextUtils.isEmpty(split)) {
            return null;
        }

        if (!source.contains(richWord) || !source.contains(split) || TextUtils.equals(richWord, split)) {
            return null;
        }

        // Putting split before every richWord makes each special segment begin with richWord after
        // splitting.
        String afterReplace = source.replace(richWord, split + richWord);
        // split is read as a regular expression, and trailing empty segments are dropped.
        String[] splitSource = afterReplace.split(split);
        List<RichText> richTextList = new ArrayList<>();
        for (String item : splitSource) {
            RichText richText = new RichText();
            if (item.contains(richWord)) {
//                substring左闭右开
                richText.setStr(item.substring(richWord.length(), item.length()));
                richText.setSpecial(Boolean.TRUE);
            } else {
                richText.setStr(item);
                richText.setSpecial(Boolean.FALSE);
            }
            richTextList.add(richText);
        }
        return richTextList;
    }
}
