package com.pelnelor.tina.android.plugin.contact.search;

/**
 * Pinyin search over the contacts, handed to the match comparator.
 */
public class SearchPy {
}
