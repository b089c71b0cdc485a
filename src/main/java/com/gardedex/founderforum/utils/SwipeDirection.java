package com.gardedex.founderforum.utils;

/**
 * Directions in which a QuestionViewPager may be swiped.
 */
public enum SwipeDirection {
    all
}
