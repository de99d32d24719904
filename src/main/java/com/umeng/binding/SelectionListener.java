package com.umeng.binding;

/**
 * A pair of callbacks reporting, by position, when an item becomes selected and when it stops
 * being selected.
 */
public interface SelectionListener {


    void onSelected(int pos);


    void onUnselected(int pos);
}
