/*
 * Orders text blocks by subtitle: "@" sorts before all others and "#" after all others, and the
 * remaining subtitles follow String.compareTo order.
 */
package com.talsalin.browser.utils;

import com.talsalin.browser.model.TextBlock;

import java.util.Comparator;

public class EntryComparator implements Comparator<TextBlock>{

    @Override
    public int compare(TextBlock textBlock, TextBlock t1) {
        if (textBlock.getSubtitle().equals(t1.getSubtitle())){
            return 0;
        }else if (textBlock.getSubtitle().equals("@")){
            return -1;
        }else if(t1.getSubtitle().equals("#")){
            return -1;
        }else if(textBlock.getSubtitle().equals("#")){
            return 1;
        }else if(t1.getSubtitle().equals("@")){
            return 1;
        }
        return textBlock.getSubtitle().compareTo(t1.getSubtitle());
    }

}
