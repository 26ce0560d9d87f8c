/*
 * Content categories, each mapped to a fixed integer code by intValue.
 */
package com.daldevel;

public enum Filter {

    FULL, LECTURES, FLASHCARDS, MULTIPLECHOICE, ESSAYS, PERFORMANCETESTS;

    /**
     * Codes don't follow declaration order: FULL 1, LECTURES 2, MULTIPLECHOICE 3, FLASHCARDS 4,
     * ESSAYS 5, PERFORMANCETESTS 6. Every constant has a case, so 0 isn't returned.
     */
    public int intValue() {
        int value = 0;
        switch (this)
        {
            case FULL:
                value = 1;
                break;
            case LECTURES:
                value = 2;
                break;
            case MULTIPLECHOICE:
                value = 3;
                break;
            case FLASHCARDS:
                value = 4;
                break;
            case ESSAYS:
                value = 5;
                break;
            case PERFORMANCETESTS:
                value = 6;
                break;
            default:
                break;
        }
        return value;
    }

}
