package com.gardedex.founderforum.utils;

/**
 * Directions in which a QuestionViewPager may be swiped. left / right name the way the finger moves.
 */
public enum SwipeDirection {
    all, left, right, none
}
